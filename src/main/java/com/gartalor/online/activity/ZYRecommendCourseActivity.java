/*
 * Shows a recommended course package passed in through the intent and lets the user either pay for
 * it or go to lessons. onCreate binds the views, creates the loading dialog, and then calls
 * loadCourseFromIntent. That method fills the title, price, lesson count, buyer count, teacher
 * grid and image list from the package bean, and stores price, state and buyCount for the click
 * handler. A tap on the price view opens the pay center when state is STATE_BUY, or the main page
 * when it is STATE_LISTEN. As an OrderContract.View2 it also receives created orders, sending free
 * ones to the order manager and others to OrderNewPayActivity.
 */
package com.gartalor.online.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.gartalor.online.R;
import com.gartalor.online.activity.order.OrderManagerActivity;
import com.gartalor.online.activity.order.OrderNewPayActivity;
import com.gartalor.online.activity.order.OrderPayCenterActivity;
import com.gartalor.online.adapter.ZYLaoShiAdapter;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.OrderCenterCashBean;
import com.gartalor.online.been.ZYCreateOrderBean;
import com.gartalor.online.been.ZYHomeDataBean;
import com.gartalor.online.contract.OrderContract;
import com.gartalor.online.customview.LoadingDialog2;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.utils.ListUtils;

import java.util.List;

public class ZYRecommendCourseActivity extends AppCompatActivity implements OrderContract.View2 {
    @BindView(R.id.course_title_textview)
    TextView mCourseTitleView;

    @BindView(R.id.buy_course_count_textview)
    TextView mBuyCourseView;

    @BindView(R.id.price_textview)
    TextView mPriceView;

    @BindView(R.id.course_detail_imageview)
    ImageView mCourseDetailView;
    @BindView(R.id.course_tuijan_name)
    TextView nameView;
    @BindView(R.id.course_tuijan_count_text)
    TextView courseTuijanCountText;
    @BindView(R.id.course_tuijan_count)
    TextView countView;
    @BindView(R.id.course_tuijan_buy_text)
    TextView course_tuijan_buy_text;
    @BindView(R.id.course_tuijan_buy)
    TextView buyView;
    @BindView(R.id.course_tuijan_price)
    TextView priceView;
    @BindView(R.id.teacher_list)
    RecyclerView mList;
    private String packageName;

    @BindView(R.id.rvCourseImgList)
    RecyclerView rvCourseImgList;

    /**
     * Copied from the package bean in loadCourseFromIntent; they keep their defaults (0, which
     * equals STATE_BUY) when the intent carries no bean.
     */
    private float price;
    private int state;
    private int buyCount;

    /**
     * The two state values that onClick and the button text handle; any other state leaves the
     * price view text unchanged, and a logged-in tap on it does nothing.
     */
    private static final int STATE_BUY = 0;
    private static final int STATE_LISTEN = 1;

    private ZYHomeDataBean.ResultDataBean.PackageListBean packageBean;

    private Unbinder unbinder;

    private LoadingDialog2 loadingDialog;


    @Override
    public void showLoading() {

        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void showError(String msg) {
        // Forwards the error text with 0 to AppPreferences.clearSessionIfLoggedIn, the same call
        // onClick makes for a logged-out tap.
        AppPreferences.clearSessionIfLoggedIn(this, msg, 0);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ZYRecommendCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showOrderCenterCash(OrderCenterCashBean data) {

    }

    @Override
    public void showCreatedOrder(ZYCreateOrderBean data) {
        // A null response or missing result data is ignored, and the activity stays open.
        if (data != null && data.getResultData() != null) {

            ZYCreateOrderBean.ResultDataBean orderData = data.getResultData();
            // Free orders are found by string match on the original cash: only "0.00", "0.0" and
            // "0" count, so any other text, such as "0.000", goes to the payment screen.
            if (TextUtils.equals("0.00", orderData.getOriginalCash())
                    || TextUtils.equals("0.0", orderData.getOriginalCash())
                    || TextUtils.equals("0", orderData.getOriginalCash())) {
                // On the free path no payment step follows, so the order manager opens directly
                // with isSuccess set to 1.
                ZYApplication.getInstance().finishSecondaryActivities();
                Intent intent = new Intent(this, OrderManagerActivity.class);
                intent.putExtra("isSuccess", 1);
                startActivity(intent);
            } else {
                OrderNewPayActivity.start2(this, orderData.getOrderId(), orderData.getTradeNo(), orderData.getCash(), orderData.getPayDou(), orderData.getOriginalCash());
            }
            // Runs on both paths, so this screen closes once an order result is handled.
            finish();
        }
    }

    @OnClick(value = {R.id.back, R.id.price_textview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.price_textview: {
                // A logged-out user never reaches the pay center; the session call receives the
                // logout string instead.
                if (AppPreferences.isLoggedIn()) {
                    if (state == STATE_BUY) {
                        openPayCenter();
                    } else if (state == STATE_LISTEN) {
                        AppPreferences.openMainPage(this);
                        finish();
                    }
                } else {
                    AppPreferences.clearSessionIfLoggedIn(this, getString(R.string.setting_exitlogin), 0);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes the same bean under the same key that start uses, so the pay center gets the package
     * shown here.
     */
    private void openPayCenter() {
        Intent intent = new Intent(this, OrderPayCenterActivity.class);
        intent.putExtra("key_course_BEEN", packageBean);
        startActivity(intent);
    }

    /**
     * 加载
     */
    private void loadCourseFromIntent() {
        // With no intent, or no bean under key_course_BEEN, it returns early and every view keeps
        // its layout defaults.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        packageBean = (ZYHomeDataBean.ResultDataBean.PackageListBean) intent.getSerializableExtra("key_course_BEEN");
        if (packageBean == null) {
            return;
        }
        packageName = packageBean.getPackageName();
        buyCount = packageBean.getBuyCount();
        price = packageBean.getPrice();
        state = packageBean.getState();
        // Fewer than 100 buyers hides this count but keeps its space (INVISIBLE); the second buyer
        // view below uses GONE for the same threshold.
        if (buyCount < 100) {
            mBuyCourseView.setVisibility(View.INVISIBLE);
        } else {
            String format = getResources().getString(R.string.str_buycount_format);
            String buycount = String.format(format, buyCount);
            //高亮购买人数
            SpannableStringBuilder builder = new SpannableStringBuilder(buycount);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_primary_main));
            // Colors from index 2 to three characters before the end of the formatted text; for a
            // 10-character string that is indices 2 to 6, since end index 7 is exclusive.
            builder.setSpan(colorSpan, 2, buycount.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mBuyCourseView.setText(builder);
        }

        //根据课程状态设置按钮文字
        switch (state) {
            case STATE_BUY: {
                // The float is appended the way Java formats it, so a price of 99 shows as 99.0.
                mPriceView.setText("购买： ￥" + price);
                break;
            }
            case STATE_LISTEN: {
                mPriceView.setText(R.string.go_tingke);
                break;
            }
            default:
                break;
        }

        nameView.setText("[" + packageBean.getPackageName() + "]" + packageBean.getFangXiang());
        priceView.setText("￥" + packageBean.getPrice());
        // Fractional hours are cut by the int cast, so 2.7 shows as 2; anything under 1.0 hides
        // both lesson count views.
        if (packageBean.getCourseHour() < 1.0) {
            courseTuijanCountText.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        } else {
            courseTuijanCountText.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            countView.setText("共" + (int) packageBean.getCourseHour() + "课时");
        }
        if (packageBean.getBuyCount() >= 100) {
            buyView.setText(packageBean.getBuyCount() + "人已购买");
        } else {
            buyView.setVisibility(View.GONE);
            course_tuijan_buy_text.setVisibility(View.GONE);
        }

        //老师列表
        List<ZYHomeDataBean.ResultDataBean.PackageListBean.TeacherBean> teacherBeanList = packageBean.getTeacher();
        // The grid manager below lays the teachers out six per row.
        ZYLaoShiAdapter zyListViewAdapter = new ZYLaoShiAdapter(this, R.layout.laoshi_item, teacherBeanList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mList.setLayoutManager(gridLayoutManager);
        mList.setAdapter(zyListViewAdapter);

        //展示图片
        if (ListUtils.isNotEmpty(packageBean.getImageUrlListNew())) {
            // Only reached with a non-empty image list; otherwise rvCourseImgList gets no adapter
            // and stays empty.
            LinearLayoutManager courseImgLayoutManager = new LinearLayoutManager(this);
            rvCourseImgList.setLayoutManager(courseImgLayoutManager);
            CommonAdapter<String> courseImgAdapter = new CommonAdapter<String>(ZYRecommendCourseActivity.this, packageBean.getImageUrlListNew(), R.layout.recommend_course_img_item) {
                @Override
                public void convert(ViewHolder holder, String s, int position) {
                    ImageView ivItemImg = (ImageView) holder.getView(R.id.course_detail_imageview);
                    // Loads by position from the bean's list, the same list given to the adapter.
                    // Width is capped at 500, Integer.MIN_VALUE is Glide's original-size marker
                    // for height, and RGB_565 uses two bytes per pixel instead of four.
                    Glide.with(mContext)
                            .load(packageBean.getImageUrlListNew().get(position))
                            .override(500, Integer.MIN_VALUE)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(ivItemImg);
                }
            };
            rvCourseImgList.setAdapter(courseImgAdapter);

        }

    }

    /**
     * Entry point for callers: the bean travels as a Serializable extra under key_course_BEEN,
     * which loadCourseFromIntent reads back.
     */
    public static void start(Context context, ZYHomeDataBean.ResultDataBean.PackageListBean packageBean) {
        Intent intent = new Intent(context, ZYRecommendCourseActivity.class);
        intent.putExtra("key_course_BEEN", packageBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_course);
        // Binding must come before loadCourseFromIntent, which writes to the bound views.
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog2(this);
        loadCourseFromIntent();
    }

    @Override
    protected void onDestroy() {
        // The null check skips unbind when binding never happened, and clearing the field prevents
        // a second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
