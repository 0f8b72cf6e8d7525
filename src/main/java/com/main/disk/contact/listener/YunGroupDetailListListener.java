/*
 * Get-finish and get-fail callbacks for a Yun group detail list, using the same paged
 * YunContactPageModel as StarMemberListListener.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactPageModel;

public interface YunGroupDetailListListener extends ContactBaseListener {

    void onYunContactGroupDetailListGetFinish(YunContactPageModel model);

    void onYunContactGroupDetailListGetFail(YunContactPageModel model);

}
