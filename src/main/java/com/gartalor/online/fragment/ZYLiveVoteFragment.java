/*
 * Hosts the voting panel of a live session in the same way as the QA fragment: setPlayer must come
 * before onCreateView, which binds the found GSImplVoteView to the player, and onPause/onResume
 * report page end and start to Umeng analytics.
 */
package com.gartalor.online.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gensee.player.Player;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;
import com.gartalor.online.customview.GSImplVoteView;

/**
 * 投票
 */
public class ZYLiveVoteFragment extends Fragment {
    private Player player;
    private View rootView;
    private GSImplVoteView voteView;
    private Context context;

    public static ZYLiveVoteFragment newInstance(Bundle bundle) {
        ZYLiveVoteFragment zyLiveFragment = new ZYLiveVoteFragment();
        zyLiveFragment.setArguments(bundle);
        return zyLiveFragment;
    }

    /**
     * Must be called before the view is created; only onCreateView reads the player.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vote_layout, container, false);
        context = getActivity();
        voteView = rootView.findViewById(R.id.impvoteview);
        // With no player yet, nothing is bound and the vote view shows no player data.
        if (player != null && voteView != null) {
            player.setGSVoteView(voteView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same name, so Umeng can measure the time
        // spent on this page.
        MobclickAgent.onPageEnd("ZYLiveVoteFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYLiveVoteFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
