/*
 * Controls app start. When a network is present, it reads the "forads" node from Firebase Realtime
 * Database once, copies the interstitial id, banner id and ad source into the "DATA" preferences,
 * and then creates GetData with this activity as its SplashInterface. The handle methods receive
 * the outcome. handleStartApp loads and shows an interstitial; dismissal, a failure to show or a
 * failure to load each lead to startApp, which opens HomeActivity with any "id" extra and
 * finishes. The update and maintenance dialogs ignore back and outside taps, and their exit
 * buttons finish the activity.
 */
package com.pririnia.webseriesdownloader.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.firebaseandadsutils.AdsManager;
import com.pririnia.webseriesdownloader.firebaseandadsutils.GetData;

public class SplashActivity extends Activity implements GetData.SplashInterface {

    private ProgressDialog progress;
    public GetData getData;
    String tvId;
    /**
     * Held only between load and show; it is cleared once the ad is shown or when loading fails.
     */
    private InterstitialAd mInterstitialAd;
    AdsManager adsManager;
    /**
     * Both point at the "DATA" preferences: the editor stores the ad settings from Firebase, and
     * loadInterstitialAds reads them back.
     */
    private SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * The launch intent, kept so that startApp can forward its "id" extra.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = getSharedPreferences("DATA", MODE_PRIVATE);
        editor = preferences.edit();

        intent=getIntent();

        // With no network the read below waits for one, so the dialog is shown first.
        if (!isNetworkConnected()) {
            noNetworkDialog();
            // Returning here skips the Firebase read, and the dialog's button ends the activity.
            return;
        }

        // A single read, not a live listener. Network presence is checked again after it returns.
        FirebaseDatabase.getInstance().getReference("forads").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children with other keys are skipped. If a key is missing, the value stored on
                // an earlier run stays in place.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Keys match ignoring case but are stored under these fixed names, which
                    // loadInterstitialAds and other readers use.
                    if (child.getKey().equalsIgnoreCase("admobintertial")) {
                        editor.putString("admobintertial", child.getValue().toString());
                        editor.apply();
                        editor.commit();
                    } else if (child.getKey().equalsIgnoreCase("admobbanner")) {
                        editor.putString("admobbanner", child.getValue().toString());
                        editor.apply();
                        editor.commit();
                    } else if (child.getKey().equalsIgnoreCase("adsource")) {
                        editor.putString("adsource", child.getValue().toString());
                        editor.apply();
                        editor.commit();
                    }
                }
                Log.e("TAG", "Value is: " + dataSnapshot.getValue());

                if (isNetworkConnected()) {
                    // The instance is not kept here; it receives this activity as its
                    // SplashInterface.
                    new GetData(SplashActivity.this, 7);
                } else {
                    noNetworkDialog();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * The ad unit id is the stored "admobintertial" value, with an empty default when none was
     * stored.
     */
    private void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(SplashActivity.this, preferences.getString("admobintertial", ""), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The ad is shown as soon as it loads, so the splash waits only as long as loading
                // takes.
                mInterstitialAd.show(SplashActivity.this);
                Log.e("TAG", "onAdLoaded");
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("TAG", "The ad was dismissed.");
                        startApp();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e("TAG", "The ad failed to show.");
                        startApp();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The reference is dropped once the ad is shown, so the same ad is not
                        // shown again.
                        mInterstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
                // A failed load still reaches startApp, so the app opens without an ad.
                startApp();
            }
        });
    }

    /**
     * Entry point for the go-ahead from GetData; it reaches startApp through the ad callbacks.
     */
    public void handleStartApp() {
        loadInterstitialAds();
    }

    /**
     * The "id" extra is copied only when it is present and non-null. finish removes the splash, so
     * back from HomeActivity does not return to it.
     */
    public void startApp() {
        Intent homeIntent = new Intent(SplashActivity.this, HomeActivity.class);
        if (intent.hasExtra("id")) {
            if (intent.getStringExtra("id") != null) {
                homeIntent.putExtra("id",intent.getStringExtra("id"));
            }
        }
        startActivity(homeIntent);
        finish();
    }

    /**
     * Confirm opens the store page for packageName and leaves the dialog open; Cancel finishes the
     * activity.
     */
    public void handleShowUpdateDialog(String packageName) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(SplashActivity.this.getString(R.string.update_text));
        pDialog.setContentText(SplashActivity.this.getString(R.string.update_note));
        pDialog.setConfirmText("Update");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        pDialog.setCancelable(false);
        pDialog.showCancelButton(true);
        pDialog.setCancelText("Cancel");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                finish();
            }
        });
        pDialog.show();

    }

    /**
     * Its only button finishes the activity, so the app goes no further while maintenance is
     * flagged.
     */
    public void handleShowMaintenanceDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Server under maintenance!");
        pDialog.setContentText("Please try after some time!");
        pDialog.setConfirmText("Okay");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                finish();
            }
        });
        pDialog.setCancelable(false);
        pDialog.show();

    }

    /**
     * Okay finishes the activity, and nothing retries the connection.
     */
    private void noNetworkDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Kindly check your Internet Connection!");
        alertDialogBuilder.setTitle("Oops!");
        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialogBuilder.setView(8);
                finish();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * True when any network is active; it does not test whether that network reaches the internet.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
