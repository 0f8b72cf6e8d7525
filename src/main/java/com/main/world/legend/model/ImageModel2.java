/*
 * Holds one image of a post, filled from a single JSON image object: its source, middle and gif
 * urls, its size, and its type and id fields. parseImage copies the values as given. parseImageAt
 * does the same, but resolves the urls through UrlUtils when its position is 1 and records whether
 * the size was missing. parseImageList pulls the image data out of a whole raw post and runs
 * parseImage on every entry. getResolvedKey derives an identifier, and the a and b overrides
 * report width and height to the a_2 interface.
 */
package com.main.world.legend.model;

import android.net.Uri;
import android.text.TextUtils;

import com.common.log.Logger;
import com.jaeger.ninegridimageview.a_2;
import com.main.common.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageModel2 implements a_2, Serializable {
    private String src;
    private String middle;
    // 对应的是middle_gif字段
    private String middleGif;
    private String originalGif;
    private int gifSourceType;
    // 相册大图
    private String title;
    // 大图宽度
    private int width;
    // 大图高度
    private int height;
    private int type;
    /**
     * Filled from the JSON "title" key, while imageId below holds the JSON "hash" key.
     */
    private String hash;

    private String imageId;

    //图片类型
    private int sourceType;

    /**
     * The position passed to parseImageAt; a value of 1 means the urls were resolved and title
     * ends in "&i=1".
     */
    private int position;

    public boolean isDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(boolean defaultSize) {
        this.defaultSize = defaultSize;
    }

    /**
     * True when the JSON lacked "w" or "h" or gave 0 for either, even though width and height then
     * hold the 480 fallback.
     */
    private boolean defaultSize;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getImageId() {
        return imageId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * A non-empty imageId wins. Otherwise the last path segment of src is cut at its first
     * underscore, so a segment abc_200.jpg gives abc. A segment with no underscore, or no segment
     * at all, falls back to the "r" query parameter, which can be null.
     */
    public String getResolvedKey() {
        if (TextUtils.isEmpty(imageId)) {
            Uri uri = Uri.parse(src);
            String key = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(key) && key.contains("_")) {
                key = key.split("_")[0];
            } else {
                key = uri.getQueryParameter("r");
            }
            return key;
        }
        return imageId;
    }

    public String getMiddleGif() {
        return middleGif;
    }

    public void setMiddleGif(String middleGif) {
        this.middleGif = middleGif;
    }

    public String getOriginalGif() {
        return originalGif;
    }

    public void setOriginalGif(String originalGif) {
        this.originalGif = originalGif;
    }

    public int getGifSourceType() {
        return gifSourceType;
    }

    public void setGifSourceType(int gifSourceType) {
        this.gifSourceType = gifSourceType;
    }

    /**
     * a() and b() report width and height, so users of the a_2 interface see the 480 fallback for
     * unsized images.
     */
    @Override
    public int a() {
        return width;
    }

    @Override
    public int b() {
        return height;
    }

    public static ImageModel2 parseImage(JSONObject jsonObject) {
        ImageModel2 imageModel = new ImageModel2();
        imageModel.setSrc(jsonObject.optString("src"));
        imageModel.setMiddle(jsonObject.optString("middle"));
        int width = jsonObject.optInt("w");
        // A missing or zero size falls back to 480 by 480, so neither dimension is ever stored as
        // zero.
        if (width == 0) {
            width = 480;
        }
        imageModel.setWidth(width);
        int height = jsonObject.optInt("h");
        if (height == 0) {
            height = 480;
        }
        imageModel.setHeight(height);
        imageModel.setType(jsonObject.optInt("t"));
        imageModel.setHash(jsonObject.optString("title"));
        imageModel.setImageId(jsonObject.optString("hash"));
        imageModel.setMiddleGif(jsonObject.optString("middle_gif"));
        imageModel.setOriginalGif(jsonObject.optString("original_gif"));
        imageModel.setGifSourceType(jsonObject.optInt("gif_source_type"));
        // title is the src string with "&raw=1" appended.
        imageModel.setTitle(jsonObject.optString("src") + "&raw=1");
        return imageModel;
    }

    public static ImageModel2 parseImageAt(JSONObject jsonObject, int position) {
        ImageModel2 imageModel = new ImageModel2();
        String url = jsonObject.optString("src");
        String mi = jsonObject.optString("middle");
        String gif = jsonObject.optString("middle_gif");
        imageModel.setPosition(position);
        // Position 1 resolves src, middle and middle_gif through UrlUtils.resolveUrl; any other
        // position keeps them exactly as sent.
        if (position == 1) {
            url = UrlUtils.resolveUrl(url);
            mi = UrlUtils.resolveUrl(mi);
            gif = UrlUtils.resolveUrl(gif);
        }

        imageModel.setSrc(url);
        imageModel.setMiddle(mi);

        int width = jsonObject.optInt("w");
        if (width == 0) {
            width = 480;
        }
        imageModel.setWidth(width);
        int height = jsonObject.optInt("h");
        if (height == 0) {
            height = 480;
        }
        imageModel.setHeight(height);

        // Reads the raw keys again because width and height already hold the fallback. HomeElement
        // uses this flag to expand a lone image.
        imageModel.setDefaultSize((jsonObject.optInt("w") == 0) || jsonObject.optInt("h") == 0);
        imageModel.setType(jsonObject.optInt("t"));
        imageModel.setHash(jsonObject.optString("title"));
        imageModel.setImageId(jsonObject.optString("hash"));
        imageModel.setMiddleGif(gif);
        imageModel.setOriginalGif(position == 1 ? UrlUtils.resolveUrl(jsonObject.optString("original_gif"))
                : jsonObject.optString("original_gif"));
        imageModel.setGifSourceType(jsonObject.optInt("gif_source_type"));
        // Position 1 builds title from the resolved url plus "&i=1"; every other position appends
        // "&raw=1".
        if (position == 1) {
            imageModel.setTitle(url + "&" + "i=1");
        } else {
            imageModel.setTitle(url + "&" + "raw=1");
        }
        return imageModel;
    }

    public static ArrayList<ImageModel2> parseImageList(String rawData) {

        ArrayList<ImageModel2> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(rawData);

            JSONArray element = jsonObject.optJSONArray("elements");
            // The images come from the second entry of "elements", so fewer than two entries give
            // an empty list.
            if (element == null || element.length() <= 1) {
                return result;
            }
            JSONObject image = element.getJSONObject(1);
            JSONArray jsonArray = image.optJSONArray("data");
            if (jsonArray == null) {
                return result;
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject imageJson = jsonArray.getJSONObject(i);
                result.add(parseImage(imageJson));
            }
        } catch (JSONException e) {
            Logger.e(e);
        }
        return result;
    }
}
