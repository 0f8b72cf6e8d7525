/*
 * Lazily creates one CircleModel2 and keeps it in a static map keyed by the class's name, so every
 * caller of getCircleModel shares that instance. init must run before getCircleModel, because the
 * map stays null until init assigns it.
 */
package com.main.world.message.cache;

import com.main.world.circle.post.CircleModel2;

import java.util.HashMap;
import java.util.Map;

public class ModelCache {

    private static Map<String, Object> instances;

    /**
     * Replaces the map, which drops any model cached before; the next getCircleModel call creates
     * a new one.
     */
    public static void init() {
        instances = new HashMap<>();
    }

    public static CircleModel2 getCircleModel() {
        CircleModel2 circleModel = (CircleModel2) instances.get(CircleModel2.class.getName());
        if (null == circleModel) {
            circleModel = new CircleModel2();
            instances.put(CircleModel2.class.getName(), circleModel);
        }
        return circleModel;
    }
}
