/*
 * Loads job option parameters cached for the current language and wraps them in a JobModel.
 * fetchData, called by the presenter base, returns fetchResume's result. The stored text is parsed
 * into JobOptionsResponse. The model's state records whether that parsing worked.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.utils.LocaleManager;
import com.main.partner.job.model.JobModel;
import com.main.world.circle.format.JobParamsStorage;
import com.main.world.circle.model.JobOptionsResponse;

public class ResumeFetcher extends AsyncPresenter {

    @Override
    protected Object fetchData() {
        return fetchResume();
    }

    public ResumeFetcher(Context context) {
        super(context);
    }


    protected JobModel fetchResume() {
        // The key is the language code from LocaleManager, the same one ResumeRequest uses when
        // saving.
        String params = JobParamsStorage.readJobParams(LocaleManager.getInstance(context).getLanguageCode());

        JobModel model = new JobModel();

        // When nothing is stored, the model is returned without setting state or detail.
        if (params != null) {
            try {
                JobOptionsResponse response = new JobOptionsResponse(params);
                model.setState(true);
                model.setResumeDetail(response);
            } catch (Exception e) {
                // Any exception while parsing yields state false and no detail.
                model.setState(false);
            }
        }
        return model;
    }
}
