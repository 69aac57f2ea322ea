/*
 * A multi-type adapter built on BaseMultiAdapter whose only logic of its own is a DiffCallback
 * over ItemDelegate items.
 */
package com.gartalor.online.adapter;

import com.gartalor.online.customview.baseadapter.BaseMultiAdapter;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.baseadapter.DiffCallback;
import com.gartalor.online.customview.baseadapter.ItemDelegate;

public class ZYQuestionAnswerAskRecyAdapter extends BaseMultiAdapter {

    public ZYQuestionAnswerAskRecyAdapter() {
        // Both checks always return false, so no old item is ever matched to a new one, whatever
        // the delegates hold.
        setDiffCallback(new DiffCallback<ItemDelegate>() {
            @Override
            public boolean areItemsTheSame(ItemDelegate oldItem, ItemDelegate newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(ItemDelegate oldItem, ItemDelegate newItem) {
                return false;
            }
        });
    }


    @Override
    public void bindExtra(BaseViewHolder viewHolder, int pos) {

    }
}
