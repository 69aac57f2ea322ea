/*
 * Binds each row of a subject-level cursor to a download summary item. The row's subject_id goes
 * to LocalDataDao, which returns a list of longs that fill the size and count labels. newView
 * inflates the item and stores a ViewHolder2 tag, and bindView reads that tag back, so bindView
 * only works on views made by newView. Every bind also posts message 520 to the optional handler.
 * getItem repositions the adapter's cursor and looks up a lesson by the row's server_id.
 */
package com.gartalor.online.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.provider.LocalDataDao;

import java.util.List;

/**
 * 显示科目下载信息
 *
 */
public class CourseDownloadCursorAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional; when it is null, bindView skips the 520 message.
     */
    private Handler handler;

    public CourseDownloadCursorAdapter(Context context, Cursor c, Handler handler) {
        super(context, c, 0);
        this.context = context;
        this.handler = handler;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag was set in newView; a view not created there would fail this cast or yield null.
        ViewHolder2 holder = (ViewHolder2) view.getTag();
        String subjectName = cursor.getString(cursor
                .getColumnIndex("subject_name"));
        int subjectId = cursor.getInt(cursor
                .getColumnIndex("subject_id"));
        // Element 0 is treated as a byte count, element 1 as the lesson count and element 2 as the
        // progress count, so the list must hold at least three entries or get() throws.
        List<Long> progress = LocalDataDao.getLessonProgressBySubject(this.context,
                subjectId, 0);
        String size = String.format("%.1fMB", progress.get(0) / 1024f / 1024f);
        // Switches to gigabytes only above one GiB. For example, 1610612736 bytes first formats as
        // 1536.0MB, then 1.5 > 1.0, so the label becomes 1.5G; exactly 1073741824 bytes gives 1.0,
        // which is not greater, so it stays 1024.0MB.
        if (progress.get(0) / 1024f / 1024f / 1024f > 1.0f) {
            size = String.format("%.1fG", progress.get(0) / 1024f / 1024f / 1024f);
        }
        holder.storageSize.setText(size);
        // Rows whose subject_name is null or empty fall back to the exam_name column.
        if (TextUtils.isEmpty(subjectName)) {//为空展示examname
            String examName = cursor.getString(cursor.getColumnIndex("exam_name"));
            holder.subjectName.setText(examName);
        } else {//展示科目名称
            holder.subjectName.setText(subjectName);
        }
        // A missing string resource is caught here, so binding still goes on to the handler
        // message below.
        try {
            holder.downloadCount.setText(String.format(this.context.getResources().getString(
                    R.string.course_down_count), String.valueOf(progress.get(1))));
            // Once the progress count reaches or passes the lesson count, the label shows the
            // course_down_view_video string instead of the progress-of-total text.
            if (progress.get(2) >= progress.get(1)) {
                holder.progressCount.setText(this.context.getResources().getString(
                        R.string.course_down_view_video));
            } else {
                holder.progressCount.setText(String.format(this.context.getResources().getString(
                        R.string.course_down_count_progress), String.valueOf(progress.get(2)),
                        String.valueOf(progress.get(1))));
            }
        } catch (Resources.NotFoundException e) {
        }

        if (handler != null) {
            // Sent on every bind, including rebinds of recycled rows while scrolling, so the
            // handler can get many of these messages per list pass.
            handler.sendEmptyMessage(520);
        }
    }

    @Override
    public Object getItem(int position) {
        // Moves the adapter's own cursor and leaves it at that position; returns null when there
        // is no cursor or it is closed.
        Cursor c = getCursor();
        if (c != null && !c.isClosed()) {
            c.moveToPosition(position);
            int serverId = c.getInt(c.getColumnIndex("server_id"));
            return LocalDataDao.getLessonById(context, serverId);
        }
        return null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder2 holder = new ViewHolder2();
        // Inflated with a null parent, so the item root's layout attributes have no parent to be
        // applied against.
        View view = inflater.inflate(R.layout.course_download_list_item_layout, null);
        holder.subjectName = (TextView) view.findViewById(R.id.tv_course_down_name);
        holder.storageSize = (TextView) view.findViewById(R.id.tv_course_down_storage);
        holder.downloadCount = (TextView) view.findViewById(R.id.tv_course_down_count);
        holder.progressCount = (TextView) view.findViewById(R.id.tv_course_down_count_progress);
        view.setTag(holder);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds the four labels found once per inflated item, so bindView does no view lookups.
     */
    private class ViewHolder2 {
        TextView subjectName;//课程名称
        TextView storageSize;//占用存储
        TextView downloadCount;//下载计数
        TextView progressCount;//下载进度
    }
}
