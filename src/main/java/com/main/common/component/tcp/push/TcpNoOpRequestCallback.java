/*
 * Request callback whose two methods are empty, so using it means the outcome of a send is
 * ignored.
 */
package com.main.common.component.tcp.push;

class TcpNoOpRequestCallback implements com.github.b.a.a.b_2 {
    final TcpConnection connection;

    TcpNoOpRequestCallback(TcpConnection connection1) {
        connection = connection1;
    }

    @Override
    public void a(Exception e) {
    }

    @Override
    public void a() {
    }
}
