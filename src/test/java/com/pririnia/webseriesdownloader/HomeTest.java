/*
 * Drives the home screen through Robolectric, each test starting from home with page 1 loaded by
 * setUp. Paging is driven by scrolling the grid, search by setting the text and spinners and
 * clicking search, and each screen home starts is followed with Host.next. Tests read HomeActivity
 * fields such as webSeriesList, currentPage and isLastPage directly and wait on the looper for
 * network results, while AdsManager's statics, reset in setUp, hold the ad state that the app's
 * classes share.
 */
package com.pririnia.webseriesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.navigation.NavigationView;
import com.pririnia.webseriesdownloader.activities.ExitActivity;
import com.pririnia.webseriesdownloader.activities.HomeActivity;
import com.pririnia.webseriesdownloader.activities.PrivacyPolicy;
import com.pririnia.webseriesdownloader.activities.WebSeriesDetailActivity;
import com.pririnia.webseriesdownloader.activities.WishListActivity;
import com.pririnia.webseriesdownloader.firebaseandadsutils.AdsManager;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen: paging, search, opening a series, the drawer, the exit screen and the banner,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        Host.resetStatics();
        // startHome returns only after the preloader hides, so every test begins with page 1 in
        // the list.
        home = Host.startHome().get();
    }

    private static List<String> ids(List<WebSeriesDataList> shows) {
        List<String> ids = new ArrayList<>();
        for (WebSeriesDataList show : shows) {
            ids.add(show.getId());
        }
        return ids;
    }

    private void scrollToEnd() {
        // Scrolling up first gives the downward scroll distance to cover even when the grid
        // already sits at its end, so the pagination listener gets a scroll callback.
        home.rvHomeShows.scrollBy(0, -100000);
        // Idling between the two scrolls lets posted layout and listener work finish before the
        // next scroll.
        shadowOf(Looper.getMainLooper()).idle();
        home.rvHomeShows.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String keywords, int genre, int sort) {
        ((EditText) home.findViewById(R.id.edtSearch)).setText(keywords);
        home.spinnerGenre.setSelection(genre);
        home.spinnerSortBy.setSelection(sort);
        home.findViewById(R.id.btnSearch).performClick();
    }

    private static long volleyThreads() {
        // Each Volley request queue runs its own NetworkDispatcher threads, so an unchanged count
        // shows no new queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLastOne() {
        long threads = volleyThreads();
        // While isLoading is true the pagination listener returns early, so a scroll to the end
        // leaves currentPage at 1.
        home.isLoading = true;
        scrollToEnd();
        assertEquals(1, home.currentPage);
        home.isLoading = false;

        scrollToEnd();
        // Pages hold 10 series here, so page 2 brings the list to 20 and page 3, with only 4 more,
        // to 24 and sets isLastPage.
        Host.runUntil("page 2", () -> home.webSeriesList.size() == 20);
        assertFalse(home.isLastPage);
        scrollToEnd();
        Host.runUntil("page 3", () -> home.webSeriesList.size() == 24);
        assertTrue(home.isLastPage);
        assertEquals("ws024", home.webSeriesList.get(23).getId());

        // Once isLastPage is set, further scrolling requests nothing and the adapter stays at 24.
        scrollToEnd();
        assertEquals(3, home.currentPage);
        assertEquals(24, home.rvHomeShows.getAdapter().getItemCount());
        // the pages come through the one request queue that page 1 started
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void searchFlipsTheToolbarAndReplacesTheGrid() {
        // Flipping to search shows the search field and the flip-back button and hides the banner.
        home.findViewById(R.id.btnSearchFlip).performClick();
        assertTrue(home.findViewById(R.id.edtSearch).isShown());
        assertEquals(View.VISIBLE, home.fabFlip.getVisibility());
        assertEquals(View.GONE, home.adView.getVisibility());

        // An empty search with the default genre and sort clears the list at once and then reloads
        // home from page 1.
        search("", 0, 0);
        assertTrue(home.webSeriesList.isEmpty());
        Host.runUntil("home pages to reload", () -> home.webSeriesList.size() == 10);
        assertEquals(1, home.currentPage);

        search("harbor", 0, 0);
        // A keyword search sets currentPage to -1, and scrolling to the end afterwards adds
        // nothing to its two results.
        Host.runUntil("keyword results", () -> ids(home.webSeriesList).equals(Arrays.asList("ws001", "ws006")));
        assertEquals(-1, home.currentPage);
        scrollToEnd();
        assertEquals(2, home.webSeriesList.size());

        // a search asks for what the controls show, not for the filters of the one before it
        search("", 2, 0);
        Host.runUntil("comedies", () -> ids(home.webSeriesList).equals(Arrays.asList(
                "ws003", "ws007", "ws009", "ws012", "ws015", "ws019", "ws023", "ws024")));

        // A keyword with an ampersand must still match its one title, ws022.
        search("Cold & Calm", 0, 0);
        Host.runUntil("the title with an ampersand", () -> ids(home.webSeriesList).equals(Arrays.asList("ws022")));

        // A search with no matches shows the "empty data" toast and leaves the list empty.
        search("no such show", 0, 0);
        Host.runUntil("the empty data toast", () -> "empty data".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.webSeriesList.isEmpty());

        // Flipping back restores the toolbar and banner and reloads home's page 1, starting again
        // at ws001.
        home.fabFlip.performClick();
        assertTrue(home.findViewById(R.id.btnSearchFlip).isShown());
        assertEquals(View.GONE, home.fabFlip.getVisibility());
        assertEquals(View.VISIBLE, home.adView.getVisibility());
        Host.runUntil("home pages after the flip back", () -> home.webSeriesList.size() == 10);
        assertEquals("ws001", home.webSeriesList.get(0).getId());
    }

    @Test
    public void searchByTwoWordGenreAndSort() {
        home.findViewById(R.id.btnSearchFlip).performClick();
        // Spinner positions are checked first so the indices passed to search name Sci Fi and
        // Rating.
        assertEquals("Sci Fi", home.spinnerGenre.getItemAtPosition(5));
        assertEquals("Rating", home.spinnerSortBy.getItemAtPosition(1));

        search("", 5, 1);
        // The expected ids are in the order returned for sort by rating, so the check covers order
        // as well as membership.
        Host.runUntil("sci fi shows by rating", () -> ids(home.webSeriesList).equals(
                Arrays.asList("ws013", "ws002", "ws021", "ws009", "ws005", "ws017", "ws024")));
        assertEquals(7, home.adapter.getItemCount());
    }

    @Test
    public void tappingAPosterShowsTheInterstitialThenOpensTheSeries() {
        // Position 1 holds ws002, so the started detail must carry that id.
        home.rvHomeShows.findViewHolderForAdapterPosition(1).itemView.performClick();

        WebSeriesDetailActivity detail = Host.next(home, WebSeriesDetailActivity.class).get();
        assertEquals("ws002", detail.getIntent().getStringExtra("id"));
        // the ad was shown: a click without a ready ad would have been counted
        assertEquals(0, AdsManager.clickCount);
    }

    @Test
    public void drawerOpensItsScreensAndBackClosesIt() {
        // The drawer opens through a slide, so the test steps it until it is open.
        home.findViewById(R.id.btnNavigationDrawer).performClick();
        // computeScroll is the drawing pass that moves the drawer's slide on
        Host.runUntil("the drawer to open", () -> { home.dLayout.computeScroll(); return home.dLayout.isDrawerOpen(Gravity.START); });
        // Back with the drawer open closes it instead of leaving home, and starts nothing.
        home.onBackPressed();
        Host.runUntil("the drawer to close", () -> { home.dLayout.computeScroll(); return !home.dLayout.isDrawerVisible(Gravity.START); });
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        NavigationView navigation = home.findViewById(R.id.navigation);
        // Each drawer item is fired through the menu; privacy policy starts its own screen showing
        // the policy text.
        navigation.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        PrivacyPolicy policy = Host.next(home, PrivacyPolicy.class).get();
        assertEquals(home.getString(R.string.privacy_policy_text), ((TextView) policy.findViewById(R.id.p1)).getText().toString());

        // Share app starts a chooser wrapping an ACTION_SEND intent whose subject is the app name.
        navigation.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        // More apps opens the Play Store developer page as an ACTION_VIEW intent.
        navigation.getMenu().performIdentifierAction(R.id.nav_more_apps, 0);
        Intent moreApps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertTrue(moreApps.getDataString().startsWith("https://play.google.com/store/apps/developer"));

        navigation.getMenu().performIdentifierAction(R.id.nav_watch_later, 0);
        // Host.next fails unless the wish list screen is the next one started.
        Host.next(home, WishListActivity.class);
    }

    @Test
    public void backStartsTheExitScreenWhichShowsItsAdAndCloses() {
        // Back on home with the drawer closed finishes home and starts the exit screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        ExitActivity exit = Host.next(home, ExitActivity.class).get();
        // The exit screen shows the AdMob native view, hides the other ad view, and fills the
        // headline and call to action once the ad loads.
        assertEquals(View.VISIBLE, exit.admobAdView.getVisibility());
        assertEquals(View.GONE, exit.fbAdView.getVisibility());
        Host.runUntil("the native ad", () -> exit.admobAdView.getHeadlineView() != null);
        assertEquals("Open", ((TextView) exit.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertFalse(exit.isFinishing());

        // Yes finishes the exit screen without starting anything; no starts home again.
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
        exit.findViewById(R.id.no).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerFillsAdViewInTheLayoutThatBannerPlaceChooses() {
        // Once loaded, the banner is the only child of adView, and the custom ad view stays
        // hidden.
        Host.runUntil("the banner", () -> home.adView.getChildCount() == 1);
        assertTrue(home.adView.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, home.findViewById(R.id.adViewCustom).getVisibility());
        ViewGroup banner = (ViewGroup) home.adView.getParent();
        // After the app's start bannerPlace reads 1, though resetStatics set 0, and with 1 the
        // banner's container is the first child of its parent.
        assertEquals("1", AdsManager.bannerPlace);
        assertEquals(0, ((ViewGroup) banner.getParent()).indexOfChild(banner));

        // With bannerPlace 0, a home built directly places the banner container second in its
        // parent.
        AdsManager.bannerPlace = "0";
        HomeActivity bottom = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup bottomBanner = (ViewGroup) bottom.adView.getParent();
        assertEquals(1, ((ViewGroup) bottomBanner.getParent()).indexOfChild(bottomBanner));
    }
}
