/*
 * Album actions, each with a numeric code and a display label. Only the code is exposed, and the
 * codes do not follow declaration order.
 */
package com.main.disk.smartalbum.mediasync;

//相册操作类型
public enum AlbumActionType {
    SWITCH_CLOUD(1, "云端"),
    SWITCH_LOCAL_CLOUD(2, "本地和云端"),
    SWITCH_LOCAL(0, "本地"),
    DELETE_SINGLE_VIDEO(4, "删除单个视频");
    private int code;
    private String label;

    private AlbumActionType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }
}
