/*
 * Runs the exit screen: a native ad, a grid of other apps and two buttons. It closes at once when
 * the network, the app config or the more-apps list is missing. Flags from GetData pick a Facebook
 * native ad if ads and Facebook native are enabled, otherwise an Admob native ad if that is
 * enabled, otherwise no ad. Both paths then wire the same buttons and app grid. "No" and Back
 * return to HomeActivity, "Yes" just closes, and any exception during setup closes the screen.
 */
package com.pririnia.webseriesdownloader.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.adapters.MoreAppsAdapter;
import com.pririnia.webseriesdownloader.firebaseandadsutils.GetData;

import java.util.ArrayList;
import java.util.List;

public class ExitActivity extends AppCompatActivity {

  public LinearLayout fbAdView;
  public com.google.android.gms.ads.formats.UnifiedNativeAdView admobAdView;
  GetData getData;
  Button btnNo, btnYes;
  ImageView imageView;
  Animation rotate;
  GridView gvMain;
  public NativeAd nativeAd;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exit);
    admobAdView = findViewById(R.id.nativeAdmobAdView);
    fbAdView = findViewById(R.id.nativeFacebookAdView);
    // With no connection, downloaded config or more-apps list there is nothing to show, so the
    // screen is closed.
    if (!isNetworkConnected() || GetData.APP_CONFIG_JSON == null || GetData
        .MORE_APPS_ARRAY == null) {
      finish();
    }

    getData = new GetData(this);
    try{
      // This branch handles every case except Facebook-native. For example, ads on, provider not
      // Facebook, Admob native on shows the Admob ad here. With ads off, neither ad is shown and
      // only the grid and buttons are set up.
      if (!getData.checkAds() || !getData.isFacebook() || !getData.checkFacebookNative()) {
        if (getData.checkAds() && getData.isAdmob() && getData.checkAdmobNative()) {
          admobAdView.setVisibility(View.VISIBLE);
          showAdmobNativeAd();
        }
        imageView = findViewById(R.id.tv_header_title);

        gvMain = findViewById(R.id.gvMain);

        btnNo = findViewById(R.id.no);
        btnYes = findViewById(R.id.yes);

        btnNo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Home is started before finishing so the user lands back in the app rather than
            // leaving it.
            startActivity(new Intent(ExitActivity.this, HomeActivity.class));
            finish();
          }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Closes this screen without starting any other activity.
            finish();
          }
        });

        if (GetData.MORE_APPS_ARRAY == null && !isNetworkConnected()) {
          finish();
        }

        // The list is captured by the click listener below, so a clicked position indexes the same
        // list the adapter displays.
        ArrayList<MoreAppsAdapter> moreAppsData = getData.getMoreAppsData();


        gvMain.setAdapter(new AppsListAdapter(ExitActivity.this, moreAppsData));

        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view,
              int position, long id) {
            // The entry's package name is turned into a Play Store page by openApp.
            openApp(moreAppsData.get(position).getAppPackage());
          }
        });
        // Ends setup so the Facebook path below never runs after this branch.
        return;
      }
      // The container is shown before the request; its content is filled in later, asynchronously,
      // when onAdLoaded calls inflateAd.
      fbAdView.setVisibility(View.VISIBLE);
      showFacebookNativeAd();
      imageView = findViewById(R.id.tv_header_title);

      gvMain = findViewById(R.id.gvMain);

      btnNo = findViewById(R.id.no);
      btnYes = findViewById(R.id.yes);

      btnNo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(ExitActivity.this, HomeActivity.class));
          finish();
        }
      });

      btnYes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
      // Same closing rule as at the top, but only when both the list and the network are missing.
      if (GetData.MORE_APPS_ARRAY == null && !isNetworkConnected()) {
        finish();
      }

      ArrayList<MoreAppsAdapter> moreAppsData = getData.getMoreAppsData();


      gvMain.setAdapter(new AppsListAdapter(ExitActivity.this, moreAppsData));

      gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
          openApp(moreAppsData.get(position).getAppPackage());
        }
      });
    }
    catch (Exception e){
      e.printStackTrace();
      finish();
    }

  }

  @Override
  public void onBackPressed() {
    // Back behaves like "No": it returns to HomeActivity instead of simply closing.
    startActivity(new Intent(ExitActivity.this, HomeActivity.class));
    finish();
  }

  /**
   * The argument is a package name appended to the Play Store details address, e.g.
   * "com.example.app" gives ...details?id=com.example.app, opened by whatever app handles the
   * link.
   */
  public void openApp(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + url));
    startActivity(intent);
  }

  private boolean isNetworkConnected() {
    ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // Only checks that some network is active; a null result means none at all.
    return cm.getActiveNetworkInfo() != null;
  }

  public void showAdmobNativeAd() {
    // The native ad unit id comes from GetData. The listener below fills admobAdView only after
    // the SDK delivers an ad.
    AdLoader.Builder builder = new AdLoader.Builder(this, getData.getAdmobNativeId());
    builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
      @Override
      public void onUnifiedNativeAdLoaded(@NonNull com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
        VideoController vcAdmob = unifiedNativeAd.getVideoController();
        // The video callback only passes through to the default behaviour.
        vcAdmob.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
          @Override
          public void onVideoEnd() {
            super.onVideoEnd();
          }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = admobAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = admobAdView.findViewById(R.id.ad_image);

        // Shows either the video media view or a static image. The image path uses the ad's first
        // image, so at least one image is expected.
        if (vcAdmob.hasVideoContent()) {
          admobAdView.setMediaView(mediaView);
          mediaView.setVisibility(View.VISIBLE);
          mainImageView.setVisibility(View.GONE);
        }
        else {
          admobAdView.setImageView(mainImageView);
          mediaView.setVisibility(View.GONE);
          mainImageView.setVisibility(View.VISIBLE);
          mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }

        // Registering each asset view lets the SDK track impressions and clicks on those exact
        // views.
        admobAdView.setHeadlineView(admobAdView.findViewById(R.id.ad_headline));
        admobAdView.setBodyView(admobAdView.findViewById(R.id.ad_body));
        admobAdView.setCallToActionView(admobAdView.findViewById(R.id.ad_call_to_action));
        admobAdView.setIconView(admobAdView.findViewById(R.id.ad_app_icon));
        admobAdView.setPriceView(admobAdView.findViewById(R.id.ad_price));
        admobAdView.setStarRatingView(admobAdView.findViewById(R.id.ad_stars));
        admobAdView.setStoreView(admobAdView.findViewById(R.id.ad_store));
        admobAdView.setAdvertiserView(admobAdView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every
        // UnifiedNativeAd.
        ((TextView) admobAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) admobAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) admobAdView.getCallToActionView())
            .setText(unifiedNativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedNativeAd.getIcon() == null) {
          // A missing icon is removed from the layout (GONE), while the other optional assets
          // below keep their space (INVISIBLE) so the layout does not shift.
          admobAdView.getIconView().setVisibility(View.GONE);

        } else {
          com.google.android.gms.ads.formats.NativeAd.Image newIcon = unifiedNativeAd.getIcon();
          ((ImageView) admobAdView.getIconView()).setImageDrawable(
              newIcon.getDrawable());
          admobAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
          admobAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
          admobAdView.getPriceView().setVisibility(View.VISIBLE);
          ((TextView) admobAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
          admobAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
          admobAdView.getStoreView().setVisibility(View.VISIBLE);
          ((TextView) admobAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
          admobAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
          ((RatingBar) admobAdView.getStarRatingView())
              .setRating(unifiedNativeAd.getStarRating().floatValue());
          admobAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
          admobAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
          ((TextView) admobAdView.getAdvertiserView())
              .setText(unifiedNativeAd.getAdvertiser());
          admobAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.

        admobAdView.setNativeAd(unifiedNativeAd);

      }

    });

    // Default video options are used; no video settings are changed.
    builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
        .setVideoOptions(new com.google.android.gms.ads.VideoOptions.Builder().build()).build());

    AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
      @Override
      public void onAdClicked() {
        super.onAdClicked();
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();

      }

      // A failed load is ignored, so the Admob container stays visible with only its inflated
      // layout.
      @Override
      public void onAdFailedToLoad(int errorCode) {
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();

      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();

      }

      @Override
      public void onAdImpression() {
        super.onAdImpression();

      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();

      }
    }).build();

    // Starts the asynchronous request; nothing is shown until onUnifiedNativeAdLoaded runs.
    adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
  }

  private void showFacebookNativeAd() {
    // Instantiate a NativeAd object.
    nativeAd = new NativeAd(ExitActivity.this, getData.getFacebookNativeId());
    // Create a listener to be notified when the ad is loaded
    NativeAdListener listener = new NativeAdListener() {
      @Override
      public void onMediaDownloaded(Ad ad) {

      }

      // Errors are ignored, leaving fbAdView visible but unfilled.
      @Override
      public void onError(Ad ad, AdError adError) {

      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Ignore callbacks for an ad other than the current one
        if (nativeAd == null || nativeAd != ad) {
          return;
        }
        // Inflate Native Ad into Container
        inflateAd(nativeAd);
      }

      @Override
      public void onAdClicked(Ad ad) {


      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }
    };
    // Request an ad
    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
  }

  /**
   * The parameter shadows the field of the same name; the caller passes that field.
   */
  public void inflateAd(NativeAd nativeAd) {

    // Unregister last ad
    nativeAd.unregisterView();

    // Add the ad choices view
    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
    com.facebook.ads.AdOptionsView adChoicesView = new com.facebook.ads.AdOptionsView(this, nativeAd, null);
    // The AdChoices control is inserted at index 0, ahead of any views already in the container.
    adChoicesContainer.addView(adChoicesView, 0);

    // Create native UI using the ad metadata.
    com.facebook.ads.MediaView nativeAdIcon = fbAdView.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle = fbAdView.findViewById(R.id.native_ad_title);
    com.facebook.ads.MediaView nativeAdMedia = fbAdView.findViewById(R.id.native_ad_media);
    TextView nativeAdSponsoredLabel = fbAdView.findViewById(R.id.native_ad_sponsored_label);
    TextView nativeAdBody = fbAdView.findViewById(R.id.native_ad_body);
    TextView nativeAdSocialContext = fbAdView.findViewById(R.id.native_ad_social_context);
    Button nativeAdCallToAction = fbAdView.findViewById(R.id.native_ad_call_to_action);

    // Set the Text.
    nativeAdTitle.setText(nativeAd.getAdvertiserName());
    nativeAdBody.setText(nativeAd.getAdBodyText());
    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
    // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no call to
    // action.
    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
    nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());


    // Register the Title and CTA button to listen for clicks.
    List<View> clickableViews = new ArrayList<>();
    // Only the title and the call-to-action button respond to clicks. The media and icon views are
    // passed separately so the SDK renders the ad's media and icon into them.
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);
    nativeAd.registerViewForInteraction(
        fbAdView,
        nativeAdMedia,
        nativeAdIcon,
        clickableViews);
  }
}
