/*
 * Holds the group id and group type shared by member selection lists.
 */
package com.main.world.circle.fragment;

import androidx.fragment.app.ListFragment;

/**
 * 成员选择列表基类
 */
public class ChooseCircleMemberBaseFragment extends ListFragment {

    protected String groupId;
    protected int groupType;
}
