/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: every
 * load is filled with a plain ad, delivered on the main looper after the call returns; showing an
 * ad reports it shown and then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner that, once loaded, shows a plain "Ad" label of the requested size. */
public class AdView extends TextView {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.width * density));
                setMinimumHeight((int) (adSize.height * density));
                setGravity(Gravity.CENTER);
                setBackgroundColor(Color.WHITE);
                setTextColor(Color.BLACK);
                setText("Test ad");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
