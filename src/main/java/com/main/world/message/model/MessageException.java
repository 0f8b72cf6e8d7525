package com.main.world.message.model;

/**
 * A message that can't be sent as it stands (for example a picture without its url).
 */
public class MessageException extends Exception {

    public MessageException() {
    }

    public MessageException(String message) {
        super(message);
    }
}
