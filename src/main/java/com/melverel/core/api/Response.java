/*
 * Result of one call: status, message, bytes or text, originating request.
 */
package com.melverel.core.api;

public interface Response {

    boolean isSuccessful();

    int getCode();

    String getMessage();

    byte[] getBytes();

    String getBody();

    Request getRequest();

}
