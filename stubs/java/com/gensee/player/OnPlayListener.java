/*
 * Stand-in for the Gensee live SDK: the room events a Player reports to the screen that joined.
 * onJoin(6) means joined; the screens map the other codes to their own messages.
 */
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);

    void onLeave(int reason);

    void onErr(int errCode);

    void onReconnecting();

    void onCaching(boolean isCaching);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int width, int height, boolean video);

    void onVideoDataNotify();

    void onAudioLevel(int level);

    void onPublish(boolean publish);

    void onSubject(String subject);

    void onLiveInfo(LiveInfo liveInfo);

    void onLiveText(String language, String text);

    void onPublicMsg(BroadCastMsg msg);

    void onUserJoin(UserInfo user);

    void onUserLeave(UserInfo user);

    void onUserUpdate(UserInfo user);

    void onGetUserInfo(UserInfo[] users);

    void onRosterTotal(int total);

    void onRollcall(int timeout);

    void onLottery(int lotteryType, String name);

    void onRedBagTip(RewardResult result);

    void onRewordEnable(boolean enable, boolean canReword);

    void onGotoPay(PayInfo payInfo);

    void onMicNotify(int micState);

    void onInvite(int type, boolean open);

    void onCameraNotify(int state);

    void onScreenStatus(boolean open);

    void onThirdVote(String content);

    void onModuleFocus(int moduleType);

    void onDocSwitch(int docId, String docName);

    void onPageSize(int pageId, int width, int height);

    void onFileShare(int fileId, String fileName, String address);

    void onFileShareDl(int progress, String fileName, String address);

    void onIdcList(List<PingEntity> list);
}
