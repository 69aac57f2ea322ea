/*
 * Binds one answer entry of a question thread. It shows the time, the reply text after FaceManager
 * has processed it, either a star rating or a follow-up text, up to three attached images, and the
 * poster's name and avatar. Each text field is written only when its value is non-empty. Image
 * URLs that do not start with "http" get AppPreferences.getBaseUrl() put in front of them before
 * they are passed to the Picasso.with(context) chain.
 */
package com.gartalor.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.gartalor.online.R;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYQuestionAnsterABeen;
import com.gartalor.online.customview.baseadapter.BaseAdapter;
import com.gartalor.online.customview.baseadapter.BaseViewHolder;
import com.gartalor.online.customview.face.FaceManager;
import com.gartalor.online.utils.CircleTransform;
import com.gartalor.online.utils.ListUtils;

import java.util.List;

public class ZYQAAItemRecyAdapter extends BaseAdapter<ZYQuestionAnsterABeen> {

    private List<ZYQuestionAnsterABeen> list;
    private Context context;

    /**
     * The context is needed both by FaceManager.getFaceText and by the Picasso.with calls.
     */
    public ZYQAAItemRecyAdapter(Context context, List<ZYQuestionAnsterABeen> data) {
        this.list=data;
        this.context=context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recy_qa_teacher_item_a;
    }

    @Override
    public void convert(BaseViewHolder holder, ZYQuestionAnsterABeen bean, final int position) {
        // For a null bean nothing is bound, so the recycled row keeps its earlier content.
        if(bean!=null){
            // An empty value clears the text, so a reused row shows no earlier entry's time,
            // content or name.
            if(!TextUtils.isEmpty(bean.getApp_CreateTime())){
                holder.findText(R.id.tv_qa_time).setText(bean.getApp_CreateTime());
            }else {
                holder.findText(R.id.tv_qa_time).setText("");
            }
            if(!TextUtils.isEmpty(bean.getApp_ReplayContent())){
                holder.findText(R.id.tv_qa_content)
                        .setText(FaceManager.getInstance().getFaceText(context,bean.getApp_ReplayContent()));
            }else {
                holder.findText(R.id.tv_qa_content).setText("");
            }
            //展示图片，最多3个
            holder.setGone(R.id.iv_qa_a_one,true);
            // All three image slots are hidden first, so images from a previously bound entry do
            // not stay visible.
            holder.setGone(R.id.iv_qa_a_two,true);
            holder.setGone(R.id.iv_qa_a_three,true);
            // The rating appears only when QuesStar is non-empty and not "0", and it is parsed as
            // a float; for example, "4.5" gives 4.5 stars, while a non-numeric value falls back to
            // 2.
            if(!TextUtils.isEmpty(bean.getApp_QuesStar()) && !TextUtils.equals(bean.getApp_QuesStar(),"0")){
                holder.findView(R.id.ratingbar_qa).setVisibility(View.VISIBLE);
                holder.findView(R.id.tv_qa_m).setVisibility(View.GONE);
                try {
                    ((RatingBar)holder.findView(R.id.ratingbar_qa))
                            .setRating(Float.valueOf(bean.getApp_QuesStar()));
                }catch (NumberFormatException e){
                    ((RatingBar)holder.findView(R.id.ratingbar_qa)).setRating(2);
                }
            }else {
                // When there is no rating, an IsZhuiWen of "1" shows tv_qa_m with
                // getApp_ZhuiWengThis(); any other value hides both views.
                if ((TextUtils.equals(bean.getApp_IsZhuiWen(),"1"))){
                    holder.findView(R.id.ratingbar_qa).setVisibility(View.GONE);
                    holder.findView(R.id.tv_qa_m).setVisibility(View.VISIBLE);
                    holder.findText(R.id.tv_qa_m).setText(bean.getApp_ZhuiWengThis());
                }else {
                    holder.findView(R.id.ratingbar_qa).setVisibility(View.GONE);
                    holder.findView(R.id.tv_qa_m).setVisibility(View.GONE);
                }
            }
            // getApp_ImgList() must not return null. Indexes 0, 1 and 2 of the list map to the
            // first, second and third image slots.
            List<String> imgList = bean.getApp_ImgList();
            ImageView img=null;
            for(int i = 0;i<imgList.size();i++){
                String url=imgList.get(i);
                if(i==0){
                    img=holder.findImage(R.id.iv_qa_a_one);
                    img.setVisibility(View.VISIBLE);
                }else if(i==1){
                    img=holder.findImage(R.id.iv_qa_a_two);
                    img.setVisibility(View.VISIBLE);
                }else if(i==2){
                    img=holder.findImage(R.id.iv_qa_a_three);
                    img.setVisibility(View.VISIBLE);
                }
                // A relative URL such as "/up/a.jpg" becomes the base URL followed by "/up/a.jpg";
                // ic_qa_img_default is passed to placeholder.
                com.squareup.picasso.Picasso.with(context)
                        .load(url.startsWith("http")?url:AppPreferences.getBaseUrl()+url)
                        .placeholder(R.drawable.ic_qa_img_default)
                        .into(img);
            }
            if(!TextUtils.isEmpty(bean.getApp_UserName())){
                // The name goes through ListUtils.formatName before it is shown.
                holder.findText(R.id.tv_qa_name).setText(ListUtils.formatName(bean.getApp_UserName()));
            }else {
                holder.findText(R.id.tv_qa_name).setText("");
            }
            if(!TextUtils.isEmpty(bean.getApp_UserImage())){
                // When JiQiorPeple is "0", ic_qa_robot_small is passed to both placeholder and error. Otherwise
                // App_Sex picks the drawable: SEX_MALE gives ic_qa_user_small, SEX_FEMALE gives
                // ic_qa_user_girl_small, and any other value gives ic_qa_user_small_default. Both
                // branches pass a new CircleTransform to transform.
                if(TextUtils.equals(bean.getApp_JiQiorPeple(),"0")){
                    com.squareup.picasso.Picasso.with(context)
                            .load(bean.getApp_UserImage().startsWith("http")
                                    ?bean.getApp_UserImage()
                                    :AppPreferences.getBaseUrl()+bean.getApp_UserImage())
                            .placeholder(R.drawable.ic_qa_robot_small)
                            .error(R.drawable.ic_qa_robot_small)
                            .transform(new CircleTransform())
                            .into(holder.findImage(R.id.iv_qa_a));
                }else {
                    com.squareup.picasso.Picasso.with(context)
                            .load(bean.getApp_UserImage().startsWith("http")
                                    ?bean.getApp_UserImage()
                                    :AppPreferences.getBaseUrl()+bean.getApp_UserImage())
                            .placeholder(bean.getApp_Sex()==AppConstants.SEX_MALE? R.drawable.ic_qa_user_small
                            :(bean.getApp_Sex()==AppConstants.SEX_FEMALE? R.drawable.ic_qa_user_girl_small
                            :R.drawable.ic_qa_user_small_default))
                            .error(bean.getApp_Sex()==AppConstants.SEX_MALE? R.drawable.ic_qa_user_small
                            :(bean.getApp_Sex()==AppConstants.SEX_FEMALE? R.drawable.ic_qa_user_girl_small
                            :R.drawable.ic_qa_user_small_default))
                            .transform(new CircleTransform())
                            .into(holder.findImage(R.id.iv_qa_a));
                }
            }
        }
    }

    /**
     * No extra binding is done for this row type.
     */
    @Override
    public void bindExtra(BaseViewHolder viewHolder, int pos) {

    }
}
