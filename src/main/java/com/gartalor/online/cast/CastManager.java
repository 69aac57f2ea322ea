/*
 * Finds cast receivers, connects to one and controls playback on it for the cast panel, reporting
 * through CastStateListener. Searches, connections and playback go to the Lelink SDK; its search
 * result codes are the listener's search states, a connection is reported as 10, its end as 11 and
 * a failed one as 12, playback started, paused and finished as 20, 21 and 23, its progress as 25
 * with long[]{total, position} in seconds, and a failed push as the status text.
 */
package com.gartalor.online.cast;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class CastManager {

    private static final int CONNECTED = 10;
    private static final int DISCONNECTED = 11;
    private static final int CONNECT_FAILED = 12;
    private static final int PLAYING = 20;
    private static final int PAUSED = 21;
    private static final int FINISHED = 23;
    private static final int PROGRESS = 25;

    private CastStateListener stateListener;
    private final List<LelinkServiceInfo> browsedDevices = new ArrayList<>();
    private final List<LelinkServiceInfo> connectedDevices = new ArrayList<>();
    private LelinkServiceInfo selectedDevice;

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
        LelinkSourceSDK.getInstance().setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int connectType) {
                connectedDevices.add(info);
                report(CONNECTED, info.getName());
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
                connectedDevices.remove(info);
                report(what == IConnectListener.CONNECT_INFO_DISCONNECT ? DISCONNECTED : CONNECT_FAILED, null);
            }
        });
        LelinkSourceSDK.getInstance().setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                report(PLAYING, null);
            }

            @Override
            public void onPause() {
                report(PAUSED, null);
            }

            @Override
            public void onCompletion() {
                report(FINISHED, null);
            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                report(PROGRESS, new long[]{duration, position});
            }

            @Override
            public void onError(int what, int extra) {
                if (stateListener != null) {
                    stateListener.onUpdateText("投屏失败(" + what + "," + extra + ")");
                }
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

    /** The receiver that play casts to. */
    public void selectDevice(LelinkServiceInfo info) {
        selectedDevice = info;
    }

    public void connect(LelinkServiceInfo info) {
        LelinkSourceSDK.getInstance().connect(info);
    }

    /** mediaType is the receiver's media kind (102 = video). */
    public void play(String url, int mediaType) {
        LelinkSourceSDK.getInstance().startPlayMedia(selectedDevice, url, mediaType, false);
    }

    public void pause() {
        LelinkSourceSDK.getInstance().pause();
    }

    public void resume() {
        LelinkSourceSDK.getInstance().resume();
    }

    public void seekTo(int position) {
        LelinkSourceSDK.getInstance().seekTo(position);
    }

    private void report(int state, Object obj) {
        if (stateListener != null) {
            stateListener.onUpdateState(state, obj);
        }
    }
}
