package com.main.world.job.activity;

import com.main.world.job.bean.JobResumeSalaryModel;
import com.main.world.job.fragment.ItemActionListener;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * Listener for the salary picker, bound to the page callback that receives the result.
 */
class SalaryPickListener implements ItemActionListener<JobResumeSalaryModel.FilterBean> {
    final EditResumeActivity activity;
    final String callback;
    
    SalaryPickListener(final EditResumeActivity activity, final String callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    /**
     * After the start index startIndex is picked, the end choices are trimmed to entries from it on,
     * with an unlimited option put first if needed. Then the picker is reset to end index 0.
     */
    @Override
    public void onItemSelected(final int startIndex) {
        this.activity.trimSalaryList(startIndex);
        if (this.activity.shouldAddUnlimitedOption()) {
            final JobResumeSalaryModel.FilterBean filterBean = new JobResumeSalaryModel.FilterBean("0", this.activity.getString(R.string.unlimited));
            this.activity.salaryList.add(0, filterBean);
            this.activity.salaryValues.add(0, this.activity.getString(R.string.unlimited));
        }
        this.activity.salaryPicker.updateSecondItems(this.activity.salaryValues);
        this.activity.salaryPicker.setInitialIndex2(0);
        this.activity.salaryPicker.setInitialIndex1(startIndex);
        this.activity.salaryPicker.setResultItems(this.activity.salaryList);
        this.activity.salaryPicker.resetData();
    }
    
    @Override
    public void onItemRangeChanged(final int startIndex, final int endIndex) {
        this.activity.salaryPicker.setInitialIndex2(endIndex);
    }
    
    /**
     * startIndex is an index into the full salary list. endIndex is an index into the trimmed list,
     * or into the full list when that list is empty. endIndex == -1 only records the start code and
     * returns without calling the page.
     */
    @Override
    public void onItemsUpdated(final int startIndex, final int endIndex, final List<JobResumeSalaryModel.FilterBean> salaryList) {
        this.activity.salaryList = salaryList;
        if (salaryList.size() == 0) {
            if (endIndex == -1) {
                this.activity.salaryStartCode = this.activity.salaryModel.getmSalary().get(startIndex).getCode();
                return;
            }
            this.activity.salaryStartCode = this.activity.salaryModel.getmSalary().get(startIndex).getCode();
            this.activity.salaryEndCode = this.activity.salaryModel.getmSalary().get(endIndex).getCode();
            this.activity.salaryStartValue = this.activity.salaryModel.getmSalary().get(startIndex).getValue();
            this.activity.salaryEndValue = this.activity.salaryModel.getmSalary().get(endIndex).getValue();
        }
        else {
            if (endIndex == -1) {
                this.activity.salaryStartCode = this.activity.salaryModel.getmSalary().get(startIndex).getCode();
                return;
            }
            this.activity.salaryStartCode = this.activity.salaryModel.getmSalary().get(startIndex).getCode();
            this.activity.salaryEndCode = salaryList.get(endIndex).getCode();
            this.activity.salaryStartValue = this.activity.salaryModel.getmSalary().get(startIndex).getValue();
            this.activity.salaryEndValue = salaryList.get(endIndex).getValue();
        }
        this.activity.callSalaryCallback(this.callback);
    }
}
