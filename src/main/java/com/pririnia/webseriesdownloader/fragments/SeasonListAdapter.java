/*
 * Supplies a ListView with one row per episode, each showing the episode number, a period and the
 * title from item_episode_row. The owning fragment swaps in another season's episodes through
 * setData and must then call notifyDataSetChanged itself.
 */
package com.pririnia.webseriesdownloader.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;

import java.util.ArrayList;

class SeasonListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WebSeriesData.Episodes> episodes;

    public SeasonListAdapter(Context context, ArrayList<WebSeriesData.Episodes> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    /**
     * Only replaces the list reference, so rows stay stale until the caller calls
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<WebSeriesData.Episodes> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public WebSeriesData.Episodes getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so the id of a given episode changes when setData
        // swaps in another list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when the ListView offers no recycled row to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_episode_row, parent, false);
        }
        TextView tvEpisodeName = convertView.findViewById(R.id.tvEpisodeName);
        tvEpisodeName.setText(getItem(position).getEpisode_no() + ". " + getItem(position).getTitle());
        return convertView;
    }
}
