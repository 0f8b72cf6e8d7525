/*
 * Abstract callback that receives one integer type and a list of JSON message objects.
 */
package com.main.common.component.tcp.push2;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class MessageCallback {

    public abstract void onMessages(int type, ArrayList<JSONObject> array);
}
