/*
 * Feeds the expandable paper tree of the question bank. Built on the paper lists, groups are the
 * subjects of ZYChooseTiKu and children their paper types; built on the class lists (special exams),
 * groups are the classes of ZYCommonClassBean and children their class types. Each child list sits
 * at its group's index, and the setters swap a list without redrawing.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYCommonClassBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseTiKuAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * True when built on the class lists; only that pair is read then.
     */
    private boolean classMode;
    private ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> paperList;
    private ArrayList<List<ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean>> paperChildList;
    private ArrayList<ZYCommonClassBean.ResultDataBean.PaperListBean> classList;
    private ArrayList<List<ZYCommonClassBean.ResultDataBean.ClassTypelBean>> classChildList;

    public ChooseTiKuAdapter(Context context, ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> paperList,
                             ArrayList<List<ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean>> paperChildList) {
        inflater = LayoutInflater.from(context);
        this.paperList = paperList;
        this.paperChildList = paperChildList;
    }

    /**
     * examId is the special exam whose classes these are; it only tells this form from the other.
     */
    public ChooseTiKuAdapter(Context context, ArrayList<ZYCommonClassBean.ResultDataBean.PaperListBean> classList,
                             ArrayList<List<ZYCommonClassBean.ResultDataBean.ClassTypelBean>> classChildList, int examId) {
        inflater = LayoutInflater.from(context);
        classMode = true;
        this.classList = classList;
        this.classChildList = classChildList;
    }

    public void setPaperList(ArrayList<ZYChooseTiKu.ResultDataBean.PaperListBean> paperList) {
        this.paperList = paperList;
    }

    public void setPaperChildList(ArrayList<List<ZYChooseTiKu.ResultDataBean.PaperListBean.TExamPaperTypeListBean>> paperChildList) {
        this.paperChildList = paperChildList;
    }

    public void setClassList(ArrayList<ZYCommonClassBean.ResultDataBean.PaperListBean> classList) {
        this.classList = classList;
    }

    public void setClassChildList(ArrayList<List<ZYCommonClassBean.ResultDataBean.ClassTypelBean>> classChildList) {
        this.classChildList = classChildList;
    }

    @Override
    public int getGroupCount() {
        List<?> groups = classMode ? classList : paperList;
        return groups == null ? 0 : groups.size();
    }

    /**
     * A group whose child list is null (the server sent none) has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> children = classMode ? classChildList.get(groupPosition) : paperChildList.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classMode ? classList.get(groupPosition) : paperList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return classMode ? classChildList.get(groupPosition).get(childPosition)
                : paperChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_classtype_group_view, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.arrow_img))
                .setImageResource(isExpanded ? R.drawable.bottom_arrow : R.drawable.right_arrow);
        String name = classMode ? classList.get(groupPosition).getExamName() : paperList.get(groupPosition).getExamName();
        ((TextView) convertView.findViewById(R.id.class_type_group_text)).setText(name);
        return convertView;
    }

    /**
     * Class types of type 2 are directories and show the directory name, like the exam type list.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_classtype_child_view, parent, false);
        }
        String name;
        if (classMode) {
            ZYCommonClassBean.ResultDataBean.ClassTypelBean bean = classChildList.get(groupPosition).get(childPosition);
            name = bean.getType() == 2 ? bean.getDirectoryName() : bean.getClassTypeName();
        } else {
            name = paperChildList.get(groupPosition).get(childPosition).getPaperTypeName();
        }
        ((TextView) convertView.findViewById(R.id.class_type_child_text)).setText(name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
