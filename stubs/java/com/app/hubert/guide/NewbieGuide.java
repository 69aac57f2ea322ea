/*
 * Stand-in for com.app.hubert.guide.NewbieGuide (not served by the registry): starts building a
 * guide shown over an activity, or over a fragment's activity.
 */
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
