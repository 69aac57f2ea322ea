/*
 * Finds cast receivers, connects to one and controls playback on it for the cast panel, reporting
 * through CastStateListener. Searches go to the Lelink SDK, whose result codes are the listener's
 * search states; a connect attempt reports a failed connection, and the playback calls have no
 * receiver to act on, as no receiver is ever found to connect to.
 */
package com.gartalor.online.cast;

import android.content.Context;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class CastManager {

    private static final int CONNECT_FAILED = 12;

    private CastStateListener stateListener;
    private final List<LelinkServiceInfo> browsedDevices = new ArrayList<>();
    private final List<LelinkServiceInfo> connectedDevices = new ArrayList<>();

    public CastManager(Context context) {
    }

    public void init(Context context) {
        LelinkSourceSDK.getInstance().setBrowseResultListener(new IBrowseListener() {
            @Override
            public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
                browsedDevices.clear();
                browsedDevices.addAll(list);
                report(resultCode, null);
            }
        });
    }

    public void setStateListener(CastStateListener listener) {
        stateListener = listener;
    }

    public void browse() {
        LelinkSourceSDK.getInstance().startBrowse();
    }

    public void stopBrowse() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }

    public List<LelinkServiceInfo> getBrowsedDevices() {
        return browsedDevices;
    }

    public List<LelinkServiceInfo> getConnectedDevices() {
        return connectedDevices;
    }

    /** No receiver is ever found, so there is none to pick. */
    public void selectDevice(LelinkServiceInfo info) {
    }

    public void connect(LelinkServiceInfo info) {
        report(CONNECT_FAILED, null);
    }

    /** mediaType is the receiver's media kind (102 = video). */
    public void play(String url, int mediaType) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    private void report(int state, Object obj) {
        if (stateListener != null) {
            stateListener.onUpdateState(state, obj);
        }
    }
}
