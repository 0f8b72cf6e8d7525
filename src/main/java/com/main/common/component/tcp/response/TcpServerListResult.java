/*
 * Turns the "server" array of a response into a list of host and port pairs; the three-argument
 * constructor builds a failed result without parsing.
 */
package com.main.common.component.tcp.response;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TcpServerListResult extends BaseResponse {
    private List<TcpServerInfo> servers;

    public List<TcpServerInfo> getServers() {
        return servers;
    }

    public TcpServerListResult() {
    }

    public TcpServerListResult(boolean isSuccess, int statusCode, String errorMsg) {
        super(isSuccess, statusCode, errorMsg);
    }

    @Override
    protected void parseData(JSONObject object) {
        JSONArray array = object.optJSONArray("server");
        servers = new ArrayList<>();
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                String content = array.optString(i);
                // entries have the form host:port
                String[] array2 = content.split(":");
                if (array2.length > 1) {
                    TcpServerInfo server = new TcpServerInfo(array2[0], Integer.parseInt(array2[1]));
                    servers.add(server);
                }
            }
        }
    }
}
