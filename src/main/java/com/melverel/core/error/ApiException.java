/*
 * Checked error for failed request building; it extends Throwable directly, so catch (Exception)
 * blocks don't see it.
 */
package com.melverel.core.error;

public class ApiException extends Throwable {

    private ApiException(String message, Throwable incause) {
        super(message, incause);
    }


    /**
     * Puts the cause's toString first: wrap("GET /a", new IOException("x")) gives
     * "java.io.IOException: x\nGET /a", and a null cause gives the prefix "null".
     */
    public static ApiException wrap(String message, Throwable incause) {
        message = (incause == null ? null : incause.toString()) + "\n" + message;
        return new ApiException(message, incause);
    }
}
