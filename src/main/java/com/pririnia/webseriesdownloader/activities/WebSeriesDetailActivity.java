/*
 * Shows the detail screen for one web series. onCreate reads the "id" extra, starts a shimmer
 * placeholder and asks WebSeriesList to fetch that series, with this activity as the callback.
 * When webSeriesData delivers the series and its related list, the banner is loaded. On the first
 * delivery only, the placeholder is swapped for the detail layout and a three-tab pager is built
 * from the stored data. A grid adapter hosted here hands a picked id to backFromAdapter, which
 * shows an interstitial; handleAdClose later starts a new detail screen for that stored id.
 */
package com.pririnia.webseriesdownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.firebaseandadsutils.AdsManager;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;
import com.pririnia.webseriesdownloader.utils.WebSeriesList;

import java.util.ArrayList;

public class WebSeriesDetailActivity extends AppCompatActivity implements WebSeriesList.ServiceResponse, AdsManager.ActivityComm {

    private ImageView ivBanner, ivBack;
    private LinearLayout llMovieDetail, llPreLoaderMovieDetail;
    private TabLayout tlOptions;
    private ShimmerFrameLayout container;
    private SweetAlertDialog pDialog;
    /**
     * id is the series this screen shows; tvId holds the id picked through backFromAdapter until
     * handleAdClose uses it.
     */
    private String id, tvId;
    public ViewPager vpOptions;
    private WebSeriesData webSeriesData;
    private ArrayList<WebSeriesDataList> relatedList;
    AdsManager adsManager;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_series_detail_bottom);

        // Both ad views are looked up in the layout just set, so setContentView has to run before
        // this.
        adsManager = new AdsManager(this, findViewById(R.id.adView), findViewById(R.id.adViewCustom));

        container = findViewById(R.id.shimmer_view_container);
        // The shimmer keeps running until the first webSeriesData callback stops it.
        container.startShimmer();
        llMovieDetail = findViewById(R.id.llMovieDetail);
        llPreLoaderMovieDetail = findViewById(R.id.llPreLoaderMovieDetail);
        ivBanner = findViewById(R.id.ivBanner);
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the extra is missing, id is null and is passed to the fetch unchanged.
        id = getIntent().getStringExtra("id");

        // The result comes back through the ServiceResponse callbacks on this activity; only
        // webSeriesData acts on it, and the other three callbacks here are empty.
        new WebSeriesList(this).getWebSeriesData(id);
    }

    @Override
    public void searchSeriesList(ArrayList<WebSeriesDataList> webSeriesList) {

    }

    @Override
    public void webSeriesData(WebSeriesData webSeriesData, ArrayList<WebSeriesDataList> relatedList) {
        this.webSeriesData = webSeriesData;
        this.relatedList = relatedList;
        try {
            // Any exception thrown while starting the banner load only shows a toast, and the data
            // fields set above are kept.
            Glide.with(this)
                    .load(webSeriesData.getFanart())
                    .into(ivBanner);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
        }

        // Only set up the tabs the first time data arrives
        if (llMovieDetail.getVisibility() == View.GONE) {
            // This relies on the layout starting llMovieDetail as GONE. A later delivery only
            // updates the banner and fields, while the fragments already built keep the earlier
            // data.
            llMovieDetail.setVisibility(View.VISIBLE);
            container.stopShimmer();
            llPreLoaderMovieDetail.setVisibility(View.GONE);

            configTabAndViewPager();
        }
    }

    /**
     * Tabs are added on every call, so this runs once. The pager count comes from the tab count,
     * which is 3 after the three addTab calls.
     */
    private void configTabAndViewPager() {
        tlOptions = findViewById(R.id.tlOptions);
        vpOptions = findViewById(R.id.vpOptions);

        tlOptions.addTab(tlOptions.newTab().setText("OVERVIEW"));
        tlOptions.addTab(tlOptions.newTab().setText("SEASON"));
        tlOptions.addTab(tlOptions.newTab().setText("SEE ALSO"));
        tlOptions.setTabGravity(TabLayout.GRAVITY_FILL);

        WebSeriesViewPagerAdapter adapter = new WebSeriesViewPagerAdapter(
                WebSeriesDetailActivity.this,
                getSupportFragmentManager(),
                tlOptions.getTabCount(), webSeriesData, relatedList);
        vpOptions.setAdapter(adapter);

        // Swipes move the tab indicator, and the tab listener below moves the pager on taps,
        // keeping both in step.
        vpOptions.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlOptions));
        tlOptions.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpOptions.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
    }

    public void backFromAdapter(String tvId) {
        this.tvId = tvId;
        // The next interstitial is loaded right after one is shown, so a later tap has one ready.
        adsManager.showInterstitial();
        adsManager.loadInterstitial();
    }

    @Override
    public void handleAdClose() {
        // The new detail screen is stacked on top without finishing this one, so Back returns
        // here.
        Intent intent = new Intent(this, WebSeriesDetailActivity.class);
        intent.putExtra("id", tvId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void pageData(int pages, ArrayList<WebSeriesDataList> webSeriesList) {

    }

    @Override
    public void pageList(int count) {
    }
}
