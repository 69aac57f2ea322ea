/*
 * RecyclerView adapter over a database Cursor: one row per cursor row. The subclass creates the
 * holders and fills each one from the cursor moved to that row in convert. swapCursor swaps in a new
 * cursor (or null) without closing the old one, which stays with whoever owns it, for example a
 * CursorLoader, then calls onCursorChanged and redraws.
 */
package com.gartalor.online.customview.recycursor;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private Cursor cursor;
    /**
     * Kept as given; the cursor owner (a loader) watches the data, so the adapter registers no
     * observer of its own.
     */
    protected int flags;

    public CursorAdapter(Context context, Cursor cursor, int flags) {
        this.mContext = context;
        this.cursor = cursor;
        this.flags = flags;
    }

    protected abstract void onCursorChanged();

    public abstract void convert(VH holder, Cursor cursor);

    public Cursor getCursor() {
        return cursor;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        onCursorChanged();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (cursor.moveToPosition(position)) {
            convert(holder, cursor);
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }
}
