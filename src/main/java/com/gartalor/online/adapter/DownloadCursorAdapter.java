/*
 * Binds each row of a subject-level cursor to a download item showing the subject name, the done
 * count, "/" plus the total count, and a size line whose number is tinted red. The counts and size
 * come from LocalDataDao by the row's subject_id. newView must have set the ViewHolder2 tag that
 * bindView reads back. Each bind posts message 520 to the optional handler. getItem resolves the
 * row's server_id to a lesson.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.provider.LocalDataDao;

import java.util.List;

/**
 * 显示下载课时的游标适配器
 *
 */
public class DownloadCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;

    public DownloadCursorAdapter(Context context, Cursor c, Handler handler) {
        super(context, c, 0);
        this.context = context;
        this.handler = handler;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder2 holder = (ViewHolder2) view.getTag();
        String subjectName = cursor.getString(cursor
                .getColumnIndex("subject_name"));
        int subjectId = cursor.getInt(cursor
                .getColumnIndex("subject_id"));
        // Element 0 is used as bytes, element 1 as the total count and element 2 as the done
        // count. The size is always shown in MB, with no switch to gigabytes.
        List<Long> progress = LocalDataDao.getLessonProgressBySubject(this.context, subjectId, 0);
        String size = String.format("总大小：%.1fMB", progress.get(0) / 1024f / 1024f);
        holder.nameText.setText(subjectName);
        // The "/" prefix lets the done and total labels read as one fraction, for example 3 and
        // "/10".
        holder.countText.setText("/" + progress.get(1));
        holder.doneCountText.setText(String.valueOf(progress.get(2)));
        SpannableString ss = new SpannableString(size);
        // The span starts after the four-character 总大小： prefix and stops before the trailing MB,
        // so only the number turns red. For 总大小：12.5MB the length is 10, so characters 4 to 8 are
        // colored, which is 12.5.
        ss.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.red)), 4, ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.sizeText.setText(ss);
        if (handler != null) {
            // Sent on every bind, so the handler gets one message per row bound or rebound.
            handler.sendEmptyMessage(520);
        }
    }

    @Override
    public Object getItem(int position) {
        // Leaves the adapter's cursor at position; returns null when the cursor is missing or
        // closed.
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
        // Inflated with a null parent, so the item root's layout attributes are not applied
        // against the list.
        View view = inflater.inflate(R.layout.activity_download_item, null);
        holder.nameText = (TextView) view.findViewById(R.id.down_name);
        holder.sizeText = (TextView) view.findViewById(R.id.down_size);
        holder.countText = (TextView) view.findViewById(R.id.dowm_count);
        holder.doneCountText = (TextView) view.findViewById(R.id.dowm_done_count);
        view.setTag(holder);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder2 {
        TextView nameText;//名称
        TextView countText;//数量
        TextView doneCountText;//已完成
        TextView sizeText;
    }
}
