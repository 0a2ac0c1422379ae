/*
 * Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: every load
 * is filled with a plain ad, delivered on the main looper after the call returns; showing an ad
 * reports it shown and then closed.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The ad choices view of a native ad: here a plain, empty view. */
public class AdOptionsView extends FrameLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
