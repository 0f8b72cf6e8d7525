/*
 * Resolves an image source, given as a URL or a local path, to a file on disk and reports it
 * through ImageLoadListener. A source that java.net.URL accepts is fetched on an AsyncTask by
 * downloadToCache. That method reuses a file already in the cache directory or streams the
 * response into it, posting byte progress through the main-looper handler. The result is then
 * checked with isGifFile on the main thread. Any other source is checked as a local file
 * synchronously on the calling thread. loadImage also shows GIF files in the given GifImageView,
 * while loadOrDownload only reports the result.
 */
package com.main.world.dynamic.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.log.Logger;
import com.main.disk.file.transfer.download2.FileDownloader;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.service.StorageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Gif图片加载
 *
 */
public class GifImageLoader {

    /**
     * Bound to the main looper, so onProgress runs on the UI thread even though progress is posted
     * from the download thread. Only what 12, the code postProgress sends, is dispatched; arg1 is
     * bytes so far and arg2 the expected total.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 12:
                    ((ImageLoadListener) msg.obj).onProgress(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Setting the drawable sits inside the listener check, so with a null listener nothing is
     * shown either. For a GIF, onLoaded(file, true) still follows when building the GifDrawable
     * throws, because the IOException is only printed. Non-GIF files are reported with false and
     * not shown.
     */
    public static void loadImage(String filePath, final GifImageView imageView, final ImageLoadListener listener) {

        boolean isURL = false;

        try {

            // Used only as a parse test. A string with a protocol java.net.URL knows takes the
            // download branch; anything else, such as a bare path, throws and is treated as a
            // local file.
            new URL(filePath);

            isURL = true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            isURL = false;
        }

        if (isURL) {

            new AsyncTask<Void, Integer, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    // Runs off the main thread; a null result becomes onFailure in onPostExecute.
                    return downloadToCache(filePath, listener);
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    if(listener!=null) {
                        if(file!=null && file.exists() && file.isFile()) {
                            if(isGifFile(file)) {
                                try {
                                    imageView.setImageDrawable(new GifDrawable(file));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                listener.onLoaded(file, true);
                            } else {
                                listener.onLoaded(file, false);
                            }
                        }else {
                            listener.onFailure();
                        }
                    }
                }
            }.execute();
        } else {
            File file = new File(filePath);
            boolean exist = false;
            try {
                exist = file.exists() && file.isFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(listener!=null) {
                if(exist) {
                    if(isGifFile(file)) {
                        try {
                            imageView.setImageDrawable(new GifDrawable(file));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        listener.onLoaded(file, true);
                    } else {
                        listener.onLoaded(file, false);
                    }
                }else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Compares the first six bytes with the two GIF signatures noted below. A null or missing
     * file, or a read error, returns false. A file shorter than six bytes also fails, since unread
     * slots stay zero. The stream is closed in finally on every path.
     */
    public static boolean isGifFile(File file) {
        if(file!=null && file.exists()) {
            InputStream is = null;
            try {
                //读取 Gif 头文件校验gif文件 （GIF87a 和 GIF89a）
                byte[] gif = new byte[6];
                is = new FileInputStream(file);
                is.read(gif);
                //GIF89a: 0x47,0x49,0x46,0x38, 0x39, 0x61
                //GIF87a: 0x47,0x49,0x46,0x38,0x37,0x61
                if(gif[0]==0x47 && gif[1]==0x49 && gif[2]==0x46 && gif[3]==0x38
                && (gif[4]==0x39 || gif[4]==0x37) && gif[5]==0x61) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(is!=null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same classification as loadImage, but no view is involved: the listener only gets the file
     * and whether its header is a GIF.
     */
    public static void loadOrDownload(String filePath, final ImageLoadListener listener) {

        boolean isURL = false;

        try {

            new URL(filePath);

            isURL = true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            isURL = false;
        }

        Logger.debug("===gifOrImageDownLoad", "===gifOrImageDownLoad===" + filePath + "," + isURL);

        if (isURL) {

            new AsyncTask<Void, Integer, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return downloadToCache(filePath, listener);
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    if(listener!=null) {

                        if(file!=null && file.exists() && file.isFile()) {
                            listener.onLoaded(file, isGifFile(file));
                        }else {
                            listener.onFailure();
                        }
                    }
                }
            }.execute();
        } else {
            File file = new File(filePath);

            boolean exist = false;
            try {
                exist = file.exists() && file.isFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(listener!=null) {
                if (exist) {
                    listener.onLoaded(file, isGifFile(file));
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Blocks on network and disk, so it is only called from doInBackground. An existing regular
     * file named by DigestUtils.toHexString(urlString) is returned at once, with no request and no
     * progress. A non-200 response returns null before any file is opened. Any exception deletes
     * what was written, so a partial file is never taken for a cache hit later.
     */
    static File downloadToCache(String urlString, ImageLoadListener listener) {
        String cacheFileName = DigestUtils.toHexString(urlString);
        String dirPath = StorageConfig.rootPath +  "cache";
        File tempDir = new File(dirPath);
        if(!tempDir.exists()) {
            tempDir.mkdirs();
        }
        File target = new File(StorageConfig.rootPath +  "cache", cacheFileName);
        if(target.exists() && target.isFile()) {
            return target;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Both the connect and read timeouts are set, so a stalled read cannot block the
            // background thread indefinitely.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            is = null;
            os = null;
            // This is -1 when the length is unknown. If the header fallback below also finds
            // nothing, listeners receive -1 as the total.
            int contentLength = conn.getContentLength();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                os = new FileOutputStream(target);

                if(contentLength==-1) {
                    // A header value that is not an integer makes Integer.valueOf throw, which
                    // deletes the file and returns null.
                    String s_content_length = (String) FileDownloader.getResponseHeaders(conn).get("content-length");
                    if(s_content_length!=null && !"".equals(s_content_length)) {
                        contentLength = Integer.valueOf(s_content_length);
                    }
                }

                String encoding = conn.getContentEncoding() ;
                // Only an exact "gzip" encoding is unwrapped; the cache then holds the
                // decompressed bytes.
                if("gzip".equals(encoding)) {
                    is = new GZIPInputStream(is) ;
                }

                byte[] buffer = new byte[1024];
                int length = -1;
                int progress = 0;
                // progress is a running byte count. For a 3000-byte body read in full 1024-byte
                // chunks it posts 1024, 2048 and then 3000.
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                    if(listener!=null) {
                        progress += length;
                        postProgress(progress, contentLength, listener);
                    }
                }
                is.close();
                os.close();
            } else {
                return null;
            }

            return target;
        } catch (Exception e) {
            e.printStackTrace();
            if(target.exists()) {
                target.delete();
            }
            return null;
        }
    }

    /**
     * The what value 12 must match the case the handler checks, or the progress update is dropped.
     */
    private static void postProgress(int progress, int contentLength, ImageLoadListener listener) {
        Message msg = handler.obtainMessage(12, progress, contentLength, listener) ;
        msg.sendToTarget() ;
    }
}
