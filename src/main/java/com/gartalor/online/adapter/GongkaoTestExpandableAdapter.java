/*
 * Feeds an expandable list in which each group bean carries its own child list, so groups and
 * children come from one list of ResultDataBean. Groups and children both show a name, a finished
 * count and "/" plus a total count. Groups also swap an arrow image by expanded state. Ids are the
 * positions themselves. An OnChildClickListener, taking an exam type id and a directory id, can be
 * stored with setOnChildClickListener.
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
import com.gartalor.online.been.ZYGongKaoTestBean;

import java.util.List;

/**
 * 在线学习界面ListView adapter
 *
 */
public class GongkaoTestExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ZYGongKaoTestBean.ResultDataBean> groups;

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    private OnChildClickListener listener;

    public GongkaoTestExpandableAdapter(Context context, List<ZYGongKaoTestBean.ResultDataBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads straight from the group bean, so each group's child list must be non-null and long
        // enough.
        return groups.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, for example child 3 of any group has id 3. With hasStableIds false
        // they are not relied on across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // There is no view holder here; the labels are looked up with findViewById on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_gongkao_test_child_item, null);
        }
        ZYGongKaoTestBean.ResultDataBean.ChildBean bean = groups.get(groupPosition).getChild().get(childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());

        TextView done = (TextView) convertView.findViewById(R.id.tv_done);
        TextView total = (TextView) convertView.findViewById(R.id.tv_total);
        done.setText(bean.getFinishedCount());
        // Together the done and total labels read as a fraction, for example 4 and "/20".
        total.setText("/" + bean.getSubjectCount());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_gongkao_test_item,null);
        }
        ((TextView)convertView.findViewById(R.id.name)).setText(groups.get(groupPosition).getName());
        ImageView ig= (ImageView) convertView.findViewById(R.id.ig);

        TextView done = (TextView) convertView.findViewById(R.id.tv_done);
        TextView total = (TextView) convertView.findViewById(R.id.tv_total);
        done.setText(groups.get(groupPosition).getFinishedCount());
        total.setText("/" + groups.get(groupPosition).getSubjectCount());

        // An expanded group shows gongkao_test_down and a collapsed one shows gongkao_test_up.
        if(isExpanded){
            ig.setImageResource(R.mipmap.gongkao_test_down);
        }else{
            ig.setImageResource(R.mipmap.gongkao_test_up);
        }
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

    public interface OnChildClickListener {
        //同时需要传递examTypeid与directoryid
        void onChildClick(String examTypeId,String directoryId);
    }
}
