/*
 * Parses a coin balance, a record count and a list of coin records out of a server reply.
 * parseJson reads the envelope fields state, code and message, then passes the data object to
 * parseData. parseData fills the balance, appends one record per list element and reads the count.
 * Malformed JSON leaves a failed result with a localized message rather than throwing.
 */
package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FengCoinsModel extends BaseResponse implements RxResult {
    private List<VipCoinRecordModel> mList = new ArrayList<>();
    private int balance;//余额
    private int count;

    public FengCoinsModel() {
    }

    public FengCoinsModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    public boolean isRxError() {
        return false;
    }


    /**
     * Returns the balance field, not count.
     */
    public int getBalance_count() {
        return balance;
    }

    public int getCount() {
        return count;
    }

    public List<VipCoinRecordModel> getList() {
        return mList;
    }

    public void setList(List<VipCoinRecordModel> list) {
        mList = list;
    }

    @Override
    protected void parseData(JSONObject json) {

        balance = json.optInt("00_balance");

        JSONArray array = json.optJSONArray("list");
        // An absent or empty list leaves mList untouched; records are appended, so parsing twice
        // into one instance keeps the earlier ones.
        if (array != null && array.length() > 0) {
            VipCoinRecordModel model;
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                model = new VipCoinRecordModel(obj);
                mList.add(model);
            }
        }
        // Taken from the reply rather than from mList's size; 0 when the key is missing.
        count = json.optInt("count");
    }

    @Override
    public <M extends BaseResponse> M parseJson(String jsonSource) {
        try {
            JSONObject jData = new JSONObject(jsonSource);
            state = jData.optBoolean("state");
            errorCode = jData.optInt("code");
            message = jData.optString("message");
            JSONObject json = jData.optJSONObject("data");
            if (json != null) {
                parseData(json);
            }
            return (M) this;
        } catch (JSONException e) {
            state = false;
            errorCode = 0;
            message = DiskApplication.getInstance().getString(R.string.parse_exception_message);
        }
        return (M) this;
    }
}
