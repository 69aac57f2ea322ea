/*
 * Shows the user's nickname and head image and lets the user replace either one. Tapping the head
 * row opens a bottom dialog with two choices. Each choice goes through a storage or camera
 * permission step and then starts the gallery picker (request 4) or the camera (request 3).
 * onActivityResult sends either image to the same crop (request 16), then compresses the crop,
 * encodes it as Base64 and uploads it. init asks MinePresenter for the profile; showMineInfo
 * displays it and caches the head image as myicon.png through a separate Retrofit instance.
 * cameraUri and cropUri are fields because they must survive from launching an activity to
 * receiving its result.
 */
package com.gartalor.online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gartalor.online.R;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.api.ApiService;
import com.gartalor.online.been.ZYContacUs;
import com.gartalor.online.been.ZYMessAgeCountBean;
import com.gartalor.online.been.ZYMineInformation;
import com.gartalor.online.been.ZYQianDaoBean;
import com.gartalor.online.contract.MineContract;
import com.gartalor.online.customview.ZYCircleImageView;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.net.MultipartBuilder;
import com.gartalor.online.net.RequestParams;
import com.gartalor.online.net.RetrofitClient;
import com.gartalor.online.presenter.MinePresenter;
import com.gartalor.online.service.ProgressListener;
import com.gartalor.online.service.ProgressResponseBody;
import com.gartalor.online.utils.BitmapUtils;
import com.gartalor.online.utils.ImageUtils;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.glide.ImageLoader;

import com.uber.autodispose.AutoDispose;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserInfoActivity extends BaseActivity implements MineContract.View2 {
    @BindView(R.id.ivUserHead)
    ZYCircleImageView ivUserHead;//用户头像
    @BindView(R.id.tvNickName)
    TextView tvNickName;//用户昵称
    /**
     * Created on first use by either permission method and then reused, except that the camera
     * confirm path replaces it with a new instance before requesting.
     */
    RxPermissions permissions;
    /*////修改头像用到的数据*/
    public final String tempFileName = "temp.jpg";
    /**
     * Fixed crop output path in the external storage root, so every crop overwrites the same file,
     * and cropUri always points at it.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Bitmap pickedBitmap;//裁剪后的图片
    private Uri cameraUri;//拍照时内容提供者的原始地址
    private Uri cropUri;//裁剪后图片保存地址
    private MinePresenter presenter;
    /**
     * Set after a successful upload; when non-null, onBackPressed returns it to the caller under
     * the extra "bitmap".
     */
    private Bitmap headBitmap;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * 相册选择免责声明，拒绝权限再次弹出
     */
    @SuppressLint("CheckResult")
    private void pickImageFromGallery() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // When the check passes, the picker opens at once; otherwise the explanation dialog comes
        // first and the request is made only on confirm, while cancel does nothing.
        boolean isGrant = permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isGrant) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // Request code 4 routes the chosen image to the gallery
                                        // branch of onActivityResult.
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        // 开启Pictures画面Type设定为image
                                        intent.setType("image/*");
                                        // 使用Intent.ACTION_GET_CONTENT这个Action
                                        // 取得相片后返回本画面
                                        startActivityForResult(intent, 4);
                                    } else {
                                        // A refusal only shows a toast; the flow ends and the user
                                        // has to tap the head row again.
                                        Toast toast = Toast.makeText(getApplicationContext(), "请开启对应权限", Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            });
                }
            }).show(this, ZYSafeCommonDialog.TYPE_STORAGE);

        } else {
            // Same launch as after a confirmed request, so both paths reach onActivityResult with
            // code 4.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // 开启Pictures画面Type设定为image
            intent.setType("image/*");
            // 使用Intent.ACTION_GET_CONTENT这个Action
            // 取得相片后返回本画面
            startActivityForResult(intent, 4);
        }


    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        boolean isCameraGranted = permissions.isGranted(Manifest.permission.CAMERA);
        boolean isWriteGranted = permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera path needs both camera and storage; if either one is missing, the dialog is
        // shown and both are requested together.
        if (!isCameraGranted || !isWriteGranted) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    permissions = new RxPermissions(UserInfoActivity.this);
                    permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    // openCamera runs only on a true result; false shows the same
                                    // toast as the gallery path.
                                    if (granted) {
                                        openCamera();
                                    } else {
                                        Toast toast = Toast.makeText(getApplicationContext(), "请开启对应权限", Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            });
                }
            }).show(this, ZYSafeCommonDialog.TYPE_CAMERA);
        } else {
            openCamera();
        }
    }

    /**
     * 把Bitmap转成Base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap or when compression or encoding throws, and that null is
        // returned to the caller as is.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps every JPEG detail, so any size reduction has to happen before
                // this call; the crop result passes through BitmapUtils.compress first.
                // Base64.DEFAULT also wraps the encoded text with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            // 转换失败时返回null
        } finally {
            // Closing again in finally covers the case where compress throws before the first
            // close; closing a ByteArrayOutputStream has no effect, so a double close does no
            // harm.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * bitmap is not sent; it is only shown in ivUserHead once the server has answered.
     */
    private void uploadHeadImage(String base64, Bitmap bitmap) {
        RequestParams params = new RequestParams();
        // The auth key and table id are added only when stored and non-empty, while the group id
        // is always added; all three are turned into one JSON string sent as the req part, next to
        // the method name, version and Base64 image.
        if (!TextUtils.isEmpty(AppPreferences.getUserAuthKey())) {
            params.put("UserAuthKey", AppPreferences.getUserAuthKey());
        }
        if (!TextUtils.isEmpty(AppPreferences.getUserTableId())) {
            params.put("UserTableId", AppPreferences.getUserTableId());
        }
        params.put("UserGroupId", AppPreferences.getUserGroupId());
        String req = params.toJson(params);
        Map<String, okhttp3.RequestBody> parts = MultipartBuilder.getInstance()
                .addPart("method", "Android.Users.SaveUserHeadImage")
                .addPart("v", "1")
                .addPart("UserImage", base64)
                .addPart("req", req)
                .getParts();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The subscription is bound to this activity's lifecycle through
        // AndroidLifecycleScopeProvider.
        apiService.uploadMineInformation(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<ZYMineInformation>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ZYMineInformation value) {
                        // cropUri is always set by onActivityResult before an upload starts, so it
                        // is non-null when stored here.
                        Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                        ivUserHead.setImageBitmap(bitmap);
                        headBitmap=bitmap;
                        AppPreferences.setUpdateImage(cropUri.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload leaves ivUserHead, headBitmap and the stored update
                        // image as they were.
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        if (e instanceof HttpException) {
                            int code= ((HttpException) e).code();
                        } else if (e instanceof ConnectException) {
                            // 网络未连接或没有网络
                        } else if (e instanceof SocketTimeoutException) {
                            // 连接超时
                        } else {
                            // 其他错误
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 选择拍照或者从相册获取
     */
    private void showPhotoDialog() {
        // Bottom-anchored dialog at 80% width. Each option starts its flow first and then closes
        // the dialog with dismissAllowingStateLoss, which avoids the exception a plain dismiss
        // throws after the activity state has been saved.
        NiceDialog.newInstance().setLayoutId(R.layout.take_photo_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tvTake, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCameraPermission();
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.tvPhoto, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickImageFromGallery();
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.btnCancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setStyleType(1)
                .setShowBottom(true)
                .setWidthPercent(80)
                .setCornerRadius(10)
                .show(getSupportFragmentManager());
    }

    /**
     * The camera writes the full photo to this URI; request code 3 lands in onActivityResult,
     * which crops from the same cameraUri.
     */
    private void openCamera() {
        //jpeg位图文件 格式
        File file = new File(ListUtils.getFileDirectory(), tempFileName);
        //拍照时内容提供者的原始地址
        cameraUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, "com.gartalor.online.fileProvider", file);
        }
        ImageUtils.startCamera(this, cameraUri, 3);
    }


    /**
     * 把链接拆分为baseUrl（到第一个路径分隔符为止）和剩余的相对路径
     */
    protected List<String> splitUrl(String url) {
        List<String> list = new ArrayList<>();
        String scheme = "";
        String host = url;
        int schemeIndex = url.indexOf("://");
        if (schemeIndex != -1) {
            scheme = url.substring(0, schemeIndex + 3);
            host = url.substring(schemeIndex + 3);
        }
        int hostIndex = host.indexOf("/");
        if (hostIndex != -1) {
            scheme = scheme + host.substring(0, hostIndex + 1);
            host = host.substring(hostIndex + 1);
            list.add(scheme);
            list.add(host);
        }
        return list;
    }

    @Override
    public void showMineInfo(ZYMineInformation information) {
        // getInformation() must not be null here; an empty nickname leaves the current text
        // unchanged.
        if (!TextUtils.isEmpty(information.getInformation().getNickName())) {
            tvNickName.setText(information.getInformation().getNickName());//用户昵称
        }
        if (!TextUtils.isEmpty(information.getInformation().getHeadImageUrl())) {
            String imageUrl = information.getInformation().getHeadImageUrl();
            ImageLoader.load(context, imageUrl, ivUserHead);
            // Glide has already shown the remote image. The download runs only when the URL
            // differs from the stored one or myicon.png is missing. The URL is stored before the
            // download starts, and a failed download deletes the file, so the next visit tries
            // again.
            if (!imageUrl.equals(AppPreferences.getMineIcon()) || !new File(ListUtils.getFileDirectory(), "/myicon.png").exists()) {
                List<String> list = splitUrl(imageUrl);
                if (list.size() > 0) {
                    AppPreferences.setMineIcon(imageUrl);
                    downloadHeadIcon(list, imageUrl);
                }
            }


        } else {
            // Used when the profile has no head image URL.
            ivUserHead.setImageDrawable(getResources().getDrawable(R.drawable.person_center_face_default));//显示默认用户头像
        }
    }

    @Override
    public void showContactUs(ZYContacUs contac) {
    }

    @Override
    public void showCheckIn(ZYQianDaoBean qianDaoBean) {
    }

    @Override
    public void showMessageCount(ZYMessAgeCountBean messAgeCountBean) {
    }

    @Override
    public void init() {
        // The presenter reports back through showMineInfo.
        presenter = new MinePresenter(this);
        presenter.refreshMine();
    }


    public void downloadHeadIcon(List<String> list, String url) {
        // A separate Retrofit instance built for this one image, so list must hold the base URL at
        // index 0 and the relative path at index 1. The network interceptor wraps each response
        // body in ProgressResponseBody, and the listener ignores the progress.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(list.get(0))
                .client(new OkHttpClient.Builder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                okhttp3.Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder()
                                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                            @Override
                                            public void onProgress(long contentLength, long bytesRead, boolean done) {
                                            }
                                        }))
                                        .build();
                            }
                        })
                        .build())
                .build();

        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> task = service.fetchRawByPath(list.get(1));
        // enqueue runs the request in the background, and Retrofit on Android calls back on the
        // main thread, so the callbacks can touch the views directly.
        task.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit returns a null body for a non-2xx response, so that case ends here
                // without writing the file.
                if (response.body() == null) {
                    return;
                }
                // Overwrites myicon.png, the file that showMineInfo checks to skip later
                // downloads.
                File file = new File(ListUtils.getFileDirectory(), "/myicon.png");
                try {
                    try (InputStream is = response.body().byteStream();
                         FileOutputStream fos = new FileOutputStream(file);
                         BufferedInputStream bis = new BufferedInputStream(is)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    }
                    // The decoded local copy replaces the image Glide showed earlier; ivUserHead
                    // is checked for null because the callback can arrive after the views are
                    // unbound.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                    if (ivUserHead != null) {
                        ivUserHead.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    // The partial file is deleted so showMineInfo will not count it as cached, and
                    // Glide loads the URL directly with the default face as the fallback.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (ivUserHead != null) {
                        Glide.with(context)
                                .load(url)
                                .error(R.drawable.person_center_face_default)
                                .into(ivUserHead);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Codes 4 and 3 lead into the crop, 16 is the
        // crop's output, and 9 comes back from the nickname editor.
        if (resultCode == RESULT_OK) {
            //选择相册
            if (requestCode == 4) {
                if (data != null) {
                    Uri temp = data.getData();
                    if (temp != null) {
                        cropUri = Uri.fromFile(cropFile);
                        // getRealPath turns the picked content URI into a file path. On API 24 and
                        // above, that path is wrapped again in a FileProvider URI before it goes
                        // to the cropper.
                        Uri fileUri = Uri.parse(ImageUtils.getRealPath(this, temp));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(this, "com.gartalor.online.fileProvider", new File(fileUri.getPath()));
                        }
                        ImageUtils.cropImage(this, fileUri, cropUri, 1, 1, 480, 480, 16);
                    }
                }

            } else if (requestCode == 3) {//选择相机
                {
                    cropUri = Uri.fromFile(cropFile);
                    // Same cropImage arguments and result code 16 as the gallery branch, so both
                    // sources go through the same crop.
                    ImageUtils.cropImage(this, cameraUri, cropUri, 1, 1, 480, 480, 16);
                }

            } else if (requestCode == 16) {//裁剪后压缩并上传图片
                // The crop is read from cropUri, not from data, because the crop writes its output
                // to cropFile.
                Bitmap bitmap = ImageUtils.decodeUriAsBitmap(cropUri, context);
                pickedBitmap = bitmap;//赋予成员变量
                if (pickedBitmap != null) {
                    // Compression runs before Base64 encoding, since bitmapToBase64 itself writes
                    // at full quality.
                    pickedBitmap = BitmapUtils.compress(pickedBitmap);
                    String base64 = bitmapToBase64(pickedBitmap);
                    uploadHeadImage(base64,pickedBitmap);
                }
            } else if (requestCode == 9) {
                // The editor returns the new name under "NickName", the same key used to pass in
                // the current one.
                String nickName = data.getStringExtra("NickName");
                if (tvNickName != null && nickName != null) {
                    ToastUtils.show(getApplicationContext(), "编辑成功");
                    tvNickName.setText(nickName);
                }

            }

        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the head image changed; otherwise the caller gets no result
        // data from here.
        if(headBitmap != null){
            Intent intent = new Intent();
            intent.putExtra("bitmap",headBitmap);
            setResult(RESULT_OK,intent);
        }
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.rlPerHead, R.id.rlNickName, R.id.ivBack})
    public void onClick(View view) {
        // ButterKnife sends all three bound views here; anything other than the two rows, which
        // means ivBack, goes to onBackPressed.
        if (view.getId() == R.id.rlPerHead) {
            showPhotoDialog();
        } else if (view.getId() == R.id.rlNickName) {
            // 修改昵称
            Intent intent = new Intent(context, AlterUserNickNameActivity.class);
            // The current nickname is passed to the editor, whose result comes back with request
            // code 9.
            intent.putExtra("NickName", tvNickName.getText().toString());
             startActivityForResult(intent, 9);
        } else {
            onBackPressed();
        }
    }
}
