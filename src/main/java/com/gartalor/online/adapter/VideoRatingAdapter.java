/*
 * Rows of the lesson rating dialog for the video: the same label and five-star rows as
 * ClassEvaluateAdapter's, with a listener type of its own.
 */
package com.gartalor.online.adapter;

import android.app.Activity;

import com.gartalor.online.been.ZYMyBanZhuRenBean;

import java.util.List;

public class VideoRatingAdapter extends ClassEvaluateAdapter {

    public VideoRatingAdapter(Activity activity, List<ZYMyBanZhuRenBean> list) {
        super(activity, list);
    }

    public interface VideoRatingListener extends ClassRatingListener {
    }
}
