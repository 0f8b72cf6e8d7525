/*
 * Countdown timer that drives the connection's heartbeat: on each expiry it compares the heartbeat
 * and response times kept on TcpConnection, then either sends beats and restarts itself or resets
 * both times and reconnects. The socket listener refreshes responseTime on every tag it reads, and
 * that is the value checked here.
 */
package com.main.common.component.tcp.push;

import android.os.CountDownTimer;

import com.main.common.utils.LogUtil;

class TcpHeartbeatTimer extends CountDownTimer {
    final TcpConnection connection;

    /**
     * The two longs go to CountDownTimer as the total length and the tick interval; onTick is
     * empty, so only the expiry matters.
     */
    TcpHeartbeatTimer(TcpConnection connection1, long l, long l1) {
        super(l, l1);
        connection = connection1;
    }

    // Heartbeat: keep beating while replies arrive within 20s, otherwise send three beats once, then reconnect.
    @Override
    public void onFinish() {
        if (connection.heartbeatTime == 0L) {
            com.common.log.Logger.b("TCP TcpPushPresenterImpl onFinish first send heart");
            LogUtil.log(6, "TCP TcpPushPresenterImpl onFinish first send heart");
            connection.heartbeatRetried = false;
            connection.heartbeatTime = System.currentTimeMillis();
            connection.sendHeartbeat();
            connection.heartbeatTimer.start();
        } else if (connection.responseTime != 0L && Math.abs(connection.responseTime - connection.heartbeatTime) <= 20000L) {
            com.common.log.Logger.b("TCP TcpPushPresenterImpl onFinish  send heart");
            LogUtil.log(6, "TCP TcpPushPresenterImpl onFinish  send heart");
            connection.heartbeatRetried = false;
            connection.heartbeatTime = System.currentTimeMillis();
            connection.sendHeartbeat();
            connection.heartbeatTimer.start();
        } else if (connection.heartbeatRetried) {
            com.common.log.Logger.b("TCP TcpPushPresenterImpl onFinish  send heart three times no response");
            LogUtil.log(6, "TCP TcpPushPresenterImpl onFinish  send heart three times no response");
            connection.heartbeatTime = 0L;
            connection.responseTime = 0L;
            connection.reconnect();
        } else {
            com.common.log.Logger.b("TCP TcpPushPresenterImpl onFinish  send heart three times");
            LogUtil.log(6, "TCP TcpPushPresenterImpl onFinish  send heart three times");
            connection.heartbeatTime = System.currentTimeMillis();
            for (int i = 0; i < 3; i++) {
                connection.sendHeartbeat();
            }

            connection.heartbeatRetried = true;
            connection.heartbeatTimer.start();
        }
    }

    @Override
    public void onTick(long l) {
    }
}
