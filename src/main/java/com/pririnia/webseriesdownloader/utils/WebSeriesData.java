/*
 * Turns one show's JSON reply into a serializable tree: show fields, a genre list and a list of
 * Season objects, each holding Episodes, each holding Torrents of quality and url. The outer
 * constructor walks the seasons object, Season builds each episode from its array, and Episodes
 * builds its torrents. Errors are caught at two levels, so a partly bad reply still yields an
 * object with whatever was read before the failure. The nested types are inner, not static,
 * classes, so each instance is bound to the WebSeriesData that created it and serializing one also
 * serializes that outer object.
 */
package com.pririnia.webseriesdownloader.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSeriesData implements Serializable {


    /**
     * Assigned only in the constructor; never null afterwards, but may be empty or partial after a
     * parse error.
     */
    ArrayList<Season> seasons;
    ArrayList<String> genres;
    String _id, fanart, poster, tvdb_id, title, year, synopsis, country, network, rating;
    int num_seasons;

    /**
     * Package-private, so only this package builds instances, as WebSeriesList does from the show
     * reply; a null seasons or genres argument throws NullPointerException, which the catch below
     * does not handle.
     */
    WebSeriesData(String _id, String tvdb_id, String title, String year, String synopsis, String country, String network, String fanart, String poster,
                  int num_seasons, JSONArray genres, String rating, JSONObject seasons) {
        ArrayList<Season> seasonsArrayList = new ArrayList<>();
        ArrayList<String> genresArrayList = new ArrayList<>();


        // One try covers both loops: if a season value is not an array, the exception skips the
        // remaining seasons and every genre, leaving genres empty, while the scalar fields below
        // are still assigned.
        try {
            // Keys serve only to look up each season's array and are then dropped; seasons keep
            // the order keys() returns, with no numeric sort.
            Iterator<String> iter = seasons.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                seasonsArrayList.add(new Season(seasons.getJSONArray(key)));
            }

            for (int i = 0; i < genres.length(); i++) {
                genresArrayList.add(genres.getString(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        this._id = _id;
        this.tvdb_id = tvdb_id;
        this.title = title;
        this.year = year;
        this.synopsis = synopsis;
        this.country = country;
        this.network = network;
        this.fanart = fanart;
        this.poster = poster;
        this.rating = rating;
        this.num_seasons = num_seasons;
        this.seasons = seasonsArrayList;
        this.genres = genresArrayList;
    }

    public int getNum_seasons() {
        return num_seasons;
    }

    public String get_id() {
        return _id;
    }

    public String getCountry() {
        return country;
    }

    public String getNetwork() {
        return network;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public String getTvdb_id() {
        return tvdb_id;
    }

    public String getYear() {
        return year;
    }

    public ArrayList<Season> getSeasons() {
        return seasons;
    }

    public ArrayList<String> getGenres() {
        return genres;
    }

    public String getRating() {
        return rating;
    }

    public String getFanart() {
        return fanart;
    }

    public String getPoster() {
        return poster;
    }

    public class Torrents implements Serializable {

        String quality, url;

        Torrents(String quality, String url) {

            this.quality = quality;
            this.url = url;

        }

        public String getQuality() {
            return quality;
        }

        public String getUrl() {
            return url;
        }
    }

    public class Episodes implements Serializable {

        int episode_no, season_no;
        String overview, title;
        ArrayList<Torrents> torrents;

        /**
         * Throws JSONException when a torrent is not an object or lacks quality or url; Season
         * catches it and stops at this episode.
         */
        Episodes(int episode_no, JSONArray torrents, String title, String overview, int season_no) throws JSONException {

            ArrayList<Torrents> torrentsArrayList = new ArrayList<>();

            // An empty torrents array gives an empty, not null, torrent list.
            for (int i = 0; i < torrents.length(); i++) {
                JSONObject torrent = torrents.getJSONObject(i);
                torrentsArrayList.add(new Torrents(torrent.getString("quality"), torrent.getString("url")));
            }

            this.episode_no = episode_no;
            this.overview = overview;
            this.title = title;
            this.season_no = season_no;
            this.torrents = torrentsArrayList;

        }

        public String getTitle() {
            return title;
        }

        public ArrayList<Torrents> getTorrents() {
            return torrents;
        }

        public int getEpisode_no() {
            return episode_no;
        }

        public int getSeason_no() {
            return season_no;
        }

        public String getOverview() {
            return overview;
        }
    }

    public class Season implements Serializable {

        int season_no;
        ArrayList<Episodes> episodes;

        Season(JSONArray episodes) {

            ArrayList<Episodes> episodesArrayList = new ArrayList<>();

            for (int i = 0; i < episodes.length(); i++) {
                try {
                    JSONObject episode = episodes.getJSONObject(i);
                    // episode_no and season_no arrive as strings; a non-numeric value throws
                    // NumberFormatException, which the JSONException catch does not handle, so it
                    // escapes the constructor.
                    episodesArrayList.add(new Episodes(Integer.parseInt(episode.getString("episode_no")), episode.getJSONArray("torrent"),
                            episode.getString("title"), episode.getString("overview"), Integer.parseInt(episode.getString("season_no"))));
                    // Overwritten by each parsed episode, so the season takes the number of the
                    // last one read: episodes with season_no "3" and "3" give 3; with no parsed
                    // episodes it stays 0.
                    this.season_no = Integer.parseInt(episode.getString("season_no"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed episode ends the list at the episodes before it
                    break;
                }
            }

            this.episodes = episodesArrayList;

        }

        public int getSeason_no() {
            return season_no;
        }

        public ArrayList<Episodes> getEpisodes() {
            return episodes;
        }
    }
}
