/*
 * Reads a data object of nested objects and passes every inner key and its string value, in turn,
 * to the single KeyValuePair held as meta.
 */
package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.entity.KeyValuePair;

import java.util.Iterator;

import org.json.JSONObject;

public class PhotoMetaModel extends BaseResponse{
    private KeyValuePair meta;


    @Override
    protected void parseData(JSONObject json) {
        if (json != null){
            // Replaced on each parse; with null data it is left unset.
            meta = new KeyValuePair();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()){
                String key = keys.next();
                if (json.has(key)){
                    // Outer values that are not objects are skipped.
                    JSONObject obj = json.optJSONObject(key);
                    if (obj != null){
                        Iterator<String> groupIterator = obj.keys();
                        while (groupIterator.hasNext()) {
                            String groupKey = groupIterator.next();
                            meta.setKey(groupKey);
                            meta.setValue(obj.optString(groupKey));
                        }
                    }
                }
            }
        }
    }
}
