/*
 * Hosts the shared-document panel of a live session in the same way as the vote and QA fragments:
 * setPlayer must come before onCreateView, which hands the found GSDocViewGx to the player.
 * setDocVisible shows the document in portrait and hides it while the video is fullscreen.
 */
package com.gartalor.online.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.umeng.analytics.MobclickAgent;
import com.gartalor.online.R;

/**
 * 文档
 */
public class ZYLiveDocFragment extends Fragment {
    private Player player;
    private View rootView;
    private GSDocViewGx docView;
    /**
     * Kept so that a call made before the view exists still applies once it is created.
     */
    private boolean docVisible = true;

    public static ZYLiveDocFragment newInstance(Bundle bundle) {
        ZYLiveDocFragment zyLiveFragment = new ZYLiveDocFragment();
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
        rootView = inflater.inflate(R.layout.fragment_doc_layout, container, false);
        docView = rootView.findViewById(R.id.impdocview);
        if (player != null && docView != null) {
            player.setGSDocViewGx(docView);
        }
        setDocVisible(docVisible);
        return rootView;
    }

    /**
     * true in portrait, where the tabs show; false while the video fills the screen.
     */
    public void setDocVisible(boolean visible) {
        docVisible = visible;
        if (docView != null) {
            docView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZYLiveDocFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZYLiveDocFragment");
    }
}
