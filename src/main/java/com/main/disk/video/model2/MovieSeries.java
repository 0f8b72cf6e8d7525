/*
 * List of MovieItem entries parsed from a JSON array, in array order. Each element goes through
 * MovieItem's JSON constructor, so an element that is not an object arrives as null and the
 * resulting JSONException aborts the whole parse. isMovie becomes true as soon as any item has a
 * non-empty file name.
 */
package com.main.disk.video.model2;

import android.text.TextUtils;

import com.main.world.message.model.MessageBase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影列表详情实体
 * 
 */
public class MovieSeries extends MessageBase implements Serializable {
    private ArrayList<MovieItem> movieList = new ArrayList<MovieItem>();
    private int size;
    private boolean isMovie = false;

    public MovieSeries() {}

    public MovieSeries(JSONArray json) throws JSONException {
        this();
        if (json == null) {
            throw new JSONException("array is null!");
        }
        setUploading(true);
        // Records the array length at parse time. getSize counts the current list instead, so the
        // two differ after setMovieList, and toString prints this field.
        size = json.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = json.optJSONObject(i);
            MovieItem item = new MovieItem(obj);
            if (!TextUtils.isEmpty(item.getFileName())) {
                isMovie = true;
            }
            movieList.add(item);
        }
    }

    public ArrayList<MovieItem> getMovieList() {
        return movieList;
    }

    public void setMovieList(ArrayList<MovieItem> movieList) {
        this.movieList = movieList;
    }

    public int getSize() {
        // Returns 0 when the list has been set to null.
        return movieList == null ? 0 : movieList.size();
    }

    public void setMovie(boolean isMovie) {
        this.isMovie = isMovie;
    }

    @Override
    public String toString() {
        return "MovieSeries [movieList=" + movieList + ", size=" + size + ", isMovie=" + isMovie + "]";
    }

}
