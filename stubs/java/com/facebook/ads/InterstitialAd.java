/*
 * Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: every load
 * is filled with a plain ad, delivered on the main looper after the call returns; showing an ad
 * reports it shown and then closed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private LoadAdConfig config;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        this.config = config;
        loaded = true;
        config.load(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        final InterstitialAdListener listener = (InterstitialAdListener) config.listener;
        LoadAdConfig.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
