/*
 * Attach and detach contract that WeakPresenterHost implements for context-owning views.
 */
package com.main.common.component.base.MVP;

public  interface PresenterLifecycle<T extends PresenterContextOwner> {
    public void attach(T presenter);

    public void detach(T presenter);
}
