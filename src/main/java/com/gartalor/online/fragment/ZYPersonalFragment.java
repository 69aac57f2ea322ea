/*
 * Drives a user-profile screen: it shows the avatar, nickname and masked phone number, and sends
 * taps on its rows to other activities, to the login screen or to a QR scanner. ZYPersonalFragment
 * is the view for MinePresenter. onResume and setUserVisibleHint ask the presenter for data, and
 * its callbacks (showMineInfo, showCheckIn, showContactUs, showMessageCount) update the views and
 * the cached preferences. The avatar is cached as myicon.png in the app directory. initView reads
 * that file, and downloadHeadImage rewrites it when showMineInfo reports a different URL.
 * initViews must run before any callback, because it sets context2 and the presenter.
 */
package com.gartalor.online.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.UserInfoActivity;
import com.gartalor.online.activity.ZYAddressManagerActivity;
import com.gartalor.online.activity.ZYDaiJinQuanManagerActivity;
import com.gartalor.online.activity.ZYDownLoadManagerActivity;
import com.gartalor.online.activity.ZYHandoutDownManagerActivity;
import com.gartalor.online.activity.ZYLoginActivity;
import com.gartalor.online.activity.ZYMineCourseAgreementActivity;
import com.gartalor.online.activity.ZYMyBanZhuRenActivity;
import com.gartalor.online.activity.ZYNewsListActivity;
import com.gartalor.online.activity.ZYSettingActivity;
import com.gartalor.online.activity.ZYUpdatePasswordActivity;
import com.gartalor.online.activity.ZYUpdateUserMobileActivity;
import com.gartalor.online.activity.coupons.MyCouponsActivity;
import com.gartalor.online.activity.order.OrderInvoiceManagerActivity;
import com.gartalor.online.activity.order.OrderManagerActivity;
import com.gartalor.online.activity.question.ZYQuestionManagerActivity;
import com.gartalor.online.adapter.HomeTabAdapter;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.EaseIMCurrentUser;
import com.gartalor.online.been.EaseIMTeacherBeen;
import com.gartalor.online.been.EaseIMUserBeen;
import com.gartalor.online.been.QrCodeLoginBeen;
import com.gartalor.online.been.ZYBaseHttpObjectBean;
import com.gartalor.online.been.ZYContacUs;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYMineInformation;
import com.gartalor.online.been.ZYQianDaoBean;
import com.gartalor.online.contract.ImContract;
import com.gartalor.online.contract.MineContract;
import com.gartalor.online.customview.EnterTextView;
import com.gartalor.online.customview.ZYCircleImageView;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.presenter.MinePresenter;
import com.gartalor.online.service.ProgressListener;
import com.gartalor.online.service.ProgressResponseBody;
import com.gartalor.online.throttle.MethodThrottle;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ImageUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LogUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.glide.GlideLoader;
import com.yzq.testzxing.zxing.android.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZYPersonalFragment extends BaseFragment implements View.OnClickListener, MineContract.View2, ImContract.View2 {

    /**
     * The views below are bound by ButterKnife from R.layout.fragment_personal, so they are null
     * until the binding has run.
     */
    @BindView(R.id.personal_head_img)
    ZYCircleImageView headImg;

    @BindView(R.id.user_nickname_view)
    TextView mNickNameView;

    @BindView(R.id.user_phonenumber)
    TextView userPhonenumber;

    @BindView(R.id.qiandao_but)
    View qiandaoBut;

    @BindView(R.id.ivMsgNotice)
    ImageView ivMsgNotice;

    /**
     * Set on the first onResume after a start and cleared in onStop, so the presenter requests run
     * once per start and not on every resume after a pause.
     */
    private boolean isResumeHandled;

    private RxPermissions rxPermissions;

    /**
     * The hosting activity, captured in initViews; every toast, dialog and intent in this class
     * uses it.
     */
    private Context context2;
    /**
     * The last bitmap put into headImg by initView or by the request-99 result; onDestroyView
     * recycles it.
     */
    private Bitmap headBitmap;
    private Dialog successDialog;
    /**
     * Filled by showContactUs; the contact dialog uses a string resource instead while either
     * value is empty.
     */
    private String servicePhone;
    private String contactUsTip;

    private int messageCount;

    private MinePresenter presenter;
    private HomeTabAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * strings must be the two-item list from splitUrl: index 0 is the base URL, which ends in a
     * slash as Retrofit requires, and index 1 is the path fetched from it. A fresh Retrofit and
     * OkHttp client are built on every call, and the response is streamed into myicon.png.
     * imageUri is the full URL, used only for the Glide fallback.
     */
    public void downloadHeadImage(final List<String> strings, final String imageUri) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(strings.get(0))
                .client(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The network interceptor wraps each response body in a
                        // ProgressResponseBody; its listener does nothing, so the download is not
                        // reported anywhere.
                        okhttp3.Response originalResponse = chain.proceed(chain.request());

                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                    @Override
                                    public void onProgress(long now, long total, boolean done) {
                                    }
                                }))
                                .build();
                    }
                })
                        .build())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.fetchRawByPath(strings.get(1));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call leaves the avatar that is already shown.
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An empty body returns, and the cached file is left as it was.
                if (response.body() == null) {
                    return;
                }
                // Writing the downloaded image over the same path that initView reads means the
                // next launch shows it without a network call.
                File file = new File(ListUtils.getAppDir(), "/myicon.png");
                try (ResponseBody body = response.body();
                     InputStream is = body.byteStream();
                     FileOutputStream fos = new FileOutputStream(file);
                     BufferedInputStream bis = new BufferedInputStream(is)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                    // headImg is null once the view is destroyed, and the callback can arrive
                    // after that.
                    if (headImg != null) {
                        headImg.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    // A half-written file is deleted, so showMineInfo will not treat it as a valid
                    // cache next time and will download again.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (headImg != null) {
                        // Falls back to Glide with the full URL, and uses the default face
                        // drawable if that also fails.
                        GlideLoader.with(context2).load(imageUri).error(R.drawable.person_center_face_default).into(headImg);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by every click in onClick; a click that isFastClick flags is dropped.
     */
    MethodThrottle clickFilter = new MethodThrottle();

    private void showContactUsDialog() {
        // The dialog needs the activity's support fragment manager, so nothing is shown while the
        // fragment is detached.
        if (getActivity() != null && isAdded()) {
            NiceDialog.init().setLayoutId(R.layout.dialg_contact_us_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                            // Empty server values fall back to string resources, including before
                            // showContactUs has ever been called.
                            holder.setText(R.id.tv_service_phone, TextUtils.isEmpty(servicePhone) ? getResources().getString(R.string.str_service_phone_default) : servicePhone);
                            ((EnterTextView) holder.getView(R.id.contact_us_content)).setText(TextUtils.isEmpty(contactUsTip) ? getResources().getString(R.string.str_contact_us) : contactUsTip);
                            holder.setOnClickListener(R.id.contact_us_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissAllowingStateLoss();
                                }
                            });
                        }
                    })
                    .setMargin(0)
                    .setGravity(Gravity.BOTTOM)
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void initViews() {
        // Has to be set before initView, which uses context2 to load the avatar.
        context2 = getActivity();
        initView();
    }

    /**
     * Creates the presenter and draws the first state from preferences alone. With no auth key it
     * shows the logged-out avatar and text, and the nickname opens login with request code 3.
     * Otherwise it shows the cached name and masked phone, and the cached avatar file or the
     * default face.
     */
    private void initView() {
        presenter = new MinePresenter(this);
        if (TextUtils.isEmpty(AppPreferences.getAuthKey())) {
            GlideLoader.with(context2).load(R.drawable.wd_touxiang).into(headImg);
            mNickNameView.setText(getResources().getString(R.string.strNotLogin));
            userPhonenumber.setVisibility(View.GONE);
            mNickNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ZYLoginActivity.class);
                    intent.putExtra("goToPageType", 3);
                    startActivityForResult(intent, 3);
                    getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
                }
            });
        } else {
            // The same cache path that downloadHeadImage writes to.
            String path = ListUtils.getAppDir() + "/myicon.png";
            // The phone line is shown only when a cached name exists; otherwise it keeps whatever
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(AppPreferences.getMineName())) {
                mNickNameView.setText(AppPreferences.getMineName());
                userPhonenumber.setVisibility(View.VISIBLE);
                userPhonenumber.setText(ListUtils.maskPhone(AppPreferences.getUserName()));
            }
            File file = new File(path);
            if (file.exists()) {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    headBitmap = bitmap;
                    headImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                headImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.person_center_face_default));
            }
        }
    }


    /**
     * Opens the scanner with request code 5, which onActivityResult handles. Runtime permissions
     * exist only from API 23, so older devices start CaptureActivity at once, reusing the caller's
     * blank intent.
     */
    private void startScan(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rxPermissions = new RxPermissions(this);
            boolean camera = rxPermissions.isGranted(Manifest.permission.CAMERA);
            // Without the camera grant, ZYSafeCommonDialog is shown first, and the system request
            // is made only if the user confirms; cancelling does nothing.
            if (!camera) {
                new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(context2, CaptureActivity.class);
                                    startActivityForResult(intent, 5);
                                } else {
                                    Toast.makeText(context2, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getActivity(), ZYSafeCommonDialog.CAMERA_PERMISSION);
            } else {
                // The permission is already granted, but the request still goes through
                // RxPermissions, which emits the current grant, so both branches reach the same
                // consumer code.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(context2, CaptureActivity.class);
                            startActivityForResult(intent, 5);
                        } else {
                            Toast.makeText(context2, "请开启对应权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            intent.setClass(context2, CaptureActivity.class);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * The dialog content is filled with the string resource formatted with a double, so its format
     * specifier must accept a floating-point value. Tapping the content view dismisses the dialog;
     * it is kept in successDialog so that showCheckIn's timer and onPause can dismiss it too.
     */
    private void showQiandaoSuccess(double daijinquan) {
        successDialog = new Dialog(context2, R.style.AlertDialogStyle);
        successDialog.setContentView(R.layout.success_qiandao_layout);
        View sDialog = successDialog.findViewById(R.id.qiandao_success_layout);
        TextView daijinquanTextview = successDialog.findViewById(R.id.qiandao_daijinquan_textview);
        String tips = getString(R.string.qiandao_success_daijinquan_tips);
        tips = String.format(tips, daijinquan);
        daijinquanTextview.setText(tips);
        sDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
            }
        });
        successDialog.show();
    }


    @Override
    public void showContactUs(ZYContacUs contacUs) {
        // Stores only the two strings; they are read later, when showContactUsDialog builds its
        // view.
        servicePhone = contacUs.getResultData().getTouSuDianHua();
        contactUsTip = contacUs.getResultData().getTiShi();
    }

    @Override
    public void showCheckIn(ZYQianDaoBean qianDaoBean) {
        // The result field is compared as the text "false"; any other value, including "true",
        // counts as success. A null result would throw here.
        if (qianDaoBean.getResult().equals("false")) {
            Toast.makeText(context2, qianDaoBean.getErrMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // Success shows the count in a dialog and hides the button, so it cannot be tapped
            // again on this view.
            showQiandaoSuccess(qianDaoBean.getResultData().getCount());
            qiandaoBut.setVisibility(View.GONE);

            // The Handler uses the looper of the calling thread, so the dismissal after 2000 ms
            // runs on the same thread as this callback.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (successDialog != null) {
                        successDialog.dismiss();
                    }
                }
            }, 2000);
        }
    }

    /**
     * ImContract.View2 callbacks are required by the interface but do nothing on this screen.
     */
    @Override
    public void showImResult(ZYBaseHttpObjectBean bean) {

    }

    @Override
    public void showCurrentUser(ZYBaseHttpObjectBean<EaseIMCurrentUser> bean) {

    }

    @Override
    public void showImTeacher(EaseIMTeacherBeen bean) {

    }

    @Override
    public void showImUsers(List<EaseIMUserBeen> listImUser) {

    }

    @Override
    public void showToast(String msg) {
        // Empty messages are dropped, and the application context keeps the toast independent of
        // the fragment's activity.
        if (context2 != null && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(context2.getApplicationContext(), msg);
        }
    }

    @Override
    public void showError(String msg) {
        // Errors from the presenter are passed, with code 3, to
        // AppPreferences.clearSessionIfLoggedIn; nothing is shown here directly.
        AppPreferences.clearSessionIfLoggedIn(context2, msg, 3);
    }

    /**
     * Applies fresh profile data: button visibility from getIsQianDao (0 shows it), name and
     * masked phone, and the cached nickname, name and mobile. Then it decides whether the avatar
     * has to be downloaded again. A null response or a null information object leaves the screen
     * unchanged.
     */
    @Override
    public void showMineInfo(ZYMineInformation mineInformation) {
        if (mineInformation != null && mineInformation.getInformation() != null) {
            if (mineInformation.getInformation().getIsQianDao() == 0) {
                qiandaoBut.setVisibility(View.VISIBLE);
            } else {
                qiandaoBut.setVisibility(View.GONE);
            }

            String mobile = mineInformation.getInformation().getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                AppPreferences.setMobile(mobile);
            }
            mNickNameView.setText(mineInformation.getInformation().getNickName());
            userPhonenumber.setVisibility(View.VISIBLE);
            userPhonenumber.setText(ListUtils.maskPhone(mineInformation.getInformation().getUserName()));
            AppPreferences.setNickName(mineInformation.getInformation().getNickName());
            AppPreferences.setMineName(mineInformation.getInformation().getUserName());
            if (!TextUtils.isEmpty(mineInformation.getInformation().getHeadImageUrl())) {
                String imageUrl = mineInformation.getInformation().getHeadImageUrl();
                // The download is skipped only when the URL matches the stored one and myicon.png
                // still exists. A failed earlier download deleted the file, so it will be retried
                // even though the URL was already saved.
                if (!imageUrl.equals(AppPreferences.getMineIcon()) || !new File(ListUtils.getAppDir(), "/myicon.png").exists()) {
                    List<String> urls = splitUrl(imageUrl);
                    // splitUrl returns an empty list for an http URL with no slash after the host.
                    // Nothing is downloaded then, and the stored icon URL is not changed.
                    if (urls.size() > 0) {
                        AppPreferences.setMineIcon(imageUrl);
                        downloadHeadImage(urls, imageUrl);
                    }
                }
            } else {
                headImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.person_center_face_default));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 comes from startScan. The scanned text arrives in the "codedContent"
        // extra, and an empty result is ignored.
        if (requestCode == 5 && null != data) {
            String s = data.getStringExtra("codedContent");
            if (TextUtils.isEmpty(s)) {
                return;
            }
            LogUtils.log("扫码输出结果：", s);
            // Web links are opened directly; any other text is tried as JSON for a login code.
            if (s.startsWith("http://") || s.startsWith("https://")) {
                ActivityNavigator.openUrl(getActivity(), s);
            } else {
                try {
                    Gson gson = new Gson();
                    QrCodeLoginBeen qrcodeLoginBeen = gson.fromJson(s, QrCodeLoginBeen.class);
                    if (qrcodeLoginBeen != null && !TextUtils.isEmpty(qrcodeLoginBeen.getKey())) {
                        // Only a key equal to "QrCodeLogin" starts the QR login, and it passes
                        // along the random number from the same JSON.
                        if (TextUtils.equals(qrcodeLoginBeen.getKey(), "QrCodeLogin")) {
                            ActivityNavigator.startQrCodeLogin(getActivity(), qrcodeLoginBeen.getRandomNumber());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // 格式不对，忽略
                }
            }
        } else if (requestCode == 99) {
            if (!TextUtils.isEmpty(AppPreferences.getUpdateImage())) {
                Uri uri = Uri.parse(AppPreferences.getUpdateImage());
                Bitmap bitmap = ImageUtils.getBitmapFromUri(uri, context2);
                headBitmap = bitmap;
                headImg.setImageBitmap(bitmap);
                AppPreferences.setUpdateImage("");
            }
        }
    }

    @Override
    @OnClick({R.id.rl_personal_agreement, R.id.personal_head_img, R.id.wode_dingdan, R.id.zhuanshu_banzhuren, R.id.personal_address_layout, R.id.personal_daijinquan_layout, R.id.personal_coupons_layout, R.id.personal_invoice_layout, R.id.tvMsg, R.id.zaixian_dayi, R.id.personal_password_layout, R.id.rl_personal_phone, R.id.lixian_kecheng, R.id.qiandao_but, R.id.personal_contact_us_layout, R.id.personal_zxing_text, R.id.personal_handout_layout, R.id.personal_settings_layout})
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        // The throttle check comes first, so a quick double tap cannot open two activities or send
        // two requests.
        if (clickFilter.allowCaller()) {
            return;
        }
        // Without an auth key, every row except the scanner and settings opens login with request
        // code 3. Those two work while logged out.
        if ((TextUtils.isEmpty(AppPreferences.getAuthKey()) && v.getId() != R.id.personal_zxing_text && v.getId() != R.id.personal_settings_layout)) {
            Intent intent = new Intent(getActivity(), ZYLoginActivity.class);
            intent.putExtra("goToPageType", 3);
            startActivityForResult(intent, 3);
            getActivity().overridePendingTransition(R.anim.login_activity_open, 0);
        } else {
            // Cases that end in break only choose the target class; the shared startActivity call
            // at the end launches it. Cases that return do their own work instead.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.personal_daijinquan_layout:
                    intent.setClass(context2, ZYDaiJinQuanManagerActivity.class);
                    break;
                case R.id.zaixian_dayi:
                    // The question screen gets the stored selection id as an extra.
                    intent.putExtra(ActivityNavigator.EXTRA_SELECT_ID, AppPreferences.getSelectGanxinquId());
                    intent.setClass(context2, ZYQuestionManagerActivity.class);
                    break;
                case R.id.lixian_kecheng:
                    intent.setClass(context2, ZYDownLoadManagerActivity.class);
                    break;
                case R.id.personal_head_img:
                    // Started for a result so that onActivityResult can show the new avatar under
                    // request code 99.
                    startActivityForResult(new Intent(context2, UserInfoActivity.class), 99);
                    return;
                case R.id.rl_personal_phone:
                    intent.setClass(context2, ZYUpdateUserMobileActivity.class);
                    break;

                case R.id.personal_password_layout:
                    intent.setClass(context2, ZYUpdatePasswordActivity.class);
                    break;

                case R.id.wode_dingdan:
                    // 订单列表
                    intent.setClass(context2, OrderManagerActivity.class);
                    break;

                case R.id.personal_address_layout:
                    intent.setClass(context2, ZYAddressManagerActivity.class);
                    break;

                case R.id.zhuanshu_banzhuren:
                    // 专属班主任
                    intent.setClass(context2, ZYMyBanZhuRenActivity.class);
                    break;
                case R.id.personal_coupons_layout:
                    // 优惠券
                    intent.setClass(context2, MyCouponsActivity.class);
                    break;

                case R.id.personal_invoice_layout:
                    // 开发票列表
                    intent.setClass(context2, OrderInvoiceManagerActivity.class);
                    break;
                case R.id.rl_personal_agreement:
                    // 课程协议
                    intent.setClass(context2, ZYMineCourseAgreementActivity.class);
                    break;
                case R.id.tvMsg:
                    // 消息列表
                    intent.setClass(context2, ZYNewsListActivity.class);
                    break;
                case R.id.qiandao_but:
                    // showCheckIn does the dialog and button handling when the answer comes back.
                    if (presenter != null) {
                        presenter.requestCheckIn();
                    }
                    return;
                case R.id.personal_contact_us_layout:
                    // 联系我们
                    presenter.requestContactUs();
                    showContactUsDialog();
                    return;
                case R.id.personal_zxing_text:
                    // Gets the blank intent, which is used only on devices below API 23.
                    startScan(intent);
                    return;
                case R.id.personal_handout_layout:
                    // 讲义
                    intent.setClass(context2, ZYHandoutDownManagerActivity.class);
                    break;
                case R.id.personal_settings_layout:
                    // 系统设置
                    intent.setClass(context2, ZYSettingActivity.class);
                    break;
            }
            // Uses the activity context, so the launches above need no new-task flag.
            context2.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabAdapter != null) {
            tabAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views that showed the bitmap are gone at this point, so its pixel memory is freed.
        // headBitmap is not cleared afterwards.
        if (headBitmap != null) {
            headBitmap.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the success dialog so it is not left showing over another screen.
        if (successDialog != null) {
            successDialog.dismiss();
        }
        MobclickAgent.onPageEnd("ZYPersonalFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isResumeHandled) {
            // The presenter exists once initView has run. Contact and message-count requests are sent
            // only when logged in and online; being offline leaves the view as it is.
            if (presenter != null && !TextUtils.isEmpty(AppPreferences.getAuthKey())) {
                if (ListUtils.isNetworkAvailable(context2)) {
                    presenter.refreshMine();
                    presenter.requestContactUs();
                    presenter.requestMessageCount();
                }
            } else {
                mNickNameView.setText(R.string.strNotLogin);
                userPhonenumber.setVisibility(View.GONE);
                headImg.setImageResource(R.drawable.wd_touxiang);
            }
            isResumeHandled = true;
        }

        MobclickAgent.onPageStart("ZYPersonalFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the next onResume send its requests again after the fragment was fully hidden.
        isResumeHandled = false;
    }

    @Override
    public void showMessageCount(ZYMessAgeCountBean messAgeCountBean) {
        messageCount = messAgeCountBean.getResultData();
        // Any positive unread count shows the notice icon; zero or a negative count hides it.
        if (messageCount > 0) {
            ivMsgNotice.setVisibility(View.VISIBLE);
        } else {
            ivMsgNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This pager callback can come before initViews. The presenter check also ensures context2
        // has been set before it is used.
        if (isVisibleToUser && presenter != null && ListUtils.isNetworkAvailable(context2)) {
            presenter.requestMessageCount();
        }
    }

    protected List<String> splitUrl(String imageUri) {
        List<String> compartList = new ArrayList<String>();
        if (imageUri.startsWith("http")) {
            int firstPin = imageUri.indexOf("://");
            String protocol = "";
            // Text that starts with http but has no "://" keeps an empty protocol, and the whole
            // string is split as is.
            if (firstPin != -1) {
                protocol = imageUri.substring(0, firstPin + 3);
                imageUri = imageUri.substring(firstPin + 3);
            }
            int secondPin = imageUri.indexOf("/");
            if (secondPin != -1) {
                // The trailing slash is kept in the base, since Retrofit requires its base URL to
                // end with one.
                String site = protocol + imageUri.substring(0, secondPin + 1);
                String path = imageUri.substring(secondPin + 1);
                compartList.add(site);
                compartList.add(path);
            }
        } else {
            compartList.add(AppPreferences.getBaseUrl());
            compartList.add(imageUri);
        }
        return compartList;
    }
}
