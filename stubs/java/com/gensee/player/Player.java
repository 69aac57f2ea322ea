/*
 * Stand-in for the Gensee live SDK: joins a live room and reports to the screen's listeners. No
 * room server is reached: a join always succeeds with the user as the only member, a raised or
 * lowered hand comes back as an update of that member, a question asked comes back to the Q&A
 * panel and listener, and every callback arrives as a plain call on the main looper.
 */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSChatView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSQaView;
import com.gensee.view.GSVideoView;
import com.gensee.view.GSVoteView;

public class Player {
    /**
     * The onJoin result the screens treat as joined.
     */
    private static final int JOIN_OK = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPlayListener playListener;
    private OnChatListener chatListener;
    private OnQaListener qaListener;
    private GSVideoView videoView;
    private GSChatView chatView;
    private GSQaView qaView;
    private GSVoteView voteView;
    private GSDocViewGx docView;
    private UserInfo selfInfo;
    private boolean joined;

    /**
     * The user joins under the nick name of the params, and onJoin follows on the main looper
     * unless leave or release comes first.
     */
    public void join(Context context, InitParam param, final OnPlayListener listener) {
        playListener = listener;
        selfInfo = new UserInfo(param.getNickName(), 1, 0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playListener == listener) {
                    joined = true;
                    listener.onJoin(JOIN_OK);
                }
            }
        });
    }

    /**
     * Leaves quietly: no onLeave follows, because the screens call it while closing.
     */
    public void leave() {
        joined = false;
        playListener = null;
    }

    public void release(Context context) {
        leave();
        chatListener = null;
        qaListener = null;
        videoView = null;
        chatView = null;
        qaView = null;
        voteView = null;
        docView = null;
    }

    /**
     * Null until join is called.
     */
    public UserInfo getSelfInfo() {
        return selfInfo;
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSChatView(GSChatView chatView) {
        this.chatView = chatView;
    }

    public void setGSQaView(GSQaView qaView) {
        this.qaView = qaView;
        if (qaView != null) {
            qaView.setPlayer(this);
        }
    }

    public void setGSVoteView(GSVoteView voteView) {
        this.voteView = voteView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setOnQaListener(OnQaListener qaListener) {
        this.qaListener = qaListener;
    }

    /** Asks the room a question; while joined it comes back as the room's question from this user. */
    public void question(final String content, OnTaskRet taskRet) {
        final GSQaView view = qaView;
        final OnQaListener listener = qaListener;
        if (joined) {
            final long id = System.currentTimeMillis();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.onQa(selfInfo.getName(), content);
                    }
                    if (listener != null) {
                        listener.onQa(selfInfo.getName(), content, String.valueOf(id / 1000), String.valueOf(selfInfo.getUserId()),
                                "", "", 0, 0, id, false);
                    }
                }
            });
        }
        answer(taskRet);
    }

    public void setOnChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * No word list is known here, so the text comes back unchanged.
     */
    public String textFilter(String text) {
        return text;
    }

    /**
     * The message has no other member to reach; the task succeeds while joined.
     */
    public void chatToPublic(ChatMsg msg, OnTaskRet taskRet) {
        answer(taskRet);
    }

    public void handUp(String data, OnTaskRet taskRet) {
        hand(taskRet);
    }

    public void handDown(OnTaskRet taskRet) {
        hand(taskRet);
    }

    private void hand(OnTaskRet taskRet) {
        final OnPlayListener listener = playListener;
        if (joined && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUserUpdate(selfInfo);
                }
            });
        }
        answer(taskRet);
    }

    public void rollCallAck(boolean ack, OnTaskRet taskRet) {
        answer(taskRet);
    }

    public void inviteAck(int type, boolean accept, OnTaskRet taskRet) {
        answer(taskRet);
    }

    public void openMic(Context context, boolean open, OnTaskRet taskRet) {
        answer(taskRet);
    }

    private void answer(final OnTaskRet taskRet) {
        if (taskRet == null) {
            return;
        }
        final boolean ok = joined;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                taskRet.onTaskRet(ok, 0, null);
            }
        });
    }
}
