/*
 * Request that reports video playback details to a logging endpoint: user, file, play URL,
 * network, device, error and speed. All parameters are gathered in the constructor and sent
 * without encryption, and neither the success nor the failure handler acts on the reply.
 */
package com.main.disk.video.business;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.video.download.VideoFile;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class VideoLogBusiness extends ApiRequest {
    public VideoLogBusiness(Context context, VideoFile file, String url, String error,
                            String errno, int speed, int definition) {
        super(context);
        // Encryption is turned off for this request's parameters.
        useEncryption = false;
        store.putString("user_id", AccountManager2.getUserId());
        store.putString("file_name", file.getFileName());
        store.putString("pick_code", file.getPickCode());
        store.putString("play_url", url);
        // The network type is sent as text made from the value NetworkUtils returns.
        store.putString("network", String.valueOf(NetworkUtils.getNetworkType()));
        // The device id is always the fixed value 1 and is not read from the device.
        store.putInt("device_id", 1);
        store.putString("device_name", DeviceUtils.getDeviceModel());
        store.putString("device_isp", DeviceUtils.getOperatorType(context));
        store.putString("device_arch", DeviceUtils.getCpuAbis());
        store.putString("device_os", DeviceUtils.getSystemVersion());
        // The ROM field is always sent as an empty string.
        store.putString("device_rom", "");
        store.putString("error", error);
        store.putString("errno", errno);
        // play_definition is added only when the file has online play data; otherwise the key is
        // left out.
        if(file.getVideoPlayOnline()!=null){
            // readable name of the played definition, empty when unknown
            String definitionName = "";
            // Every check tests the same value, so at most one can match. For example, 4 gives the
            // 1080P name, 100 gives the origin name, and a value outside 1 to 5 and 100, such as
            // 0, leaves the name empty.
            if(definition==1){
                definitionName = context.getString(R.string.video_definition_normal);
            }
            if(definition==2){
                definitionName = context.getString(R.string.video_definition_high);
            }
            if(definition==3){
                definitionName = context.getString(R.string.video_definition_super);
            }
            if(definition==4){
                definitionName = context.getString(R.string.video_definition_1080P);
            }
            if(definition==5){
                definitionName = context.getString(R.string.video_definition_4K);
            }
            if(definition==100){
                definitionName = context.getString(R.string.video_definition_origin);
            }
            store.putString("play_definition", definitionName);
        }
        // Speed is always added, whether or not a definition was added.
        store.putInt("play_speed", speed);
    }

    @Override
    public String getBaseUrl() {
        // The full log address comes from a string resource and does not use the shared API base.
        return DiskApplication.getInstance().getString(R.string.video_url_log);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {

    }

    @Override
    public void onFailure(int statusCode, String responseString) {

    }
}
