/*
 * Shows the saved wish list as a three-column poster grid, with a text message instead when it is
 * empty. onCreate picks one of two layouts from AdsManager.bannerPlace, reads the list from
 * WishList and binds it to a SeriesGridAdapter. onResume re-reads storage and refreshes the same
 * list object in place. A tapped poster reaches backFromAdapter, which shows an interstitial, and
 * handleAdClose opens the detail screen for the stored id.
 */
package com.pririnia.webseriesdownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.adapters.GridSpacingItemDecoration;
import com.pririnia.webseriesdownloader.adapters.SeriesGridAdapter;
import com.pririnia.webseriesdownloader.firebaseandadsutils.AdsManager;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;
import com.pririnia.webseriesdownloader.utils.WishList;

import java.util.ArrayList;

public class WishListActivity extends AppCompatActivity implements AdsManager.ActivityComm {

    private WishList wishList;
    private ArrayList<WebSeriesDataList> webSeriesList;
    private RecyclerView rvWishList;
    private GridLayoutManager layoutManager;
    private SeriesGridAdapter adapter;
    private TextView tvWishList;
    private AdsManager adsManager;
    private String tvId;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "0" picks the bottom-banner layout and any other value the other one; both must define
        // adView, adViewCustom, rvWishList and tvWishList.
        if(AdsManager.bannerPlace.equals("0")){
            setContentView(R.layout.activity_wish_list_bottom);
        } else {
            setContentView(R.layout.activity_wish_list_up);
        }

        adsManager = new AdsManager(this, findViewById(R.id.adView), findViewById(R.id.adViewCustom));
        // Preloaded here so the first tap already has an interstitial to show.
        adsManager.loadInterstitial();

        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wishList = new WishList(this);
        // This list object is the one handed to the adapter; onResume changes its contents in
        // place rather than replacing it.
        webSeriesList = wishList.get();

        rvWishList = findViewById(R.id.rvWishList);
        tvWishList = findViewById(R.id.tvWishList);

        // The layout manager and adapter are created even for an empty list, so onResume can fill
        // the grid with entries added while away.
        if (webSeriesList.size() == 0) {
            tvWishList.setVisibility(View.VISIBLE);
            rvWishList.setVisibility(View.GONE);
        } else {
            tvWishList.setVisibility(View.GONE);
            rvWishList.setVisibility(View.VISIBLE);
        }

        layoutManager = new GridLayoutManager(this, 3);
        rvWishList.setLayoutManager(layoutManager);
        rvWishList.setItemAnimator(new DefaultItemAnimator());
        rvWishList.addItemDecoration(new GridSpacingItemDecoration(3, 5, false));
        // activityIndex 1 makes taps go through backFromAdapter instead of opening the detail
        // screen directly.
        adapter = new SeriesGridAdapter(this, webSeriesList, 1);
        rvWishList.setAdapter(adapter);
    }

    public void backFromAdapter(String tvId) {
        this.tvId = tvId;
        adsManager.showInterstitial();
        adsManager.loadInterstitial();
    }

    @Override
    public void handleAdClose() {
        Intent intent = new Intent(this, WebSeriesDetailActivity.class);
        intent.putExtra("id", tvId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the grid if the stored wish list changed while away
        if (webSeriesList.size() != wishList.get().size()) {
            // Only sizes are compared, so a change that keeps the count leaves the grid as it is.
            // Clearing and refilling the same list lets the adapter see the new items on
            // notifyDataSetChanged.
            webSeriesList.clear();
            webSeriesList.addAll(wishList.get());
            adapter.notifyDataSetChanged();
            if (webSeriesList.size() == 0) {
                tvWishList.setVisibility(View.VISIBLE);
                rvWishList.setVisibility(View.GONE);
            } else {
                tvWishList.setVisibility(View.GONE);
                rvWishList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
