/*
 * Feeds the live-replay list: each group is an exam of ZYHuiFang and its children are that exam's
 * class types. Group and child rows use the course home rows; a type 2 child is a directory and
 * shows its directory name, any other its class type name.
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
import com.gartalor.online.been.ZYHuiFang;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the groups and children of an ExpandableListView. Each group row shows its exam name
 * and an arrow; the children are that exam's class types. setData stores the group list, and every
 * count, lookup and view reads children through a helper that treats a missing class type list as
 * empty. The group and child backgrounds are picked from the expanded state and the last-child
 * flag, so an open group and its children draw as a single rounded card.
 */
public class ReplayExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction, because setData replaces null with an empty list.
     */
    private List<ZYHuiFang.ClassListBean> groupList;

    public ReplayExpandableAdapter(Context context, List<ZYHuiFang.ClassListBean> groupList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setData(groupList);
    }

    /**
     * Keeps the given list itself (null becomes empty); the caller notifies the list afterwards.
     */
    public void setData(List<ZYHuiFang.ClassListBean> groupList) {
        this.groupList = groupList != null ? groupList : new ArrayList<ZYHuiFang.ClassListBean>();
    }

    /**
     * Returns a fresh empty list when the group has no class types, so a count gives 0 and a
     * lookup throws IndexOutOfBounds rather than a NullPointerException.
     */
    private List<ZYHuiFang.ClassListBean.ClassTypeListBean> children(int groupPosition) {
        List<ZYHuiFang.ClassListBean.ClassTypeListBean> list = groupList.get(groupPosition).getClassTypeList();
        return list != null ? list : new ArrayList<ZYHuiFang.ClassListBean.ClassTypeListBean>();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    /**
     * Ids are positions and hasStableIds is false, so the list view does not track rows across
     * data changes.
     */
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
            convertView = inflater.inflate(R.layout.course_home_fragment_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_course_home_group_name)).setText(groupList.get(groupPosition).getExamName());
        ((ImageView) convertView.findViewById(R.id.ic_course_home_group_arrow)).setImageResource(isExpanded
                ? R.drawable.course_home_group_up_black_arrow : R.drawable.course_home_group_down_black_arrow);
        // An expanded group gets only its top corners rounded, and its children complete the card;
        // a collapsed group is rounded on every side.
        convertView.setBackgroundResource(isExpanded ? R.drawable.bg_circle_15_white_top : R.drawable.bg_circle_15_white);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_home_fragment_child_item, parent, false);
        }
        ZYHuiFang.ClassListBean.ClassTypeListBean bean = children(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.course_home_child_name)).setText(bean.getType() == 2
                ? bean.getDirectoryName() : bean.getClassTypeName());
        ((TextView) convertView.findViewById(R.id.course_home_child_num)).setText("");
        // INVISIBLE instead of GONE keeps the divider's space in the layout.
        convertView.findViewById(R.id.iv_course_home_child_spit).setVisibility(View.INVISIBLE);
        // Both branches set the background, because a recycled row may still carry the
        // bottom-rounded shape of an earlier last child. For example, with three children, only
        // child 2 closes the card with rounded bottom corners, and children 0 and 1 stay plain
        // white.
        if (isLastChild) {
            convertView.setBackgroundResource(R.drawable.bg_circle_15_white_bottom);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
