/*
 * Base class that keeps the context it is given in a public field.
 */
package com.main.common.component.base1;

import android.content.Context;

/**
 * 内部持有Context的引用
 *
 */
public abstract class ContextHolder<T> {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
