/*
 * Lists lesson names for a course player in one of two row layouts and highlights the single
 * selected lesson. The host moves the highlight with setSelectedPosition, which rebinds every row.
 * When the selected row binds, convert reports its position to the select listener. Taps on other
 * rows go to the click listener, and the host then decides whether to call setSelectedPosition.
 */
package com.gartalor.online.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartalor.online.R;
import com.gartalor.online.been.ZYMyCourse;
import com.gartalor.online.provider.LocalDataDao;

import java.util.List;

public class PlayerCourseListAdapter extends BaseQuickAdapter<ZYMyCourse.ResultDataBean.LessonListBean,BaseViewHolder> {
    private PlayerCourseListAdapter.OnItemClickListener itemClickListener;
    private OnItemSelectListener itemSelectListener;
    /**
     * Starts at 0, so the first lesson is highlighted and reported before any call to
     * setSelectedPosition.
     */
    private int selectedPosition;//最近点击的item的位置
    /**
     * The value 0 uses the course_detail_name view with grey colours from the clicked-lesson
     * store; any other value uses tv_player_course_name with white text.
     */
    private int displayType;

    public PlayerCourseListAdapter(@LayoutRes int layoutResId,int displayType, @Nullable List<ZYMyCourse.ResultDataBean.LessonListBean> data) {
        super(layoutResId, data);
        this.displayType=displayType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZYMyCourse.ResultDataBean.LessonListBean item) {
        TextView textView;
        if(displayType==0){
            textView=helper.getView(R.id.course_detail_name);
        }else{
            textView=helper.getView(R.id.tv_player_course_name);
        }
        textView.setText(item.getLessonName());
        //判断是否是当前位置
        if (helper.getBindingAdapterPosition() == selectedPosition&&helper.getBindingAdapterPosition()>=0) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_red));
            selectedPosition = helper.getBindingAdapterPosition();
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(selectedPosition);
            }
        } else {
            if(displayType==0) {
                // Lessons that LocalDataDao records as clicked get text_gray_9 and all others get
                // text_gray_6.
                if (LocalDataDao.isLessonClicked(mContext, item.getLessonId())) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_9));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_6));
                }
            }else{
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

        //条目点击
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time. Taps on
                // the row that is already selected, or on a row with no position, are ignored.
                if (itemClickListener != null&& selectedPosition!=helper.getBindingAdapterPosition()&&helper.getBindingAdapterPosition()>=0)
                    itemClickListener.onItemClick(helper.getBindingAdapterPosition());
            }
        });
    }


    //更新最新点击的课程
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

}
