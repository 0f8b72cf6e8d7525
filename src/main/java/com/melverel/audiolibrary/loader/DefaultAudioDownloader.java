/*
 * Opens an input stream for an audio URI, choosing the source by its scheme. HTTP and HTTPS go
 * over HttpURLConnection with the configured timeouts and an optional cookie, file paths are read
 * from disk, and assets come from the AssetManager. Any other scheme reaches getOtherSourceStream,
 * which throws. HTTP streams and non-video file streams are wrapped in SizedInputStream so that
 * available reports the total length. The cookie set through setCookie is read on every
 * connection: it is sent on the first request and on redirects that stay on the original origin.
 */
package com.melverel.audiolibrary.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.melverel.audiolibrary.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 为“http://”, “https://”, “file://”, “assets://”方案创建{@link java.io.InputStream 输入流}的基本下载程序。
 * 您可以通过重写{@link #getOtherSourceStream(String, Object)}方法来提供支持其他方案的下载程序实现方法。
 *
 */
public class DefaultAudioDownloader implements AudioDownloader {

    /**
     * 默认连接超时时长（毫秒）
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
    /**
     * 默认读取超时时长（毫秒）
     */
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;
    private String cookie;

    public DefaultAudioDownloader(Context context) {
        this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    /**
     * @param context        应用程序上下文
     * @param connectTimeout 超时时长（毫秒）
     * @param readTimeout    读取超时时长（毫秒）
     */
    public DefaultAudioDownloader(Context context, int connectTimeout, int readTimeout) {
        this.context = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public InputStream getStream(String audioUri, Object extra) throws IOException {
        switch (UriScheme.ofUri(audioUri)) {
            case HTTP:
            case HTTPS:
                return getHttpStream(audioUri, extra);
            case FILE:
                return getFileStream(audioUri, extra);
            case ASSETS:
                return getAssetStream(audioUri, extra);
            default:
                return getOtherSourceStream(audioUri, extra);
        }
    }

    @Override
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    protected InputStream getHttpStream(String audioUri, Object extra) throws IOException {
        HttpURLConnection conn = openConnection2(audioUri, extra);

        URL origin = conn.getURL();
        int redirectCount = 0;
        // getResponseCode sends the request; up to five 3xx responses are followed through their
        // Location header, so 301 then 302 then 200 ends with the third connection. A response
        // still in the 3xx range after five redirects is not 200 and so ends in an IOException
        // below.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
            HttpURLConnection next = openConnection(conn.getHeaderField("Location"), extra, false);
            // Origin is always the first URL, not the previous hop, so a redirect that leaves the
            // origin and later returns to it gets the cookie again.
            if (isSameOrigin(origin, next.getURL())) {
                next.addRequestProperty("Cookie", cookie);
            }
            conn = next;
            redirectCount++;
        }

        InputStream imageStream;
        try {
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            // Drain the error stream before rethrowing
            StreamUtil.drainStream(conn.getErrorStream());
            throw e;
        }
        if (!isResponseOk(conn)) {
            StreamUtil.closeQuietly(imageStream);
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }

        // getContentLength returns -1 when the length is unknown, and that value becomes the
        // stream's available.
        return new SizedInputStream(new BufferedInputStream(imageStream, 32 * 1024), conn.getContentLength());
    }

    protected boolean isResponseOk(HttpURLConnection conn) throws IOException {
        return conn.getResponseCode() == 200;
    }

    protected HttpURLConnection openConnection2(String url, Object extra) throws IOException {
        return openConnection(url, extra, true);
    }

    private HttpURLConnection openConnection(String url, Object extra, boolean sendCookie) throws IOException {
        // The kept characters include '%', so existing percent escapes are not encoded again, and
        // URL punctuation such as ':' '/' '?' '&' stays intact; spaces and other characters are
        // percent-encoded.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");


        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (sendCookie) {
            conn.addRequestProperty("Cookie", cookie);
        }
        return conn;
    }

    private static boolean isSameOrigin(URL origin, URL target) {
        if (origin == null || target == null) {
            return false;
        }
        int originPort = origin.getPort() == -1 ? origin.getDefaultPort() : origin.getPort();
        int targetPort = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();
        return origin.getProtocol().equalsIgnoreCase(target.getProtocol())
                && origin.getHost() != null
                && origin.getHost().equalsIgnoreCase(target.getHost())
                && originPort == targetPort;
    }

    protected InputStream getFileStream(String audioUri, Object extra) throws FileNotFoundException {
        String filePath = UriScheme.FILE.crop(audioUri);
        // A path whose extension maps to a video/ MIME type yields a PNG thumbnail of the video
        // instead of the file's bytes; a null from the thumbnail path reaches the caller as a null
        // stream.
        if (isVideo(audioUri)) {
            return createVideoThumbnailStream(filePath);
        } else {
            BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(filePath), 32 * 1024);
            return new SizedInputStream(imageStream, (int) new File(filePath).length());
        }

    }

    /**
     * @param audioUri 视频文件路径
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private InputStream createVideoThumbnailStream(String audioUri) {
        if (Build.VERSION.SDK_INT < 8) {
            return null;
        }

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(audioUri, 2);
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);

            return new ByteArrayInputStream(bos.toByteArray());
        }

        return null;
    }

    private boolean isVideo(String audioUri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(audioUri);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An unknown extension gives a null MIME type and is treated as not video.
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * @param audioUri URI（格式在{@link UriScheme}中定义）
     * @param extra   扩展数据。可为空。
     */
    protected InputStream getAssetStream(String audioUri, Object extra) throws IOException {
        String filePath = UriScheme.ASSETS.crop(audioUri);
        // Crops the assets scheme prefix to get a path relative to the assets folder.
        return context.getAssets().open(filePath);
    }

    /**
     *
     * @param audioUri URI（格式在{@link UriScheme}中定义）
     * @param extra   扩展数据。可为空。
     */
    protected InputStream getOtherSourceStream(String audioUri, Object extra) {
        throw new UnsupportedOperationException(
                String.format("UIL doesn't support scheme(protocol) by default [%s]. " +
                        "You should implement this support yourself (BaseAudioDownloader.getStreamFromOtherSource(...))", audioUri));
    }

}
