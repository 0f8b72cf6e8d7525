/*
 * Carries the images returned after uploading certificate pictures, plus paging counters, and
 * defines CertUploadModel, the parcelable id and URL pair handed to the picture browser. parseData
 * builds one CertUploadModel per entry of the images array, and CertUtils.openPreview builds them
 * directly to launch the browser.
 */
package com.main.disk.certificate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传证件返回的结果
 */

public class CertUploadSuccessResult extends BaseRxModel {
    private List<CertUploadModel> images;
    //页数 分页使用
    private int pageIndex = 1;
    //总页数
    private int pageCount = 1;

    /**
     * Both counters start at 1 and change only through these setters, since parseData reads no
     * paging keys.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // Only id and the "l" URL are read, so thumbUrl stays null; without an images array the
        // previous list, initially null, is kept.
        JSONArray imagesArray = jsonObject.optJSONArray("images");
        if (imagesArray != null) {
            List<CertUploadModel> list = new ArrayList<>(imagesArray.length());
            for (int i = 0; i < imagesArray.length(); i++) {
                CertUploadModel image = new CertUploadModel();
                JSONObject imgJson = imagesArray.optJSONObject(i);
                image.setId(imgJson.optString("id"));
                image.setImageUrl(imgJson.optString("l"));
                list.add(image);
            }
            setImages(list);
        }
    }

    public List<CertUploadModel> getImages() {
        return images;
    }

    public void setImages(List<CertUploadModel> images) {
        this.images = images;
    }

    public static class CertUploadModel implements Parcelable {
        private String id;
        private String imageUrl;
        private String thumbUrl;

        public CertUploadModel(String id) {
            this.id = id;
        }

        public CertUploadModel(String id, String imageUrl) {
            this.id = id;
            this.imageUrl = imageUrl;
        }

        public CertUploadModel(String id, String imageUrl, String thumb) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.thumbUrl = thumb;
        }

        public CertUploadModel() {

        }

        /**
         * Reads fields in the same order writeToParcel writes them; thumbUrl is not in the parcel,
         * so an unparceled copy has a null thumbnail.
         */
        protected CertUploadModel(Parcel in) {
            id = in.readString();
            imageUrl = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hashCode both use only id, so two models with the same id but different
            // URLs are equal.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CertUploadModel that = (CertUploadModel) o;
            return id.equals(that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(imageUrl);
        }

        /**
         * Parcelable requires this public static CREATOR; Android calls it to rebuild instances
         * and arrays from a Parcel.
         */
        public static final Creator<CertUploadModel> CREATOR = new Creator<CertUploadModel>() {
            @Override
            public CertUploadModel createFromParcel(Parcel in) {
                return new CertUploadModel(in);
            }

            @Override
            public CertUploadModel[] newArray(int size) {
                return new CertUploadModel[size];
            }
        };
    }
}
