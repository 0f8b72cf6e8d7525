package com.main.world.circle.model;

/**
 * Reads a job area reply into a {@link CircleOptionsModel}; {@link CircleOptionsModel#Companion}
 * is the shared instance.
 */
public final class CircleResponseParser {

    CircleResponseParser() {
    }

    public CircleOptionsModel fromJson(String json) {
        return new CircleOptionsModel().parseJson(json);
    }
}
