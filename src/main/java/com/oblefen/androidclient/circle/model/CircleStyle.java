package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * A circle theme style: its id, name and the preview image shown before it is enabled.
 */
public class CircleStyle implements Serializable {

    public int id;
    public String name;
    public String imageUrl;
}
