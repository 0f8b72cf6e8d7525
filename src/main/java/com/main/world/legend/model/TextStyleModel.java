/*
 * Parses a text style from a JSON string once, in the constructor: bold, colour, size, justify,
 * link and list flags. Any parse error is logged, and the fields not yet read keep their defaults.
 */
package com.main.world.legend.model;

import android.text.TextUtils;

import org.json.JSONObject;

import com.common.log.Logger;

public class TextStyleModel {
    boolean bold;
    String fontColor;
    int fontSize;
    String justify;
    boolean hasJustify;
    String linkUrl;
    String linkTarget;
    boolean list;

    public TextStyleModel() {
    }

    public TextStyleModel(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            bold = obj.optInt("bold") == 1;
            fontColor = obj.optString("fontcolor");
            // #333333 is treated as no colour and becomes an empty string.
            if ("#333333".equals(fontColor)) {
                fontColor = "";
            }
            if (!TextUtils.isEmpty(fontColor)) {
                // A colour without a leading # is dropped, e.g. "red" becomes "".
                if (!fontColor.startsWith("#")) {
                    fontColor = "";
                }
            }
            fontSize = obj.optInt("fontsize");
            justify = obj.optString("justify");
            // True for any non-empty justify value.
            hasJustify = !TextUtils.isEmpty(justify);
            String link = obj.optString("link");
            // The link has the form "url,target"; e.g. "a.html,_blank" gives linkUrl a.html and
            // linkTarget _blank. Without a comma both stay null, and any parts after the second
            // are ignored.
            String[] linkArr = link.split(",");
            if (linkArr.length > 1) {
                linkUrl = linkArr[0];
                linkTarget = linkArr[1];
            }

            list = obj.optInt("list") == 1;
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public boolean isBold() {
        return bold;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public boolean isList() {
        return list;
    }
}
