package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.ApiResponse;
import com.main.disk.cloudcollect.model.NewsDetailResponse;

/**
 * 内容详情与删除接口
 */

public interface NewsUploadListener extends NewsEditPresenter {

    /**
     * 获取内容详情回调
     */
    void onGetNewsDetailFinish(NewsDetailResponse response);

    /**
     * 获取内容详情错误
     */
    void onGetNewsDetailFail(int errCode, String errMsg);

    /**
     * 删除内容回调
     */
    void onDelNewsFinish(ApiResponse response);

    /**
     * 删除内容错误
     */
    void onDelNewsError(int errCode, String errMsg);

}
