/*
 * The course player's two-step evaluation sheet. Step one rates the video (picture, sound,
 * content, teacher) and goes to submitVideoEvaluate, whose reply the screen reports through
 * onShiZiEvaluateSaved; step two then rates the courseware (smoothness, handout, volume) and goes
 * to submitShiZiEvaluate, whose reply closes the sheet. Each step
 * takes a comment and photos from the camera (request 3) or the gallery (request 4); the screen
 * hands the results back through handleCameraResult and handleImageResult. Photos travel as
 * Base64 JPEG under "ImageData", one map each, with the part names ImageList_1, ImageList_2 ...
 */
package com.gartalor.online.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalor.online.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a bottom sheet that collects star ratings, a comment and photos for one step at a time
 * and passes them to EvaluateCallback. showStep sets videoStep, builds one ZYRatingBar row per
 * label of the step and clears the ratings, comment and photos. The submit button reads those
 * fields and calls the callback method that matches videoStep. The camera and gallery buttons
 * start activities on the host Activity, so their results arrive there and reach addPhoto only
 * through handleCameraResult or handleImageResult. addPhoto decodes, encodes and shows each
 * picture. setDialogHeight sizes the sheet and shows it.
 */
public class ZYCourseEvaluateDialog extends Dialog {
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_GALLERY = 4;
    private final Activity activity;
    private final EvaluateCallback callback;
    private final TextView titleView;
    private final LinearLayout starsLayout;
    private final LinearLayout photosLayout;
    private final EditText contentEdit;
    /**
     * Part names and image maps are kept side by side: entry n of imageKeys names entry n of
     * images.
     */
    private final List<String> imageKeys = new ArrayList<>();
    private final List<Map<String, String>> images = new ArrayList<>();
    /**
     * One rating per row of the current step, 0 until that row's star is tapped; showStep replaces
     * the whole array.
     */
    private int[] stars;
    private boolean videoStep;
    /**
     * Where the camera is told to write its picture; each camera tap replaces it, so
     * handleCameraResult reads the one from the most recent tap.
     */
    private Uri cameraUri;

    public ZYCourseEvaluateDialog(Activity activity, EvaluateCallback callback) {
        super(activity, R.style.customview_dialog);
        this.activity = activity;
        this.callback = callback;
        setContentView(R.layout.customview_course_evaluate_dialog);
        titleView = findViewById(R.id.customview_evaluate_title);
        starsLayout = findViewById(R.id.customview_evaluate_stars);
        photosLayout = findViewById(R.id.customview_evaluate_photos);
        contentEdit = findViewById(R.id.customview_evaluate_content);
        findViewById(R.id.customview_evaluate_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserting an empty row into the external image store gives a content URI for the
                // camera app to write into; insert can return null, and handleCameraResult then
                // adds nothing.
                cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        findViewById(R.id.customview_evaluate_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        findViewById(R.id.customview_evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Anchors the sheet to the bottom of the screen at full width; the height is left to
        // setDialogHeight.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        showStep(true);
    }

    /**
     * Sets the sheet's height in pixels and opens it.
     */
    public void setDialogHeight(int height) {
        // The height goes into the window attributes before show, so the sheet opens at that size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = height;
        getWindow().setAttributes(lp);
        show();
    }

    /**
     * The video rating was saved: the sheet moves on to the courseware rating.
     */
    public void onShiZiEvaluateSaved() {
        showStep(false);
    }

    public void handleImageResult(Uri uri) {
        addPhoto(uri);
    }

    /**
     * A camera given EXTRA_OUTPUT writes the picture to that URI, so the URI saved at the tap is
     * read here rather than anything from the result.
     */
    public void handleCameraResult() {
        if (cameraUri != null) {
            addPhoto(cameraUri);
        }
    }

    private void submit() {
        String content = contentEdit.getText().toString();
        // stars has as many entries as the step's label array, so the video labels need at least
        // four entries and the courseware labels at least three. The callback gets the dialog's
        // own lists, which the next showStep clears.
        if (videoStep) {
            callback.submitVideoEvaluate(imageKeys, images, stars[0], stars[1], stars[2], stars[3], content);
        } else {
            callback.submitShiZiEvaluate(imageKeys, images, stars[0], stars[1], stars[2], content);
        }
    }

    private void showStep(boolean video) {
        videoStep = video;
        titleView.setText(video ? R.string.customview_evaluate_video : R.string.customview_evaluate_courseware);
        String[] labels = activity.getResources().getStringArray(video ? R.array.customview_evaluate_video_items
                : R.array.customview_evaluate_courseware_items);
        // A fresh zero-filled array for each step, so no rating carries over from the video step
        // to the courseware step.
        stars = new int[labels.length];
        starsLayout.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(activity);
            label.setText(labels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Zero width with weight 1 lets the label take whatever space the rating bar leaves.
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ZYRatingBar bar = new ZYRatingBar(activity);
            bar.setmOnStarChangeListener(new ZYRatingBar.OnStarChangeListener() {
                @Override
                public void onStarChange(float star, int starIndex) {
                    // ZYRatingBar reports the number of lit stars as a float; tapping the third
                    // star of the second row stores stars[1] = 3.
                    stars[index] = (int) star;
                }
            });
            row.addView(bar);
            starsLayout.addView(row);
        }
        // Clearing the comment and both photo lists here means each step submits only its own
        // input.
        contentEdit.setText("");
        imageKeys.clear();
        images.clear();
        photosLayout.removeAllViews();
    }

    private void addPhoto(Uri uri) {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A quarter of each side keeps camera pictures small enough to send.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // A picture that cannot be opened is dropped without a message, and nothing is added.
            return;
        }
        // decodeStream returns null when the data is not an image it can read.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80; Base64.DEFAULT breaks the encoded text into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        Map<String, String> image = new HashMap<>();
        image.put("ImageData", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        images.add(image);
        // The key is made after the add, so size() is already the new count: the first photo gets
        // suffix 1, and each suffix is its index in images plus one.
        imageKeys.add("ImageList_" + images.size());
        ImageView thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setImageBitmap(bitmap);
        // Thumbnails are 60dp squares with a gap of a sixth of that, 10dp, on their right.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = size / 6;
        photosLayout.addView(thumb, lp);
    }

    /**
     * submit passes the ratings in row order. stars[0] to stars[2] become performanceValue,
     * performanceStar and contentStar. stars[0] to stars[3] become videoStar, voiceStar,
     * contentStar and teacherStar.
     */
    public interface EvaluateCallback {
        void submitShiZiEvaluate(List<String> teaIds, List<Map<String, String>> selectedAttrs, int performanceValue,
                                 int performanceStar, int contentStar, String content);

        void submitVideoEvaluate(List<String> teaIds, List<Map<String, String>> selectedAttrs, int videoStar,
                                 int voiceStar, int contentStar, int teacherStar, String content);
    }
}
