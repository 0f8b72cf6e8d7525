/*
 * Asked by EmojiGridView when a touch ends; true turns the lift into a cancel.
 */
package com.main.common.component.emoji.view;

public interface TouchInterceptor {

    boolean shouldIntercept();

}
