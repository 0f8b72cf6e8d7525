/*
 * Fetches the list of devices by GET, with no parameters of its own, and returns a
 * DeviceNameListModel. Reply text from the base class is parsed as JSON into a new model, while a
 * failure becomes a model flagged false with the given state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.DeviceNameListModel;
import com.oblefen.androidclient.R;

public class AllDeviceApi extends ContactApiBase<DeviceNameListModel> {

    public AllDeviceApi(Context context){
        super(context);
    }

    @Override
    protected DeviceNameListModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected DeviceNameListModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected DeviceNameListModel parseModel(int state, String body) {
        DeviceNameListModel nameListModel = new DeviceNameListModel();
        return (DeviceNameListModel) nameListModel.parseJson(body);
    }

    protected DeviceNameListModel newResponse(int state, String errorMessage) {
        DeviceNameListModel response = new DeviceNameListModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_all_device;
    }

    public void fetchAllDevices(){
        // Nothing is put into the store first, so the request carries only what the base class
        // itself adds, if anything.
        super.request(HttpMethod.Get);
    }
}
