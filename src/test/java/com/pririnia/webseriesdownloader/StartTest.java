/*
 * Drives the app's start under Robolectric and checks what each path leaves behind: the home
 * screen after a normal start, a launch that carries a series id, the dialog shown when there is
 * no network, and the update and maintenance dialogs. Each test launches activities through Host
 * helpers after setUp has run. Results are read from activity fields, the "DATA" preferences, the
 * static GetData.URL and the latest dialog that Robolectric recorded.
 */
package com.pririnia.webseriesdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pririnia.webseriesdownloader.activities.HomeActivity;
import com.pririnia.webseriesdownloader.activities.SplashActivity;
import com.pririnia.webseriesdownloader.activities.WebSeriesDetailActivity;
import com.pririnia.webseriesdownloader.firebaseandadsutils.GetData;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start, a launch with an id, and the no-network, update and maintenance dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A fresh folder is made for each test and deleted after it; only the update and maintenance
     * test writes a file into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs before every test, so each launch starts after the backend is started and the statics
     * are reset, in that order.
     */
    @Before
    public void setUp() throws Exception {
        Host.startBackend();
        Host.resetStatics();
    }

    /**
     * Native graphics mode makes Robolectric draw with real native graphics rather than shadowed
     * no-ops; this is the one test here that waits for posters.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startReadsFirebaseAndShowsPageOneOnHome() {
        HomeActivity home = Host.startHome().get();

        // The start stores its Firebase values in the private "DATA" preferences; an empty default
        // makes a missing key fail the equality check.
        SharedPreferences data = home.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        assertEquals("google", data.getString("adsource", ""));
        assertEquals("ca-app-pub-0000000000000000/1000000002", data.getString("admobbanner", ""));
        assertEquals("http://127.0.0.1:8765/", GetData.URL);
        // The first page is expected to hold ten shows, and the adapter count must match the list
        // it was built from.
        assertEquals(10, home.webSeriesList.size());
        assertEquals("ws001", home.webSeriesList.get(0).getId());
        assertEquals(View.VISIBLE, home.rvHomeShows.getVisibility());
        assertEquals(10, home.rvHomeShows.getAdapter().getItemCount());
        Host.waitForPosters(home, 1);
    }

    @Test
    public void launchWithIdOpensThatSeries() {
        // The id extra given to the splash is expected to reach the detail screen by way of
        // HomeActivity, so both screens must be stepped through in order.
        HomeActivity home = Host.next(Host.launch("id", "ws004").get(), HomeActivity.class).get();

        WebSeriesDetailActivity detail = Host.next(home, WebSeriesDetailActivity.class).get();
        assertEquals("ws004", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void noNetworkShowsOopsAndOkayClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Host.launch().get();
        // The dialog does not exist right after launch, so the test waits for it instead of
        // asserting at once.
        Host.runUntil("the Oops! dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Kindly check your Internet Connection!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Closing the app must not start any other screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateAndMaintenanceDialogsDoWhatTheirButtonsSay() throws Exception {
        // Firebase data without the api node: the splash stays up, as when GetData calls a dialog
        File ads = tmp.newFile("firebase.json");
        Files.write(ads.toPath(), "{\"forads\": {\"adsource\": \"google\"}}".getBytes("UTF-8"));
        String data = System.getProperty("firebase.database.file");
        // The old value is kept so it can be put back after the two launches.
        System.setProperty("firebase.database.file", ads.getPath());
        SplashActivity splash, second;
        try {
            splash = Host.launch().get();
            // Two splashes are needed because the update dialog's cancel button finishes the first
            // one, and the maintenance dialog then needs a live activity.
            second = Host.launch().get();
        } finally {
            // Restoring in finally keeps later tests on the original data even when a launch
            // throws.
            System.setProperty("firebase.database.file", data);
        }
        // Without the api node neither splash moves on, so both stay open for the dialogs.
        assertFalse(splash.isFinishing() || second.isFinishing());

        // The package name passed in is appended to the store link. For example, "com.example.app"
        // gives the URL asserted two lines later.
        splash.handleShowUpdateDialog("com.example.app");
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_text), ((TextView) update.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", store.getDataString());
        // Confirm opens the store but leaves the dialog and the activity in place; only cancel
        // finishes the splash.
        assertTrue(update.isShowing());
        assertFalse(splash.isFinishing());
        update.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(splash.isFinishing());

        second.handleShowMaintenanceDialog();
        Dialog maintenance = ShadowDialog.getLatestDialog();
        assertEquals("Server under maintenance!", ((TextView) maintenance.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // The maintenance dialog offers no way back, so its cancel button is hidden and confirm
        // closes the screen.
        assertEquals(View.GONE, maintenance.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).getVisibility());
        maintenance.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(second.isFinishing());
    }
}
