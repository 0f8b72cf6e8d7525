package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "topic_info" object of a post detail, as Gson maps it. No caller reads any of its fields,
 * so it keeps none; it only travels with the post detail through a Parcel.
 */
public class TopicInfoModel implements Parcelable {

    public TopicInfoModel() {
    }

    protected TopicInfoModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TopicInfoModel> CREATOR = new Creator<TopicInfoModel>() {
        @Override
        public TopicInfoModel createFromParcel(Parcel source) {
            return new TopicInfoModel(source);
        }

        @Override
        public TopicInfoModel[] newArray(int size) {
            return new TopicInfoModel[size];
        }
    };
}
