package com.oblefen.androidclient.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A circle's post categories as the server gives them: all categories, those shown while the
 * circle is forbidden, the discussion-area (topic) ones and the recommended ones, with the
 * request's success and error message.
 */
public class PostCategoryList implements Serializable {

    private boolean success;
    private String errorMessage;
    private ArrayList<CategoryItem2> categories = new ArrayList<>();
    private ArrayList<CategoryItem2> forbiddenCategories = new ArrayList<>();
    private ArrayList<CategoryItem2> topicCategories = new ArrayList<>();
    private ArrayList<CategoryItem2> recommendCategories = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ArrayList<CategoryItem2> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryItem2> categories) {
        this.categories = categories;
    }

    public ArrayList<CategoryItem2> getForbiddenCategories() {
        return forbiddenCategories;
    }

    public void setForbiddenCategories(ArrayList<CategoryItem2> forbiddenCategories) {
        this.forbiddenCategories = forbiddenCategories;
    }

    public ArrayList<CategoryItem2> getTopicCategories() {
        return topicCategories;
    }

    public void setTopicCategories(ArrayList<CategoryItem2> topicCategories) {
        this.topicCategories = topicCategories;
    }

    public ArrayList<CategoryItem2> getRecommendCategories() {
        return recommendCategories;
    }

    public void setRecommendCategories(ArrayList<CategoryItem2> recommendCategories) {
        this.recommendCategories = recommendCategories;
    }
}
