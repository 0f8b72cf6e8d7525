package com.main.world.message.event;

import org.json.JSONObject;

/**
 * A push command or notice from the push channel, handed to the screens that listen for it:
 * the command (or notice type "t"), its JSON payload and, for shared handlers, a variant flag.
 */
public class PushMessageEvent {

    private final int command;
    private final JSONObject data;
    private final int flag;

    public PushMessageEvent(int command, JSONObject data, int flag) {
        this.command = command;
        this.data = data;
        this.flag = flag;
    }

    public int getCommand() {
        return command;
    }

    public JSONObject getData() {
        return data;
    }

    public int getFlag() {
        return flag;
    }
}
