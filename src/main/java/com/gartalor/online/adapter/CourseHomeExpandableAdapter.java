/*
 * Feeds an expandable list in which each group is a ClassListBean and its children are the
 * ClassTypeListBean list at the same index in childList. The two lists are kept side by side and
 * must match in length and order, since every child call indexes childList by group position.
 * Group rows show an exam or directory name with an arrow and a rounded top or fully rounded
 * background. Child rows show a directory or class type name, an optional lesson count and a
 * learned icon. The last child gets a rounded bottom, so an expanded group and its children form
 * one card.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYChooseClass;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * 课程界面ListView adapter
 *
 */
public class CourseHomeExpandableAdapter extends BaseExpandableListAdapter {

    private ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> groupList;//所有课程
    private ArrayList<List<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean>> childList;
    private LayoutInflater inflater;
    /**
     * Shared by all getChildView calls and overwritten on each one; it only means something inside
     * a single call.
     */
    private ChildViewHolder holder = null;
    private Context context;

    public CourseHomeExpandableAdapter(Context context,
                                       ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> groupList,
                                       ArrayList<List<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean>> childList) {
        this.context = context;
        // Null and empty input both become a fresh empty list, so the count methods never see
        // null.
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
     * Replaces childList, the per-group child lists. It does not notify the list, so the caller
     * must call notifyDataSetChanged for the change to show.
     */
    public void setGroupList(ArrayList<List<ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean>> childList) {
        if (childList != null && !childList.isEmpty()) {
            this.childList = childList;
        } else {
            this.childList = new ArrayList<>();
        }
    }

    /**
     * Replaces groupList, the group beans, with the same null and empty rule. It also does not
     * notify the list.
     */
    public void setChildList(ArrayList<ZYChooseClass.ResultDataBean.ClassListBean> groupList) {
        if (groupList != null && !groupList.isEmpty()) {
            this.groupList = groupList;
        } else {
            this.groupList = new ArrayList<>();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws when childList has no entry for this group position.
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0 and hasStableIds is false, so the list tracks rows only by
        // position.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // These defaults stay when the group's own class type list is empty. In that case bean
        // stays null, and only the background is set below.
        int type = 2;
        String directoryName = "";
        String classTypeLessionCount = "";
        String isStudy = "";
        ZYChooseClass.ResultDataBean.ClassListBean.ClassTypeListBean bean = null;
        // The group bean's class type list decides whether there is data, but the child itself is
        // read from childList, so both must describe the same children.
        if (groupList.get(groupPosition).getClassTypeList().size() > 0) {
            bean = childList.get(groupPosition).get(childPosition);
            type = bean.getType();
            // Type 2 children are directories and carry no lesson count. Every other type shows
            // its class type name and lesson count.
            if (type == 2) {
                directoryName = bean.getDirectoryName();
            } else {
                directoryName = bean.getClassTypeName();
                classTypeLessionCount = childList.get(groupPosition)
                        .get(childPosition).getLessonCount();
            }
            isStudy = bean.getIsLearn();
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_home_fragment_child_item, null);
            DebugLog.d("childPosition", ":" + childPosition);
            holder = new ChildViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.course_home_child_name);
            holder.lessonCountText = (TextView) convertView.findViewById(R.id.course_home_child_num);
            holder.learnedIcon = (ImageView) convertView.findViewById(R.id.iv_course_home_child_spit);
            holder.itemLayout = convertView.findViewById(R.id.child_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The last child gets the rounded-bottom drawable and the others a plain white color; this
        // closes the card opened by the expanded group's rounded-top background.
        if (isLastChild) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_circle_15_white_bottom);
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // With no bean, the name, count and icon are not touched.
        if (bean == null) {
            return convertView;
        }

        // A lesson count of "12" shows as "12节". An empty count, which includes every type 2 row,
        // clears the label so a recycled view drops its old count.
        if (!TextUtils.isEmpty(classTypeLessionCount)) {
            holder.lessonCountText.setText(classTypeLessionCount + "节");
        } else {
            holder.lessonCountText.setText("");
        }
        holder.nameText.setText(directoryName);
        // The learned icon shows only when isLearn is exactly "1". INVISIBLE rather than GONE
        // keeps the icon's space in the row.
        if (TextUtils.equals(isStudy, "1")) {
            holder.learnedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.learnedIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Always null; group beans are only read inside getGroupView.
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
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
            convertView = inflater.inflate(R.layout.course_home_fragment_group_item, null);
            holder = new GroupViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_home_group_name);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.ic_course_home_group_arrow);
            holder.groupLayout = convertView.findViewById(R.id.group_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        ZYChooseClass.ResultDataBean.ClassListBean bean = groupList.get(groupPosition);
        String name = "";
        // The exam name wins over the directory name. When neither id is positive the name stays
        // empty; for example, examId 0 with directoryId 7 shows the directory name.
        if (bean.getExamId() > 0) {
            name = bean.getExamName();
        } else if (bean.getDirectoryId() > 0) {
            name = bean.getDirectoryName();
        }
        // An expanded group gets the up arrow and a rounded-top background that joins its
        // children. A collapsed group gets the down arrow and a fully rounded background.
        if (isExpanded) {
            holder.arrowIcon.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.course_home_group_up_black_arrow));
            holder.groupLayout.setBackgroundResource(R.drawable.bg_circle_15_white_top);
        } else {
            holder.arrowIcon.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.course_home_group_down_black_arrow));
            holder.groupLayout.setBackgroundResource(R.drawable.bg_circle_15_white);
        }

        holder.nameText.setText(name);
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
     * Stored as the convertView tag. itemLayout is the view whose background changes with
     * isLastChild.
     */
    private static class ChildViewHolder {
        TextView nameText;//名称
        TextView lessonCountText;//课时
        ImageView learnedIcon;//图标
        View itemLayout;
    }

    private static class GroupViewHolder {
        TextView nameText;//名称
        ImageView arrowIcon;//箭头
        ImageView splitIcon;
        View groupLayout;
    }

}
