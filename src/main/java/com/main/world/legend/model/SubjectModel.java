/*
 * One home subject entry with an image and a name, created by TopSubjectsModel with a reference
 * back to it.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

public class SubjectModel {
    String imageUrl;
    String name;
    final TopSubjectsModel parent;
    public SubjectModel(TopSubjectsModel parent, JSONObject object){
        this.parent = parent;
        // A null object leaves both fields null rather than empty strings.
        if(object != null){
            imageUrl = object.optString("image");
            name = object.optString("name");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
