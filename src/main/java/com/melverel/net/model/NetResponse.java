package com.melverel.net.model;

import com.melverel.core.api.Request;
import com.melverel.core.api.Response;
import com.melverel.net.util.StreamUtils;

import e.ar;
import e.z;

/**
 * Network Response
 */
public class NetResponse implements Response {

    /**
     * Defaults describe a failure with code 0, which is what is left when fromResponse receives
     * null.
     */
    private boolean success = false;
    private int code = 0;
    private String message;
    private byte[] bodyBytes;
    private z headers;
    private String requestInfo;
    private Request request;

    public void fromResponse(ar response, Request r) {
        if (response == null) {
            return;
        }
        request = r;
        success = response.c();
        code = response.b();
        message = response.d();
        headers = response.f();
        // On failure the request's curl-style dump is kept so the call can be replayed.
        requestInfo = success ? "" + response.a() : r.toString();
        if (response.g() != null) {
            try {
                bodyBytes = response.g().e();
            } catch (Exception e) {
                e.printStackTrace();
                // A body that cannot be read turns the whole response into an error, even if the
                // status was a success.
                this.setError(e);
            }
        }
    }

    public NetResponse setError(Throwable throwable) {
        success = false;
        // Integer.MAX_VALUE cannot collide with a real HTTP status, so it marks local failures.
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
