/*
 * Parses a reply whose data field must be passed through CryptoUtils with a key before the song
 * url can be read from it. setKey must therefore be called before parse.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

import com.oblefen.androidclient.network.CryptoUtils;

public class MusicUrlResult {
    private boolean state;
    private int code;
    private String error;
    private String url;
    private String key;


    public void setKey(String key) {
        this.key = key;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fills this instance in place instead of returning a new one.
     */
    public void parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            setState(jsonObject.optBoolean("state"));
            setCode(jsonObject.optInt("code"));
            setError(jsonObject.optString("error"));

            // Only successful replies carry data. If state is true but data is absent or the
            // processed text is not JSON, the exception is printed and url stays null.
            if (isState()) {
                String defode = CryptoUtils.encodeDefault(jsonObject.getString("data"), key);
                JSONObject obj = new JSONObject(defode);
                setUrl(obj.optString("url"));
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
