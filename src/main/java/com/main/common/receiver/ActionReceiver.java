/*
 * Relays broadcasts for a set of actions to a Handler and tags each message with the integer code
 * registered for its action. Actions and codes are collected first, then register builds one
 * filter from them; the registered flag keeps register and unregister from running twice.
 */
package com.main.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionReceiver extends BroadcastReceiver {

    private ArrayList<String> actions = new ArrayList<String>();
    private Handler handler;
    private Context context;
    private boolean registered = false;
    private HashMap<String, Integer> messageCodes = new HashMap<String, Integer>();

    public ActionReceiver(Context context, String action, Handler handler, int messageCode) {
        this.context = context;
        this.handler = handler;
        addAction(action, messageCode);
    }

    /**
     * A repeated action is listed twice but keeps only its latest code. Actions added after
     * register are not in the live filter until unregister and register are called again.
     */
    public void addAction(String action, int messageCode) {
        this.actions.add(action);
        this.messageCodes.put(action, messageCode);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("AllMessageReceiver", "onReceive intent.getAction is:" + intent.getAction());
        Logger.debugMessage("onReceive " + intent.getAction());
        Message message = handler.obtainMessage();
        // The action must be one added here, because its Integer code is unboxed into what.
        message.what = messageCodes.get(intent.getAction());
        // The whole Intent travels as the message object, so the handler can read its extras.
        message.obj = intent;
        handler.sendMessage(message);
    }

    public void register() {
        if (!registered) {
            Logger.info("checkReceiver", "register");

            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }

            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            Logger.info("checkReceiver", "unRegister");

            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
