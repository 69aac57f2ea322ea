/*
 * Binds paper rows in a list and tracks which papers the user has picked while select mode is on.
 * convert reads each ZYPaper.ResultDataBean and checks whether getIsGuoQi is "0". That check
 * decides the colours, the badges and which actions respond. The selectMode flag, the shared
 * selectedIds list, the Handler and the TikuDownSelectListener link the rows to their owner.
 * Checkbox taps edit selectedIds and report the new count, and taps on a paper not in the "0"
 * state post a message that carries the row position to the Handler.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.provider.ChooseTikuTypeRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.throttle.SingleClickListener;
import com.gartalor.online.utils.ClickUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZYPaperListAdapter extends CommonAdapter {

    /**
     * When true, rows whose local record has an isDown value other than 5 show a checkbox, and
     * tapping the row toggles that checkbox instead of opening the paper.
     */
    private boolean selectMode;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every item in the data list must be a ZYPaper.ResultDataBean; any other type fails this
        // cast.
        final ZYPaper.ResultDataBean paper = ((ZYPaper.ResultDataBean) o);
        LinearLayout llItem=holder.getView(R.id.llItem);
        TextView tvPaperName=holder.getView(R.id.paper_name);
        ImageView ivIsHaveDown=holder.getView(R.id.ivIsHaveDown);
        TextView tvTotalScore=holder.getView(R.id.total_score_view);
        Button tvPaperToKaoshi=holder.getView(R.id.paper_to_kaoshi);
        TextView tvPassScore=holder.getView(R.id.pass_score_view);
        final ImageView ivCheck=holder.getView(R.id.paper_checkBox);

        tvPaperName.setText(paper.getPaperName());
        // These raw values stay on screen only for papers in the "0" state; in every other case
        // the labelled, coloured text set below replaces them.
        tvTotalScore.setText(paper.getTotalScore());
        tvPassScore.setText(paper.getPassScore());

        // The download badge shows when the paper was clicked locally or has an RId above zero,
        // and it never shows for a paper in the "0" state.
        boolean isAdd=LocalDataDao.isPaperClicked(mContext, paper.getPaperId());
        if((isAdd || paper.getRId()>0) && !TextUtils.equals(paper.getIsGuoQi(),"0")){
            ivIsHaveDown.setVisibility(View.VISIBLE);
        }else{
            ivIsHaveDown.setVisibility(View.GONE);
        }

        String textTotalScore="总分："+ paper.getTotalScore();
        String textPassScore="合格分："+ paper.getPassScore();
        if(TextUtils.equals(paper.getIsGuoQi(),"0")){
            holder.getView(R.id.iv_paper_list_expire).setVisibility(View.VISIBLE);
            tvPaperToKaoshi.setVisibility(View.INVISIBLE);
            tvPaperName.setTextColor(0xffa8a5a5);
        }else {
            // Offsets 3 and 4 are the lengths of the two labels, so only the score gets coloured;
            // for example, "总分：100" has length 6 and receives the span from 3 to 6, which covers
            // "100".
            setColoredText(tvTotalScore,textTotalScore,isAdd,3);
            setColoredText(tvPassScore,textPassScore,isAdd,4);
            holder.getView(R.id.iv_paper_list_expire).setVisibility(View.GONE);
            tvPaperToKaoshi.setVisibility(View.VISIBLE);
            tvPaperName.setTextColor(0xff242323);
        }
        // The local record is read on every bind, and both the checkbox visibility here and the
        // row tap listener below use this same captured record.
        final ChooseTikuTypeRecord id = LocalDataDao.getPaperById(mContext,paper.getPaperId());
        if(selectMode && id.isDown!=5){
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            ivCheck.setVisibility(View.GONE);
        }
        // The tag stores the paper id so the click listener can read it back from the view. The
        // selected state is rebuilt from selectedIds because a recycled view still carries the
        // state of the row it showed before.
        ivCheck.setTag(paper.getPaperId());
        if(selectedIds.contains(paper.getPaperId())){
            ivCheck.setSelected(true);
        }else {
            ivCheck.setSelected(false);
        }

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a paper in the "0" state, a checkbox tap only calls onDownloadClick(true)
                // and leaves the selection unchanged.
                if(TextUtils.equals(paper.getIsGuoQi(),"0")){
                    if (tikuDownListener != null) {
                        tikuDownListener.onDownloadClick(true);
                    }
                }else{
                    // This toggles the view and keeps selectedIds in step with it. If the list
                    // already matches the new state, the early return skips the count callback.
                    if(!ivCheck.isSelected()){
                        ivCheck.setSelected(true);
                        if (!selectedIds.contains(ivCheck.getTag())){
                            selectedIds.add((Integer)ivCheck.getTag());
                        }else{
                            return;
                        }
                    }else {
                        ivCheck.setSelected(false);
                        if (selectedIds.contains(ivCheck.getTag())){
                            // The cast to Integer selects List.remove(Object); passing an int
                            // would select remove(int) and delete by index instead.
                            selectedIds.remove((Integer) ivCheck.getTag());
                        }else{
                            return;
                        }
                    }
                    if (tikuDownListener != null){
                        tikuDownListener.onSelectedCountChanged(selectedIds.size());
                    }
                }
            }
        });
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap is dropped whenever ClickUtils.isNotFastClick() returns false.
                if (!ClickUtils.isNotFastClick()) {
                    return;
                }
                if (selectMode && id.isDown != 5) {
                    // In select mode, a row tap runs the checkbox's own listener, so both paths
                    // change selectedIds in the same way.
                    ivCheck.performClick();
                } else {
                    if (TextUtils.equals(paper.getIsGuoQi(), "0")) {
                        if (tikuDownListener != null) {
                            tikuDownListener.onDownloadClick(false);
                        }
                    } else {
                        // The message uses what 3 and puts the row index under the key "position".
                        // handler is used without a null check, so setHandler must be called
                        // before such a tap.
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        // This does the same as a row tap outside select mode, but it ignores selectMode and uses
        // SingleClickListener for throttling instead of ClickUtils.
        tvPaperToKaoshi.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(TextUtils.equals(paper.getIsGuoQi(),"0")){
                    if (tikuDownListener != null) {
                        tikuDownListener.onDownloadClick(false);
                    }
                }else {
                    Message msg=handler.obtainMessage();
                    msg.what=3;
                    Bundle bundle=new Bundle();
                    bundle.putInt("position",position);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });
    }
    private Handler handler;
    public void setHandler(Handler handler){
        this.handler=handler;
    }
    /**
     * Holds the ids of the selected papers and is shared by all rows; it never contains
     * duplicates, because every add first checks contains.
     */
    private ArrayList<Integer> selectedIds=new ArrayList<>();
    private TikuDownSelectListener tikuDownListener;

    /**
     * Colours the text from index moveOne to its end with color_primary_main. moveOne must not
     * exceed the text length, or setSpan throws.
     */
    private void setColoredText(TextView tikuListCount, String countText, boolean isAdd, int moveOne) {
        SpannableString spannableString=new SpannableString(countText);
        ForegroundColorSpan span;
        span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_primary_main));
        spannableString.setSpan(span, moveOne, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tikuListCount.setText(spannableString);
    }

    /**
     * Turning the mode on or off always clears the selection and reports a count of 0.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        selectedIds.clear();
        if (tikuDownListener != null){
            tikuDownListener.onSelectedCountChanged(selectedIds.size());
        }
    }

    /**
     * Copies the given ids into the adapter's own list and does not keep the caller's list. When
     * isNotGuoQi is false, the selection simply ends up empty.
     */
    public void setSelectedIds(ArrayList<Integer> selectedIds,boolean isNotGuoQi) {
        this.selectedIds.clear();
        if (isNotGuoQi) this.selectedIds.addAll(selectedIds);
        if (tikuDownListener != null){
            tikuDownListener.onSelectedCountChanged(this.selectedIds.size());
        }
    }
    /**
     * onDownloadClick receives true from a checkbox tap and false from a row tap or a button tap.
     * onSelectedCountChanged fires after each change to the selection.
     */
    public interface TikuDownSelectListener{
        void onDownloadClick(boolean isLook);
        void onSelectedCountChanged(int count);
    }
    public void setOnTikuDownSelectListener(TikuDownSelectListener listener){
        tikuDownListener=listener;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it alters the selection
     * without the listener being told.
     */
    public ArrayList<Integer> getSelectedIds(){
        return selectedIds;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public ZYPaperListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }
}
