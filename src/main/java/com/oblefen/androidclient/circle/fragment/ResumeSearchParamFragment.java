/*
 * Lists the job-parameter options it is given; choosing one posts a `ResumeParamSelectEvent`
 * carrying the request type and the option, then closes the host activity.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.ResumeParamAdapter;
import com.oblefen.androidclient.circle.f.ResumeParamSelectEvent;
import com.oblefen.androidclient.circle.model.JobParams;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

import java.util.List;

public class ResumeSearchParamFragment extends BaseFragment implements ResumeParamAdapter.ResumeParamCallback {
    @BindView(R.id.list_common)
    ListViewExtensionFooter mListView;

    /**
     * Set directly by `newInstance` rather than through arguments, and not written to saved state,
     * so they hold only for the instance that `newInstance` built.
     */
    List<JobParams.JobParamOption> options;
    /**
     * Returned to subscribers inside the event so they can tell which request the choice answers.
     */
    int requestType;
    ResumeParamAdapter adapter;

    public static ResumeSearchParamFragment newInstance(List<JobParams.JobParamOption> options, int requestType) {
        ResumeSearchParamFragment fragment = new ResumeSearchParamFragment();
        fragment.options = options;
        fragment.requestType = requestType;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ResumeParamAdapter(getActivity());
        adapter.setOptions(options);
        adapter.setCallback(this);
        mListView.setAdapter(adapter);
        // The footer is put in its `HIDE` state because every option is supplied up front.
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_resume_search_param;
    }

    @Override
    public void onItemSelected(JobParams.JobParamOption item) {
        EventBus.getDefault().post(new ResumeParamSelectEvent(requestType, item));
        getActivity().finish();
    }
}
