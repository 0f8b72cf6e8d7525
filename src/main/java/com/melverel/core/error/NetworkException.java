/*
 * IOException subclass marking host and socket failures, which the client retries.
 */
package com.melverel.core.error;

import java.io.IOException;

public class NetworkException extends IOException {
    public NetworkException(Throwable incause) {
        super(incause);
    }
}
