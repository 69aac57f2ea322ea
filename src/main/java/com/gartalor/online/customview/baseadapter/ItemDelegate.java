/*
 * One row of a BaseMultiAdapter: it names its layout and view type and binds itself.
 */
package com.gartalor.online.customview.baseadapter;

public interface ItemDelegate {
    int getLayoutId();

    int getItemType();

    void onBind(BaseViewHolder viewHolder);
}
