/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: every
 * load is filled with a plain ad, delivered on the main looper after the call returns; showing an
 * ad reports it shown and then closed.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Not part of the SDK: posts the stand-ins' callbacks to the main looper. */
public final class MainThread {

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
