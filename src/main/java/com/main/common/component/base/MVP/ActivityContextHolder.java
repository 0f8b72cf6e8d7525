/*
 * Bounds PresenterBase's view type; implementers supply their activity Context.
 */
package com.main.common.component.base.MVP;

import android.content.Context;

public interface ActivityContextHolder {
    public Context getActivityContext();
}
