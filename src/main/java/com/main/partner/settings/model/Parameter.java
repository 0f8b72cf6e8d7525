/*
 * Collects string key/value pairs that can be passed between components as a Parcelable and later
 * copied into a RequestParams by fillParams.
 */
package com.main.partner.settings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melverel.net.model.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Parameter implements Parcelable{

    public Parameter(){
        params = new HashMap<>() ;
    }

    protected Parameter(Parcel in) {
        // Rebuilds the map that writeMap wrote, loading its values with the HashMap class loader.
        params = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };

    private HashMap<String,String> params ;

    public void fillParams(RequestParams requestParams){
        // A null target is ignored; otherwise every stored pair is put in, following HashMap
        // iteration order, which is not fixed.
        if(requestParams != null) {
            final Set<Map.Entry<String, String>> set = params.entrySet();

            for (Map.Entry<String, String> entry : set) {
                requestParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(final String key, final String value){
        // A repeated key replaces the earlier value.
        params.put(key,value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(params);
    }
}
