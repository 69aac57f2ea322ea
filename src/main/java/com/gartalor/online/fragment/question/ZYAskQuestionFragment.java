/*
 * Lets a user compose and submit a question made of text, up to three photos and optional voice
 * recordings, picking a course category from a two- or three-level picker and a question type from
 * a dialog when the arguments carry no context ids. Photos come from the camera (request 3) or the
 * gallery (request 4). Each is decoded at half size and kept in two index-aligned lists: bitmaps
 * for display and Base64 maps for upload. Submitting runs a login check through CommonPresenter
 * and validates the form. It then uploads any recordings to OSS and, on either upload outcome,
 * sends the question through one of several presenter calls chosen by the factory arguments. A
 * successful result clears the form and hands an event to EventBus.
 */
package com.gartalor.online.fragment.question;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.activity.question.ZYQuestionLookActivity;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.EvenBusBeen;
import com.gartalor.online.been.ZYAskQuestion;
import com.gartalor.online.been.ZYAskQuestionLabel;
import com.gartalor.online.been.ZYAskQuestionRecordBeen;
import com.gartalor.online.been.ZYCommonBean;
import com.gartalor.online.been.event.QuestionAskEvent;
import com.gartalor.online.been.event.QuestionCourseEvent;
import com.gartalor.online.contract.AskQuestionContract;
import com.gartalor.online.contract.AskQuestionSubmitContract;
import com.gartalor.online.contract.CommonBeanContract;
import com.gartalor.online.contract.QuestionLabelContract;
import com.gartalor.online.customview.QuestionTypeDialog;
import com.gartalor.online.customview.ZYAudioRecordView;
import com.gartalor.online.customview.ZYSafeCommonDialog;
import com.gartalor.online.customview.nicedialog.BaseNiceDialog;
import com.gartalor.online.customview.nicedialog.DialogLifecycleListener;
import com.gartalor.online.customview.nicedialog.NiceDialog;
import com.gartalor.online.customview.nicedialog.NiceViewHolder;
import com.gartalor.online.customview.nicedialog.ViewConvertListener;
import com.gartalor.online.customview.recyclerview.ViewHolder;
import com.gartalor.online.customview.recyclerview.adapter.CommonAdapter;
import com.gartalor.online.fragment.BaseFragment;
import com.gartalor.online.photoview.PhotoView;
import com.gartalor.online.photoview.PhotoViewAttacher;
import com.gartalor.online.presenter.AskQuestionPresenter;
import com.gartalor.online.presenter.AskQuestionPresenter2;
import com.gartalor.online.presenter.AskQuestionTypePresenter;
import com.gartalor.online.presenter.CommonPresenter;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LoginResultChecker;
import com.gartalor.online.utils.StringUtils;
import com.gartalor.online.utils.ToastUtils;
import com.gartalor.online.utils.oss.OssUploader;
import com.youth.bannerold.Banner;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each presenter, dialog, uploader and recorder here is given this fragment as its listener, so
 * all their results come back through the overridden callbacks below.
 */
public class ZYAskQuestionFragment extends BaseFragment implements View.OnClickListener, AskQuestionContract.View2, QuestionLabelContract.View2, QuestionTypeDialog.OnTypeClickListener, OssUploader.OnOssResultListener, ZYAudioRecordView.OnRecordListener, CommonBeanContract.View2, AskQuestionSubmitContract.View2 {

    /**
     * Shows the chosen category; validateInput compares its text with the
     * dayi_ask_question_classtype_select string to tell whether a category has been picked.
     */
    @BindView(R.id.question_ask_selectType)
    TextView question_ask_selectType;
    @BindView(R.id.question_type_selectType)
    TextView question_type_selectType;
    /**
     * Created in initView and again on demand in onClick if it is null; onTypeClick hides it once
     * a type is chosen.
     */
    private QuestionTypeDialog typeDialog;
    @BindView(R.id.question_ask_content)
    EditText getQuestionAskContent;
    @BindView(R.id.ask_question_audio)
    TextView askQuestionTitle;
    /**
     * -1 means no question type has been chosen; validateInput rejects submission in that state
     * when the form runs without context arguments.
     */
    private int selectedTypeId = -1;
    /**
     * Type labels handed to typeDialog when it opens; showQuestionLabel replaces the whole list.
     */
    private List<ZYAskQuestionLabel.ZYAskQuestionLabelBeen> labelList;


    /**
     * Second picker column: subjectLists.get(i) holds the subjects of examList.get(i), index for
     * index.
     */
    private ArrayList<ArrayList<ZYAskQuestion.ZYAskQuestionSubjectBeen>> subjectLists;
    /**
     * Third picker column: thirdLevelLists.get(i).get(k) holds the entries of subject k of exam i;
     * an empty inner list means that subject has none.
     */
    private ArrayList<ArrayList<ArrayList<ZYAskQuestion.ZYAskQuestionSubjectThirdBean>>> thirdLevelLists;
    /**
     * Rebuilt on every showPickerDialog call; the picker's own cancel and confirm buttons refer
     * back to this field.
     */
    OptionsPickerView pickerView;
    /**
     * Holds the recordings: showCommonBean reads them at submit time and resetForm stops and
     * clears them.
     */
    @BindView(R.id.audio_record_view)
    ZYAudioRecordView audio_record_view;
    @BindView(R.id.rvQuestionImg)
    RecyclerView rvQuestionImg;
    /**
     * Display copies of the attached photos, shared by reference with photoAdapter and the preview
     * banner. The add card and onClick keep the count at three or fewer.
     */
    ArrayList<Bitmap> photoBitmaps;
    CommonAdapter<Bitmap> photoAdapter;
    /**
     * Created lazily by whichever permission flow runs first, then reused by the others.
     */
    RxPermissions permissionHelper;

    /**
     * Exam and subject ids chosen in the picker; only the standalone branch of submitWithImages
     * sends them.
     */
    private int selectedExamId = -1;
    private int selectedSubjectId = -1;
    @BindView(R.id.lin_ask_question_audio)
    LinearLayout llQuestionTitle;

    /**
     * Reads questionIdKey. Bundle.getInt yields 0 for a missing key, and the catch returns 0 when
     * there are no arguments, so 0 means no exam context. A nonzero value routes submissions to
     * submitWithoutImages and hides the category rows.
     */
    private int getExamArg() {
        try {
            return getArguments().getInt(ActivityNavigator.questionIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shared by launchCamera, which asks the camera to write this file, and onActivityResult,
     * which decodes the same path.
     */
    public final String photoFileName = "question.jpg";
    /**
     * Third-level id from the picker. It starts at 0 and is set to -1 both when the chosen subject
     * has no third level and by resetForm.
     */
    private int selectedFourId = 0;
    /**
     * Sent only by the subject-argument branch of submitWithImages, in the slot the other branches
     * fill with the question type or a course-flag value.
     */
    private int uploadMode = 1;

    /**
     * Reads sbjIdKey, 0 when absent. A nonzero value selects the first branch of submitWithImages,
     * shows tvCheckTheItem and is forwarded to ZYQuestionLookActivity.
     */
    private int getSubjectArg() {
        try {
            return getArguments().getInt(ActivityNavigator.sbjIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads subjectIdKey (0 when absent) and supplies the course id in both context branches of
     * submitWithImages.
     */
    private int getCourseArg() {
        try {
            return getArguments().getInt(ActivityNavigator.subjectIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Bottom dialog offering camera, gallery or cancel. Each button dismisses the dialog before
     * going on, so the permission prompt or the system picker appears without the sheet still
     * open. dismissAllowingStateLoss lets the dismissal proceed even after the fragment's state
     * has been saved.
     */
    private void showPhotoPickerDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.question_ti_ku_dialog_photo)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.tvTakePhoto).setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                                requestCameraPermission();
                            }
                        });
                        holder.setOnClickListener(R.id.tvSelectPhoto, new View.OnClickListener() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                                openGallery();
                            }
                        });

                        holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });


                    }
                })
                .setOutCancel(true)
                .setMargin(10)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(1)
                .show(getChildFragmentManager());
    }

    /**
     * Compresses the bitmap at JPEG quality 100 into memory and returns the Base64 text;
     * Base64.DEFAULT breaks that text into lines. If compression or encoding throws, the exception
     * is swallowed and null is returned, because imageBase64 keeps its initial value.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        String imageBase64 = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            imageBase64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageBase64;
    }

    /**
     * Binds photoBitmaps itself rather than a copy, so any add or remove followed by
     * notifyDataSetChanged shows at once. Tapping a thumbnail opens the full-screen preview at
     * that index.
     */
    private void setupPhotoList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvQuestionImg.setLayoutManager(layoutManager);
        photoAdapter = new CommonAdapter<Bitmap>(context, photoBitmaps, R.layout.question_item_img_item) {

            @Override
            protected void convert(ViewHolder holder, Bitmap data, int position) {
                ImageView ivQuestionImg = (ImageView) holder.getView(R.id.ivQuestionImg);
                ivQuestionImg.setImageBitmap(data);
                ivQuestionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoPreview(position);
                    }
                });
            }
        };
        rvQuestionImg.setAdapter(photoAdapter);
    }

    /**
     * Flattens the exam tree into the picker's parallel column lists and sets hasThirdLevel if any
     * subject anywhere has a third-level entry. Example: exam 0 with subjects A (entries x, y) and
     * B (none) gives subjectLists[0] = [A, B] and thirdLevelLists[0] = [[x, y], []], and
     * hasThirdLevel becomes true. Both lists are cleared first, so a repeated response does not
     * append a second copy. A null exam list leaves everything untouched.
     */
    private void parseExamList(ZYAskQuestion arg) {
        if (arg.getExamList() != null) {
            examList = arg.getExamList();

            subjectLists.clear();
            thirdLevelLists.clear();
            for (int i = 0; i < arg.getExamList().size(); i++) {
                ArrayList<ZYAskQuestion.ZYAskQuestionSubjectBeen> subjectBeens = new ArrayList<>();
                ArrayList<ArrayList<ZYAskQuestion.ZYAskQuestionSubjectThirdBean>> thirdLevel_Three = new ArrayList<>();

                for (int k = 0; k < arg.getExamList().get(i).getSubjectList().size(); k++) {
                    String subjectName = arg.getExamList().get(i).getSubjectList().get(k).getSubjectName();
                    int subjectId = arg.getExamList().get(i).getSubjectList().get(k).getSubjectId();
                    subjectBeens.add(new ZYAskQuestion.ZYAskQuestionSubjectBeen(subjectId, subjectName));
                    //课程三
                    ArrayList<ZYAskQuestion.ZYAskQuestionSubjectThirdBean> thirdLevel_Four = new ArrayList<>();
                    // Every subject gets its own inner list, added even when this loop adds
                    // nothing, so thirdLevelLists stays indexable by the same subject index as
                    // subjectLists.
                    for (int m = 0; m < arg.getExamList().get(i).getSubjectList().get(k).getFourList().size(); m++) {
                        String fourName = arg.getExamList().get(i).getSubjectList().get(k).getFourList().get(m).getFourName();
                        int fourId = arg.getExamList().get(i).getSubjectList().get(k).getFourList().get(m).getFourId();

                        thirdLevel_Four.add(new ZYAskQuestion.ZYAskQuestionSubjectThirdBean(fourId, fourName));
                        hasThirdLevel = true;
                    }
                    //课程三
                    thirdLevel_Three.add(thirdLevel_Four);
                }

                thirdLevelLists.add(thirdLevel_Three);
                subjectLists.add(subjectBeens);
            }
        }
    }

    /**
     * Full-screen dialog that pages through photoBitmaps in a Banner. The window is switched to
     * full screen on open, and every close path switches it back through setFullscreenFlag(false):
     * a tap on the photo, deleting the last photo, cancel and dismiss.
     */
    private void showPhotoPreview(final int initPage) {
        NiceDialog.init()
                .setLayoutId(R.layout.common_photo_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(NiceViewHolder holder, final BaseNiceDialog dialog) {
                        setFullscreenFlag(true);
                        final Banner banner = (Banner) holder.getView(R.id.bannerPhotoDialog);

                        banner
                                .setImageLoader(new com.youth.bannerold.loader.ImageLoaderInterface() {
                                    @Override
                                    public View createImageView(Context context) {
                                        // Each page inflates question_image_item, which holds the
                                        // PhotoView and the delete button wired below.
                                        return View.inflate(context, R.layout.question_image_item, null);
                                    }

                                    @Override
                                    public void displayImage(Context context, Object path, View view) {
                                        PhotoView photoView = view.findViewById(R.id.photoView);
                                        Glide.with(context).load(path).into(photoView);
                                        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                            @Override
                                            public void onPhotoTap(View view, float x, float y) {
                                                dialog.dismissAllowingStateLoss();
                                                setFullscreenFlag(false);
                                            }

                                        });
                                        view.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {

                                                    // Removes the same index from both lists so that
                                                    // each remaining bitmap stays paired with its Base64
                                                    // map for upload.
                                                    photoBitmaps.remove(currentPhotoIndex);
                                                    photoDataList.remove(currentPhotoIndex);
                                                    // With photos left, the banner is refilled from the
                                                    // shortened list; with none left, the dialog closes
                                                    // and full screen is undone.
                                                    if (ListUtils.isNotEmpty(photoBitmaps)) {
                                                        banner.reset().setImages(photoBitmaps).start();
                                                        banner.startAutoPlay();
                                                    } else {
                                                        setFullscreenFlag(false);
                                                        dialog.dismissAllowingStateLoss();
                                                    }
                                                    if (currentPhotoIndex == 2) banner.setCurrentItem(2);
                                                    ToastUtils.showMessage(context.getApplicationContext(), "删除成功");
                                                    photoAdapter.notifyDataSetChanged();
                                                    // Dropping below three photos makes the add card
                                                    // visible again, undoing the hide done in
                                                    // onActivityResult.
                                                    if (photoBitmaps != null && photoBitmaps.size() < 3) {
                                                        if (cardQuestionTakePhoto != null)
                                                            cardQuestionTakePhoto.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void clearImage(Context context, ImageView imageView) {
                                    }
                                });

                        // The scroll position reported here is stored in currentPhotoIndex, which
                        // the delete button uses as the index to remove.
                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                currentPhotoIndex = position;
                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        banner.reset().setImages(photoBitmaps).start();
                        banner.startAutoPlay();
                        // The page requested is initPage + 1, one past the adapter position of the
                        // tapped thumbnail.
                        banner.setCurrentItem(initPage + 1);
                        // The isAdded guards skip restoring the window once the fragment is no
                        // longer attached.
                        dialog.setLifecycleListener(new DialogLifecycleListener() {
                            @Override
                            public void onCancel() {
                                if (!isAdded()) return;
                                setFullscreenFlag(false);
                            }

                            @Override
                            public void onDismiss() {
                                if (!isAdded()) return;
                                setFullscreenFlag(false);
                            }
                        });
                    }


                })
                .setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimAmount(1f)
                .show(getChildFragmentManager());
    }

    /**
     * Last position reported by the preview banner; only its delete button reads it.
     */
    int currentPhotoIndex = 0;

    /**
     * Asks the camera app to save the picture at photoFileName in the app directory instead of
     * returning it in the result intent. The result comes back to onActivityResult as request code
     * 3.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra("return-data", false);
        File photoFile = new File(ListUtils.getAppDirPath(), photoFileName);
        // On Android N and later a file URI may not be shared with another app, so a FileProvider
        // content URI is passed there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(context, "com.gartalor.online.fileProvider", photoFile));
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        takePictureIntent.putExtra("noFaceDetection", true);
        startActivityForResult(takePictureIntent, 3);
    }

    /**
     * Reads classIdKey, 0 when absent or when there are no arguments; only the course-mode branch
     * of submitWithImages uses it.
     */
    private int getPageSizeArg() {
        try {
            return getArguments().getInt(ActivityNavigator.classIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads examIdKey, 0 when absent; sent as the first id in both context branches of
     * submitWithImages.
     */
    private int getClassIdArg() {
        try {
            return getArguments().getInt(ActivityNavigator.examIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads fourIdKey, 0 when absent; used only by the subject-argument branch of
     * submitWithImages.
     */
    private int getSourceIdArg() {
        try {
            return getArguments().getInt(ActivityNavigator.fourIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores only questionIdKey, so getExamArg is nonzero and submissions go through
     * submitWithoutImages and AskQuestionPresenter2.
     */
    public static ZYAskQuestionFragment newInstanceWithExam(int eId) {
        Bundle args = new Bundle();
        ZYAskQuestionFragment fragment = new ZYAskQuestionFragment();
        args.putInt(ActivityNavigator.questionIdKey, eId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the subject, exam, course and third-level ids plus parsingType. A nonzero sbjId
     * selects the first branch of submitWithImages and reveals tvCheckTheItem.
     */
    public static ZYAskQuestionFragment newInstanceWithIds(int sbjId, int examId, int subjectId, int fourId, int parsingType) {
        Bundle args = new Bundle();
        ZYAskQuestionFragment fragment = new ZYAskQuestionFragment();
        args.putInt(ActivityNavigator.sbjIdKey, sbjId);
        args.putInt(ActivityNavigator.examIdKey, examId);
        args.putInt(ActivityNavigator.subjectIdKey, subjectId);
        args.putInt(ActivityNavigator.fourIdKey, fourId);
        args.putInt("parsingType", parsingType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets isCourseInKey. When isCourse is true and no exam or subject id is set, submitWithImages
     * takes its course branch, reading classId through getPageSizeArg, lessonId through
     * getSubjectIdArg and isLive through isCourseFlag.
     */
    public static ZYAskQuestionFragment newInstanceWithOptions(int examId, int subjectId, int classId, int lessonId, boolean isLive, String title, boolean isCourse, int fourId) {
        Bundle args = new Bundle();
        ZYAskQuestionFragment fragment = new ZYAskQuestionFragment();
        args.putInt(ActivityNavigator.examIdKey, examId);
        args.putInt(ActivityNavigator.subjectIdKey, subjectId);
        args.putInt(ActivityNavigator.classIdKey, classId);
        args.putBoolean(ActivityNavigator.isLiveKey, isLive);
        args.putString(ActivityNavigator.lessonNameKey, title);
        args.putInt(ActivityNavigator.lessonIdKey, lessonId);
        args.putBoolean(ActivityNavigator.isCourseInKey, isCourse);
        args.putInt(ActivityNavigator.fourIdKey, fourId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the id under questionIdKey and the flag under isCourseInKey, so submission goes
     * through submitWithoutImages while showAskQuestionResult picks its event by the flag.
     */
    public static ZYAskQuestionFragment newInstanceWithFlag(int sbjId, boolean fromWeb) {
        Bundle args = new Bundle();
        ZYAskQuestionFragment fragment = new ZYAskQuestionFragment();
        args.putInt(ActivityNavigator.questionIdKey, sbjId);
        args.putBoolean(ActivityNavigator.isCourseInKey, fromWeb);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * False when the key is absent or there are no arguments. True hides the category rows and
     * skips the category and type checks.
     */
    private boolean isCourseMode() {
        try {
            return getArguments().getBoolean(ActivityNavigator.isCourseInKey);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads isLiveKey; when true, both mode values passed to updateAskDraft become 12 instead of 2
     * and 6.
     */
    private boolean isCourseFlag() {
        try {
            return getArguments().getBoolean(ActivityNavigator.isLiveKey);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads lessonIdKey, 0 when absent; passed as the last argument of updateAskDraft.
     */
    private int getSubjectIdArg() {
        try {
            return getArguments().getInt(ActivityNavigator.lessonIdKey);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * getString gives null for a missing key; the empty string is returned only when there are no
     * arguments at all.
     */
    private String getTitleArg() {
        try {
            return getArguments().getString(ActivityNavigator.lessonNameKey);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback 1 is seen only when the fragment
     * has no arguments.
     */
    private int getParsingTypeArg() {
        try {
            return getArguments().getInt("parsingType");
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Only level 5 starts a recording; other levels from the record view are ignored here.
     */
    @Override
    public void onRecordAction(int level) {
        switch (level) {
            case 5:
                startRecording();
                break;
        }
    }

    /**
     * Drives the first step of submission; its result arrives in showCommonBean.
     */
    CommonPresenter askPresenter;

    @BindView(R.id.tvCheckTheItem)
    TextView tvCheckTheItem;

    /**
     * A failed recording upload does not stop the question. It is sent with an empty audio-key
     * string, using the same exam-based choice as onOssUploadSuccess.
     */
    @Override
    public void onOssUploadFail() {
        if (getExamArg() == 0)
            submitWithImages("");
        else submitWithoutImages("");
    }

    /**
     * Posted to the UI thread so the EditText is read there, whichever thread the upload callback
     * came on. Image names are rebuilt to match photoDataList: two photos give ImageList_1 and
     * ImageList_2. A fresh AskQuestionPresenter2 carries the exam id and text, and onLabelSelected
     * receives the comma-joined audio keys.
     */
    private void submitWithoutImages(final String audioKeys) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageNames.clear();
                for (int i = 1; i <= photoDataList.size(); i++) {
                    imageNames.add("ImageList_" + i);
                }
                AskQuestionPresenter2 questionPresenter = new AskQuestionPresenter2(imageNames, photoDataList, getExamArg(), "", getQuestionAskContent.getText().toString(), ZYAskQuestionFragment.this);
                questionPresenter.onLabelSelected(audioKeys);
            }
        });
    }

    /**
     * Returns false without a context. Content is always required.
     */
    private boolean validateInput() {
        if (context == null) return false;
        if (getQuestionAskContent.getText().toString().equals("")) {
            ToastUtils.showToast(context.getApplicationContext(), "请选择问题描述");
            return false;
        }
        // Category and type are required only in standalone mode (no exam id, no subject id, not
        // course mode), since the other modes hide those controls. A label still showing the
        // prompt string counts as no category chosen.
        if (getExamArg() == 0 && getSubjectArg() == 0 && !isCourseMode()) {
            String qsAsk = question_ask_selectType.getText().toString();
            String askTips = getResources().getString(R.string.dayi_ask_question_classtype_select);
            if (qsAsk.equals(askTips)) {
                ToastUtils.showToast(context.getApplicationContext(), "请选择课程分类");
                return false;
            }
            if (selectedTypeId == -1) {
                ToastUtils.showToast(context.getApplicationContext(), "请选择问题类型");
                return false;
            }
        }
        return true;
    }

    /**
     * Second step after the commit button; it continues only if LoginResultChecker accepts the
     * bean and the form is valid. With recordings, each one gets an OSS object key built from its
     * record time and a file path under askQuestionAudio, and the method returns. The question is
     * then sent later from onOssUploadSuccess or onOssUploadFail.
     */
    @Override
    public void showCommonBean(ZYCommonBean bean, int requestCode) {
        if (!LoginResultChecker.check(bean, context)) return;
        if (!validateInput()) return;

        hideLoading();
        // Recordings are read from the record view at submit time, so everything recorded up to
        // the tap is included.
        recordList = audio_record_view.getRecordBeens();

        if (recordList != null && recordList.size() > 0) {
            if (recordTimes == null) recordTimes = new ArrayList<>();
            if (recordFilePaths == null) recordFilePaths = new ArrayList<>();
            recordTimes.clear();
            recordFilePaths.clear();

            for (ZYAskQuestionRecordBeen bean1 : recordList) {
                recordTimes.add(AppConstants.buildOssObjectKey(bean1.getRecordTime()));
                // Example: a record whose file path is a.amr becomes <app
                // dir>/askQuestionAudio/a.amr. recordTimes and recordFilePaths stay index-aligned,
                // so each key names its file.
                recordFilePaths.add(ListUtils.getAppDirPath() + File.separator + "askQuestionAudio" + File.separator + bean1.getRecordFilePath());
            }

            ossUploader.uploadFiles("hangzhou-dayiluyin", recordTimes, recordFilePaths);
            return;
        }

        // Without recordings the question is sent at once with no audio keys. A zero exam id picks
        // submitWithImages; otherwise submitWithoutImages is used.
        if (getExamArg() == 0)
            submitWithImages("");
        else submitWithoutImages("");
    }

    /**
     * Reused buffer of form field names ImageList_1 to ImageList_n, rebuilt before each submission
     * to match photoDataList.
     */
    private List<String> imageNames;

    /**
     * Chooses one of three presenter calls. With a subject argument it calls saveAskDraft with the
     * argument ids and uploadMode. In course mode it calls updateAskDraft with the course ids, the
     * title and values picked by isCourseFlag. Otherwise it calls saveAskDraft with the ids and
     * type chosen in the picker and the type dialog. All three pass the same image names, Base64
     * maps, text and audio keys.
     */
    private void submitWithImages(final String audioKeys) {
        imageNames.clear();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= photoDataList.size(); i++) {
                    imageNames.add("ImageList_" + i);
                }
                if (getSubjectArg() != 0) {
                    questionPresenter.saveAskDraft(imageNames, photoDataList, getClassIdArg(),
                            getCourseArg(), getSourceIdArg(), uploadMode, "",
                            getQuestionAskContent.getText().toString(), audioKeys,
                            getSubjectArg());
                } else if (isCourseMode()) {
                    getCourseArg();
                    questionPresenter.updateAskDraft(imageNames, photoDataList, getClassIdArg(),
                            getCourseArg(), 0, isCourseFlag() ? 12 : 2, "",
                            getQuestionAskContent.getText().toString(), audioKeys, 0,
                            getPageSizeArg(), isCourseFlag() ? 12 : 6, getTitleArg(),getSubjectIdArg());
                } else {
                    questionPresenter.saveAskDraft(imageNames, photoDataList, selectedExamId,
                            selectedSubjectId, selectedFourId, selectedTypeId, "",
                            getQuestionAskContent.getText().toString(), audioKeys, 0);
                }
            }
        });
    }

    /**
     * Each exam-tree response rebuilds the picker's column lists.
     */
    @Override
    public void showAskQuestion(ZYAskQuestion bean) {
        parseExamList(bean);
    }

    /**
     * An empty name keeps the previous label text while selectedTypeId is still updated.
     */
    @Override
    public void onTypeClick(int labelId, String name) {
        selectedTypeId = labelId;
        if (!TextUtils.isEmpty(name))
            question_type_selectType.setText(name);
        if (typeDialog != null && typeDialog.isShowing())
            typeDialog.hide();
    }

    /**
     * Ignores empty messages and calls made while the fragment has no context.
     */
    @Override
    public void showToast(String msg) {
        if (context != null && !TextUtils.isEmpty(msg))
            ToastUtils.showToast(context.getApplicationContext(), msg);
    }

    /**
     * Shows any server message, clears the form and hands a QuestionAskEvent built with 1 to
     * EventBus.
     */
    @Override
    public void showAskResult(ZYAskQuestion bean) {
        if (!TextUtils.isEmpty(bean.geterrMsg()) && context != null) {
            ToastUtils.showToast(context.getApplicationContext(), bean.geterrMsg());
        }
        resetForm();
        EventBus.getDefault().post(new QuestionAskEvent(1));
    }

    @Override
    public void showAskMessage(String msg) {
    }

    /**
     * The message is passed to clearSessionIfLoggedIn, along with 3, only when an auth key is
     * stored; otherwise the error is dropped.
     */
    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(AppPreferences.getAuthKey()))
            AppPreferences.clearSessionIfLoggedIn(context, msg, 3);
    }

    @Override
    public void onAuthInvalid(String message) {
        showError(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_askquestion_layout;
    }

    /**
     * Created in onLazyLoad, so it is null until the fragment's first lazy load.
     */
    private AskQuestionPresenter questionPresenter;
    private List<ZYAskQuestion.ZYAskQuestionBeen> examList;

    /**
     * Set true by parseExamList once any third-level entry appears. It switches the picker to
     * three columns and stays true for later responses.
     */
    private boolean hasThirdLevel = false;

    /**
     * In course mode, a QuestionCourseEvent with QUESTION_ASK_END and the exam id goes to
     * EventBus; otherwise a QuestionAskEvent with -1. The form is cleared in both cases.
     */
    @Override
    public void showAskQuestionResult(ZYAskQuestion bean) {
        if (isCourseMode()) {
            EventBus.getDefault().post(new QuestionCourseEvent(false, getExamArg(), QuestionCourseEvent.QUESTION_ASK_END));
        } else
            EventBus.getDefault().post(new QuestionAskEvent(-1));
        resetForm();
    }

    /**
     * Builds a fresh options picker on each call from examList, subjectLists and, when
     * hasThirdLevel is set, thirdLevelLists. Any exception while building or showing it ends the
     * method quietly.
     */
    public void showPickerDialog() {
        try {
            pickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int objs, int options1, int options2, View v) {
                    try {
                        String fourName = "";
                        // objs, options1 and options2 are the chosen indexes in the first, second
                        // and third columns. A subject with no third-level entries shows its own
                        // name and sets selectedFourId to -1. Otherwise the third-level name and
                        // id are used. Example with the tree from parseExamList: objs 0 and
                        // options1 1 pick B, and thirdLevelLists[0][1] is empty, so the text is B
                        // and the id is -1.
                        if (!hasThirdLevel || thirdLevelLists.get(objs).get(options1) == null
                                || thirdLevelLists.get(objs).get(options1).isEmpty()) {
                            String subjectName = subjectLists.get(objs).get(options1).getSubjectName();
                            question_ask_selectType.setText(subjectName + "");
                            selectedFourId = -1;
                        } else {
                            fourName = thirdLevelLists.get(objs).get(options1).get(options2).getFourName();
                            question_ask_selectType.setText(fourName + "");
                            selectedFourId = thirdLevelLists.get(objs).get(options1).get(options2).getFourId();
                        }
                        // Exam and subject ids are looked up in examList by the same indexes,
                        // which works because subjectLists mirrors examList's order.
                        selectedExamId = examList.get(objs).getExamId();

                        selectedSubjectId = examList.get(objs).getSubjectList().get(options1).getSubjectId();
                    } catch (Exception e) {

                    }
                }
            }).setLayoutRes(R.layout.picker_item, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                    final TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
                    TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                    tvTitle.setText("选择课程分类");
                    tvConfirm.setTextColor(0XFFF85959);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickerView.dismiss();
                        }
                    });

                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickerView.returnData();
                            pickerView.dismiss();
                        }
                    });
                }
            }).setTitleText("选择课程分类")
                    .setLineSpacingMultiplier(2.4f)
                    .setOutSideCancelable(false)
                    .setTitleBgColor(Color.WHITE)
                    .setDividerColor(Color.parseColor("#f6f6f6"))
                    .setTextColorCenter(Color.parseColor("#242323"))
                    .setContentTextSize(15)
                    .setItemVisibleCount(7)
                    .setCyclic(false, false, false)
                    .build();

            // Three columns only when some subject has third-level entries; otherwise two, and the
            // third-level lists are not passed.
            if (hasThirdLevel) {
                pickerView.setPicker(examList, subjectLists, thirdLevelLists);
            } else pickerView.setPicker(examList, subjectLists);
            pickerView.show();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Snapshot of the record view's recordings taken in showCommonBean.
     */
    private ArrayList<ZYAskQuestionRecordBeen> recordList;
    /**
     * OSS object keys built from each recording's time, index-aligned with recordFilePaths.
     */
    private ArrayList<String> recordTimes;
    private ArrayList<String> recordFilePaths;
    /**
     * Created on a background thread in initView, with this fragment as its result listener.
     */
    private OssUploader ossUploader;

    /**
     * Without storage permission, an explanation dialog appears first, and the permission is
     * requested only after the user confirms; cancelling does nothing. With permission, the system
     * image picker opens and answers with request code 4.
     */
    @SuppressLint("CheckResult")
    private void openGallery() {
        if (permissionHelper == null)
            permissionHelper = new RxPermissions(this);

        if (!permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    // A granted request opens the picker at once; a refusal only
                                    // shows a toast.
                                    if (aBoolean) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, 4);
                                    } else {
                                        if (context != null)
                                            ToastUtils.showToast(context.getApplicationContext(), "请开启对应权限");
                                    }
                                }
                            });
                }
            }).show(getActivity(), ZYSafeCommonDialog.TYPE_STORAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 4);
        }
    }

    @Override
    @OnClick({R.id.question_ask_selectType, R.id.question_ask_commit, R.id.question_type_selectType, R.id.cardQuestionTakePhoto, R.id.tvCheckTheItem})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardQuestionTakePhoto:
                // The three-photo limit is checked here, before any dialog opens.
                if (photoBitmaps != null && photoBitmaps.size() >= 3) {
                    ToastUtils.showMessage(context.getApplicationContext(), "最多添加3张图片");
                    return;
                }
                showPhotoPickerDialog();
                break;
            case R.id.tvCheckTheItem:
                // Opens ZYQuestionLookActivity with the subject id and parsingType and slides it
                // in from the bottom.
                Intent intent = new Intent(context, ZYQuestionLookActivity.class);
                intent.putExtra(ActivityNavigator.sbjIdKey, getSubjectArg());
                intent.putExtra("parsingType", getParsingTypeArg());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
            case R.id.question_ask_commit:
                // First step of submission; showCommonBean carries it on.
                askPresenter.getData();
                break;
            case R.id.question_type_selectType:
                if (typeDialog == null) {
                    typeDialog = new QuestionTypeDialog(getContext());
                    typeDialog.setClickListener(this);
                }
                // The dialog is shown first and then given the current labelList.
                typeDialog.showDialog();
                typeDialog.setData(labelList);
                break;
            case R.id.question_ask_selectType:
                // With no exam tree yet, questionPresenter.release() is called instead of opening
                // the picker, so the picker is never built from empty lists.
                if (examList == null || examList.isEmpty()) {
                    questionPresenter.release();
                    break;
                }
                showPickerDialog();
                break;
        }
    }

    /**
     * Joins the uploaded keys with commas, so [k1, k2] becomes k1,k2, and sends the question with
     * them by the same exam-based choice as the failure path.
     */
    @Override
    public void onOssUploadSuccess(List<String> aliKeys) {
        String keys = StringUtils.join(aliKeys, ",");
        if (getExamArg() == 0)
            submitWithImages(keys);
        else submitWithoutImages(keys);
    }

    /**
     * Needs both audio and storage permission. If either is missing, the explanation dialog comes
     * first and both are requested together. Once granted, the recording GIF is shown and the
     * record view receives an EvenBusBeen built with 6. Both paths do nothing further while ivGif
     * is unbound.
     */
    @SuppressLint("CheckResult")
    private void startRecording() {
        if (permissionHelper == null)
            permissionHelper = new RxPermissions(this);

        if (!permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO) || !permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    permissionHelper.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {

                                        if (ivGif != null) {
                                            ivGif.setVisibility(View.VISIBLE);
                                            Glide.with(context).asGif().load(R.drawable.question_recording).into(ivGif);
                                            audio_record_view.handleEvent(new EvenBusBeen(6));
                                        }

                                    } else {
                                        if (context != null)
                                            ToastUtils.showToast(context.getApplicationContext(), "请开启对应权限");
                                    }
                                }
                            });
                }
            }).show(getActivity(), ZYSafeCommonDialog.TYPE_AUDIO);

        } else {
            if (ivGif != null) {
                ivGif.setVisibility(View.VISIBLE);
                Glide.with(context).asGif().load(R.drawable.question_recording).into(ivGif);
                audio_record_view.handleEvent(new EvenBusBeen(6));
            }
        }
    }

    /**
     * Animated indicator shown while recording and hidden again by onRecordStop.
     */
    @BindView(R.id.ivGif)
    ImageView ivGif;

    @Override
    public void onRecordStop() {
        if (ivGif != null) ivGif.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        initView();
    }

    private Map<Integer, TextView> selectedTextViews;

    /**
     * Runs once the views are bound. It wires the record listener, allocates every list used by
     * the photo, picker and recording flows, prepares the type dialog and the photo strip, and
     * starts a thread that creates the OSS uploader. Any exam id, subject id or course mode hides
     * the title and category rows, because those contexts supply the ids themselves.
     */
    private void initView() {
        askPresenter = new CommonPresenter(this);
        audio_record_view.setRecordListener(this);
        getQuestionAskContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text can scroll either way, the parent is told not to take the gesture
                // until the finger lifts, so dragging inside the field scrolls the text rather
                // than the page. Returning false leaves the EditText's own touch handling in
                // place.
                if (getQuestionAskContent.canScrollVertically(1) || getQuestionAskContent.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        photoBitmaps = new ArrayList<>();
        photoDataList = new ArrayList<>();
        selectedTextViews = new ArrayMap<>();
        imageNames = new ArrayList<>();
        examList = new ArrayList<>();
        subjectLists = new ArrayList<>();
        thirdLevelLists = new ArrayList<>();
        labelList = new ArrayList<>();
        typeDialog = new QuestionTypeDialog(context);
        typeDialog.setClickListener(this);
        new AskQuestionTypePresenter(this).release();
        recordTimes = new ArrayList<>();
        recordFilePaths = new ArrayList<>();
        recordList = new ArrayList<>();

        setupPhotoList();
        // ossUploader stays null until this thread has run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ossUploader = new OssUploader();
                ossUploader.setOnOssResultListener(ZYAskQuestionFragment.this);
            }
        }).start();
        if (getExamArg() != 0||getSubjectArg() != 0 || isCourseMode()) {
            askQuestionTitle.setVisibility(View.GONE);
            llQuestionTitle.setVisibility(View.GONE);
            if (getSubjectArg() != 0) {
                tvCheckTheItem.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Same pattern as openGallery, but for camera plus storage permission; both routes end in
     * launchCamera.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {

        if (permissionHelper == null)
            permissionHelper = new RxPermissions(this);

        if (!permissionHelper.isGranted(Manifest.permission.CAMERA) || !permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new ZYSafeCommonDialog(new ZYSafeCommonDialog.DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    permissionHelper.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        launchCamera();
                                    } else {
                                        if (context != null)
                                            ToastUtils.showToast(context.getApplicationContext(), "请开启对应权限");
                                    }
                                }
                            });
                }
            }).show(getActivity(), ZYSafeCommonDialog.TYPE_CAMERA);
        } else {
            launchCamera();
        }

    }

    /**
     * Returns the form to its starting state after a successful submit. It resets the prompt
     * texts, the type and third-level ids, the recordings and the type selection. Both photo lists
     * are cleared together so they stay paired.
     */
    private void resetForm() {
        question_ask_selectType.setText("请选择");
        getQuestionAskContent.setText("");
        question_type_selectType.setText("请选择");
        selectedTypeId = -1;
        selectedFourId = -1;
        if (audio_record_view != null) {
            audio_record_view.stopAll();
            audio_record_view.clearRecords();
        }
        if (typeDialog != null) {
            typeDialog.clearSelection();
        }
        for (int i = 0; i < photoBitmaps.size(); i++) {
            final int finalI = i;
            new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = photoBitmaps.get(finalI);
                    if (!bitmap.isRecycled()) bitmap.recycle();
                }
            };
        }
        photoBitmaps.clear();
        photoDataList.clear();
        photoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {

        // Recording and playback are stopped before super runs, while audio_record_view is still
        // bound.
        if (audio_record_view != null) {
            audio_record_view.stopAll();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the MobclickAgent page record started in onResume; playback is paused while the
        // page is not in front.
        MobclickAgent.onPageEnd("ZYAskQuestionFragment");
        if (audio_record_view != null) {
            audio_record_view.pausePlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYAskQuestionFragment");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // questionPresenter is created here rather than in initView, and release() is called on it
        // at once.
        questionPresenter = new AskQuestionPresenter(this);
        questionPresenter.release();
    }

    @Override
    public void showLabelMessage(String msg) {

    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        //界面不可见时暂停播放音频(当前页面在Fragment中显示时)
        if (!visible && audio_record_view != null) {
            audio_record_view.pausePlay();
        }
    }

    @Override
    public void showQuestionLabel(ZYAskQuestionLabel bean) {
        if (labelList == null)
            labelList = new ArrayList<>();
        // Replaces labelList with the bean's list; typeDialog receives it the next time it is
        // opened from onClick.
        labelList = bean.getTiWenTypeList();
    }

    /**
     * Adds or removes FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS
     * through addFlags and clearFlags. This lets the photo preview cover the status bar and then
     * gives the bar back. Does nothing without an activity.
     */
    final void setFullscreenFlag(boolean fullscreen) {
        if (getActivity() == null) return;
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Acts only on RESULT_OK, for request 4 (gallery) and request 3 (camera). Each decoded photo
     * is appended to photoBitmaps and, as a map holding its Base64 text under ImageData, to
     * photoDataList at the same index.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                if (data != null) {
                    Uri imageFileUri = data.getData();
                    if (imageFileUri != null) {
                        ContentResolver cr = context.getContentResolver();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        // First tries the DATA column on the returned URI itself.
                        Cursor cursor = cr.query(imageFileUri, projection, null, null, null);
                        String path = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            path = imageFileUri.getPath();
                            // A URI path containing a colon is split and the part after it used as
                            // an image _ID. For example, /document/image:42 yields 42, which is
                            // looked up in external images to get its DATA path.
                            if (!TextUtils.isEmpty(path) && path.contains(":")) {
                                String imageId = path.split(":")[1];
                                if (cursor != null) cursor.close();
                                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                        MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
                            }
                        }
                        // A path read from a cursor row overrides the raw URI path. If neither
                        // yields a path, no bitmap is added.
                        if (cursor != null && cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            path = cursor.getString(index);
                        }
                        if (cursor != null) cursor.close();
                        if (!TextUtils.isEmpty(path))
                            bitmap = decodeSampledBitmap(path);
                    }
                }
                if (bitmap != null) {
                    photoBitmaps.add(bitmap);
                    Map<String, String> map = new HashMap<>();
                    map.put("ImageData", encodeBitmapToBase64(bitmap));
                    photoDataList.add(map);
                    photoAdapter.notifyDataSetChanged();
                }

            } else if (requestCode == 3) {
                // Reads back the file that launchCamera asked the camera to write.
                bitmap = decodeSampledBitmap(ListUtils.getAppDirPath() + "/" + photoFileName);
                if (bitmap != null) {
                    photoBitmaps.add(bitmap);
                    Map<String, String> map = new HashMap<>();
                    map.put("ImageData", encodeBitmapToBase64(bitmap));
                    photoDataList.add(map);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            // Checked after either request, so the add card disappears once three photos are
            // attached.
            if (photoBitmaps != null && photoBitmaps.size() >= 3) {
                if (cardQuestionTakePhoto != null) cardQuestionTakePhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Upload payloads: one map per photo with its Base64 JPEG under ImageData, index-aligned with
     * photoBitmaps and paired with imageNames at submit time.
     */
    List<Map<String, String>> photoDataList;

    /**
     * Add-photo card, hidden at three photos and shown again after a delete leaves fewer than
     * three.
     */
    @BindView(R.id.cardQuestionTakePhoto)
    CardView cardQuestionTakePhoto;

    /**
     * The first decode only reads the image bounds. The second decodes pixels at a fixed sample
     * size of 2, halving each side whatever the size: a 4000×3000 photo becomes 2000×1500, a
     * quarter of the pixels. BitmapFactory returns null when the file cannot be decoded, and
     * callers then add nothing.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int rate = 2;
        options.inSampleSize = rate;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
