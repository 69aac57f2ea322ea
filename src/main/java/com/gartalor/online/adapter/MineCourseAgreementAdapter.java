/*
 * Binds course agreement records into a list of cards and runs a multi-select edit mode over them.
 * Each bean's check flag holds the selection, so convert re-applies it whenever a row is rebound.
 * Card and checkbox clicks flip that flag, then recount every item and tell an optional listener
 * whether all items are now checked. The host changes modes through setEditMode and setViewMode.
 * It changes selection in bulk with selectAll or unselectAll, and every one of these except
 * setViewMode rebinds the whole list.
 */
package com.gartalor.online.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartalor.online.R;
import com.gartalor.online.been.CourseAgreementInfo;

import java.util.List;

public class MineCourseAgreementAdapter extends BaseQuickAdapter<CourseAgreementInfo.ResultDataBean, BaseViewHolder> {

    /**
     * Recomputed from scratch by updateAllSelectState after each toggle; selectAll and unselectAll
     * change the beans without recounting it.
     */
    public int checkedCount = 0;//当前选中的数量
    public boolean editMode = false;//是否编辑模式
    OnAllItemSelectListener allSelectListener;
    /**
     * The value 2 switches cards to the agreement-name layout, and any other value, including the
     * default 0, uses the order-product layout. It takes effect only on the next bind, since
     * setViewMode does not refresh the list.
     */
    private int viewMode = 0;

    public MineCourseAgreementAdapter(@Nullable List<CourseAgreementInfo.ResultDataBean> data) {
        super(R.layout.mine_item_course_agreement, data);
    }

    //更新是否全选状态
    private void updateAllSelectState() {
        // Counts over the whole data list instead of adjusting by one, so the result stays right
        // however the flags were changed before. Example: 3 of 3 checked reports true, and
        // unchecking one gives 2 of 3 and reports false.
        checkedCount = 0;
        for (CourseAgreementInfo.ResultDataBean dataBean : mData) {
            if (dataBean.isCheck()) {
                checkedCount++;
            }
        }

        if (checkedCount == mData.size()) {
            //全部选中
            if (allSelectListener != null) {
                allSelectListener.onAllSelectChanged(true);
            }
        } else {
            if (allSelectListener != null) {
                allSelectListener.onAllSelectChanged(false);
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseAgreementInfo.ResultDataBean item) {
        LinearLayout llTop = helper.getView(R.id.ll_item_personal_agreement_top);
        ConstraintLayout clFather = helper.getView(R.id.cl_item_agreement_father);
        CheckBox cbAgreement = helper.getView(R.id.cb_item_agreement);
        ImageView ivNew = helper.getView(R.id.iv_item_agreement_new);
        TextView tvTotal = helper.getView(R.id.tv_item_agreement_total);
        helper.addOnClickListener(R.id.btn_item_agreement_details);//查看详情按钮
        String courseName = "";
        // A view flag of 0 shows the new badge and every other value hides it, which also clears a
        // badge left over from a recycled row.
        if (item.getIsView() == 0) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }
        // A null old flag falls to the last branch, where the course name stays empty.
        if (item.getIsOld() != null) {
            if (item.getIsOld().equals("1")) {//旧协议
                // Old agreements join the package names one per line with no trailing break, so
                // the names A and B become A, a line break, then B; an empty or null list leaves
                // the name empty.
                if (item.getPackageNameList() != null && item.getPackageNameList().size() > 0) {
                    for (int i = 0; i < item.getPackageNameList().size(); i++) {
                        if (i == item.getPackageNameList().size() - 1) {
                            courseName = courseName + item.getPackageNameList().get(i);
                        } else {
                            courseName = courseName + item.getPackageNameList().get(i) + "\n";
                        }
                    }

                }
                helper.setText(R.id.tv_item_agreement_contract, item.getXieYiNumber() + "");
            } else {
                // Any non-null value other than "1" uses the table id and the order product name
                // instead.
                helper.setText(R.id.tv_item_agreement_contract, item.getTableId() + "");
                courseName = item.getOrderProductName();
            }
        } else {
            helper.setText(R.id.tv_item_agreement_contract, item.getXieYiNumber() + "");
        }
        // Both branches set every visibility they touch, because rows are recycled and a row bound
        // in one mode must not keep the other mode's hidden fields.
        if (viewMode == 2) {
            llTop.setVisibility(View.GONE);
            helper.setGone(R.id.tv_title4, false);
            helper.setGone(R.id.tv_item_agreement_order, false);
            helper.setText(R.id.tv_title3, "协议名称：");
            helper.setText(R.id.tv_item_agreement_course, courseName);
            helper.setText(R.id.tv_item_agreement_course, item.getXieYiTitile());
        } else {
            helper.setGone(R.id.tv_title4, true);
            helper.setGone(R.id.tv_item_agreement_order, true);
            helper.setGone(R.id.tv_item_agreement_course, true);
            helper.setText(R.id.tv_title3, "订单产品：");
            helper.setText(R.id.tv_item_agreement_course, courseName);
        }

        helper.setText(R.id.tv_item_agreement_notes, item.getXieYiTips());//协议说明
        helper.setText(R.id.tv_item_agreement_order, item.getOrderId() + "");//订单编号
        helper.setText(R.id.tv_item_agreement_time, item.getCreateTime());//办理时间

        //根据编辑模式来切换显示状态
        if (editMode) {
            // The checkbox mirrors the bean flag on each bind; outside edit mode the box is hidden
            // but the flag is kept.
            cbAgreement.setVisibility(View.VISIBLE);
            cbAgreement.setChecked(item.isCheck());


        } else {
            cbAgreement.setVisibility(View.GONE);
        }

        //总布局的点击事件
        clFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    item.setCheck(!item.isCheck());//点击取反
                    cbAgreement.setChecked(item.isCheck());
                    updateAllSelectState();
                }
            }
        });
        cbAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    item.setCheck(!item.isCheck());//点击取反
                    cbAgreement.setChecked(item.isCheck());
                    updateAllSelectState();
                }
            }
        });
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Both bulk methods change only the bean flags and rebind; they do not call the listener or
     * recount checkedCount.
     */
    public void unselectAll() {
        for (CourseAgreementInfo.ResultDataBean dataBean : mData) {
            dataBean.setCheck(false);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (CourseAgreementInfo.ResultDataBean dataBean : mData) {
            dataBean.setCheck(true);
        }
        notifyDataSetChanged();
    }


    /**
     * Rebinding the whole list is needed because each row reads editMode only in convert.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    public void setOnAllItemSelectListener(OnAllItemSelectListener listener) {
        this.allSelectListener = listener;

    }

    public interface OnAllItemSelectListener {
        void onAllSelectChanged(boolean isAllSelect);

    }


}
