/*
 * Parses a take-space reply through BaseResponse's parseData hook into counters and flags; missing
 * ints read as 0 and missing booleans as false.
 */
package com.main.disk.file.discovery.share;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;
import com.main.common.utils.TimeFormatter;

import org.json.JSONObject;

public class TakeSpaceInfo extends BaseResponse implements RxResult {
    private int space;
    private int exp;
    private int expInt;
    private int spaceInt;
    private boolean takeState;
    private boolean takeSpc;
    private int takeSizeLast;
    private int takeTimeLast;

    public int getSpace() {
        return space;
    }

    public boolean isTakeState() {
        return takeState;
    }

    public int getTakeSizeLast() {
        return takeSizeLast;
    }

    public String getTakeTimeLastText() {
        // take_time_last is in seconds; multiplying by 1000L widens to long first, so 1700000000
        // becomes 1700000000000 ms instead of overflowing int.
        return TimeFormatter.getInstance().formatDayTime(takeTimeLast*1000L);
    }

    @Override
    public boolean isRxError() {
        // Always false: this result never reports an Rx error itself.
        return false;
    }

    @Override
    protected void parseData(JSONObject json) {
        takeSizeLast = json.optInt("take_size_last");
        takeTimeLast = json.optInt("take_time_last");
        takeState = json.optBoolean("take_state");
        exp = json.optInt("exp");
        space = json.optInt("space");
        expInt = json.optInt("exp_int");
        spaceInt = json.optInt("space_int");
        takeSpc = json.optBoolean("is_takespc");
    }
}
