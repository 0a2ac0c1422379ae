/*
 * Exercises WishList against the app's bundled database under Robolectric. Each call is checked by
 * its toast and by reading back: add, the membership check, listing, and removal. A second
 * instance at the end shows that the change was written to the shared store.
 */
package com.pririnia.webseriesdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WishList on the database shipped in assets/databases/1. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    /**
     * The poster is "poster-" plus the id, so a stored row can be matched back to the show it came
     * from; seasons are empty because the list keeps no episodes.
     */
    private static WebSeriesData show(String id) throws Exception {
        return new WebSeriesData(id, "7", "Show " + id, "2020", "S", "UK", "N", "f", "poster-" + id, 2,
                new JSONArray("['Drama']"), "8.1", new JSONObject("{}"));
    }

    @Test
    public void addCheckListAndRemove() throws Exception {
        WishList wishList = new WishList(RuntimeEnvironment.getApplication());
        // The test relies on the bundled database starting with no entries.
        assertTrue(wishList.get().isEmpty());

        wishList.add(show("ws1"));
        wishList.add(show("ws2"));
        assertEquals("Added successfully to wish list", ShadowToast.getTextOfLatestToast());
        assertTrue(wishList.checkWatchLater("ws1"));
        assertFalse(wishList.checkWatchLater("ws3"));
        // The first show added is expected at index 0.
        WebSeriesDataList first = wishList.get().get(0);
        assertEquals("ws1", first.getId());
        assertEquals("poster-ws1", first.getPoster());
        assertEquals("8.1", first.getRating());

        // Removal takes the id and the title; the toast text asserted next must match exactly.
        wishList.remove("ws1", "Show ws1");
        assertEquals("Removed successfully to wish list", ShadowToast.getTextOfLatestToast());
        assertFalse(wishList.checkWatchLater("ws1"));
        assertEquals(1, wishList.get().size());
        // A new instance sees only ws2, so the removal reached the database and not just this
        // object.
        assertEquals("ws2", new WishList(RuntimeEnvironment.getApplication()).get().get(0).getId());
    }
}
