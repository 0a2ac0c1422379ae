/*
 * Binds WebSeriesDataList items into grid cells, showing the rating text and a poster loaded by
 * Glide with a placeholder. What a tap does depends on activityIndex. At 2 it opens the detail
 * screen and finishes the host activity. Otherwise it passes the item id to the host's
 * backFromAdapter, chosen by the host's exact class, so an ad can be shown first.
 */
package com.pririnia.webseriesdownloader.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.activities.HomeActivity;
import com.pririnia.webseriesdownloader.activities.WebSeriesDetailActivity;
import com.pririnia.webseriesdownloader.activities.WishListActivity;
import com.pririnia.webseriesdownloader.utils.WebSeriesDataList;

import java.util.ArrayList;

public class SeriesGridAdapter extends RecyclerView.Adapter<SeriesGridAdapter.MyViewHolder> {

    public Context context;
    public ArrayList<WebSeriesDataList> webSeriesList = new ArrayList<>();
    private RequestOptions requestOptions;
    /**
     * 2 means open the detail screen directly; WishListActivity passes 1. The -1 default is always
     * replaced by the constructor.
     */
    public int activityIndex = -1;

    public SeriesGridAdapter(Context context, ArrayList<WebSeriesDataList> webSeriesList, int activityIndex) {
        this.context = context;
        // The caller's list is kept by reference and replaces the empty initial list, so in-place
        // changes show after notifyDataSetChanged.
        this.webSeriesList = webSeriesList;
        this.activityIndex = activityIndex;

        requestOptions = new RequestOptions();
        // The placeholder drawable shows while each poster loads; these options become the
        // defaults on every bind.
        requestOptions.placeholder(R.drawable.placeholder);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_web_show, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.e("link", "" + webSeriesList.get(position).getId());
        holder.tvRatings.setText(String.valueOf(webSeriesList.get(position).getRating()));
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(webSeriesList.get(position).getPoster())
                .into(holder.ivImage);
        // The listener is set again on each bind, so a recycled cell never keeps an earlier item's
        // click.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 opens the detail screen directly; otherwise the host activity shows an ad first
                if (activityIndex == 2) {
                    Intent intent = new Intent(context, WebSeriesDetailActivity.class);
                    // context must be an Activity, because it is cast and finished right after
                    // starting the detail screen.
                    intent.putExtra("id", webSeriesList.get(position).getId());
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                    // Exact class checks: a subclass or any other host matches none, and the tap
                    // does nothing.
                    if (context.getClass() == HomeActivity.class) {
                        ((HomeActivity) context).backFromAdapter(webSeriesList.get(position).getId());
                    } else if (context.getClass() == WishListActivity.class) {
                        ((WishListActivity) context).backFromAdapter(webSeriesList.get(position).getId());
                    } else if (context.getClass() == WebSeriesDetailActivity.class) {
                        ((WebSeriesDetailActivity) context).backFromAdapter(webSeriesList.get(position).getId());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return webSeriesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRatings;
        public ImageView ivImage;
        public ConstraintLayout parentLayout;

        public MyViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImgWebShow);
            tvRatings = view.findViewById(R.id.tvRatingsWebShow);
            parentLayout = view.findViewById(R.id.home_movie_root);
        }

    }
}
