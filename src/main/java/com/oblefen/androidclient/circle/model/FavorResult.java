package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * Result of adding a post to the favorites: success, the error message and the new favor id.
 */
public class FavorResult implements Serializable {

    private boolean success;
    private String message;
    private int favorId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFavorId() {
        return favorId;
    }

    public void setFavorId(int favorId) {
        this.favorId = favorId;
    }
}
