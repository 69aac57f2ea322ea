/*
 * Favourite questions of a civil-service exam (records of type 2 of the record list): lists the
 * papers that hold favourites of the exam given under SubjectId and opens a tapped paper's
 * favourite questions with their analysis. The rest is the practice-record page's.
 */
package com.gartalor.online.fragment.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gartalor.online.activity.ZYTiKuKaoShiRecordAvtivity;
import com.gartalor.online.been.ZYAllPaperRecord;

public class ZYTiKuGongKaoShouCangFragment extends ZYTiKuGongKaoRecordFragment {

    public static Fragment newInstance(Bundle bundle) {
        ZYTiKuGongKaoShouCangFragment fragment = new ZYTiKuGongKaoShouCangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 2: papers with favourite questions.
     */
    @Override
    protected int getRecordType() {
        return 2;
    }

    @Override
    protected void onItemClicked(ZYAllPaperRecord.ResultDataBean.RecordListBean item) {
        Intent intent = new Intent(context, ZYTiKuKaoShiRecordAvtivity.class);
        intent.putExtra("IsShouCang", 1);
        // The review screen shows the questions it loads for a record, favourites or wrong questions.
        intent.putExtra("isAllRecord", true);
        intent.putExtra("paperId", item.getPaperId());
        intent.putExtra("paperName", item.getPaperName());
        intent.putExtra("paperTypeName", item.getPaperTypeName());
        intent.putExtra("ExamId", getSubjectId());
        startActivity(intent);
    }
}
