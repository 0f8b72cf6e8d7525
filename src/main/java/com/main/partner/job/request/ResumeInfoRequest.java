/*
 * Request to a fixed endpoint whose results are BlockResult objects. parseSuccess parses the text
 * with BlockResult.parse. parseFailure instead builds a BlockResult from the code and message.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.BlockResult;
import com.melverel.net.model.RequestParams;

public class ResumeInfoRequest extends ResumeBaseRequest {

    @Override
    protected Object parseSuccess(int i, String text) {
        // Delegates to errorMessage; the numeric argument does not affect the result.
        return errorMessage(i, text);
    }

    @Override
    protected Object parseFailure(int i, String text) {
        return createInfo(i, text);
    }

    public ResumeInfoRequest(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    @Override
    public String getBaseUrl() {
        // Fixed URL, independent of the environment flag.
        return "https://q.service.example/mapp/";
    }

    /**
     * 解析返回的数据
     */
    protected BlockResult errorMessage(int errno, String error) {
        // Only the text is parsed; errno is dropped.
        return BlockResult.parse(error);
    }


    /**
     * 根据错误码和信息构造返回结果
     */
    protected BlockResult createInfo(int errno, String error) {
        // The code and text go straight into BlockResult's two-argument constructor.
        BlockResult createResult = new BlockResult(errno, error);
        return createResult;
    }
}
