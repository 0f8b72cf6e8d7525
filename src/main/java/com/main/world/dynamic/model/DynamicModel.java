package com.main.world.dynamic.model;

import java.io.Serializable;

/**
 * 动态数据模型
 */
public class DynamicModel extends DynamicModelBase {

    /**
     * 动态中的一张图片
     */
    public static class DynamicImage implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
