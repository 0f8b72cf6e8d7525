/*
 * Receives loaded content as an IdResponse, or a state code and error text.
 */
package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.IdResponse;

public interface NewsContentView extends NewsEditPresenter {

    void onNewsContentLoaded(IdResponse response);

    void onNewsContentFailed(int state,String error);
}
