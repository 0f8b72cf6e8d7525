/*
 * Holds one reply floor's user name, title, description, link, image and floor number; the static
 * parse fills them from JSON and also prepares a display title with keyword matches highlighted.
 */
package com.main.world.legend.model;

import android.text.SpannableString;
import android.text.TextUtils;

import com.main.world.legend.menu.HighlightHelper;

import org.json.JSONObject;

public class ReplyFloorModel {

    private String userName;
    private String image;
    private String title;
    private String desc;
    private String url;
    private int floor;
    /**
     * Set only by parse or its setter; instances built field by field keep it null.
     */
    private SpannableString styledTitle;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public SpannableString getStyledTitle() {
        return styledTitle;
    }

    public void setStyledTitle(SpannableString styledTitle) {
        this.styledTitle = styledTitle;
    }

    /**
     * Missing strings become empty and a missing floor becomes 0; a null or empty keyword leaves
     * the styled title as an unmarked copy of title.
     */
    public static ReplyFloorModel parse(JSONObject data, String keyword) {
        ReplyFloorModel model = new ReplyFloorModel();
        model.setUserName(data.optString("user_name"));
        model.setTitle(data.optString("title"));
        model.setDesc(data.optString("desc"));
        model.setUrl(data.optString("url"));
        model.setImage(data.optString("image"));
        model.setFloor(data.optInt("floor"));

        // The plain spannable is created first because highlightAll takes the current styled title
        // as its third argument, and its result replaces it.
        model.setStyledTitle(new SpannableString(model.getTitle()));
        if(!TextUtils.isEmpty(keyword)) {
            model.setStyledTitle(HighlightHelper.getInstance().highlightAll(model.getTitle(), keyword, model.getStyledTitle()));
        }

        return model;
    }
}
