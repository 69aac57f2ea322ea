/*
 * Page of the wrong-question book: lists either the class types of one class or the exam types,
 * as its arguments carry, and opens the wrong questions of a tapped entry in
 * ZYTiKuErrorDetailAvtivity. Views are bound by ZYPaperTypeFragment_ViewBinding.
 */
package com.gartalor.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.activity.ZYTiKuErrorDetailAvtivity;
import com.gartalor.online.been.ZYCommonClassBean;
import com.gartalor.online.been.ZYCommonExamType;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ZYPaperTypeFragment extends BaseFragment {

    RecyclerView mListView;
    RelativeLayout emptyLayout;
    TextView tvNoData;

    /**
     * When the arguments hold both lists, classTypes wins both here and in openErrorDetail, and
     * examTypes is ignored.
     */
    private List<ZYCommonClassBean.ResultDataBean.ClassTypelBean> classTypes;
    private ZYCommonExamType.ResultDataBean examTypes;

    public static ZYPaperTypeFragment newInstance(Bundle bundle) {
        ZYPaperTypeFragment fragment = new ZYPaperTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paper_type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initViews() {
        // Assumes arguments are present, which newInstance always sets; the cast is unchecked, so
        // the bundle must hold this exact list type under ClassTypeList.
        classTypes = (List<ZYCommonClassBean.ResultDataBean.ClassTypelBean>) getArguments().getSerializable("ClassTypeList");
        examTypes = (ZYCommonExamType.ResultDataBean) getArguments().getSerializable("CommonResultDataBean");
        List<String> names = new ArrayList<>();
        if (classTypes != null) {
            for (ZYCommonClassBean.ResultDataBean.ClassTypelBean bean : classTypes) {
                // An empty class type name falls back to the directory name; a bean with name ""
                // and directory "X" is listed as "X".
                names.add(TextUtils.isEmpty(bean.getClassTypeName()) ? bean.getDirectoryName() : bean.getClassTypeName());
            }
        } else if (examTypes != null && examTypes.getTExamTypeList() != null) {
            for (ZYCommonExamType.ResultDataBean.TExamTypeListBean bean : examTypes.getTExamTypeList()) {
                names.add(bean.getTExamTypeName());
            }
        }
        // The empty view also shows when only examTypes came and its type list is null.
        emptyLayout.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, names, R.layout.common_text_list_item) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_list_item_title, name);
                holder.setText(R.id.tv_list_item_sub, "查看错题");
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String name, int position) {
                // The position lines up with classTypes or the exam type list, because initViews
                // adds exactly one name per entry in list order.
                openErrorDetail(name, position);
            }
        });
        mListView.setAdapter(adapter);
    }

    private void openErrorDetail(String name, int position) {
        Intent intent = new Intent(context, ZYTiKuErrorDetailAvtivity.class);
        // A missing argument reads as 0 for the ints and as null for isCommonClass.
        intent.putExtra("SubjectId", getArguments().getInt("SubjectId"));
        intent.putExtra("ExamId", getArguments().getInt("ExamId"));
        intent.putExtra("isCommonClass", getArguments().getString("isCommonClass"));
        intent.putExtra("SubjectName", name);
        // The branch test matches initViews, so position indexes the same list the name came from.
        if (classTypes != null) {
            // Type 2: one tab per paper type of the class type.
            ZYCommonClassBean.ResultDataBean.ClassTypelBean bean = classTypes.get(position);
            intent.putExtra("Type", 2);
            intent.putExtra("ClassType", bean.getClassType());
            intent.putExtra("ResultDataBean", bean);
            // The class-type path always starts at the first tab.
            intent.putExtra("childPosition", 0);
        } else {
            // One tab per exam type, starting at the tapped one.
            intent.putExtra("CommonResultDataBean", examTypes);
            // The whole exam type result goes along with the tapped index, so the tabs can start
            // at that entry.
            intent.putExtra("childPosition", position);
        }
        startActivity(intent);
    }
}
