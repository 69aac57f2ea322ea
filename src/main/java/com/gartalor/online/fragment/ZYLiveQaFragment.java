/*
 * Hosts the question-and-answer panel of a live session. setPlayer must be called before the view
 * is created, because onCreateView inflates the layout, finds the GSImplQaView and hands it to the
 * Player, with the listener, only if a player is already set. getQaView gives the caller that same
 * view. The listener carries mute changes from player callbacks to the view on the UI thread, and
 * onPause/onResume report page end and start to Umeng analytics under the class name.
 */
package com.gartalor.online.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gensee.player.OnQaListener;
import com.gensee.player.Player;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.customview.GSImplQaView;

/**
 * 问答
 */
public class ZYLiveQaFragment extends Fragment {

    /**
     * Set through setPlayer and read only in onCreateView, so a player set after the view exists
     * is never given the QA view.
     */
    private Player player;
    private View rootView;
    private GSImplQaView qaView;
    private Context context;

    public static ZYLiveQaFragment newInstance(Bundle bundle) {
        ZYLiveQaFragment zyLiveFragment = new ZYLiveQaFragment();
        zyLiveFragment.setArguments(bundle);
        return zyLiveFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_qa_layout, container, false);
        context = getActivity();
        qaView = rootView.findViewById(R.id.impqaview);
        // player is null here when setPlayer was not called before the view was created; the view
        // is then left unbound.
        if (player != null && qaView != null) {
            player.setGSQaView(qaView);
            player.setOnQaListener(qaListener);
        }
        return rootView;
    }

    // 回调接口声明
    private OnQaListener qaListener = new OnQaListener() {
        @Override
        public void onQa(String user, String content, String time, String uid, String to, String toId, int state, int pktype,
                         long id, boolean bFromMeToHim) {

        }

        @Override
        public void onQaMute(final boolean mute) {
            // Callbacks can arrive after the fragment is detached or while the activity is
            // finishing; updates are dropped then instead of posted to that activity.
            if (getActivity() != null && !getActivity().isFinishing() && isAdded()){
                // Posted to the main thread so the view is only touched there; if the callback is
                // already on the main thread it runs at once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != qaView) {
                            qaView.setMute(mute);
                        }
                    }
                });
            }
        }

        @Override
        public void onRoomMute(final boolean mute) {
            // Same guard and path as onQaMute: a room-wide mute sets the same mute state on the QA
            // view.
            if (getActivity() != null && !getActivity().isFinishing() && isAdded()){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != qaView) {
                            qaView.setMute(mute);
                        }
                    }
                });
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYLiveQaFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYLiveQaFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Null until onCreateView has run.
     */
    public GSImplQaView getQaView() {
        return qaView;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
