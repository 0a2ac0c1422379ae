/*
 * Shows related series in a three-column grid. newInstance stores the series and the related list
 * in the arguments Bundle. onCreate reads the related list back, and onCreateView binds it to a
 * RecyclerView through SeriesGridAdapter.
 */
package com.pririnia.webseriesdownloader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.adapters.GridSpacingItemDecoration;
import com.pririnia.webseriesdownloader.adapters.SeriesGridAdapter;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;

import java.util.ArrayList;

public class WebSeriesSeeAlsoFragment extends Fragment {

    private RecyclerView rvSeeAlso;
    private ArrayList<WebSeriesDataList> relatedList;
    private GridLayoutManager layoutManager;

    public WebSeriesSeeAlsoFragment() {
        // Required empty public constructor
    }

    public static WebSeriesSeeAlsoFragment newInstance(WebSeriesData webSeriesData, ArrayList<WebSeriesDataList> relatedList) {
        WebSeriesSeeAlsoFragment fragment = new WebSeriesSeeAlsoFragment();
        Bundle args = new Bundle();
        args.putSerializable("webSeriesData", webSeriesData);
        // An ArrayList is Serializable, so the whole list travels in the Bundle under the
        // "relatedList" key.
        args.putSerializable("relatedList", relatedList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked and returns the list that newInstance stored, and relatedList
            // stays null when the fragment has no arguments.
            relatedList = (ArrayList<WebSeriesDataList>) getArguments().getSerializable("relatedList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_series_see_also, container, false);
        rvSeeAlso = view.findViewById(R.id.rvSeeAlso);
        // The second argument is the span count, so the grid lays items out three per row.
        layoutManager = new GridLayoutManager(getContext(), 3);
        rvSeeAlso.setLayoutManager(layoutManager);
        rvSeeAlso.setItemAnimator(new DefaultItemAnimator());
        rvSeeAlso.addItemDecoration(new GridSpacingItemDecoration(3, 5, false));
        // A new adapter is built with each new view, reading relatedList as onCreate left it.
        rvSeeAlso.setAdapter(new SeriesGridAdapter(getContext(), relatedList, 2));
        return view;
    }
}
