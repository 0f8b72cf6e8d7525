/*
 * Serializable record for one category, filled field by field through setters by
 * CategoryListResponse. Only the cid, name, parent id and children flag can be read back. Sort
 * order, level and expanded have setters only, and avatar is a public field set directly.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class CategoryNode2 implements Serializable {
    public String avatar;

    private String cid;

    private String name;

    private String parentId;

    private int sortOrder;

    private int level;

    private boolean hasChildren;

    private boolean expanded;

    public boolean getHasChildren() {
        return hasChildren;
    }

    /**
     * This is the only place hasChildren is set; the no-argument constructor leaves it false.
     */
    public CategoryNode2(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public CategoryNode2() {

    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
