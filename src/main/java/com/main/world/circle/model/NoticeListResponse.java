/*
 * Parses a notice list reply into ThreadInfo items, plus the size the reply reports. Each item is
 * built with this response as its argument and filled by its own fromJson. Status goes into the
 * inherited uploading and message fields, and items are read only when state is true.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.main.world.message.model.MessageBase;

public class NoticeListResponse extends MessageBase implements Serializable {
    private int size;
    private ArrayList<ThreadInfo> items = new ArrayList<>();

    public NoticeListResponse parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        this.setUploading(json.optBoolean("state"));
        this.setMessage(json.optString("message"));
        if(this.isUploading()){
            JSONObject jsonObject = json.optJSONObject("data");
            // A true state expects a nested "data" object that holds both "size" and an inner
            // "data" array.
            this.setSize(jsonObject.optInt("size"));
            JSONArray data = jsonObject.optJSONArray("data");
            // Without the inner array, size is set but items keeps what it already held.
            if (data == null)
                return this;

            for(int i=0, count=data.length(); i<count; i++){
                JSONObject item = data.optJSONObject(i);
                // optJSONObject gives null for an entry that is not an object, and that null is
                // what fromJson then receives.
                ThreadInfo val = new ThreadInfo(this);
                val.fromJson(item);
                items.add(val);
            }
        }
        return this;
    }

    public void setSize(int size){
        this.size = size;
    }

    public ArrayList<ThreadInfo> getItems(){
        return this.items;
    }
}
