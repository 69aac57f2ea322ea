/*
 * Explains, before the system asks, why the app wants a permission (storage, camera, microphone,
 * phone state), or tells the outcome of the account safety check, in a dialog with a cancel and
 * a confirm button that go to the callback. The type constants pick the text; several names
 * stand for the same type. The PERMISSION_ values also name rows of the permission list.
 */
package com.gartalor.online.customview;

import android.app.Activity;
import android.view.View;

import com.gartalor.online.R;

public class ZYSafeCommonDialog {
    public static final int PERMISSION_STORAGE = 1;
    public static final int PERMISSION_CAMERA = 2;
    public static final int PERMISSION_RECORD_AUDIO = 3;
    public static final int PERMISSION_PHONE_STATE = 4;
    public static final int TYPE_STORAGE = PERMISSION_STORAGE;
    public static final int STORAGE_PERMISSION = PERMISSION_STORAGE;
    public static final int TYPE_CAMERA = PERMISSION_CAMERA;
    public static final int CAMERA_PERMISSION = PERMISSION_CAMERA;
    public static final int TYPE_AUDIO = PERMISSION_RECORD_AUDIO;
    /**
     * Phone state, asked for together with storage before casting or playing.
     */
    public static final int PHONE_PERMISSION = PERMISSION_PHONE_STATE;
    public static final int DIALOG_STYLE = PERMISSION_PHONE_STATE;
    public static final int RESULT_ERROR = 5;
    public static final int RESULT_SUCCESS = 6;
    public static final int RESULT_FAILURE = 7;
    public static final int TYPE_NO_RESULT = RESULT_ERROR;
    public static final int TYPE_RESULT_TRUE = RESULT_SUCCESS;
    public static final int TYPE_RESULT_FALSE = RESULT_FAILURE;

    private final DialogCallback callback;

    public ZYSafeCommonDialog(DialogCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, int type) {
        boolean permission = type <= PERMISSION_PHONE_STATE;
        new MessageDialog(activity).builder()
                .setTitle(activity.getString(permission ? R.string.customview_safe_permission_title : R.string.customview_safe_check_title))
                .setMessage(activity.getString(messageOf(type)))
                .setNegativeButton(activity.getString(R.string.customview_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton(activity.getString(R.string.customview_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onConfirm();
                    }
                })
                .setCancelable(false)
                .show(false);
    }

    private static int messageOf(int type) {
        switch (type) {
            case PERMISSION_STORAGE:
                return R.string.customview_safe_storage;
            case PERMISSION_CAMERA:
                return R.string.customview_safe_camera;
            case PERMISSION_RECORD_AUDIO:
                return R.string.customview_safe_audio;
            case PERMISSION_PHONE_STATE:
                return R.string.customview_safe_phone;
            case RESULT_SUCCESS:
                return R.string.customview_safe_check_pass;
            case RESULT_FAILURE:
                return R.string.customview_safe_check_fail;
            default:
                return R.string.customview_safe_check_error;
        }
    }

    public interface DialogCallback {
        void onCancel();

        void onConfirm();
    }
}
