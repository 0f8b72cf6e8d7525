package com.main.common.component.tcp.push;

/**
 * Message headers of the push socket's frames: the first int of each frame. The values are the
 * frame tags that the older dispatcher in this package (TcpSocketListener) switches on: "SOOK" for
 * replies, "SOOJ" for pushed messages and "SOOL" for new-message notices ("SOOG" is the heartbeat).
 */
public final class TcpPushConstants {
    public static final int MH_PUSH_RESPONSE = 1397706571;
    public static final int MH_PUSH_MESSAGE = 1397706570;
    public static final int MH_PUSH_NEW_MESSAGE = 1397706572;

    private TcpPushConstants() {
    }
}
