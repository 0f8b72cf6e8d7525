package com.melverel.audiolibrary.loader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 音频下载器
 *
 */
public interface AudioDownloader {

    /**
     * 为相应的URI检索一个{@link java.io.InputStream 输入流}
     *
     * @param imageUri URI（格式在{@link UriScheme}中定义）
     * @param extra   扩展数据。可为空。
     */
    InputStream getStream(String imageUri, Object extra) throws IOException;

    /**
     * DefaultAudioDownloader sends this cookie on the first request and on redirects that stay on
     * the same origin.
     */
    void setCookie(String cookie);
}
