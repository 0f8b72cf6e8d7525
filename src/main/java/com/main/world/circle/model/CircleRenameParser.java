package com.main.world.circle.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @Title: CircleRenameParser
 * @Package com.main.world.circle.model
 */
public final class CircleRenameParser {

    /**
     * 解析更名
     *
     * @param response 待解析的JSON数据
     * @return 独立更名模型
     */
    public final CircleRenameModel parse(String response) {
        // The parser adds no state of its own and hands the raw response to
        // CircleRenameModel.parseJson.
        CircleRenameModel model = new CircleRenameModel();
        model.parseJson(response);
        return model;
    }

    /**
     * The no-argument constructor is private; instances come from the marker constructor below,
     * which CircleRenameModel uses for its Companion.
     */
    private CircleRenameParser() {
    }

    public CircleRenameParser(DefaultConstructorMarker marker) {
        this();
    }

}
