/*
 * Handouts being downloaded: lists the current user's handouts that are queued, running or paused,
 * with their progress. Tapping one pauses it or starts it (pausing any other running one) through
 * the handout download service. The list follows the handout table through a CursorLoader.
 */
package com.gartalor.online.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.adapter.HandoutDownManagerAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.provider.HandoutContract;

public class ZYHandoutDownloadingManagerActivity extends ZYHandoutBaseDownManagerActivity
        implements HandoutDownManagerAdapter.HandoutDownItemListener, LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    public void init() {
        super.init();
        ((TextView) findViewById(R.id.tv_common_title)).setText("正在下载");
        bindBackButton();
        RecyclerView recyclerView = findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on whatever cursor the base class holds at this point. onLoadFinished
        // swaps in each cursor the loader delivers.
        downloadAdapter = new HandoutDownManagerAdapter(this, cursor, 0);
        downloadAdapter.setOnHandoutDownItemClickListener(this);
        downloadAdapter.setEditMode(false);
        recyclerView.setAdapter(downloadAdapter);
        // The download service is bound and the network receiver registered before the loader
        // starts. The loader uses id 0 and no arguments, and onCreateLoader reads neither.
        bindDownloadService();
        registerNetReceiver();
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onItemClick(long serverId, String title, String localPath, String handoutType) {
        // Every tap passes only the row's server id, with true, to switchDownloadTask. The title,
        // path and type are not used here.
        switchDownloadTask(serverId, true);
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onSelectionChanged(int size, boolean isLoading) {
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String[] projection = {"_id", "server_id", "handout_name", "handout_type", "handout_id",
                "download_status", "local_path", "download_size", "total_size"};
        // Rows must have is_down 5, a download_status other than 4, and a user equal to the stored
        // group id as text. A row that reaches status 4 leaves the list the next time the loader
        // re-queries after the provider reports a change.
        return new CursorLoader(this, HandoutContract.CONTENT_URI, projection,
                "is_down=5 and download_status!=4 and user=?",
                new String[]{String.valueOf(AppPreferences.getGroupId())}, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The new cursor is kept in the base field and handed to the adapter. The empty view shows
        // when the data is null or has no rows.
        this.cursor = data;
        downloadAdapter.swapCursor(data);
        findViewById(R.id.tv_common_empty).setVisibility(data == null || data.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // On reset the adapter lets go of the cursor so it never reads one the loader has closed.
        downloadAdapter.swapCursor(null);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerNetReceiver in init, and runs before the base class tears down.
        unregisterNetReceiver();
        super.onDestroy();
    }
}
