/*
 * Base of the plain list pages (common_list_page): a vertical list of one row layout over the
 * page's own items, a tap handed to onItemClicked, and the empty text shown while there are none.
 */
package com.gartalor.online.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartalor.online.R;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.customview.recyclerview.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonListFragment<T> extends BaseFragment {

    protected TextView tvEmpty;
    protected RecyclerView recyclerView;
    protected List<T> items = new ArrayList<>();
    protected CommonAdapter<T> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_page;
    }

    /**
     * The row layout; common_text_list_item (title and sub line) unless a page has its own.
     */
    protected int getItemLayoutId() {
        return R.layout.common_text_list_item;
    }

    protected abstract void bindItem(ViewHolder holder, T item);

    protected abstract void onItemClicked(T item);

    @Override
    public void initViews() {
        tvEmpty = rootView.findViewById(R.id.tv_common_empty);
        recyclerView = rootView.findViewById(R.id.rv_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<T>(context, items, getItemLayoutId()) {
            @Override
            protected void convert(ViewHolder holder, T item, int position) {
                bindItem(holder, item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<T>() {
            @Override
            public void onItemClick(T item, int position) {
                onItemClicked(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the items after they changed.
     */
    protected void refreshList() {
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    protected void updateEmptyView() {
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
