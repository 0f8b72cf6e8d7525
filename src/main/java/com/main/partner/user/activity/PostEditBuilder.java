/*
 * Builds the Intent for editing a post. It carries the post ids, a device string and a
 * LocationInfoEvent, along with the same bind-mobile extras that BindMobileNextBuilder writes.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.partner.user.parameters.BindMobileParameters;

public class PostEditBuilder extends IntentLauncher {
    // region 私有变量
    private BindMobileParameters bindMobileParameters;
    private boolean nextLegend;
    private String tId;
    private String editTId;
    private String editRepostTId;
    private String editDevice;
    private LocationInfoEvent editLocation;
    // endregion

    public PostEditBuilder(Context context) {
        super(context);
    }

    // region 成员公有方法

    public PostEditBuilder setTId(String tId) {
        // Each setter stores one value and returns this, so all the edit fields can be set in one
        // chain before launch.
        this.tId = tId;
        return this;
    }

    public PostEditBuilder setEditTId(String editTId) {
        this.editTId = editTId;
        return this;
    }

    public PostEditBuilder setEditDevice(String editDevice) {
        this.editDevice = editDevice;
        return this;
    }

    public PostEditBuilder setEditLocation(LocationInfoEvent editLocation) {
        this.editLocation = editLocation;
        return this;
    }

    public PostEditBuilder setEditRepostTId(String editRepostTId) {
        this.editRepostTId = editRepostTId;
        return this;
    }
    // endregion

    @Override
    public void configureIntent(Intent intent) {
        // As in BindMobileNextBuilder, a null parameter object becomes a new, empty
        // BindMobileParameters. nextLegend is sent with its current value, false by default.
        intent.putExtra("bind_mobile_parameters", bindMobileParameters != null ? bindMobileParameters : new BindMobileParameters());
        intent.putExtra("bind_mobile_next_legend", nextLegend);
        // All three id extras are sent even when unset, as null strings, so the receiver has to
        // handle null for each.
        intent.putExtra("t_id", tId);
        intent.putExtra("edit_t_id", editTId);
        intent.putExtra("edit_repost_t_id", editRepostTId);
        intent.putExtra("edit_device", editDevice);
        // The location goes under edit_location_model. A null event is sent as a null extra.
        intent.putExtra("edit_location_model", editLocation);
    }
}
