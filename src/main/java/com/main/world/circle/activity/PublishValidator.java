/*
 * Callback handed the content CharSequence to validate; it returns nothing.
 */
package com.main.world.circle.activity;

public interface PublishValidator {
    void validate(CharSequence content);
}
