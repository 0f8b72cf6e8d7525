package com.main.partner.user.presenter;

import com.main.partner.user.model.PingResult;
import com.main.partner.user.model.Result;

/**
 * Two steps: getUserInfo prepares sign state, then verify sends the status change.
 */
public interface StatusVerifyRepository {

    /**
     * 预处理
     *
     * @return 结果
     */
    rx.Observable<Result> getUserInfo();

    /**
     * 验证
     *
     * @param device_id 设备ID
     * @param time      时间
     * @param status    状态
     * @param signature 签名
     * @return 响应
     */
    rx.Observable<PingResult> verify(String device_id, String time, int status, String signature);
}
