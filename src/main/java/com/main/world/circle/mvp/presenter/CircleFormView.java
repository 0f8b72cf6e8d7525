/*
 * Contract with two submit callbacks: one for circle fields plus an access type, one for a topic
 * tied to a ReplyComment.
 */
package com.main.world.circle.mvp.presenter;

import com.main.world.circle.model.ReplyComment;

public interface CircleFormView {
    void submitForm(String gid, String name, String desc, int accessType);
    void submitTopic(ReplyComment adapterItem, String gid, String name, String desc);
}
