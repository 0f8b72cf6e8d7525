package com.main.common.component.tcp.response;

/**
 * One push server from the server list: host and port.
 */
public class TcpServerInfo {
    private final String host;
    private final int port;

    public TcpServerInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
