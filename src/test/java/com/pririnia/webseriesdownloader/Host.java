package com.pririnia.webseriesdownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnia.webseriesdownloader.activities.HomeActivity;
import com.pririnia.webseriesdownloader.activities.SplashActivity;
import com.pririnia.webseriesdownloader.firebaseandadsutils.AdsManager;
import com.pririnia.webseriesdownloader.firebaseandadsutils.GetData;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for the tests and the start: runs the backend stand-in that the Firebase
 * data points at, launches the app as Android does, and runs the main looper.
 */
public final class Host {

    private static Process backend;
    /** The colour of stubs/art.png, the image that the backend stand-in serves for every poster and fanart. */
    public static final int ART = 0xFF2E7D6B;

    private Host() {
    }

    /** Starts stubs/backend.py on the port of api/webseries in the Firebase data, unless it answers already. */
    public static synchronized void startBackend() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.database.file"))), "UTF-8");
        Matcher m = Pattern.compile("\"webseries\"\\s*:\\s*\"([^\"]+)\"").matcher(data);
        m.find();
        int port = URI.create(m.group(1)).getPort();
        if (answers(port)) {
            return;
        }
        backend = new ProcessBuilder("python3", System.getProperty("backend.script"), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        long end = System.currentTimeMillis() + 15000;
        while (!answers(port)) {
            if (System.currentTimeMillis() > end || !backend.isAlive()) {
                throw new IllegalStateException("backend stand-in did not start, see target/backend.log");
            }
            Thread.sleep(50);
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Puts back the static settings that an earlier app run in this sandbox left. */
    public static void resetStatics() {
        GetData.APP_CONFIG_JSON = null;
        GetData.MORE_APPS_ARRAY = null;
        AdsManager.bannerPlace = "0";
        AdsManager.maxClickCount = 5;
        AdsManager.clickCount = 0;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Launches the app through its launcher intent, with the extras given as key, value pairs. */
    public static ActivityController<SplashActivity> launch(String... extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Waits for the activity to start the next screen, and starts it as Android would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        runUntil(screen.getSimpleName() + " to be started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** Launches the app and waits until home shows page 1 of the backend's shows. */
    public static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> home = next(launch().get(), HomeActivity.class);
        runUntil("page 1 on home", () -> home.get().llPreLoader.getVisibility() != android.view.View.VISIBLE);
        return home;
    }

    /** The colour of the image's bitmap near its top left corner, or 0 while it shows none (needs native graphics). */
    public static int color(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2) : 0;
    }

    /** Waits until the first n posters on home show the backend's art, not the placeholder. */
    public static void waitForPosters(HomeActivity home, int n) {
        runUntil("the first " + n + " posters", () -> {
            for (int i = 0; i < n; i++) {
                RecyclerView.ViewHolder holder = home.rvHomeShows.findViewHolderForAdapterPosition(i);
                if (holder == null || color(holder.itemView.findViewById(R.id.ivImgWebShow)) != ART) {
                    return false;
                }
            }
            return true;
        });
    }
}
