package com.main.world.message.cache;

import com.main.world.circle.post.CirclePostModel;

import java.util.HashMap;
import java.util.Map;

public class ModelCache {

    private static Map<String, Object> instances;

    public static void init() {
        instances = new HashMap<>();
    }

    public static CirclePostModel getCircleModel() {
        CirclePostModel circleModel = (CirclePostModel) instances.get(CirclePostModel.class.getName());
        if (null == circleModel) {
            circleModel = new CirclePostModel();
            instances.put(CirclePostModel.class.getName(), circleModel);
        }
        return circleModel;
    }
}
