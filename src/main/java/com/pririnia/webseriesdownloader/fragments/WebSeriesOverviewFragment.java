/*
 * Shows one series' details and lets the user toggle it in the watch-later list. newInstance puts
 * the series into the arguments Bundle under "webSeriesData", onCreate reads it back and opens a
 * WishList on the activity, and onCreateView fills the text views and sets the icon. The
 * isAddedWatchLater flag mirrors whether the series id is in the WishList; each tap flips it,
 * updates the WishList and swaps the icon.
 */
package com.pririnia.webseriesdownloader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;
import com.pririnia.webseriesdownloader.utils.WishList;

public class WebSeriesOverviewFragment extends Fragment {

    public WebSeriesData webSeriesData;
    public WishList wishList;
    /**
     * Set in onCreateView from WishList.checkWatchLater and flipped on each tap, it decides
     * whether the next tap adds or removes the series.
     */
    public boolean isAddedWatchLater = false;
    public ImageView ivWatchLater;

    public WebSeriesOverviewFragment() {
        // Required empty public constructor
    }

    public static WebSeriesOverviewFragment newInstance(WebSeriesData webSeriesData) {
        WebSeriesOverviewFragment fragment = new WebSeriesOverviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("webSeriesData", webSeriesData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when there are no arguments, and onCreateView dereferences it, so the
            // fragment has to be created through newInstance.
            webSeriesData = (WebSeriesData) getArguments().getSerializable("webSeriesData");
        }
        wishList = new WishList(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_series_overview, container, false);
        ((TextView) view.findViewById(R.id.tvWSName)).setText(webSeriesData.getTitle());
        ((TextView) view.findViewById(R.id.tvWSYear)).setText(webSeriesData.getYear());
        ((TextView) view.findViewById(R.id.tvWSGenre)).setText(webSeriesData.getGenres().toString().substring(1, webSeriesData.getGenres().toString().length() - 1));
        ((TextView) view.findViewById(R.id.tvWSRating)).setText(String.valueOf(webSeriesData.getRating()));
        ((TextView) view.findViewById(R.id.tvWSDescription)).setText(String.valueOf(webSeriesData.getSynopsis()));
        ivWatchLater = view.findViewById(R.id.ivWatchLater);
        if (wishList.checkWatchLater(webSeriesData.get_id())) {
            // The remove icon shows when the series is already saved, so the icon always shows
            // what the next tap will do.
            Glide.with(getActivity()).load(R.drawable.webseries_remove).into(ivWatchLater);
            isAddedWatchLater = true;
        } else Glide.with(getActivity()).load(R.drawable.webseries_add).into(ivWatchLater);
        ivWatchLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddedWatchLater) {
                    wishList.remove(webSeriesData.get_id(), webSeriesData.getTitle());
                    Glide.with(getActivity()).load(R.drawable.webseries_add).into(ivWatchLater);
                    isAddedWatchLater = false;
                } else {
                    wishList.add(webSeriesData);
                    Glide.with(getActivity()).load(R.drawable.webseries_remove).into(ivWatchLater);
                    isAddedWatchLater = true;
                }
            }
        });
        return view;
    }
}
