/*
 * Base for every certificate kind: keeps the shared image list, fills it from a JSON array, and
 * lets subclasses supply the holder name and number used as the record's summary.
 */
package com.main.disk.certificate.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CertModel {
    private List<CertImage> images = new ArrayList<>();

    public List<CertImage> getImages() {
        return images;
    }

    public void setImages(List<CertImage> images) {
        this.images = images;
    }

    /**
     * Count must be zero or more; for example four images trimmed to 2 clear the subList view from
     * index 2 to 4, which removes those entries from the backing list and keeps the first two.
     */
    public void trimImages(int count) {
        if (images == null) {
            return;
        }
        if (count == 0) {
            images.clear();
        } else if (images.size() > count) {
            images.subList(count, images.size()).clear();
        }
    }

    public void addImage(CertImage image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        // Uses CertImage.equals, so an image whose id is already present is ignored.
        if (!images.contains(image)) {
            images.add(image);
        }
    }

    /**
     * Replaces any previous list; key "l" feeds the full-size URL and "s" the thumbnail, each
     * empty text when absent.
     */
    public void parseImages(JSONArray imagesJson) {
        images = new ArrayList<>();
        for (int i = 0; i < imagesJson.length(); i++) {
            CertImage image = new CertImage();
            JSONObject json = imagesJson.optJSONObject(i);
            image.setName(json.optString("name", ""));
            image.setId(json.optString("id", ""));
            image.setImageUrl(json.optString("l", ""));
            image.setThumbUrl(json.optString("s", ""));
            images.add(image);
        }
    }

    public abstract String getPrimaryName();

    public abstract String getPrimaryNumber();
}
