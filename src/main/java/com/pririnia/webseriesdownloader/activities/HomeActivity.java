/*
 * Runs the main screen, a 3-column grid of series. A shimmering grid of 21 placeholder cells shows
 * until the first page arrives from WebSeriesList; after that the real grid replaces the preloader
 * and more pages load as it scrolls. Requests go out through webSeriesService and return through
 * the ServiceResponse callbacks pageData and searchSeriesList, which append to or replace
 * webSeriesList. The toolbar flips to a search side, where the genre, sort and text fields choose
 * between a filtered search and a reload of the home pages. backFromAdapter shows an interstitial
 * through AdsManager, and handleAdClose opens the detail screen after it.
 */
package com.pririnia.webseriesdownloader.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.adapters.GridSpacingItemDecoration;
import com.pririnia.webseriesdownloader.adapters.PaginationListener;
import com.pririnia.webseriesdownloader.adapters.SeriesGridAdapter;
import com.pririnia.webseriesdownloader.firebaseandadsutils.AdsManager;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;
import com.pririnia.webseriesdownloader.utils.WebSeriesList;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements WebSeriesList.ServiceResponse, AdsManager.ActivityComm {

    private Button btnNavigationDrawer, btnSearch, btnSearchFlip;
    private SweetAlertDialog pDialog, pSearchWebseriesDialog;
    public WebSeriesList webSeriesService;
    public RecyclerView rvHomeShows;
    public DrawerLayout dLayout;
    public SeriesGridAdapter adapter;
    public ArrayList<WebSeriesDataList> webSeriesList;
    private GridLayoutManager layoutManager;
    /**
     * currentPage is the next page to request. Its value is -1 while search results are shown,
     * which stops scroll paging. filterCount counts the search filters that differ from their
     * defaults.
     */
    public int currentPage = 0, filterCount = 0;
    public FloatingActionButton fabFlip;
    public EditText edtSearch;
    public Spinner spinnerGenre, spinnerSortBy;
    /**
     * Genre, sort and keywords hold search values already prepared for a URL; an empty string
     * means that filter is not set.
     */
    public String genre = "";
    /**
     * Series id waiting for the interstitial to close; backFromAdapter sets it and handleAdClose
     * reads it.
     */
    String tvId;
    public ProgressBar progressBar;
    private RecyclerView rvHomePreLoader;
    public ShimmerFrameLayout container;
    /**
     * The PaginationListener reads these through its isLastPage and isLoading overrides. pageData
     * clears isLoading and recomputes isLastPage after each page.
     */
    public boolean isLastPage = false, isLoading = false;
    public String keywords = "";
    EasyFlipView efvToolBar;
    public LinearLayout adView;
    private int order = 1;
    public LinearLayout llPreLoader;
    /**
     * Set by every press of the search button, even when no filter is chosen; the flip-back button
     * uses it to reload the home pages and then clears it.
     */
    public boolean searchFlag = false;
    public String sort = "";
    AdsManager adsManager;
    /**
     * Page count reported by the most recent pageData call.
     */
    private int totalPage=0;
    Intent intent,detailIntent;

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

        // When opened with a non-null "id" extra, the detail screen starts straight away on top.
        // The rest of onCreate still builds the home screen beneath it.
        intent = getIntent();
        detailIntent=new Intent(this, WebSeriesDetailActivity.class);
        if (intent.hasExtra("id")) {
            if (intent.getStringExtra("id") != null) {
                detailIntent.putExtra("id",intent.getStringExtra("id"));
                startActivity(detailIntent);
            }
        }
        // The banner position picks the layout: "0" loads the bottom-banner layout and any other
        // value loads the top-banner one. Later code checks the same value before hiding the
        // banner.
        if (AdsManager.bannerPlace.equals("0")){
            setContentView(R.layout.activity_main_bottom);
        }else {
            setContentView(R.layout.activity_main_up);
        }

        adView = findViewById(R.id.adView);
        rvHomePreLoader = findViewById(R.id.rvHomePreLoader);
        llPreLoader = findViewById(R.id.llPreLoader);

        // Twenty-one empty items fill seven rows of the 3-column preloader grid, so the shimmer
        // has cells to animate.
        webSeriesList = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            webSeriesList.add(new WebSeriesDataList("", "", ""));
        }
        layoutManager = new GridLayoutManager(this, 3);
        rvHomePreLoader.setLayoutManager(layoutManager);
        rvHomePreLoader.setItemAnimator(new DefaultItemAnimator());
        rvHomePreLoader.addItemDecoration(new GridSpacingItemDecoration(3, 5, false));
        adapter = new SeriesGridAdapter(HomeActivity.this, webSeriesList, 1);
        rvHomePreLoader.setAdapter(adapter);
        container = findViewById(R.id.shimmer_view_container);
        container.startShimmer();

         // An interstitial is loaded now so that one can be ready when backFromAdapter asks to
         // show it.
         adsManager = new AdsManager(this,adView,  findViewById(R.id.adViewCustom));
        adsManager.loadInterstitial();

        btnNavigationDrawer = findViewById(R.id.btnNavigationDrawer);
        efvToolBar = findViewById(R.id.efvToolBar);
        progressBar = findViewById(R.id.progress_bar);
        rvHomeShows = findViewById(R.id.rvHomeShows);
        fabFlip = findViewById(R.id.fabFlip);
        btnSearchFlip = findViewById(R.id.btnSearchFlip);
        btnSearch = findViewById(R.id.btnSearch);
        edtSearch = findViewById(R.id.edtSearch);
        spinnerGenre = findViewById(R.id.spinner_genre);
        spinnerSortBy = findViewById(R.id.spinner_sort_by);


        setNavigationDrawer();


        efvToolBar.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                // The flip state is compared by its enum name. The back button appears once the
                // search side is up, and the top banner returns with the front side.
                if (String.valueOf(newCurrentSide).equals("BACK_SIDE")) {
                    fabFlip.setVisibility(View.VISIBLE);
                }
                if (String.valueOf(newCurrentSide).equals("FRONT_SIDE") && !AdsManager.bannerPlace.equals("0")) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSearchFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping to the search side hides a top banner, and the flip listener brings it
                // back.
                efvToolBar.flipTheView();
                if (!AdsManager.bannerPlace.equals("0")){
                    adView.setVisibility(View.GONE);
                }
            }
        });

        fabFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                efvToolBar.flipTheView();
                fabFlip.setVisibility(View.GONE);
                // Only after a search does leaving the search side restart paging from page 0 with
                // an emptied grid.
                if (searchFlag) {
                    currentPage = 0;
                    webSeriesList.clear();
                    adapter.notifyDataSetChanged();
                    homePageWebSeries();
                    searchFlag = false;
                }
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchFlag = true;
                // Each press starts with no filters. filterCount counts the filters set by this
                // press and is reset after a filtered search.
                genre = sort = keywords = "";

                if (!spinnerGenre.getSelectedItem().toString().equals("All")) {
                    // Example: a genre of "Crime Thriller" becomes "crime%20thriller", while "All"
                    // adds no genre filter.
                    genre = spinnerGenre.getSelectedItem().toString().toLowerCase().replace(" ", "%20");
                    filterCount++;
                }

                if (!spinnerSortBy.getSelectedItem().toString().equals("Latest")) {
                    sort = spinnerSortBy.getSelectedItem().toString().toLowerCase().replace(" ", "%20");
                    filterCount++;
                }

                if (!edtSearch.getText().toString().equals("")) {
                    // The whole free text is percent-encoded, so "a b" becomes "a%20b".
                    keywords = Uri.encode(edtSearch.getText().toString());
                    filterCount++;
                }

                // With no filter set, the press acts as a refresh from page 0. Otherwise
                // currentPage becomes -1, which keeps scroll paging off while the results are
                // shown.
                currentPage = 0;
                if (filterCount == 0) {
                    webSeriesList.clear();
                    adapter.notifyDataSetChanged();
                    homePageWebSeries();
                } else {
                    currentPage = -1;
                    searchWebSeries();
                    filterCount = 0;
                }

            }
        });

        // The field now points to a new empty list for real results. The placeholder list was
        // handed to the preloader adapter above and is not reached through this field again.
        webSeriesList = new ArrayList<>();
        layoutManager = new GridLayoutManager(this, 3);
        rvHomeShows.setLayoutManager(layoutManager);
        rvHomeShows.setItemAnimator(new DefaultItemAnimator());
        rvHomeShows.addItemDecoration(new GridSpacingItemDecoration(3, 5, false));
        // The service reports back to this activity through the ServiceResponse callbacks.
        webSeriesService = new WebSeriesList(this);
        homePageWebSeries();
    }

    /**
     * Empties the grid before the request, so the results from searchSeriesList replace the home
     * pages rather than extend them.
     */
    public void searchWebSeries() {
        setpSearchWebseriesDialog();
        webSeriesList.clear();
        adapter.notifyDataSetChanged();
        webSeriesService.getSearchSeriesList(sort, genre, keywords);
    }

    public void homePageWebSeries() {

        // The shimmer restarts only for a fresh load from page 0.
        if (currentPage == 0) {
            container.startShimmer();
        }

        // loadMoreItems does nothing while currentPage is -1, which is how search results block
        // paging. Each request sets isLoading, so the listener waits for pageData before asking
        // again.
        rvHomeShows.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            public void loadMoreItems() {
                if (currentPage != -1) {
                    progressBar.setVisibility(View.VISIBLE);
                    isLoading = true;
                    webSeriesService.getPageDataList(currentPage++);
                }
            }


            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // The postfix increment happens before the request is made, so pageData sees the number of
        // the next page. Example: with currentPage 0, page 0 is requested and currentPage is
        // already 1 when its data arrives.
        webSeriesService.getPageDataList(currentPage++);

    }



    /**
     * Stores the id for handleAdClose, shows the loaded interstitial, and starts loading the next
     * one for later use.
     */
    public void backFromAdapter(String id) {
        tvId=id;
        adsManager.showInterstitial();
       adsManager.loadInterstitial();
    }


    /**
     * This is the ActivityComm callback from AdsManager. It opens the detail screen for the id
     * saved by backFromAdapter, so that id must be set first.
     */
    @Override
    public void handleAdClose() {
        Intent intent=new Intent(HomeActivity.this, WebSeriesDetailActivity.class);
        intent.putExtra("id",tvId);
        startActivity(intent);
    }

    //Web series Method
    @Override
    public void pageList(int count) {
    }

    @Override
    public void pageData(int totalPage, ArrayList<WebSeriesDataList> webSeriesLists) {
        // Items are appended. The first page (currentPage is 1 by then) installs the real adapter;
        // later pages only notify it. Example: with totalPage 3, isLastPage stays false after
        // pages 0 and 1 and becomes true after page 2, when currentPage reaches 3.
        this.totalPage=totalPage;
        webSeriesList.addAll(webSeriesLists);
        if (currentPage == 1) {
            setRecyclerViewAdapter();
        } else {
            adapter.notifyDataSetChanged();
        }

        progressBar.setVisibility(View.GONE);
        isLoading = false;
        isLastPage = currentPage >= this.totalPage;
    }

    @Override
    public void webSeriesData(WebSeriesData webSeriesData, ArrayList<WebSeriesDataList> webSeriesLists) {

    }

    @Override
    public void searchSeriesList(ArrayList<WebSeriesDataList> searchWebSeriesList) {
        // searchWebSeries already emptied the grid, so an empty result leaves it empty and only
        // shows a toast.
        if (!searchWebSeriesList.isEmpty()) {
            webSeriesList.clear();
            webSeriesList.addAll(searchWebSeriesList);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "empty data", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a loading dialog with a black progress bar that back and outside taps cannot dismiss.
     */
    private void setpDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#000000"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void setpSearchWebseriesDialog() {
    }

    /**
     * The preloader is swapped out only while it is still visible: after a 1000 ms delay the
     * shimmer stops and the real grid appears. Each call binds a new adapter to the current list.
     */
    public void setRecyclerViewAdapter() {
        //setting Adapter
        if (llPreLoader.getVisibility() == View.VISIBLE){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.stopShimmer();
                    rvHomeShows.setVisibility(View.VISIBLE);
                    llPreLoader.setVisibility(View.GONE);
                }
            }, 1000);
        }
        adapter = new SeriesGridAdapter(HomeActivity.this, webSeriesList, 1);
        rvHomeShows.setAdapter(adapter);
    }

    //nav(navigation drawer)
    private void setNavigationDrawer() {
        // Must run after setContentView, as it does in onCreate, because it looks up the drawer
        // and the drawer button.
        dLayout = findViewById(R.id.dLayout);
        NavigationView navView = findViewById(R.id.navigation);
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.nav_more_apps:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example+developer")));
                        break;

                    case R.id.nav_privacy_policy:
                        try {
                            Intent in = new Intent(getApplicationContext(), PrivacyPolicy.class);
                            startActivity(in);
                        } catch (Exception exception) {
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                        break;

                    case R.id.nav_share_app:
                        Intent it = new Intent(Intent.ACTION_SEND);
                        it.setType("text/plain");
                        it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        it.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application to Download Web Series\n\nhttps://play.google.com/store/apps/details?id=com.example.webseriesdownloader" + "\n\n");
                        startActivity(Intent.createChooser(it, "choose one"));
                        break;

                    case R.id.nav_watch_later:
                        startActivity(new Intent(HomeActivity.this, WishListActivity.class));
                        break;
                }
                dLayout.closeDrawers();
                // Returning false leaves the tapped item unmarked as selected in the drawer.
                return false;
            }
        });

        btnNavigationDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it opens the exit screen and finishes this
        // one.
        if (dLayout.isDrawerOpen(Gravity.START)) {
            dLayout.closeDrawer(Gravity.START);
        }else {
            startActivity(new Intent(this, ExitActivity.class));
            finish();
        }
    }
}
