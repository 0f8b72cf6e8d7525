package com.main.life.calendar.fragment;

import com.main.life.lifetime.fragment.LifeModuleFragment;

/**
 * One module page of the remind screen (RemindMainFragment): the life module list, filtered by the
 * type and time range that FragmentRemindTabPager puts in its arguments.
 */
public class RemindModuleFragment extends LifeModuleFragment {
}
