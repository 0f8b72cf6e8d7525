/*
 * Callback that reports industry picks one level at a time, as either an industry item or a
 * sub-industry bean.
 */
package com.main.world.job.fragment;

import com.main.world.job.bean.IndustryListModel;

public interface IndustryPickListener{
    void onSubIndustrySelected(IndustryListModel.IndustryModel.IndustryBean subItem);
    void onIndustrySelected(IndustryListModel.IndustryModel item);

}
