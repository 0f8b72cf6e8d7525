/*
 * Holds one category entry: id, parent id, name, count, level, a subgroup flag, a numeric type and
 * an attached CircleMemberModel. Equality and hashing use only cateId and parentId, so lists and
 * sets treat two entries with those two values as the same category whatever their other fields
 * hold.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class Category2 implements Serializable{
    private String name;
    private int cateId;
    private int count;
    /**
     * Starts at -1 and stays so unless setParentId is called; CategoryList sets it for tree
     * entries but not for its common entries.
     */
    private int parentId = -1;
    private boolean hasSubgroup;
    private int grade;
    private int type;
    private CircleMemberModel categoryInfo;

    public Category2(int type){
        setType(type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CircleMemberModel getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CircleMemberModel categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean hasSubgroup() {
        return hasSubgroup;
    }

    public void setHasSubgroup(boolean hasSubgroup) {
        this.hasSubgroup = hasSubgroup;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A common entry, whose parentId stays -1, equals a tree entry of the same id only if that
     * tree entry's parent_id was also -1.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category2 category2 = (Category2) o;

        if (cateId != category2.cateId) return false;
        if (parentId != category2.parentId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals; e.g. cateId 5 and parentId 2 give 31*5+2 = 157.
        int result = cateId;
        result = 31 * result + parentId;
        return result;
    }
}
