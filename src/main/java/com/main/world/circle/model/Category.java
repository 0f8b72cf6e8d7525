/*
 * Holds one circle-topic category: id, name, description, order number and a type flag; a type of
 * 0 places it in the main category list and any other value in the sub list, and toString returns
 * the name so the object prints as its label.
 */
package com.main.world.circle.model;

import java.io.Serializable;

/**
 * 圈子话题的分类索引
 */

public class Category implements Serializable {
    private String name;
    /**
     * orderNo is only assigned through its setter; neither constructor sets it, so it starts at 0.
     */
    private int orderNo;
    private String description;
    private int categoryId;
    private int type; // c_type字段，0时归入主分类列表

    public Category() {
    }

    public Category(int categoryId, String name, String description, int type) {
        this.name = name;
        this.categoryId = categoryId;
        this.description = description;
        this.type = type;
    }

    /**
     * type keeps its default of 0 with this constructor, so such a category counts as a main
     * category.
     */
    public Category(int categoryId, String name, String description) {
        this.name = name;
        this.categoryId = categoryId;
        this.description = description;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }

}
