/*
 * Groups a paper's questions by question type, in the order the types first appear, and tells
 * whether every question has an answer saved on this device.
 */
package com.gartalor.online.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.provider.ChooseTikuRecord;
import com.gartalor.online.provider.LocalDataDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaperGroupUtils {

    public static Map<String, ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>> groupByType(ZYTiKuKaoShi paper) {
        Map<String, ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>> groups = new LinkedHashMap<>();
        for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : paper.getQuestions()) {
            ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean> group = groups.get(question.getSbjTypeName());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(question.getSbjTypeName(), group);
            }
            group.add(question);
        }
        return groups;
    }

    /**
     * An answer counts when it is neither empty nor "-1", as LocalDataDao.countAnswered counts.
     */
    public static boolean isAllDone(Context context, List<ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean>> groups) {
        for (ArrayList<ZYTiKuKaoShi.ZYTiKuKaoShiBean> group : groups) {
            for (ZYTiKuKaoShi.ZYTiKuKaoShiBean question : group) {
                ChooseTikuRecord record = LocalDataDao.getQuestionById(context, question.getSbjId());
                if (record == null || TextUtils.isEmpty(record.userAnswer) || "-1".equals(record.userAnswer)) {
                    return false;
                }
            }
        }
        return true;
    }
}
