/*
 * Fetches show data over HTTP with Volley and hands parsed results to the hosting Activity through
 * the ServiceResponse callbacks. Each public method builds a GET URL on GetData.URL, queues a
 * StringRequest on the shared queue and, when the reply arrives, parses the JSON and calls one
 * callback: page count, a page of summaries, full show details with related shows, or search
 * results. Requests run independently, so replies may arrive in any order relative to the calls.
 * When parsing throws JSONException the stack trace is printed and no callback is made, so the
 * caller gets no notice.
 */
package com.pririnia.webseriesdownloader.utils;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pririnia.webseriesdownloader.firebaseandadsutils.GetData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSeriesList {

    private RequestQueue requestQueue;
    private StringRequest stringRequest;
    /**
     * Set to the Activity itself, so results go to whatever screen created this object.
     */
    public ServiceResponse serviceResponse;
    private int relatedWebSeriesFlag = 0;
    private Activity context;

    /**
     * Called from the Volley response listeners, which Volley delivers on the main thread, so
     * implementations may update views directly.
     */
    public interface ServiceResponse {
        /**
         * Receives the number of elements in the shows array, not the elements.
         */
        void pageList(int count);

        /**
         * pages is the server's total_pages value; data holds one summary per entry of that page's
         * data array.
         */
        void pageData(int pages, ArrayList<WebSeriesDataList> data);

        void webSeriesData(WebSeriesData data, ArrayList<WebSeriesDataList> relatedWebSeriesDataLists);

        void searchSeriesList(ArrayList<WebSeriesDataList> data);
    }

    public WebSeriesList(Activity context) {
        this.context = context;
        // The Activity must implement ServiceResponse, or this cast throws ClassCastException at
        // construction.
        serviceResponse = (ServiceResponse) context;
        // One queue serves every request of this instance.
        requestQueue = Volley.newRequestQueue(context);
    }


    public void getPageList() {

        // Each call replaces the request field; a request already queued is not cancelled by this.
        stringRequest = new StringRequest(Request.Method.GET, GetData.URL + "shows",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the length is used; a reply that is a JSON object rather than
                            // an array throws here and pageList is never called.
                            JSONArray jsonArray = new JSONArray(response);
                            serviceResponse.pageList(jsonArray.length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
        };

        requestQueue.add(stringRequest);

    }

    /**
     * pageNo is zero-based while server pages start at 1, so pageNo 0 requests page=1 and pageNo 4
     * requests page=5.
     */
    public void getPageDataList(final int pageNo) {

        String url = GetData.URL + "shows.php?page=" + (pageNo + 1);
        Log.e("Str", url);
        // Created per call and captured by the listener, so each reply fills its own list and
        // overlapping page requests do not mix.
        final ArrayList<WebSeriesDataList> webSeriesDataLists = new ArrayList<>();
        stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int pages = jsonObject.getInt("total_pages");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int l = jsonArray.length();

                            // An entry missing _id, poster or rating aborts the whole page;
                            // entries already added are not delivered.
                            for (int i = 0; i < l; i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                webSeriesDataLists.add(new WebSeriesDataList(jsonObject.getString("_id"), jsonObject.getString("poster"), jsonObject.getString("rating")));
                            }

                            serviceResponse.pageData(pages, webSeriesDataLists);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "" + error.getLocalizedMessage());
            }
        }) {
        };

        requestQueue.add(stringRequest);

    }

    public void getWebSeriesData(final String id) {

        String url = GetData.URL + "show.php?id=" + id;
        final ArrayList<WebSeriesDataList> relatedWebSeriesDataLists = new ArrayList<>();
        stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Every listed field must be present with the right type; one missing
                            // key throws and no callback happens.
                            JSONObject jsonObjectGet = new JSONObject(response);
                            WebSeriesData webSeriesData = new WebSeriesData(jsonObjectGet.getString("_id"), jsonObjectGet.getString("tvdb_id"), jsonObjectGet.getString("title"),
                                    jsonObjectGet.getString("year"), jsonObjectGet.getString("synopsis"), jsonObjectGet.getString("country"),
                                    jsonObjectGet.getString("network"), jsonObjectGet.getString("fanart"), jsonObjectGet.getString("poster"),
                                    jsonObjectGet.getInt("num_seasons"), jsonObjectGet.getJSONArray("genres"), jsonObjectGet.getString("rating"),
                                    jsonObjectGet.getJSONObject("seasons"));

                            // The show is fully built before related shows are read, yet a missing
                            // related array still stops the callback for it.
                            JSONArray jsonArray = jsonObjectGet.getJSONArray("related");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // jsonObjectGet is reused for each related entry, since the show
                                // object is no longer needed here.
                                jsonObjectGet = jsonArray.getJSONObject(j);
                                relatedWebSeriesDataLists.add(new WebSeriesDataList(jsonObjectGet.getString("_id"), jsonObjectGet.getString("poster"),
                                        jsonObjectGet.getString("rating")));
                            }

                            serviceResponse.webSeriesData(webSeriesData, relatedWebSeriesDataLists);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
        };

        requestQueue.add(stringRequest);

    }

    public void getSearchSeriesList(String sort, String genre, String keywords) {

        // Values are appended as given without URL encoding, so callers must pass text already
        // valid in a query string; an empty value still sends its parameter name.
        String url = GetData.URL + "search.php?sort=" + sort + "&genre=" + genre + "&keywords=" + keywords;
        final ArrayList<WebSeriesDataList> searchWebSeriesDataLists = new ArrayList<>();
        stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The search reply is a bare array, unlike the page reply, which wraps
                            // entries in data alongside total_pages.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                searchWebSeriesDataLists.add(new WebSeriesDataList(jsonObject.getString("_id"), jsonObject.getString("poster"),
                                        jsonObject.getString("rating")));
                            }
                            serviceResponse.searchSeriesList(searchWebSeriesDataLists);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
        };

        requestQueue.add(stringRequest);

    }

}
