/*
 * Events a WebViewController reports to its client: clicks, load start, page start and finish, and
 * errors.
 */
package com.main.common.component.base.MVP;

import android.view.View;

public interface WebViewCallback {
    void onClick();

    boolean onLongClick(View v);

    void onLoadingStart();


    void onPageStarted();

    void onPageFinished();

    void onError(String message, boolean backError);


}
