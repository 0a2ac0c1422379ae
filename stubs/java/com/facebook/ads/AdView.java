/*
 * Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: every load
 * is filled with a plain ad, delivered on the main looper after the call returns; showing an ad
 * reports it shown and then closed.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner that, once loaded, shows a plain "Ad" label. */
public class AdView extends TextView implements Ad {

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        setText("Ad");
        config.load(this);
    }
}
