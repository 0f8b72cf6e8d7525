/*
 * AsyncResultPresenter limited to BaseResponse results, carrying an optional key that stays null
 * unless the key constructor is used.
 */
package com.main.common.component.base.MVP;

import android.content.Context;

import com.melverel.net.model.RequestParams;

/**
 * 带有一个可选字符串key的{@link AsyncResultPresenter}
 */
public abstract class TaggedPresenter<T extends BaseResponse> extends AsyncResultPresenter<T> {
    protected String key;

    public TaggedPresenter(Context context) {
        super(context);
    }

    public TaggedPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    /**
     * Uses default RequestParams, like the context-only constructor.
     */
    public TaggedPresenter(Context context, String key) {
        super(context);
        this.key = key;
    }
}
