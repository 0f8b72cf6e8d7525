/*
 * Maps a source-position code to its Chinese display label; four codes are recognised, and any
 * other code yields an empty string.
 */
package com.main.common.labels;

/**
 * 资源来源
 */

public class SourceLabels {

    public static String getSourceLabel(String sourcePos) {
        String sourcePosLabel = "";
        // A switch on a String throws NullPointerException when sourcePos is null.
        switch (sourcePos) {
            case "Android_shipin":
                sourcePosLabel = "视频";
                break;
            case "Android_vip":
                sourcePosLabel = "VIP页面";
                break;
            case "Android_yixiazai":
                sourcePosLabel = "已下载";
                break;
            case "Android_lixian":
                sourcePosLabel = "链接任务";
                break;
        }
        return sourcePosLabel;
    }

}
