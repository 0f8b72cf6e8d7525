/*
 * Receives presenter results for EditResumeActivity and writes them into the activity's package
 * fields or back to its page. setPresenter casts and forwards to bindPresenter, which is the only
 * place the activity's presenter field is set. Industry and salary data are only stored, for the
 * choice dialogs and openSalaryPicker to read later. showError and showFlag drive the loading
 * indicator, and showResumeDetail closes the loading shown after a resume upload and tells the
 * page to import that file.
 */
package com.main.world.job.activity;

import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.bean.JobResumeSalaryModel;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;

import org.json.JSONObject;

class EditResumeViewCallback extends RecruitViewAdapter {
    final EditResumeActivity activity;
    
    EditResumeViewCallback(final EditResumeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void setPresenter(final Object presenter) {
        this.bindPresenter((RecruitPresenter) presenter);
    }
    
    @Override
    public void showError(final int state, final String message) {
        this.activity.hideProgressLoading();
        ToastUtils.show(this.activity.getActivityContext(), message);
    }
    
    @Override
    public void showFlag(final boolean isLoading) {
        if (isLoading) {
            this.activity.showProgressLoading();
        }
        else {
            this.activity.hideProgressLoading();
        }
    }
    
    @Override
    public void bindPresenter(final RecruitPresenter presenter) {
        this.activity.presenter = presenter;
    }
    
    @Override
    public void showIndustryList(final IndustryListModel industryList) {
        this.activity.industryList = industryList;
    }
    
    @Override
    public void showResumeDetail(final ResumeDetailModel resumeDetailModel) {
        this.activity.hideProgressLoading();
        // Reads importResumeFile, which the import_resume FileEvent branch sets before uploading;
        // if no local resume was picked, it is null and getName throws.
        this.activity.loadJs("importResume(" + JSONObject.quote(HashUtils.fileSha1(this.activity.importResumeFile)) + "," + JSONObject.quote(FileTypeUtils.getExtension(this.activity.importResumeFile.getName())) + "," + JSONObject.quote(this.activity.importResumeFile.getName()) + ")");
    }
    
    @Override
    public void showJobResumeSalary(final JobResumeSalaryModel salaryModel) {
        this.activity.salaryModel = salaryModel;
    }
}
