/*
 * A single release() hook; the presenters in this package use it to end their subscriptions.
 */
package com.main.common.component.base;

public interface Releasable {
    void release();
}
