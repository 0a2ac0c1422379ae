/*
 * Keeps the wish list in a SQLite database that SQLiteAssetHelper opens from a copy shipped with
 * the app, in a table named data. add writes rows whose column positions match what get reads,
 * remove and checkWatchLater look rows up by id, and a Toast confirms each change.
 */
package com.pririnia.webseriesdownloader.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class WishList extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "1";
    private static final int DATABASE_VERSION = 1;

    Context context;
    SQLiteDatabase db;

    public WishList(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Opened once here and kept for this object's lifetime; every method uses it.
        db = getWritableDatabase();
    }


    public void add(WebSeriesData webSeriesData) {
        // Values fill columns by position: id 0, tvdb_id 2, title 3, year 4, num_seasons 6, poster
        // 9, rating 10, others empty strings; get reads 0, 9 and 10, so both must change together.
        db.execSQL("INSERT INTO data VALUES(?,'',?,?,?,'',?,'','',?,?,'','','','')",
                new Object[]{webSeriesData.get_id(), webSeriesData.getTvdb_id(), webSeriesData.getTitle(),
                        webSeriesData.getYear(), webSeriesData.getNum_seasons(), webSeriesData.getPoster(),
                        webSeriesData.getRating()});
        Toast.makeText(context, "Added successfully to wish list", Toast.LENGTH_SHORT).show();
    }

    // only the id is used to find the row
    public void remove(String id, String title) {
        db.execSQL("DELETE FROM `data` WHERE id=?", new Object[]{id});
        Toast.makeText(context, "Removed successfully to wish list", Toast.LENGTH_SHORT).show();
    }

    public ArrayList<WebSeriesDataList> get() {
        ArrayList<WebSeriesDataList> dataList = new ArrayList<>();
        // DISTINCT collapses rows identical in every column, such as one show added twice.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM `data`", null);
        while (cursor.moveToNext()) {
            dataList.add(new WebSeriesDataList(cursor.getString(0), cursor.getString(9), cursor.getString(10)));
        }
        cursor.close();
        return dataList;
    }

    public boolean checkWatchLater(String id) {
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM `data` WHERE id=?", new String[]{id});
        int count = cursor.getCount();
        cursor.close();
        if (count != 0)
            return true;
        return false;
    }
}
