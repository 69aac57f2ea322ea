/*
 * Stand-in for the Lelink casting SDK: told that a cast receiver was connected or that a
 * connection ended or failed.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    /** The connection is Lelink's own (not DLNA). */
    int TYPE_LELINK = 1;
    int CONNECT_INFO_DISCONNECT = 212000;

    void onConnect(LelinkServiceInfo info, int connectType);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
