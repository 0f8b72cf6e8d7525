/*
 * Request callback for the push sync send. On an exception it logs and clears the connection's
 * syncing flag; on completion it only logs and leaves the flag as it is.
 */
package com.main.common.component.tcp.push;

import com.main.common.utils.LogUtil;

class TcpSyncRequestCallback implements com.github.b.a.a.b_2 {
    final TcpConnection connection;

    TcpSyncRequestCallback(TcpConnection connection1) {
        connection = connection1;
    }

    @Override
    public void a(Exception e) {
        com.common.log.Logger.b("TCP TcpPushPresenterImpl syncPushData requestException");
        LogUtil.log(6, "TCP TcpPushPresenterImpl syncPushData requestException");
        connection.syncing.set(false);
    }

    @Override
    public void a() {
        com.common.log.Logger.b("TCP TcpPushPresenterImpl syncPushData requestComplete");
        LogUtil.log(6, "TCP TcpPushPresenterImpl syncPushData requestComplete");
    }
}
