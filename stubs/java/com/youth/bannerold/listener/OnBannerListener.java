/*
 * Stand-in for com.youth.bannerold.listener.OnBannerListener (not served by the registry):
 * receives the list position of a tapped banner page.
 */
package com.youth.bannerold.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
