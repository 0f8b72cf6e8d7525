/*
 * Counts bytes as they pass through to the reader and turns them into a whole-number percent of
 * the body's content length. It calls the listener when that percent changes and drops the
 * listener once all bytes are read.
 */
package com.melverel.config.glide;

import com.common.log.Logger;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    //当前读取字节数
    long bytesRead = 0;

    /**
     * Starts at 0, so a first read that still rounds down to 0 percent is not reported.
     */
    int lastPercent;

    final ProgressResponseBody responseBody;

    ProgressSource(final ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {

        long bytesReadTem = super.read(sink, byteCount);
        long contentLength = responseBody.body.contentLength();
        if (bytesReadTem == -1) {
            //这里读取到-1,说明结束了，设置当前已经读取的字节数为总字节长度
            bytesRead = contentLength;
        } else {
            bytesRead += bytesReadTem;
        }
        // For 512 of 2048 bytes this gives 25; any fractional result is truncated.
        int currentPercent = (int) ((bytesRead * 100.0f / contentLength));

        Logger.log("ProgressResponseBody", "download progress is " + currentPercent);
        //这里回调进度
        if (responseBody.listener != null && currentPercent != lastPercent) {
            responseBody.listener.onProgress(currentPercent);
        }
        // Clearing the listener here stops any later read, such as the final -1 read, from calling
        // it again.
        if(responseBody.listener != null && bytesRead == contentLength) {
            responseBody.listener = null;
        }

        lastPercent = currentPercent;
        return bytesReadTem;
    }
}
