package com.oblefen.androidclient.Base;

/**
 * A result that can be asked whether it may be changed and whether it failed. A model that is
 * neither read-only nor able to fail keeps the defaults.
 */
public interface Checkable2 {

    default boolean isReadOnly() {
        return false;
    }

    default boolean isFailed() {
        return false;
    }
}
