/*
 * Callback that receives an id string after it has been parsed.
 */
package com.main.common.view;

public interface IdCallback {

    void onIdParsed(String id);
}
