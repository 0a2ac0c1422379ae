/*
 * Stand-in for the Meta Audience Network SDK, an ad service that is not rebuilt here: every load
 * is filled with a plain ad, delivered on the main looper after the call returns; showing an ad
 * reports it shown and then closed.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
