/*
 * Request callback for the login send. Both of its methods only write log lines, one for an
 * exception and one on completion, and neither touches the stored connection.
 */
package com.main.common.component.tcp.push;

import com.main.common.utils.LogUtil;

class TcpLoginRequestCallback implements com.github.b.a.a.b_2 {
    final TcpConnection connection;

    TcpLoginRequestCallback(TcpConnection connection1) {
        connection = connection1;
    }

    @Override
    public void a(Exception e) {
        com.common.log.Logger.b("TCP TcpPushPresenterImpl login requestException");
        LogUtil.log(6, "TCP TcpPushPresenterImpl login requestException");
    }

    @Override
    public void a() {
        com.common.log.Logger.b("TCP TcpPushPresenterImpl login requestComplete");
        LogUtil.log(6, "TCP TcpPushPresenterImpl login requestComplete");
    }
}
