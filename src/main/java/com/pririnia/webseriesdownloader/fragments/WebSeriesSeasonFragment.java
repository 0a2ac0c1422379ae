/*
 * Shows a row of numbered buttons, one per season, and lists the selected season's episodes in a
 * ListView. Tapping an episode opens a download dialog for it. onCreateView builds and tags the
 * buttons, highlights season 0 and binds SeasonListAdapter to that season's episodes. A season tap
 * moves the highlight from previousSelectedIndex to the tapped index and swaps the adapter's data.
 * An episode tap looks the episode up through currentSelectedIndex, so both listeners rely on that
 * index matching what the adapter shows.
 */
package com.pririnia.webseriesdownloader.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.utils.WebSeriesData;

public class WebSeriesSeasonFragment extends Fragment {

    public WebSeriesData webSeriesData;
    public SeasonListAdapter seasonListAdapter;
    private ListView lvSeasonEpisodes;
    /**
     * currentSelectedIndex is the season whose episodes the list shows, and previousSelectedIndex
     * is the button whose highlight the next season tap clears.
     */
    public int currentSelectedIndex = 0, previousSelectedIndex = 0;
    public LinearLayout[] seasonNos;

    public WebSeriesSeasonFragment() {
        // Required empty public constructor
    }

    public static WebSeriesSeasonFragment newInstance(WebSeriesData webSeriesData) {
        WebSeriesSeasonFragment fragment = new WebSeriesSeasonFragment();
        Bundle args = new Bundle();
        args.putSerializable("webSeriesData", webSeriesData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webSeriesData = (WebSeriesData) getArguments().getSerializable("webSeriesData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_series_season, container, false);
        // A rebuilt view starts again at season 0, so the indexes start there too.
        currentSelectedIndex = previousSelectedIndex = 0;
        seasonNos = new LinearLayout[webSeriesData.getNum_seasons()];
        LinearLayout seasonNosLayout = view.findViewById(R.id.lvSeasonNos);
        for (int i = 0; i < webSeriesData.getNum_seasons(); i++) {
            seasonNos[i] = (LinearLayout) inflater.inflate(R.layout.item_season_no, null, false);
            // The tag carries the 0-based season index, which the click handler reads back to pick
            // both the button and the season, while the label shows it plus one.
            seasonNos[i].setTag(i);
            TextView tvSeasonNo = seasonNos[i].findViewById(R.id.tvSeasonNo);
            tvSeasonNo.setText(String.valueOf(i + 1));
            seasonNos[i].setOnClickListener(seasonNoClickHandler);
            seasonNosLayout.addView(seasonNos[i]);
        }
        // Season 0 is highlighted by hand to match the initial indexes, and this needs at least
        // one season, since with none seasonNos[0] is out of bounds.
        seasonNos[0].findViewById(R.id.lvSeasonNoBack).setBackgroundResource(R.color.yellow);
        TextView tvSeasonNo = seasonNos[0].findViewById(R.id.tvSeasonNo);
        tvSeasonNo.setTextColor(ContextCompat.getColor(getContext(), R.color.season_no_text_color_active));
        lvSeasonEpisodes = view.findViewById(R.id.lvSeasonEpisodes);
        // The list starts on season 0's episodes, in step with currentSelectedIndex.
        seasonListAdapter = new SeasonListAdapter(getContext(), webSeriesData.getSeasons().get(0).getEpisodes());
        lvSeasonEpisodes.setAdapter(seasonListAdapter);
        lvSeasonEpisodes.setOnItemClickListener(onItemClickListener);
        return view;
    }

    /**
     * Field initializers run at construction, so both listeners exist before onCreateView attaches
     * them, even though they are declared after it.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialog_episode_download);
            dialog.show();
            // The position indexes the episodes of the season in currentSelectedIndex, the same
            // list the adapter shows, so the tapped row and the episode agree.
            final WebSeriesData.Episodes episode = webSeriesData.getSeasons().get(currentSelectedIndex).getEpisodes().get(position);
            ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(episode.getEpisode_no() + ". " + episode.getTitle());
            LinearLayout llDialogTors = dialog.findViewById(R.id.llDialogTors);
            for (int i = 0; i < episode.getTorrents().size(); i++) {
                View viewDialogTor = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tor_row, null, false);
                String tno = String.valueOf(i + 1);
                String quality = episode.getTorrents().get(i).getQuality();
                ((TextView) viewDialogTor.findViewById(R.id.tvDialogTorTitle)).setText("Link " + tno + " - " + quality);
                // A final copy of the loop index is captured, because the anonymous listeners
                // cannot capture the changing i.
                final int torrentIndex = i;
                viewDialogTor.findViewById(R.id.btnDialogDownload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The torrent URL goes to whatever installed app handles ACTION_VIEW
                            // for it.
                            intent.setData(Uri.parse(episode.getTorrents().get(torrentIndex).getUrl()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getContext(), "No torrent client installed!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                viewDialogTor.findViewById(R.id.btnDialogCopy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the same URL as plain text labeled "url", so it can be pasted
                        // into another app.
                        ClipData clip = ClipData.newPlainText("url", episode.getTorrents().get(torrentIndex).getUrl());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getContext(), "Link copied into clipboard!", Toast.LENGTH_SHORT).show();
                    }
                });
                llDialogTors.addView(viewDialogTor);
            }
            dialog.findViewById(R.id.btnDialogClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    };

    private final View.OnClickListener seasonNoClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            currentSelectedIndex = (int) v.getTag();

            // The old highlight is cleared first. With previous at 0 and a tap on the third
            // button, button 0 goes inactive, button 2 goes active and previous becomes 2. Tapping
            // the active button clears and then resets the same one, so it stays active.
            seasonNos[previousSelectedIndex].findViewById(R.id.lvSeasonNoBack).
                    setBackgroundResource(R.drawable.episode_back_inactive);
            TextView tvSeasonNo = seasonNos[previousSelectedIndex].findViewById(R.id.tvSeasonNo);
            tvSeasonNo.setTextColor(ContextCompat.getColor(getContext(), R.color.season_no_text_color_inactive));

            seasonNos[currentSelectedIndex].findViewById(R.id.lvSeasonNoBack).
                    setBackgroundResource(R.drawable.episode_back_active);
            tvSeasonNo = seasonNos[currentSelectedIndex].findViewById(R.id.tvSeasonNo);
            tvSeasonNo.setTextColor(ContextCompat.getColor(getContext(), R.color.season_no_text_color_active));

            // setData only swaps the list, so notifyDataSetChanged is what makes the ListView
            // redraw with the new season.
            seasonListAdapter.setData(webSeriesData.getSeasons().get(currentSelectedIndex).getEpisodes());
            seasonListAdapter.notifyDataSetChanged();

            // Updated last, so the next tap clears this button's highlight.
            previousSelectedIndex = currentSelectedIndex;
        }
    };
}
