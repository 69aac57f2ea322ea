/*
 * Covers exam papers: Presenter mirrors each Model request minus the callback, Model fetches a
 * paper list, a list by lesson class or a single paper, and View2 shows results. requestPaperList
 * and requestPaper both deliver ZYPaper, so showPaper serves both, while the lesson-class list
 * arrives as ZYTExamPaperListByLessonClassBean.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYPaper;
import com.gartalor.online.been.ZYTExamPaperListByLessonClassBean;

public class ExamPaperContract2 {

    public interface Model {
        /**
         * The six int filters follow loadPaperList's order, so the presenter can forward them
         * unchanged.
         */
        void requestPaperList(int version, int area, int language, int phone, int pass, int model ,ResultCallback<ZYPaper> callback);

        void requestPaperListByLessonClass(int version, int area, int language, int phone, int pass, int model ,ResultCallback<ZYTExamPaperListByLessonClassBean> callback);

        void requestPaper(int tag, ResultCallback<ZYPaper> callback);

    }

    public interface Presenter {
        void loadPaperList(int version, int area, int language, int phone, int pass, int model);

        void loadPaperListByLessonClass(int version, int area, int language, int phone, int pass, int model);

        void loadPaper(int tag);

    }

    public interface View2  {
        void showPaper(ZYPaper data);
        void showToast(String msg);
        void showLoading();
        void hideLoading();
        void showError(String msg);

        void showPaperListByLessonClass(ZYTExamPaperListByLessonClassBean data);

        void onAuthInvalid(String msg);
    }

}
