package com.main.common.component.tcp.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.tcp.response.TcpServerListResult;

/**
 * Tcp推送管理
 */
public interface TcpPushView extends MvpView {

    //开始链接
    void onConnectStart();

    //链接成功
    void onConnectSuccess();

    //链接失败
    void onConnectError(int code, String errorMessage);

    // 通过message回调推送数据
    void onMessageReceived(TcpServerListResult result);
}
