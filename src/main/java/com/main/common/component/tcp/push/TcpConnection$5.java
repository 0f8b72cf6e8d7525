package com.main.common.component.tcp.push;

/**
 * Request callbacks that ignore both outcomes.
 */
class TcpConnection$5 implements com.github.b.a.a.b_2 {
    final TcpConnection connection;

    TcpConnection$5(TcpConnection connection1) {
        connection = connection1;
    }

    @Override
    public void a(Exception e) {
    }

    @Override
    public void a() {
    }
}
