/*
 * Declares the contract for evaluating teachers. The Model loads class teachers and submits an
 * evaluation, both through ResultCallback. View2 shows the evaluation result, the teacher list and
 * the usual toast, loading and error signals. The Presenter's evaluation request carries the same
 * eight values as the Model call, minus the callback.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYMyBanZhuRenIfo;
import com.gartalor.online.been.ZYTeacherEvaluateBean;

import java.util.List;
import java.util.Map;

public class TeacherEvaluateContract {

    public interface Model {
        void loadClassTeachers(ResultCallback<ZYMyBanZhuRenIfo> callback);

        /**
         * commentArray holds plain strings and commentRate holds one String-to-String map per
         * entry. commentCount and avgScore are Strings, while teacherId, startTime and endTime are
         * ints. The values are positional, so adjacent Strings such as commentCount and avgScore
         * can be swapped without a compile error.
         */
        void loadTeacherEvaluate(List<String> commentArray,
                                 List<Map<String, String>> commentRate,
                                 String commentCount,
                                 String avgScore,
                                 int teacherId,
                                 int startTime,
                                 int endTime,
                                 String remark,
                                 ResultCallback<ZYTeacherEvaluateBean> callback);
    }

    public interface View2 {
        void showTeacherEvaluate(ZYTeacherEvaluateBean data);
        /**
         * Takes a list, whereas loadClassTeachers delivers one ZYMyBanZhuRenIfo, so the callback
         * value cannot be passed here as is.
         */
        void showClassTeachers(List<ZYMyBanZhuRenIfo> list);
        void showToast(String s);

        void showLoading();

        void hideLoading();

        void showError(String message);


    }

    public interface Presenter {
        /**
         * Mirrors loadTeacherEvaluate parameter for parameter, so the values can be forwarded in
         * the same order.
         */
        void requestTeacherEvaluate(List<String> commentArray,
                                    List<Map<String, String>> commentRate,
                                    String commentCount,
                                    String avgScore,
                                    int teacherId,
                                    int startTime,
                                    int endTime,
                                    String remark);

        void refresh();
    }
}
