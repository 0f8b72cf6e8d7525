package com.main.world.legend.model;

import android.text.SpannableString;
import android.text.TextUtils;

import com.main.world.legend.menu.HighlightHelper;

import org.json.JSONObject;

/**
 * A shared video link of a post: its page, cover image and the link text, highlighted where it
 * matches the search keyword.
 */
public class VideoItemModel {

    private String url;
    private String image;
    private SpannableString spannedUrl;

    public static VideoItemModel fromJson(JSONObject data, String keyword) {
        final VideoItemModel model = new VideoItemModel();
        model.url = data.optString("url");
        model.image = data.optString("image");
        String title = data.optString("title", model.url);
        model.spannedUrl = new SpannableString(title);
        if (!TextUtils.isEmpty(keyword)) {
            model.spannedUrl = HighlightHelper.getInstance().highlightAll(title, keyword, model.spannedUrl);
        }
        return model;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public SpannableString getSpannedUrl() {
        return spannedUrl;
    }
}
