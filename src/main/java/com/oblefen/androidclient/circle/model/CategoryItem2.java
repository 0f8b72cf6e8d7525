package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * A topic category of a circle: its id (0 is "all"), name, the circle's gid, its type (0 the
 * discussion area, 1 the recommended list) and its position in the category bar.
 */
public class CategoryItem2 implements Serializable {

    private int id;
    private String name;
    private String gid;
    private int type;
    private int position;

    public CategoryItem2() {
    }

    public CategoryItem2(int id, String name, String gid) {
        this.id = id;
        this.name = name;
        this.gid = gid;
    }

    public CategoryItem2(int id, String name, String gid, int type) {
        this(id, name, gid);
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The category id as the "cid" the post lists are asked for. */
    public int getCid() {
        return id;
    }

    public void setCategoryId(int categoryId) {
        this.id = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCircleId(String circleId) {
        this.gid = circleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The position as the order sent when the category order is saved. */
    public int getOrder() {
        return position;
    }
}
