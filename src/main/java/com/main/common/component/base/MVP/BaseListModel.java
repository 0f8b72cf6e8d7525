package com.main.common.component.base.MVP;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

/**
 * A page of a list read from an API reply: state, code and message as in {@link BaseRxModel},
 * then, for a successful reply, the subclass reads its entries from the reply object in
 * {@link #parseFromJson(JSONObject)} and says in {@link #hasMore()} whether another page follows.
 */
public abstract class BaseListModel extends BaseRxModel {

    public BaseListModel() {
    }

    public BaseListModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    /** Hands the successful reply to the subclass's list parser. */
    @Override
    public void parseData(JSONObject json) {
        parseFromJson(json);
    }

    /** Reads the list's entries (and counts) from the reply object. */
    protected abstract void parseFromJson(JSONObject json);

    /** True when the server holds more entries after this page. */
    public abstract boolean hasMore();
}
