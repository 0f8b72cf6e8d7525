/*
 * Receives socket events for a TcpConnection and turns raw bytes into protocol actions. A
 * successful connect restarts the heartbeat timer and then starts a session, while connect or
 * close failures trigger a reconnect. Incoming data is joined with any leftover bytes and walked
 * tag by tag, and each tag goes to a TcpConnection handler that returns the next offset. Every tag
 * read refreshes responseTime, which the heartbeat timer uses to judge whether the link is alive.
 */
package com.main.common.component.tcp.push;

import com.d.a.o;
import com.main.common.component.tcp.mvp.view.TcpPushView;
import com.main.common.component.tcp.push2.ByteConverter;
import com.main.common.utils.LogUtil;

class TcpSocketListener implements com.github.b.a.a.a_2 {
    final TcpConnection connection;

    TcpSocketListener(TcpConnection connection1) {
        connection = connection1;
    }

    @Override
    public void c() {
        // Cancelling first resets any running countdown, so the heartbeat cycle begins fresh from
        // this connect.
        connection.heartbeatTimer.cancel();
        connection.heartbeatTimer.start();
        com.common.log.Logger.b("TCP TcpPushPresenterImpl onConnectSuccess");
        LogUtil.log(6, "TCP TcpPushPresenterImpl onConnectSuccess");
        connection.startSession();
    }

    @Override
    public void c(Exception e) {
        connection.reconnect();
        com.common.log.Logger.b((new StringBuilder()).append("TCP TcpPushPresenterImpl onConnectFail exception:").append(e.getMessage()).toString());
        LogUtil.log(6, (new StringBuilder()).append("TCP TcpPushPresenterImpl onConnectFail exception:").append(e.getMessage()).toString());
    }

    @Override
    public void a(o socketinfo, byte renderData[]) {
        byte input[];
        // The view is told the connection works each time data arrives; when the view is null,
        // this step is skipped.
        TcpPushView tcpPushView = (TcpPushView) connection.getView();
        if (tcpPushView != null) {
            tcpPushView.onConnectSuccess();
        }
        // Bytes left over from the previous call go in front of the new ones. With 2 leftover
        // bytes and 10 new ones, input is 12 bytes long and holds the leftover at offsets 0 and 1.
        if (connection.pendingData != null && connection.pendingData.length > 0) {
            input = new byte[connection.pendingData.length + renderData.length];
            System.arraycopy(connection.pendingData, 0, input, 0, connection.pendingData.length);
            System.arraycopy(renderData, 0, input, connection.pendingData.length, renderData.length);
            connection.pendingData = null;
            com.common.log.Logger.b("TCP TcpPushPresenterImpl onDataAvailable exit renderData");
            LogUtil.log(6, "TCP TcpPushPresenterImpl onDataAvailable exit renderData");
        } else {
            // With no leftover, the new bytes are copied unchanged and pendingData stays cleared.
            input = new byte[renderData.length];
            System.arraycopy(renderData, 0, input, 0, renderData.length);
            connection.pendingData = null;
            com.common.log.Logger.b("TCP TcpPushPresenterImpl onDataAvailable not exit renderData");
            LogUtil.log(6, "TCP TcpPushPresenterImpl onDataAvailable not exit renderData");
        }
        for (int i = 0; i < input.length; ) {
            // A tag needs 4 bytes. With 12 bytes and i at 10, the 2 bytes at offsets 10 and 11
            // move to pendingData and lead the next read.
            if (input.length - i < 4) {
                // keep the incomplete tail for the next read
                connection.pendingData = new byte[input.length - i];
                System.arraycopy(input, i, connection.pendingData, 0, connection.pendingData.length);
                com.common.log.Logger.b("TCP TcpPushPresenterImpl onDataAvailable data less than 4 byte");
                LogUtil.log(6, "TCP TcpPushPresenterImpl onDataAvailable data less than 4 byte");
                break;
            }
            int type = ByteConverter.toInt(input, i);
            // Each tag read counts as a response for the heartbeat timer's 20000 ms check.
            connection.responseTime = System.currentTimeMillis();
            com.common.log.Logger.b((new StringBuilder()).append("TCP TcpPushPresenterImpl onDataAvailable  type=").append(type).append(" length=").append(input.length).append(" mResponseTime=").append(connection.responseTime).toString());
            LogUtil.log(6, (new StringBuilder()).append("TCP TcpPushPresenterImpl onDataAvailable  type=").append(type).append(" length=").append(input.length).append(" mResponseTime=").append(connection.responseTime).toString());
            switch (type) {
                case 1397706571:
                    // This handler and the sync handler each return the offset after the data they
                    // consumed, and the connection's buffer is flushed after each of them.
                    i = connection.handleAckPacket(input, i);
                    connection.flushBuffer();
                    break;

                case 1397706567: // only the 4-byte tag, skip it
                    i += 4;
                    break;

                case 1397706570:
                    // Handled by a static TcpConnection helper that also returns the next offset.
                    i = TcpConnection.access$2000(connection, input, i);
                    break;

                case 1397706572:
                    i = connection.handleSyncPacket(input, i);
                    connection.flushBuffer();
                    break;

                default:
                    // An unknown tag moves i past the end of input, which ends the loop and drops
                    // the rest of this read without saving it.
                    i += input.length;
                    break;
            }
        }

    }

    @Override
    public void a() {
        com.common.log.Logger.b("TCP TcpPushPresenterImpl onClosedSuccess");
        LogUtil.log(6, "TCP TcpPushPresenterImpl onClosedSuccess");
    }

    @Override
    public void a(Exception e) {
        // A close with an exception leads to a reconnect, while the closed-success callback above
        // only logs.
        connection.reconnect();
        com.common.log.Logger.b((new StringBuilder()).append("TCP TcpPushPresenterImpl onClosedException e=").append(e.getMessage()).toString());
        LogUtil.log(6, (new StringBuilder()).append("TCP TcpPushPresenterImpl onClosedException e=").append(e.getMessage()).toString());
    }

    @Override
    public void b() {
        com.common.log.Logger.b("TCP TcpPushPresenterImpl onEndSuccess");
        LogUtil.log(6, "TCP TcpPushPresenterImpl onEndSuccess");
    }

    @Override
    public void b(Exception e) {
        com.common.log.Logger.b((new StringBuilder()).append("TCP TcpPushPresenterImpl onEndException e=").append(e.getMessage()).toString());
        LogUtil.log(6, (new StringBuilder()).append("TCP TcpPushPresenterImpl onEndException e=").append(e.getMessage()).toString());
    }
}
