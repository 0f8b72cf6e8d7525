/*
 * Get-fail and get-finish callbacks for the star member list, both typed to the paged
 * YunContactPageModel.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactPageModel;

public interface StarMemberListListener extends ContactBaseListener {
    void onYunStarMemberListGetFail(YunContactPageModel model);

    void onYunStarMemberListGetFinish(YunContactPageModel model);
}
