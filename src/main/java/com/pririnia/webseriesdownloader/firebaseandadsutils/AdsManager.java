/*
 * Decides which banner and interstitial ads a screen shows, using flags and ad unit ids read
 * through GetData. The three-argument constructor fills the custom house-ad view from saved
 * preferences and then requests a network banner into the container view. A network banner that
 * loads hides the custom view, and one that fails hides the container only when no custom ad
 * exists. Interstitials take two steps: loadInterstitial requests one, and a later
 * showInterstitial displays it if it has loaded. Each path that ends the interstitial flow in
 * showInterstitial or the interstitial close listeners calls ActivityComm.handleAdClose on the
 * host context.
 */
package com.pririnia.webseriesdownloader.firebaseandadsutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pririnia.webseriesdownloader.R;

import java.util.ArrayList;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.json.JSONException;

public class AdsManager {

    public GetData getData;
    public Context context;
    public LinearLayout adView;
    public ActivityComm activityComm;
    private JumpingBeans jumpingBeans;
    /**
     * Set to false by setCustomAds when any saved custom-ad field is empty; the banner failure
     * listeners read it to decide whether to hide the whole container.
     */
    boolean customAds=true;

    public static String bannerPlace="0";
    /**
     * Static, so the click counter and its limit are shared by every AdsManager in the process;
     * GetData.checkFacebookInterstitial compares and resets them.
     */
    public static int maxClickCount=5;
    public static int clickCount=0;

    public LinearLayout adViewCustom;
    private AdView admobBannerAd;
    private InterstitialAd admobInterstitialAd;
    private com.facebook.ads.AdView facebookBannerAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    private ProgressDialog progress;


    /**
     * Interstitial-only form: no banner or custom-ad views are set, so the banner and custom-ad
     * methods need the three-argument constructor instead. The context must implement
     * ActivityComm, or the cast throws ClassCastException.
     */
    public AdsManager(Context context){
        this.context=context;
        getData=new GetData(context);
        activityComm=(ActivityComm)this.context;
    }

    public AdsManager(Context context, LinearLayout view,LinearLayout ad){
        this.context=context;
        this.adView=view;
        this.adViewCustom=ad;
        getData=new GetData(context);
        activityComm=(ActivityComm)this.context;
        // setCustomAds runs first so customAds is settled before any banner listener can read it.
        setCustomAds();
        showBannerAd();
    }

    /**
     * Requires a prior startJumpingBeans call; until then jumpingBeans is null.
     */
    public void stopJumpingBeans(){
        jumpingBeans.stopJumping();
    }

    public void startJumpingBeans(){
        TextView textView= adViewCustom.findViewById(R.id.ad_view_txt);
        // Animates every character of the current custom-ad text, from index 0 to its length, on a
        // 1000 ms loop.
        jumpingBeans=JumpingBeans.with(textView).makeTextJump(0,textView.getText().toString().length()).setLoopDuration(1000).build();
    }

    public void setCustomAds(){
        ArrayList<String> customAdsData=getData.getCustomAdsData();
        // The list order is name, URL, logo, as built by GetData.getCustomAdsData; an empty value
        // in any of the three counts as no custom ad.
        if(customAdsData.get(0).equals("") || customAdsData.get(1).equals("") || customAdsData.get(2).equals("")){
            adViewCustom.setVisibility(View.GONE);
            customAds=false;
        }else {
            ImageView logo = adViewCustom.findViewById(R.id.ad_view_logo);
            TextView name = adViewCustom.findViewById(R.id.ad_view_txt);
            Glide.with(context).load(customAdsData.get(2)).into(logo);
            name.setText(customAdsData.get(0));
            adViewCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the saved URL with ACTION_VIEW, so the system picks a browser or a
                    // matching app.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customAdsData.get(1))));
                }
            });
        }
    }

    /**
     * Needs an active network and a non-null APP_CONFIG_JSON; the Facebook branch wins when both
     * networks pass their checks. A JSONException from any check is printed and no banner is
     * requested.
     */
    private void showBannerAd() {
        try {
            if (isNetworkConnected()) {
                if (GetData.APP_CONFIG_JSON != null) {
                    if (getData.checkAds() && getData.isFacebook() && getData.checkFacebookBanner()) {
                        facebookBannerAds();
                    } else if(getData.checkAds() && getData.isAdmob() && getData.checkAdmobBanner()){
                       admobBannerAds();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitial() {
        try {
            if (isNetworkConnected()) {
                if (GetData.APP_CONFIG_JSON != null) {
                    // The Facebook check also consumes the click counter, so it passes only on a
                    // call where clickCount equals maxClickCount.
                    if (getData.checkAds() && getData.isFacebook() && getData.checkFacebookInterstitial()) {
                        loadFacebookInterstitialAds();
                    } else if (getData.checkAds() && getData.isAdmob() && getData.checkAdmobInterstitial()) {
                        // The dialog stays up until the AdMob listener dismisses it on load,
                        // failure or close.
                        progress=new ProgressDialog(context);
                        progress.setMessage("please wait ad showing......");
                        progress.show();
                        loadAdmobInterstitialAds();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Displays only an ad already loaded by loadInterstitial, trying Facebook before AdMob.
     * Without a network or config, or with nothing loaded, handleAdClose runs at once so the
     * caller continues as if an ad had closed.
     */
    public void showInterstitial() {
            if (isNetworkConnected() && GetData.APP_CONFIG_JSON != null) {
                if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                    facebookInterstitialAd.show();
                } else if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                } else {
                    // No ad ready: count the click so a later call can trigger an ad
                    clickCount++;
                    // Example: with maxClickCount 5, five such calls bring clickCount to 5, and
                    // the next loadInterstitial can then pass the Facebook check, which resets the
                    // count to 0.
                    activityComm.handleAdClose();
                }
            } else {
                activityComm.handleAdClose();
            }

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats any active network as connected; it does not check whether that network reaches
        // the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    private void facebookBannerAds() {
        facebookBannerAd = new com.facebook.ads.AdView(context, getData.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
        // The ad view is added to the container before loading, so it takes its place in the
        // layout even if loading later fails.
        adView.addView(facebookBannerAd);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hides the whole container only when there is no custom ad to fall back on;
                // otherwise the custom view stays visible.
                if(!customAds) {
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A loaded network banner replaces the custom ad.
                adViewCustom.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig().withAdListener(adListener).build());

    }

    private void admobBannerAds(){
        admobBannerAd = new AdView(context);
        admobBannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admobBannerAd.setAdUnitId(getData.getAdmobBannerId());
        adView.addView(admobBannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adViewCustom.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Same fallback rule as the Facebook banner: with a custom ad present, the
                // container stays visible.
                if(!customAds){
                    adView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        admobBannerAd.loadAd(adRequest);
    }

    public void loadFacebookInterstitialAds(){
        // Each call replaces facebookInterstitialAd, so showInterstitial sees only the latest
        // request. Loading is asynchronous and this method never shows the ad itself.
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, getData.getFacebookInterstitialId());
        InterstitialAdListener interstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad hands control back to the host screen.
                activityComm.handleAdClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    private void loadAdmobInterstitialAds(){
        admobInterstitialAd = new InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(getData.getAdmobInterstitialId());
        admobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
               // progress is created by loadInterstitial just before this method runs; calling
               // loadAdmobInterstitialAds by another route would leave it null here.
               progress.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                progress.dismiss();
                // Fall back to a Facebook interstitial
                loadFacebookInterstitialAds();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Dismissed here as well, in case the dialog is still showing when the ad closes.
                progress.dismiss();
                activityComm.handleAdClose();
            }
        });

        admobInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Implemented by the host activity; handleAdClose is its cue to continue after an interstitial
     * is dismissed or skipped.
     */
    public interface ActivityComm{
        void handleAdClose();
    }

}
