/*
 * Callbacks for an interpret screen. They cover a general error carrying a BaseResponse and a
 * success and error pair that both carry CrawlMediaModel. Post results carry different types on
 * success and error, and there is a verify callback.
 */
package com.main.world.legend.home.view;

import com.main.common.component.base.MVP.ActivityContextHolder;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CrawlMediaModel;
import com.main.world.legend.model.WebModel;

public interface InterpretView extends ActivityContextHolder {
    void onError(BaseResponse response);

    void onGetInterpretError(CrawlMediaModel model);

    void onGetInterpretSuccess(CrawlMediaModel model);

    void onPostError(WebModel model);

    void onPostSuccess(ActivityModel model);

    void onVerifyCallback(BlankModel model);
}
