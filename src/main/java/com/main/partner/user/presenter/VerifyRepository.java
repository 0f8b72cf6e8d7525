package com.main.partner.user.presenter;

import com.main.partner.user.model.Result;
import com.main.partner.user.model.TokenResult;

/**
 * Verification runs in two steps: release prepares the sign state, then verify sends the request.
 */
public interface VerifyRepository {

    /**
     * 预处理
     *
     * @return 结果
     */
    rx.Observable<Result> release();

    /**
     * 验证
     *
     * @param device_id 设备ID
     * @param time      时间
     * @param signature 签名
     * @return 响应
     */
    rx.Observable<TokenResult> verify(String device_id, String time, String signature);
}
