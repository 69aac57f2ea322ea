/*
 * "答疑" tab of the course players. The players never let this page stay selected: choosing the
 * tab opens their own question panel and returns to the previous tab, so the page itself is empty.
 */
package com.gartalor.online.fragment;

import com.gartalor.online.R;

public class QuestionAnsterFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    public void initViews() {
    }
}
