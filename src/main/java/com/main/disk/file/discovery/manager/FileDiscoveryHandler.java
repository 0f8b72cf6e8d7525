/*
 * Sends a card search through CardShareSender and relays the reply to the caller's Handler as a
 * Message whose what is the state and whose obj is the first result.
 */
package com.main.disk.file.discovery.manager;

import android.os.Handler;
import android.os.Message;

import com.main.disk.file.discovery.accept.DiscoveryItem;
import com.main.disk.file.discovery.request.CardShareSender;
import com.oblefen.androidclient.g.a.ResultCallback;

public class FileDiscoveryHandler {

    private CardShareSender apiService;
    Handler handler;

    ResultCallback callback = new ResultCallback() {
        @Override
        public void dispalyResult(int state, Object... obj) {
            switch (state) {
                // Only state 13398 is relayed, and it needs at least one result argument; any
                // other state is dropped.
                case 13398:
                    postMessage(state, obj[0]);
                    break;
            }


        }

        private void postMessage(int i, Object obj) {
            // obtainMessage ties the message to this handler, so it is processed on that handler's
            // thread.
            Message message = handler.obtainMessage();
            message.what = i;
            message.obj = obj;
            handler.sendMessage(message);
        }
    };

    public FileDiscoveryHandler(Handler handler) {
        this.apiService = new CardShareSender();
        this.handler = handler;

    }

    public void startSearch(DiscoveryItem item, String startTime, String endTime, String keywords) {
        apiService.sendCard(item, callback, startTime, endTime, keywords);
    }
}
