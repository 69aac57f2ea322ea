/*
 * Model, view and presenter roles for a cascading Tiku selection: subjects by grade id, versions
 * by subject id, grades by version id, and then classes by grade id. The three ZYChooseTiKu loads
 * all report to the single onTikuLoaded, so the callback alone does not say which level arrived.
 * The view has to keep track of the level it last requested.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYChooseTiKu;
import com.gartalor.online.been.ZYCommonClassBean;

public class TikuContract {
    public interface TikuModel {
        void loadTikuSubjects(int gradeId, ResultCallback<ZYChooseTiKu> callback);
        void loadTikuVersions(int subjectId, ResultCallback<ZYChooseTiKu> callback);
        void loadTikuGrades(int versionId, ResultCallback<ZYChooseTiKu> callback);
        void loadClasses(int gradeId, ResultCallback<ZYCommonClassBean> callback);
    }

    public interface TikuView {
        void showToast(String message);
        void showLoading();
        void hideLoading();
        void showError(String message);
        void onTikuLoaded(ZYChooseTiKu data);
        void onClassesLoaded(ZYCommonClassBean data);
    }

    public interface TikuPresenter {
        void selectTikuSubject(int parentId);
        void selectTikuVersion(int parentId);
        void selectTikuGrade(int parentId);
        void selectClass(int gradeId);
    }
}
