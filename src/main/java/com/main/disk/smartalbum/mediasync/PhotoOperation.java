/*
 * Photo operations (delete from cloud or phone, share, encrypt), each with a numeric code exposed
 * through getCode and a label.
 */
package com.main.disk.smartalbum.mediasync;

//照片操作类型
public enum PhotoOperation {
    DELETE_CLOUD(1, "云端"),
    DELETE_PHONE(2, "本地"),
    SHARE(3, "分享"),
    ENCRYPT(4, "加密");
    private int code;
    private String label;

    private PhotoOperation(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

}
