/*
 * Supplies the detail screen's pager with one fragment per tab: position 0 the overview and 1 the
 * seasons, both built from the series data, and 2 the see-also list, which also gets the related
 * series. The page count is whatever the caller passes in.
 */
package com.pririnia.webseriesdownloader.activities;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pririnia.webseriesdownloader.fragments.WebSeriesOverviewFragment;
import com.pririnia.webseriesdownloader.fragments.WebSeriesSeasonFragment;
import com.pririnia.webseriesdownloader.fragments.WebSeriesSeeAlsoFragment;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;

import java.util.ArrayList;

class WebSeriesViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private int totalTabs;
    private WebSeriesData webSeriesData;
    private ArrayList<WebSeriesDataList> relatedList;

    public WebSeriesViewPagerAdapter(Context context, FragmentManager fm, int totalTab, WebSeriesData webSeriesData, ArrayList<WebSeriesDataList> relatedList) {
        super(fm);
        this.totalTabs = totalTab;
        this.webSeriesData = webSeriesData;
        this.relatedList = relatedList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return WebSeriesOverviewFragment.newInstance(webSeriesData);
        } else if (position == 1) {
            return WebSeriesSeasonFragment.newInstance(webSeriesData);
        } else if (position == 2) {
            return WebSeriesSeeAlsoFragment.newInstance(webSeriesData, relatedList);
        }
        // Positions past 2 get null, so totalTabs must stay at most 3 to match these cases.
        return null;
    }

    @Override
    public int getCount() {
        // The count is the tab count handed in by the detail screen, which is 3 there.
        return totalTabs;
    }
}
