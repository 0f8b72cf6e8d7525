/*
 * Wraps DiscoveryRequestExecutor for location-based sharing: each public method passes the user's
 * position plus its own fields to one executor call, all with the same callback. The callback
 * relays selected states to the caller's Handler as a Message with what set to the state and obj
 * to the first result, so replies arrive on that handler's thread; cancel shuts the executor down.
 */
package com.main.disk.file.discovery.manager;

import android.os.Handler;
import android.os.Message;

import com.main.disk.file.discovery.request.DiscoveryRequestExecutor;
import com.main.disk.music.model.MusicShare;
import com.oblefen.androidclient.g.a.ResultCallback;

public class LocationDiscoveryHandler {

    private DiscoveryRequestExecutor apiService;
    Handler handler;

    private ResultCallback callback = new ResultCallback() {
        @Override
        public void dispalyResult(int state, Object... obj) {
            // Relayed states are 4001 to 4014, 4016 and 4100 to 4103; 4015 and any other code are
            // dropped, so a new state must be listed here to reach the handler.
            switch (state) {
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 4007:
                case 4008:
                case 4009:
                case 4010:
                case 4011:
                case 4012:
                case 4013:
                case 4014:
                case 4016:

                case 4100:
                case 4101:
                case 4102:
                case 4103:
                    postMessage(state, obj[0]);
                    break;
            }


        }

        private void postMessage(int i, Object obj) {
            Message message = handler.obtainMessage();
            message.what = i;
            message.obj = obj;
            handler.sendMessage(message);
        }
    };

    public LocationDiscoveryHandler(Handler handler) {
        this.apiService = new DiscoveryRequestExecutor();
        this.handler = handler;

    }
    public void sendLocation(double lng, double lat, String token, String userId) {
        apiService.addFriend(callback, lng, lat, token, userId);
    }

    public void shareFile(double lng, double lat, String token, String userId) {
        apiService.shareFile(callback, lng, lat, token, userId);
    }

    public void shareFileSend(double lng, double lat, String token, String userId) {
        apiService.shareFileGift(callback, lng, lat, token, userId);
    }

    public void shareCard(double lng, double lat, String token, String userId, String title) {
        apiService.shareCard(callback, lng, lat, token, userId, title);
    }

    public void sendQCard(double lng, double lat, String token, String userId, String name, String mobile, String url) {
        apiService.sendQCard(callback, lng, lat, token, userId, name, mobile, url);
    }

    public void shareCircle(double lng, double lat, String token, String userId, String gid, String freq) {
        apiService.followGroup(callback, lng, lat, token, userId, gid, freq);
    }

    /**
     * Unlike the other methods this takes latitude before longitude, and a radius string with a
     * MusicShare instead of token and user id.
     */
    public void shareMusic(double lat, double lng, String radius, MusicShare music) {
        apiService.shareMusic(callback, lat, lng, radius, music);
    }

    /**
     * Delegates to the executor's shutdown; this class keeps no request state of its own to reset.
     */
    public void cancel() {
        apiService.shutdown();
    }
}
