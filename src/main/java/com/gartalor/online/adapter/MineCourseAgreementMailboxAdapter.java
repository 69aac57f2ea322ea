/*
 * Shows each string of the list in the mine_item_dialog_mailbox row layout, handing the string and
 * the row's text view id to the view holder's calls.
 */
package com.gartalor.online.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartalor.online.R;

import java.util.List;

public class MineCourseAgreementMailboxAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MineCourseAgreementMailboxAdapter(@Nullable List<String> data) {
        super(R.layout.mine_item_dialog_mailbox, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_dialog_mailbox,item);

        helper.addOnClickListener(R.id.tv_item_dialog_mailbox);//点击事件
    }
}
