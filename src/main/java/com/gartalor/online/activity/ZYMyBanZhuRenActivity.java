/*
 * My head teachers ("专属班主任"): one swipeable card per head teacher of the user's classes with
 * contacts and WeChat QR code. Tapping the QR code copies the WeChat id; the rate button opens a
 * dialog whose three star ratings and comment are sent as the teacher's evaluation.
 */
package com.gartalor.online.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.HeadMasterAdapter;
import com.gartalor.online.been.ZYMyBanZhuRenIfo;
import com.gartalor.online.been.ZYTeacherEvaluateBean;
import com.gartalor.online.contract.TeacherEvaluateContract;
import com.gartalor.online.presenter.ClassTeacherPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the presenter's view and the adapter's click listener, so all teacher data and
 * both card actions come back to this activity.
 */
public class ZYMyBanZhuRenActivity extends BaseActivity implements TeacherEvaluateContract.View2, HeadMasterAdapter.HeadMasterClickListener {

    private TextView tvEmpty;
    /**
     * Handed to the adapter at creation; showClassTeachers refills this same list in place and
     * then notifies the adapter.
     */
    private List<ZYMyBanZhuRenIfo> teacherList = new ArrayList<>();
    private HeadMasterAdapter teacherAdapter;
    private ClassTeacherPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("专属班主任");
        bindBackButton();
        tvEmpty = findViewById(R.id.tv_common_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_common_list);
        // A horizontal list with PagerSnapHelper settles each swipe on a single card.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        teacherAdapter = new HeadMasterAdapter(this, teacherList, R.layout.banzhuren_recy_item);
        // The adapter's contact and rate taps arrive in onContactClick and onEvaluateClick.
        teacherAdapter.setmOnHeadMasterClickListener(this);
        recyclerView.setAdapter(teacherAdapter);
        presenter = new ClassTeacherPresenter(this);
        // Starts the load; the teachers come back through showClassTeachers.
        presenter.refresh();
    }

    @Override
    public void showClassTeachers(List<ZYMyBanZhuRenIfo> list) {
        // Clear then add, so a null list acts as an empty one. For example, three teachers give
        // three cards and hide the empty text, while null shows the empty text.
        teacherList.clear();
        if (list != null) {
            teacherList.addAll(list);
        }
        teacherAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(teacherList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContactClick(String wxNumber) {
        // With no WeChat id, nothing is copied and no toast is shown.
        if (TextUtils.isEmpty(wxNumber)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "WeiXin" is only the clip label; only the id itself is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("WeiXin", wxNumber));
        showToast("微信号已复制");
    }

    @Override
    public void onEvaluateClick(final ZYMyBanZhuRenIfo item) {
        // Inflated with no parent because the dialog hosts it; the ratings are read back from this
        // same view when submit is pressed.
        final View view = getLayoutInflater().inflate(R.layout.banzhuren_evaluate_dialog, null);
        // Cancel has no listener, so it only closes the dialog and sends nothing.
        new AlertDialog.Builder(this)
                .setTitle("评价" + item.getName())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getRating returns a float and the cast drops the fraction, so 3.5 stars
                        // is sent as 3.
                        int service = (int) ((RatingBar) view.findViewById(R.id.rb_eval_service)).getRating();
                        int notice = (int) ((RatingBar) view.findViewById(R.id.rb_eval_notice)).getRating();
                        int process = (int) ((RatingBar) view.findViewById(R.id.rb_eval_process)).getRating();
                        // The comment is trimmed and sent even when empty; no field is required.
                        String content = ((EditText) view.findViewById(R.id.et_eval_content)).getText().toString().trim();
                        // The rating is sent without pictures.
                        presenter.requestTeacherEvaluate(new ArrayList<String>(), new ArrayList<Map<String, String>>(),
                                item.getId(), item.getName(), service, notice, process, content);
                    }
                })
                .show();
    }

    @Override
    public void showTeacherEvaluate(ZYTeacherEvaluateBean data) {
        // Only success reaches here; the dialog already closed when submit was tapped.
        showToast("评价成功");
    }
}
