package com.main.world.circle.model;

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
     * The constructor is private, so no instance can be made from outside this class.
     */
    private CircleRenameParser() {
    }

}
