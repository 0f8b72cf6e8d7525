/*
 * Two group callbacks, one for selection and one for a plain click, each given the position and
 * the group.
 */
package com.main.disk.contacts.adapter;

import com.main.disk.contacts.model.HomeCardGroupListModel;

public interface GroupClickListener {

    void onGroupSelected(int position, HomeCardGroupListModel.DataBean.GroupBean bean);

    void onClick(int position, HomeCardGroupListModel.DataBean.GroupBean bean);
}
