/*
 * Maps one cached HTTP response per row of an ActiveAndroid table, keyed by the url column and
 * tagged with a user ID. CacheStore fills it through the setters and reads back only the response
 * string.
 */
package com.main.common.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "global_cache_model")
public class CacheModel extends Model {

    /**
     * A second save with an equal url replaces the existing row instead of failing on the unique
     * constraint.
     */
    @Column(name = "url", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String url;

    @Column(name = "responseString")
    private String responseString;

    @Column(name = "userID")
    private String userID;

    public CacheModel() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
