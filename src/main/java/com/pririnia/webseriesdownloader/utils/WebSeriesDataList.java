/*
 * Summary of one show, its id, poster and rating, as built for page, search, related and wish-list
 * entries; fields are set once at construction.
 */
package com.pririnia.webseriesdownloader.utils;

import java.io.Serializable;

public class WebSeriesDataList implements Serializable {

    private String id, poster, rating;

    public WebSeriesDataList(String id, String poster, String rating) {
        this.id = id;
        this.poster = poster;
        this.rating = rating;
    }


    public String getId() {
        return id;
    }

    public String getPoster() {
        return poster;
    }

    public String getRating() {
        return rating;
    }
}
