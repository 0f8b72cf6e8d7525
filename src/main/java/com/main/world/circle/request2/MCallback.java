package com.main.world.circle.request2;

import com.main.world.circle.request.ResultListener;

/**
 * Result listener of a circle request that expects a response of type T; subclasses override the
 * onSuccess of that type.
 */
public abstract class MCallback<T> extends ResultListener {

    /**
     * Called when the request is over.
     */
    public abstract void onFinish();
}
