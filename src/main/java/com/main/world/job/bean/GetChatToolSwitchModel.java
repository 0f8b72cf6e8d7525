/*
 * Reads three chat-tool switches from the response data into booleans: sending a personal file,
 * sending a schedule and sending a position test. Each flag is true only when its integer field
 * equals 1, so a missing field, 0 or any other number leaves it false.
 */
package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

public class GetChatToolSwitchModel extends BaseResponse implements RxResult {

    private boolean sendPersonFile;
    private boolean allowSendSchedule;
    private boolean allowSendPositionTest;

    @Override
    protected void parseData(JSONObject data) {
        // For example send_person_file: 1 gives true; a missing field gives false because optInt
        // returns 0.
        setSendPersonFile(data.optInt("send_person_file") == 1);
        setAllowSendPositionTest(data.optInt("allow_send_position_test") == 1);
        setAllowSendSchedule(data.optInt("allow_send_schedule") == 1);
    }

    public boolean isSendPersonFile() {
        return sendPersonFile;
    }

    public void setSendPersonFile(boolean sendPersonFile) {
        this.sendPersonFile = sendPersonFile;
    }

    public boolean isAllowSendSchedule() {
        return allowSendSchedule;
    }

    public void setAllowSendSchedule(boolean allowSendSchedule) {
        this.allowSendSchedule = allowSendSchedule;
    }

    public boolean isAllowSendPositionTest() {
        return allowSendPositionTest;
    }

    public void setAllowSendPositionTest(boolean allowSendPositionTest) {
        this.allowSendPositionTest = allowSendPositionTest;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
