/*
 * Finishes every tracked activity whose class name matches the given name, ignoring case, and
 * removes it from the shared AppManager.activities list.
 */
package com.main.partner.user.configration.activitymanager;

import android.app.Activity;
import android.content.Context;

import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 类ActivityFinisher 管理activity的
 */
public class ActivityFinisher {

    public static boolean finishActivitiesByName(Context context, String activityName) {
        List<Activity> activities = AppManager.activities;
        List<Activity> needRemovedActivities = new ArrayList<>();
        // Matches are removed after the loop, because removing inside the for-each loop would
        // break its iteration. If the list changes mid-loop, the exception is caught and the
        // activities matched so far are still removed. The result is always true.
        try {
            for (Activity activity : activities) {
                if (activityName.equalsIgnoreCase(activity.getComponentName().getClassName())) {
                    needRemovedActivities.add(activity);
                    activity.finish();
                }
            }
            activities.removeAll(needRemovedActivities);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            activities.removeAll(needRemovedActivities);
        }
        return true;
    }


}
