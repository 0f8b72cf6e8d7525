/*
 * Builds shared-element pairs for scene transitions so the system status bar and navigation bar
 * backgrounds take part alongside any caller views. buildSharedElementPairs looks those bar views
 * up in the window's decor view. startWithTransition feeds its result to ActivityOptionsCompat to
 * launch an activity.
 */
package com.main.partner.message.cache2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionUtils {
    public static Pair[] buildSharedElementPairs(Activity activity, boolean keepStatusBar, Pair... pairs) {
        View decor = activity.getWindow().getDecorView();
        View statusBar = null;
        if (keepStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            navBar = decor.findViewById(android.R.id.navigationBarBackground);
        }

        // Below Lollipop the method returns null rather than an array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<Pair> list = new ArrayList<>(3);
            addBarPair(statusBar, list);
            addBarPair(navBar, list);
            if (null != pairs) {
                // A varargs call made with a single null argument yields a one-element array
                // holding null, and that case is skipped.
                if (pairs.length != 1 || null != pairs[0]) {
                    list.addAll(Arrays.asList(pairs));
                }
            }
            // Bars come first: with keepStatusBar and one caller pair, the result is status bar,
            // navigation bar, then the caller pair. addBarPair leaves out any bar missing from the
            // decor view.
            return (Pair[]) list.toArray(new Pair[list.size()]);
        }
        return null;
    }

    private static void addBarPair(View bar, List<Pair> pairList) {
        if (bar == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            pairList.add(new Pair<>(bar, bar.getTransitionName()));
    }

    public static String joinPair(String label, Object id) {
        // For example, joinPair("img", 5) returns "img,5".
        return label + "," + id;
    }

    public static void startWithTransition(Activity context, Intent intent) {
        // No caller pairs are passed, so only the bar backgrounds become shared elements.
        ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(context, TransitionUtils.buildSharedElementPairs(context, true));
        context.startActivity(intent, transition.toBundle());
    }
}
