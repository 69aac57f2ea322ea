/*
 * Gathers video work: Presenter submits video or ShiZi evaluations, loads a play line and uploads
 * duration; Model performs each request with a ResultCallback; View2 shows the returned beans.
 * View2 has no loading pair, only showToast and showError for feedback.
 */
package com.gartalor.online.contract;

import com.gartalor.online.base.ResultCallback;
import com.gartalor.online.been.ZYShiZiEvaluateBean;
import com.gartalor.online.been.ZYUploadCurrDuration;
import com.gartalor.online.been.ZYVideoEvaluateBean;
import com.gartalor.online.been.ZYVideoPlayLineBean;

import java.util.List;
import java.util.Map;

public class VideoEvaluateContract {


    public interface Presenter {
        void loadShiZiEvaluate();

        void loadVideoPlayLine(String addcode);

        void uploadDuration(String id, String lessonString, String lessonSub, String id_msg, String isMeterial);

        /**
         * Carries cover and token, yet Model.requestVideoEvaluate has no cover and takes content
         * instead, while requestShiZiEvaluate is the one with cover, so arguments must be placed
         * deliberately when forwarding.
         */
        void submitVideoEvaluate(List<String> list, List<Map<String, String>> list1, int area, int language, int pass, int model, int phone, int cover, String token);

        void submitShiZiEvaluate(List<String> list, List<Map<String, String>> list1, int area, int language, int pass, int model, int phone, String token);

    }

    public interface Model {
        void requestVideoEvaluate(List<String> list, List<Map<String, String>> list1, int area, int language, int pass, int model, int phone, String content, ResultCallback<ZYVideoEvaluateBean> callback);
        void requestShiZiEvaluate(List<String> list, List<Map<String, String>> list1, int area, int language, int pass, int model, int phone, int cover, String content, ResultCallback<ZYShiZiEvaluateBean> callback);

        void requestVideoPlayLine( ResultCallback<ZYVideoPlayLineBean> callback);

        void requestVideoPlayLineById(String addcode, String major, String lessonId, String token, String isMeterial, ResultCallback<ZYVideoPlayLineBean> callback);
        /**
         * msg_id, edition and model are ints while uploadDuration supplies only strings, so the
         * presenter must convert or derive them before calling.
         */
        void requestUploadDuration(String parent_id, int msg_id, int edition, int model, String token, ResultCallback<ZYUploadCurrDuration> callback);
    }

    public interface View2  {
        void showVideoEvaluate(ZYVideoEvaluateBean data);
        void showToast(String msg);
        void showError(String msg);
        void showUploadDuration(ZYUploadCurrDuration result);

        void showShiZiEvaluate(ZYShiZiEvaluateBean data);

        void showVideoPlayLine(ZYVideoPlayLineBean data);

    }
}
