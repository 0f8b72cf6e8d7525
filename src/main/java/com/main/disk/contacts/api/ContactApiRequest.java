package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ObservableRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.melverel.net.model.RequestParams;

/**
 * Base for contact calls whose URL is built from a string resource rather than a literal path.
 */
public abstract class ContactApiRequest<T extends BaseRxModel> extends ObservableRequestPresenter<T> {


    public ContactApiRequest(Context context) {
        super(context);
    }


    /**
     * Takes ready-made parameters instead of having the subclass fill par itself.
     */
    public ContactApiRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getApiUrl() {
        // Subclasses only supply the resource id, and ApiUrls builds the full URL from it.
        return ApiUrls.getInstance().joinResources(getApiNameResId());
    }

    /**
     * 接口 api 名字 ResId
     *
     * @return 返回 API ResId
     */
    protected abstract int getApiNameResId();

}
