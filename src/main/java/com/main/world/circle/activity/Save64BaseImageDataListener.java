package com.main.world.circle.activity;

/**
 * Saves Base64-encoded image data under the given name.
 */
public interface Save64BaseImageDataListener {
    /**
     * 64编码二维码下载
     *
     * @param data 二维码数据64编码
     */
    public void onSave(String data, String name);

}
