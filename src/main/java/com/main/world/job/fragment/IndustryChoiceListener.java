/*
 * Callback that delivers a final choice of one industry and one sub-industry bean together.
 */
package com.main.world.job.fragment;

import com.main.world.job.bean.IndustryListModel;

public interface IndustryChoiceListener {
    void onEndChoice(IndustryListModel.IndustryModel industry,IndustryListModel.IndustryModel.IndustryBean subIndustry);
}
