/*
 * Turns three numeric codes in a reply into booleans for share right, receive state and receive
 * right.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class ReceivePermissionModel extends BaseRxModel {
    private boolean rightShare;
    private boolean isReceive;
    private boolean rightReceive;

    public boolean isRightShare() {
        return rightShare;
    }

    public void setRightShare(boolean rightShare) {
        this.rightShare = rightShare;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public boolean isRightReceive() {
        return rightReceive;
    }

    public void setRightReceive(boolean rightReceive) {
        this.rightReceive = rightReceive;
    }

    @Override
    public void parseData(JSONObject json) {
        if (json != null) {
            // Only an exact 1 gives true. A value of 0 or 2, a missing key, or a null object all
            // yield false.
            setRightShare(1 == json.optInt("right_share_code"));
            setReceive(1 == json.optInt("is_receive_code"));
            setRightReceive(1 == json.optInt("right_receive_code"));
        }
    }
}
