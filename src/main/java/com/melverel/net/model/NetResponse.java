/*
 * Copies an OkHttp response into the core Response interface: status, message, headers and the
 * whole body as bytes. Because the bytes are kept, getBytes and getBody can be called repeatedly.
 * Fields keep their defaults until fromResponse runs. setError marks failure and can also be used
 * on its own.
 */
package com.melverel.net.model;

import com.melverel.core.api.Request;
import com.melverel.core.api.Response;
import com.melverel.net.util.StreamUtils;

import okhttp3.Headers;

/**
 * Network Response
 */
public class NetResponse implements Response {

    private boolean success = false;
    /**
     * 0 until filled in; setError uses Integer.MAX_VALUE to mark a failure that is not an HTTP
     * status.
     */
    private int code = 0;
    private String message;
    private byte[] bodyBytes;
    private Headers headers;
    private String requestInfo;
    private Request request;

    public void fromResponse(okhttp3.Response response, Request r) {
        // A null response leaves every field at its default, including a null request.
        if (response == null) {
            return;
        }
        request = r;
        success = response.isSuccessful();
        code = response.code();
        message = response.message();
        headers = response.headers();
        // A successful response records OkHttp's own request description; a failed one uses
        // r.toString(), which for NetRequest includes the curl text.
        requestInfo = success ? "" + response.request() : r.toString();
        if (response.body() != null) {
            try {
                // Reads the entire body into memory. If reading fails, setError overwrites
                // success, code and message, but the headers already copied remain.
                bodyBytes = response.body().bytes();
            } catch (Exception e) {
                e.printStackTrace();
                this.setError(e);
            }
        }
    }

    /**
     * Returns this so a failed response can be built in one expression, for example new
     * NetResponse().setError(e).
     */
    public NetResponse setError(Throwable throwable) {
        success = false;
        code = Integer.MAX_VALUE;
        message = throwable != null ? throwable.getMessage() : null;
        return this;
    }

    @Override
    public boolean isSuccessful() {
        return success;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public byte[] getBytes() {
        return bodyBytes;
    }

    @Override
    public String getBody() {
        // Decodes the bytes as UTF-8 and drops a leading byte order mark; null bytes give null.
        return StreamUtils.bytesToString(getBytes());
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return "NetResponse{" +
                "\nisOK=" + success +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", bodyBytesCount=" + (bodyBytes != null ? bodyBytes.length : 0) +
                "\nrequestInfo='" + requestInfo + '\'' +
                "\nheaders=" + headers +
                '}';
    }
}
