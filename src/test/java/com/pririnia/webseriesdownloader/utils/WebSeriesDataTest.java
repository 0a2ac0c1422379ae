/*
 * Builds WebSeriesData from a show written as JSON and checks how the constructor turns its genres
 * and seasons into lists. The tests cover a well-formed show, an episode missing its fields, and a
 * season that is not an array. The JSON uses single quotes, which org.json's lenient parser
 * accepts.
 */
package com.pririnia.webseriesdownloader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** WebSeriesData as WebSeriesList.getWebSeriesData builds it from a show's JSON. */
public class WebSeriesDataTest {

    /**
     * The five placeholders are the episode number, the season number, the title suffix and the
     * two magnet suffixes; 720p always comes before 1080p.
     */
    private static final String EPISODE = "{'episode_no':'%s','season_no':'%s','title':'T%s','overview':'O','torrent':[{'quality':'720p','url':'magnet:a%s'},{'quality':'1080p','url':'magnet:b%s'}]}";

    /**
     * For example, episode("2", "1") gives episode_no 2, season_no 1, title T2, and the links
     * magnet:a2 and magnet:b2.
     */
    private static String episode(String no, String season) {
        return String.format(EPISODE, no, season, no, no, no);
    }

    /**
     * Every show field is fixed except seasons and genres, which are spliced in as raw JSON, so
     * callers can pass malformed values.
     */
    private static WebSeriesData build(String seasons, String genres) throws Exception {
        JSONObject show = new JSONObject("{'_id':'ws1','tvdb_id':'7','title':'Show','year':'2020','synopsis':'S','country':'UK','network':'N','fanart':'f','poster':'p','num_seasons':2,'rating':'8.1','genres':" + genres + ",'seasons':" + seasons + "}");
        return new WebSeriesData(show.getString("_id"), show.getString("tvdb_id"), show.getString("title"), show.getString("year"),
                show.getString("synopsis"), show.getString("country"), show.getString("network"), show.getString("fanart"),
                show.getString("poster"), show.getInt("num_seasons"), show.getJSONArray("genres"), show.getString("rating"),
                show.getJSONObject("seasons"));
    }

    @Test
    public void seasonsEpisodesLinksAndGenresComeFromTheShow() throws Exception {
        WebSeriesData data = build("{'1':[" + episode("1", "1") + "," + episode("2", "1") + "],'2':[" + episode("1", "2") + "]}", "['Sci Fi','Drama']");

        assertEquals("[Sci Fi, Drama]", data.getGenres().toString());
        assertEquals(2, data.getSeasons().size());
        WebSeriesData.Season first = data.getSeasons().get(0);
        assertEquals(1, first.getSeason_no());
        assertEquals(2, first.getEpisodes().size());
        WebSeriesData.Episodes episode = first.getEpisodes().get(1);
        // The number is a string in the JSON but comes back as an int.
        assertEquals(2, episode.getEpisode_no());
        assertEquals("T2", episode.getTitle());
        assertEquals("1080p", episode.getTorrents().get(1).getQuality());
        assertEquals("magnet:b2", episode.getTorrents().get(1).getUrl());
        assertEquals(2, data.getSeasons().get(1).getSeason_no());
    }

    @Test
    public void malformedEpisodeEndsItsSeasonAtTheEpisodesBeforeIt() throws Exception {
        // The middle episode has no title, overview or torrent list. The season is expected to
        // keep only the episode before it and to drop the valid third one.
        WebSeriesData data = build("{'1':[" + episode("1", "1") + ",{'episode_no':'2','season_no':'1'}," + episode("3", "1") + "]}", "['Drama']");

        WebSeriesData.Season season = data.getSeasons().get(0);
        assertEquals(1, season.getEpisodes().size());
        assertEquals(1, season.getSeason_no());
    }

    @Test
    public void seasonThatIsNoArraySkipsTheRestButLeavesListsSet() throws Exception {
        // Season '2' is a plain string, so parsing is expected to stop there: the empty season '3'
        // is never reached.
        WebSeriesData data = build("{'1':[" + episode("1", "1") + "],'2':'none','3':[]}", "['Drama']");

        assertEquals(1, data.getSeasons().size());
        // The genres list exists but is empty, even though the JSON holds "Drama".
        assertTrue(data.getGenres().isEmpty());
    }
}
