/*
 * Drives the series detail screen and the wish list screen through Robolectric with native
 * graphics, reaching each screen the way the app does. Host.launch starts the splash with an id
 * extra, Host.next follows each started intent to the next activity, and Host.runUntil turns the
 * main looper until a view shows the awaited state. Every test relies on setUp having started the
 * backend and cleared the app's static settings, and the wish list checks rely on saved state
 * carrying across screens within one test.
 */
package com.pririnia.webseriesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pririnia.webseriesdownloader.activities.HomeActivity;
import com.pririnia.webseriesdownloader.activities.WebSeriesDetailActivity;
import com.pririnia.webseriesdownloader.activities.WishListActivity;
import com.pririnia.webseriesdownloader.fragments.WebSeriesOverviewFragment;
import com.pririnia.webseriesdownloader.fragments.WebSeriesSeasonFragment;
import com.pririnia.webseriesdownloader.utils.WishList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail screen, its three tabs and the wish list screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    /**
     * Pixel colours that Host.color reads from the watch-later icon's bitmap: the first while the
     * series can be added, the second while it can be removed.
     */
    private static final int ADD_COLOR = 0xFF2E7D32, REMOVE_COLOR = 0xFFC62828;

    @Before
    public void setUp() throws Exception {
        // Returns at once when the backend's port already answers, so only the first test of a run
        // waits for it to start.
        Host.startBackend();
        // Clears the config, ad counters and banner place left by an earlier test in the same
        // sandbox, so ad and layout choices start from the same values.
        Host.resetStatics();
    }

    /** Launches the app with the series' id, as a notification would, and waits for its detail. */
    private static WebSeriesDetailActivity open(String id) {
        // The app goes splash, then home, then detail: each Host.next waits for the previous
        // screen to start the next one and builds it from that intent, so the id extra must pass
        // through both hops.
        HomeActivity home = Host.next(Host.launch("id", id).get(), HomeActivity.class).get();
        return shown(Host.next(home, WebSeriesDetailActivity.class).get());
    }

    private static WebSeriesDetailActivity shown(WebSeriesDetailActivity detail) {
        // The detail layout turns visible only once its data is in, so tests read views only after
        // this returns.
        Host.runUntil("the detail of " + detail.getIntent().getStringExtra("id"),
                () -> detail.findViewById(R.id.llMovieDetail).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static <T extends Fragment> T tab(WebSeriesDetailActivity detail, int position, Class<T> type) {
        ((TabLayout) detail.findViewById(R.id.tlOptions)).getTabAt(position).select();
        // Fragments are created as the pager needs them, so this waits until one of the wanted
        // type is attached; with Fragment.class any attached fragment ends the wait.
        Host.runUntil("tab " + position, () -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(detail.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheThreeTabsAndBackArrowCloses() {
        WebSeriesDetailActivity detail = open("ws002");

        // Once the detail content shows, the preloader must be gone and the pager's adapter count
        // must match the three tabs.
        assertEquals(View.GONE, detail.findViewById(R.id.llPreLoaderMovieDetail).getVisibility());
        TabLayout tabs = detail.findViewById(R.id.tlOptions);
        assertEquals(3, tabs.getTabCount());
        assertEquals("OVERVIEW", tabs.getTabAt(0).getText());
        assertEquals("SEASON", tabs.getTabAt(1).getText());
        assertEquals("SEE ALSO", tabs.getTabAt(2).getText());
        assertEquals(3, detail.vpOptions.getAdapter().getCount());
        // Selecting a tab must move the pager to the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, detail.vpOptions.getCurrentItem());

        detail.findViewById(R.id.ivBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void overviewShowsTheSeriesAndWatchLaterTogglesTheWishList() {
        WebSeriesOverviewFragment overview = tab(open("ws002"), 0, WebSeriesOverviewFragment.class);
        View view = overview.getView();
        assertEquals("The Quiet Orbit", text(view, R.id.tvWSName));
        assertEquals("2023", text(view, R.id.tvWSYear));
        assertEquals("Sci Fi, Drama", text(view, R.id.tvWSGenre));
        assertEquals("8.6", text(view, R.id.tvWSRating));
        assertEquals("The Quiet Orbit: a sci fi and drama series from UK.", text(view, R.id.tvWSDescription));
        // The icon is judged by its bitmap colour, which can take looper turns to appear, so the
        // test waits instead of asserting at once.
        Host.runUntil("the add icon", () -> Host.color(overview.ivWatchLater) == ADD_COLOR);
        // A separate WishList on the same context reads what the fragment saved, so the check
        // covers storage rather than the fragment's own flag.
        WishList wishList = new WishList(overview.getActivity());

        overview.ivWatchLater.performClick();
        assertEquals("Added successfully to wish list", ShadowToast.getTextOfLatestToast());
        assertTrue(wishList.checkWatchLater("ws002"));
        Host.runUntil("the remove icon", () -> Host.color(overview.ivWatchLater) == REMOVE_COLOR);

        // a saved series opens with the remove icon
        WebSeriesOverviewFragment again = tab(open("ws002"), 0, WebSeriesOverviewFragment.class);
        // The new detail's fragment reads its flag from the saved list when it loads, so it is
        // true before any click.
        assertTrue(again.isAddedWatchLater);
        Host.runUntil("the remove icon", () -> Host.color(again.ivWatchLater) == REMOVE_COLOR);

        // The click goes to the first fragment, which still shows the remove icon, so it removes
        // ws002 even though a newer detail is open.
        overview.ivWatchLater.performClick();
        assertEquals("Removed successfully to wish list", ShadowToast.getTextOfLatestToast());
        assertFalse(wishList.checkWatchLater("ws002"));
        Host.runUntil("the add icon", () -> Host.color(overview.ivWatchLater) == ADD_COLOR);
    }

    @Test
    public void seasonTabSwitchesEpisodesAndTheDialogDownloadsOrCopiesLinks() {
        WebSeriesDetailActivity detail = open("ws002");
        WebSeriesSeasonFragment season = tab(detail, 1, WebSeriesSeasonFragment.class);
        LinearLayout numbers = season.getView().findViewById(R.id.lvSeasonNos);
        ListView episodes = season.getView().findViewById(R.id.lvSeasonEpisodes);
        // Three season numbers are listed, and the episode list starts with three episodes.
        assertEquals(3, numbers.getChildCount());
        assertEquals("3", text(numbers.getChildAt(2), R.id.tvSeasonNo));
        assertEquals(3, episodes.getAdapter().getCount());

        // Tapping the third season number swaps the list to season 3's two episodes and moves the
        // active text colour from the first number to the third.
        numbers.getChildAt(2).performClick();
        assertEquals(2, episodes.getAdapter().getCount());
        assertEquals(3, ((com.pririnia.webseriesdownloader.utils.WebSeriesData.Episodes) episodes.getAdapter().getItem(0)).getSeason_no());
        int active = detail.getColor(R.color.season_no_text_color_active);
        assertEquals(active, ((TextView) numbers.getChildAt(2).findViewById(R.id.tvSeasonNo)).getCurrentTextColor());
        assertFalse(active == ((TextView) numbers.getChildAt(0).findViewById(R.id.tvSeasonNo)).getCurrentTextColor());

        // Position 1 opens the dialog for the second episode of season 3; its title joins the
        // episode number and name.
        episodes.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2. Episode 2", text(dialog.getWindow().getDecorView(), R.id.tvDialogTitle));
        ViewGroup links = dialog.findViewById(R.id.llDialogTors);
        assertEquals(2, links.getChildCount());
        View second = links.getChildAt(1);
        assertEquals("Link 2 - 1080p", text(second, R.id.tvDialogTorTitle));
        // Index 2 is season 3, then its second episode and that episode's second link, matching
        // the row that was clicked.
        String url = season.webSeriesData.getSeasons().get(2).getEpisodes().get(1).getTorrents().get(1).getUrl();

        // Before resolution checks are on, the ACTION_VIEW intent for the link is simply recorded
        // as started.
        second.findViewById(R.id.btnDialogDownload).performClick();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(url, download.getDataString());
        // From here Robolectric requires an activity to resolve each started intent; none handles
        // the link, so the second download click takes the no-client path and shows a toast.
        shadowOf(detail.getApplication()).checkActivities(true);
        second.findViewById(R.id.btnDialogDownload).performClick();
        assertEquals("No torrent client installed!", ShadowToast.getTextOfLatestToast());

        // Copy puts the same URL on the clipboard as the first item of the primary clip.
        second.findViewById(R.id.btnDialogCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied into clipboard!", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.btnDialogClose).performClick();
        assertFalse(dialog.isShowing());

        // a view rebuilt for the kept fragment lists season 1 again, and its episodes open
        detail.getSupportFragmentManager().beginTransaction().detach(season).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(season).commitNow();
        ((ListView) season.getView().findViewById(R.id.lvSeasonEpisodes)).performItemClick(null, 2, 2);
        assertEquals("3. Episode 3", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogTitle));
    }

    @Test
    public void seeAlsoOpensARelatedSeriesInPlaceOfThisOne() {
        WebSeriesDetailActivity detail = open("ws002");
        // Fragment.class lets tab return as soon as any fragment is attached, so the real wait for
        // the related grid and its first row follows.
        tab(detail, 2, Fragment.class);
        Host.runUntil("the related grid", () -> detail.findViewById(R.id.rvSeeAlso) != null
                && ((RecyclerView) detail.findViewById(R.id.rvSeeAlso)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView related = detail.findViewById(R.id.rvSeeAlso);
        // The related grid holds 13 series for ws002.
        assertEquals(13, related.getAdapter().getItemCount());

        // Opening a related series finishes this detail and starts a new one for ws004 in its
        // place.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(detail.isFinishing());
        assertEquals("ws004", shown(Host.next(detail, WebSeriesDetailActivity.class).get()).getIntent().getStringExtra("id"));
    }

    @Test
    public void wishListShowsSavedSeriesAndRefreshesOnReturn() {
        HomeActivity home = Host.startHome().get();
        NavigationView navigation = home.findViewById(R.id.navigation);
        // Firing the drawer item starts the wish list; with nothing saved yet it shows the empty
        // text and hides the grid.
        navigation.getMenu().performIdentifierAction(R.id.nav_watch_later, 0);
        ActivityController<WishListActivity> empty = Host.next(home, WishListActivity.class);
        assertEquals(View.VISIBLE, empty.get().findViewById(R.id.tvWishList).getVisibility());
        assertEquals(View.GONE, empty.get().findViewById(R.id.rvWishList).getVisibility());
        // Pausing here lets the later resume run the wish list's refresh after series are saved on
        // other screens.
        empty.pause();

        // Each click on a freshly opened, unsaved series adds it, so ws002 and ws005 end up saved.
        tab(open("ws002"), 0, WebSeriesOverviewFragment.class).ivWatchLater.performClick();
        tab(open("ws005"), 0, WebSeriesOverviewFragment.class).ivWatchLater.performClick();
        // Resuming reloads the saved list, so the empty text hides and the grid shows both series.
        empty.resume();
        assertEquals(View.GONE, empty.get().findViewById(R.id.tvWishList).getVisibility());
        assertEquals(2, ((RecyclerView) empty.get().findViewById(R.id.rvWishList)).getAdapter().getItemCount());
        // The toolbar's home item finishes the screen.
        shadowOf(empty.get()).clickMenuItem(android.R.id.home);
        assertTrue(empty.get().isFinishing());

        navigation.getMenu().performIdentifierAction(R.id.nav_watch_later, 0);
        ActivityController<WishListActivity> wish = Host.next(home, WishListActivity.class);
        RecyclerView grid = wish.get().findViewById(R.id.rvWishList);
        // Waiting for the holder at position 1 means both saved series are laid out before one is
        // clicked.
        Host.runUntil("the wish list grid", () -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The wish list is paused while the detail is in front, as Android would do, so its resume
        // below refreshes it.
        wish.pause();
        WebSeriesDetailActivity detail = shown(Host.next(wish.get(), WebSeriesDetailActivity.class).get());
        assertEquals("ws002", detail.getIntent().getStringExtra("id"));
        // ws002 is saved, so this click removes it and the refreshed grid keeps one series.
        tab(detail, 0, WebSeriesOverviewFragment.class).ivWatchLater.performClick();
        wish.resume();
        assertEquals(1, grid.getAdapter().getItemCount());

        // Back finishes the wish list screen.
        wish.get().onBackPressed();
        assertTrue(wish.get().isFinishing());
    }
}
