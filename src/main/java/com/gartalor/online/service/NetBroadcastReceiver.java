/*
 * Relays connectivity-change broadcasts to the two order payment pages. On each
 * CONNECTIVITY_ACTION it computes the network type once and passes it to whichever
 * NetworkChangeListener is set.
 */
package com.gartalor.online.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gartalor.online.activity.ZYOrderPayActivity;
import com.gartalor.online.activity.order.OrderNewPayActivity;
import com.gartalor.online.utils.NetworkTypeUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Both callbacks are read from the static activeInstance fields once, when the receiver is
	 * constructed; later changes to those fields are not seen by this receiver.
	 */
	public NetworkChangeListener oldPayCallback = ZYOrderPayActivity.activeInstance;
	public NetworkChangeListener newPayCallback = OrderNewPayActivity.activeInstance;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			int netWorkState = NetworkTypeUtils.getNetworkType(context);
			if (null != oldPayCallback) oldPayCallback.onNetworkChanged(netWorkState);
			if (null != newPayCallback) newPayCallback.onNetworkChanged(netWorkState);
		}
	}

	/**
	 * 页面如果需要根据网络变化进一步操作，需要在监听网络变化时继承该回调接口
	 */
	public interface NetworkChangeListener {
		public void onNetworkChanged(int netWorkState);
	}

}
