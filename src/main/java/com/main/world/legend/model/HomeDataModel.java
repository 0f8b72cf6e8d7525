/*
 * Builds the home screen data from one response: a two-level category tree with per-category ads,
 * two lists of home adverts, optional top subjects and a version number. Category ads come from a
 * separate "category_ad" object keyed by category id and are attached at both levels of the tree.
 * Parsing also pushes the translate_js string into DiskApplication as a side effect. The three
 * lists are created before the JSON is read, so they are non-null after any parseData call, even
 * with null input.
 */
package com.main.world.legend.model;

import android.content.Context;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class HomeDataModel extends BaseResponse {
    private ArrayList<CategoryModel> categories;
    private ArrayList<ImageModel> homeAds;
    private ArrayList<ImageModel> homeTopAds;
    private TopSubjectsModel topSubjects;
    /**
     * Read from "version", and 0 when the key is missing.
     */
    public int version;
    private Context context;
    /**
     * Also handed to DiskApplication during parsing, so the application's copy changes whenever a
     * new response is parsed.
     */
    public String translateJs;

    public ArrayList<CategoryModel> getCategories() {
        // Created lazily, so callers get an empty list before any parse.
        if (categories == null)
            categories = new ArrayList<>();
        return categories;
    }

    public HomeDataModel() {
    }

    public ArrayList<ImageModel> getHomeAds() {
        if (homeAds == null)
            homeAds = new ArrayList<>();
        return homeAds;
    }

    public HomeDataModel(boolean state, int code, String message, Context context) {
        super(state, code, message);
        this.context = context;
    }

    @Override
    protected void parseData(JSONObject json) {
        // The lists are created only when null, so parsing twice appends to the existing entries
        // instead of replacing them.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        if (homeAds == null) {
            homeAds = new ArrayList<>();
        }
        if (homeTopAds == null) {
            homeTopAds = new ArrayList<>();
        }
        if (json != null) {
            version = json.optInt("version");
            translateJs = json.optString("translate_js");
            // Runs for every non-null response, even when translate_js is missing and optString
            // returns an empty string.
            DiskApplication.getInstance().setTranslateJs(translateJs);
            JSONArray jsonArray = json.optJSONArray("list");
            // Maps a category id to an array of ad objects, and is used for both levels of the
            // tree.
            JSONObject adObject = json.optJSONObject("category_ad");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // Each list element must be an object: a non-object element gives null, and
                    // CategoryModel.parseData then throws on it.
                    JSONObject object = jsonArray.optJSONObject(i);
                    CategoryModel category = new CategoryModel();
                    category.parseData(object);
                    // Entries under "sub" become children of this category, and a missing "sub"
                    // leaves the children empty.
                    JSONArray subArray = object.optJSONArray("sub");
                    if (subArray != null) {
                        for (int j = 0; j < subArray.length(); ++j) {
                            JSONObject subObject = subArray.optJSONObject(j);
                            CategoryModel subCategory = new CategoryModel();
                            subCategory.parseData(subObject);

                            String categoryId = subCategory.getCategoryId();
                            // Ads are looked up only for a non-empty id and only when category_ad
                            // exists.
                            if (!TextUtils.isEmpty(categoryId) && adObject != null) {
                                JSONArray jAds = adObject.optJSONArray(categoryId);
                                if (jAds != null) {
                                    for (int ii = 0; ii < jAds.length(); ++ii) {
                                        ImageModel image = new ImageModel();
                                        JSONObject jAd = jAds.optJSONObject(ii);
                                        image.parseData(jAd);
                                        subCategory.getAds().add(image);
                                    }
                                }
                            }
                            // A child takes its parent's name hash and display name, not its own;
                            // e.g. a child "Phones" under "Electronics" gets displayName
                            // "Electronics".
                            subCategory.nameHash = category.getCategoryName().hashCode();
                            subCategory.displayName = category.getCategoryName();
                            category.getChildren().add(subCategory);
                        }
                    }

                    // The top-level category's ads are looked up the same way, after its children
                    // have been built.
                    String categoryId = category.getCategoryId();
                    if (!TextUtils.isEmpty(categoryId) && adObject != null) {
                        JSONArray jAds = adObject.optJSONArray(categoryId);
                        if (jAds != null) {
                            for (int ii = 0; ii < jAds.length(); ++ii) {
                                ImageModel image = new ImageModel();
                                image.parseData(jAds.optJSONObject(ii));
                                category.getAds().add(image);
                            }
                        }
                    }
                    // Top-level entries use their own name for the hash and the display name.
                    category.nameHash = category.getCategoryName().hashCode();
                    category.displayName = category.getCategoryName();
                    categories.add(category);
                }
            }

            // "home_ad" fills homeAds, while the separate "ads_home" array below fills homeTopAds.
            JSONArray adArray = json.optJSONArray("home_ad");
            if (adArray != null && adArray.length() > 0) {
                for (int i = 0; i < adArray.length(); ++i) {
                    JSONObject object = adArray.optJSONObject(i);
                    ImageModel image = new ImageModel();
                    image.parseData(object);
                    homeAds.add(image);
                }
            }

            // A second advert array, kept apart from homeAds in homeTopAds, with elements in array
            // order.
            JSONArray adArr = json.optJSONArray("ads_home");
            if (adArr != null && adArr.length() > 0) {
                for (int i = 0; i < adArr.length(); ++i) {
                    JSONObject object = adArr.optJSONObject(i);
                    ImageModel image = new ImageModel();
                    image.parseData(object);
                    homeTopAds.add(image);
                }
            }
            JSONObject object = json.optJSONObject("top_subjects");
            if (object != null) {
                // Passes this model as the parent, so the subjects keep a reference back to it.
                topSubjects = new TopSubjectsModel(this, object);
            }
        }
    }

    public int getVersion() {
        return version;
    }

    public TopSubjectsModel getTopSubjects() {
        // Null when the response had no "top_subjects" object.
        return topSubjects;
    }
}
