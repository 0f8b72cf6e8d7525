/*
 * Process-wide map from a month key to its prepared list of day models; getInstance creates both
 * the instance and the map, and getDays returns null for a month not yet stored. A repeated put
 * replaces the earlier list.
 */
package com.main.life.diary.util;

import com.main.life.diary.model.DayModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DiaryDayCache {
    private static DiaryDayCache instance;
    private static HashMap<String, ArrayList<DayModel>> dayCache;

    public static DiaryDayCache getInstance(){
        if(instance == null) {
            instance = new DiaryDayCache();
        }
        if(dayCache == null) {
            dayCache = new HashMap<>();
        }
        return instance;
    }

    public void putDays(String dayKey, ArrayList<DayModel> dayModels){
        dayCache.put(dayKey, dayModels);
    }

    public ArrayList<DayModel> getDays(String dayKey){
        return dayCache.get(dayKey);
    }
}
