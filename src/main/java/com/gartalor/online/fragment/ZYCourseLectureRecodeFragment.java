/*
 * Page of the course review screen for one exam: the exam's learning records, shown and played as
 * ZYTingKeRecordFragment does. Its views are bound through ZYTingKeRecordFragment_ViewBinding,
 * which ButterKnife finds by walking up to that superclass.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;

public class ZYCourseLectureRecodeFragment extends ZYTingKeRecordFragment {

    /**
     * The bundle carries "ExamId".
     */
    public static ZYCourseLectureRecodeFragment newInstance(Bundle bundle) {
        ZYCourseLectureRecodeFragment fragment = new ZYCourseLectureRecodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
