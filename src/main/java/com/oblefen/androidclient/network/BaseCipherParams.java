/*
 * Abstract base giving subclasses a protected text field that starts empty.
 */
package com.oblefen.androidclient.network;

public abstract class BaseCipherParams<T> {

    protected String text = "";

}
