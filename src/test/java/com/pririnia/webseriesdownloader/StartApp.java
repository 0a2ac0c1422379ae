/*
 * Starts the backend, brings up home through the launcher path and waits for page 1, then for the
 * first three posters to show the backend's art. It prints each listed series id with its rating,
 * draws the window's decor view into an ARGB bitmap and saves it as a PNG.
 */
package com.pririnia.webseriesdownloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pririnia.webseriesdownloader.activities.HomeActivity;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in Robolectric as Android would, prints what home shows and, once
 * the first row's posters are in, writes target/screenshots/home.png. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.startBackend();
        HomeActivity home = Host.startHome().get();
        // Waiting on the posters' pixel colour, not just on the list, keeps placeholder images out
        // of the screenshot.
        Host.waitForPosters(home, 3);
        System.out.println("StartApp: screen up: " + home.getClass().getSimpleName());
        StringBuilder grid = new StringBuilder();
        for (WebSeriesDataList show : home.webSeriesList) {
            grid.append(' ').append(show.getId()).append(" (").append(show.getRating()).append(')');
        }
        System.out.println("StartApp: grid shows " + home.webSeriesList.size() + " series:" + grid);
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; drawing into it needs the native
        // graphics mode that the class annotation turns on.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: screenshot written to " + png.getAbsolutePath());
    }
}
