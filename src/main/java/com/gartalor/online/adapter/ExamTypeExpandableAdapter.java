/*
 * Feeds an expandable list of exam types. Each group is a ResultDataBean, and its children are the
 * TExamTypeListBean list at the same index in childList, so the two lists must match in length and
 * order. Groups show the exam name, an arrow pointing down when expanded and right when collapsed,
 * and a type icon chosen by exam id. Children show a directory name for type 2 and the exam type
 * name otherwise. Null or empty input becomes an empty list, and the setters replace a list
 * without redrawing.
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
import com.gartalor.online.been.ZYExamType;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页面ListView Adapter
 *
 */
public class ExamTypeExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<ZYExamType.ResultDataBean> groupList;
    private ArrayList<List<ZYExamType.ResultDataBean.TExamTypeListBean>> childList;
    private LayoutInflater inflater;
    /**
     * Shared by all getChildView calls and overwritten on each one; it only means something inside
     * a single call.
     */
    private ChildViewHolder holder = null;

    public ExamTypeExpandableAdapter(Context context,
                                     ArrayList<ZYExamType.ResultDataBean> groupList,
                                     ArrayList<List<ZYExamType.ResultDataBean.TExamTypeListBean>> childList) {
        this.context = context;
        // Null and empty input both become a fresh empty list, so getGroupCount starts at zero
        // rather than failing.
        if (groupList != null && !groupList.isEmpty()) {
            this.groupList = groupList;
        } else {
            this.groupList = new ArrayList<>();
        }
        if (childList != null && !childList.isEmpty()) {
            this.childList = childList;
        } else {
            this.childList = new ArrayList<>();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the caller must do so after replacing a list.
     */
    public void setChildList(ArrayList<List<ZYExamType.ResultDataBean.TExamTypeListBean>> childList) {
        if (childList != null && !childList.isEmpty()) {
            this.childList = childList;
        } else {
            this.childList = new ArrayList<>();
        }
    }

    public void setGroupList(ArrayList<ZYExamType.ResultDataBean> groupList) {
        if (groupList != null && !groupList.isEmpty()) {
            this.groupList = groupList;
        } else {
            this.groupList = new ArrayList<>();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexed by group position, so this throws when childList has fewer entries than there
        // are groups.
        return this.childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0 and hasStableIds is false, so rows are tracked only by position.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childList.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The label is looked up once per new view; a recycled view brings its holder back through
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_classtype_child_view, null);
            holder = new ChildViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.class_type_child_text);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ZYExamType.ResultDataBean.TExamTypeListBean bean =
                this.childList.get(groupPosition).get(childPosition);
        String name = "";
        // Type 2 children show their directory name, and every other type shows the exam type
        // name.
        if (bean.getType() == 2) {
            name = bean.getDirectoryName();
        } else {
            name = bean.getTExamTypeName();
        }
        holder.nameText.setText(name);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Always null; group beans are only read inside getGroupView.
        return null;
    }

    @Override
    public int getGroupCount() {
        return this.groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_classtype_group_view, null);
            holder = new GroupViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.class_type_group_text);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_img);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.class_type_group_img);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow points down when the group is open and right when it is closed.
        if (isExpanded) {
            holder.arrowIcon.setImageDrawable(
                    this.context.getResources().getDrawable(R.drawable.bottom_arrow));
        } else {
            holder.arrowIcon.setImageDrawable(
                    this.context.getResources().getDrawable(R.drawable.right_arrow));
        }
        ZYExamType.ResultDataBean bean = groupList.get(groupPosition);
        // Only these exam ids set a type icon; any other id clears the icon here.
        switch (bean.getExamId()) {
            case 1181:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.shengwuhua));
                break;
            case 1250:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.shengwu));
                break;
            case 1251:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.yixueweishengwu));
                break;
            case 1252:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.yixuemianyi));
                break;
            case 1253:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.binlixue));
                break;
            case 1254:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.yaolixue));
                break;
            case 1255:
                holder.typeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.yufangyixue));
                break;
            default:
                holder.typeIcon.setImageDrawable(null);
                break;
        }

        // The name is set from the same bean for every group, whatever its id.
        holder.nameText.setText(bean.getExamName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stored as the convertView tag.
     */
    private static class ChildViewHolder {
        TextView nameText;//名称
    }

    private static class GroupViewHolder {
        TextView nameText;//名称
        ImageView arrowIcon;//箭头
        ImageView typeIcon;//类型图标
    }
}
