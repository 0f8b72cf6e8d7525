/*
 * Failure and finish callbacks for the Yun contact clear, both handed the same
 * YunContactClearModel type.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactClearModel;

public interface ContactClearListener extends ContactBaseListener {
    void onYunContactClearFail(YunContactClearModel model);

    void onYunContactClearFinish(YunContactClearModel model);
}
