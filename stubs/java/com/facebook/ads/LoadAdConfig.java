/*
 * Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: every load
 * is filled with a plain ad, delivered on the main looper after the call returns; showing an ad
 * reports it shown and then closed.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What buildLoadAdConfig() builds for every ad type: the listener that the load reports to. */
public class LoadAdConfig {

    final AdListener listener;

    private LoadAdConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the ad loaded on the main looper. */
    void load(final Ad ad) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(ad);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {

        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
