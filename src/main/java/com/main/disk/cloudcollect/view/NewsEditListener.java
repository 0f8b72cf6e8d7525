package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.SuccessResponse;

/**
 * 编辑接口
 */

public interface NewsEditListener extends NewsEditPresenter {
    /**
     * 编辑开始
     */
    void onNewsEditStart(String gid);

    /**
     * 编辑成功
     */
    void onNewsEditSuccess(SuccessResponse response);

    /**
     * 编辑错误
     */
    void onNewsEditFail(int code, String msg);

    /**
     * 编辑结束
     */
    void onNewsEditEnd(String gid);

}
