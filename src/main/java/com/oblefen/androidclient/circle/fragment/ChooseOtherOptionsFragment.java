/*
 * Shows the job parameter options for one filter type and returns the option picked. newInstance
 * stores the options and the type in the arguments. onActivityCreated calls loadData, which fills
 * the adapter from saved state when there is any and from the arguments otherwise, then sets the
 * activity title. Choosing an option posts an OptionSelectEvent with the type and finishes the
 * host activity.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.OptionsAdapter;
import com.oblefen.androidclient.circle.event.OptionSelectEvent;
import com.oblefen.androidclient.circle.model.JobParams;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

import java.util.ArrayList;

public class ChooseOtherOptionsFragment extends BaseFragment implements OptionsAdapter.OnOptionSelectedListener {

    private int optionType;

    private OptionsAdapter adapter;

    private ArrayList<JobParams.JobParamOption> options;

    @BindView(R.id.list_common)
    ListViewExtensionFooter mList;

    /**
     * Both values use the same keys that onSaveInstanceState writes, so loadData reads either
     * bundle the same way.
     */
    public static ChooseOtherOptionsFragment newInstance(ArrayList<JobParams.JobParamOption> options, int type) {
        ChooseOtherOptionsFragment f = new ChooseOtherOptionsFragment();
        Bundle b = new Bundle();
        b.putSerializable("data_source", options);
        b.putInt("init_type", type);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find_jobs_common_choose;
    }

    @SuppressWarnings("unchecked")
    public void loadData(Bundle bundle) {

        // The adapter is created once and then reused, and clearing it before addAll keeps a
        // repeated call from duplicating rows.
        if (adapter == null) {
            adapter = new OptionsAdapter(getContext());
        }
        adapter.setOnOptionSelectedListener(this);
        mList.setAdapter(adapter);
        mList.setState(ListViewExtensionFooter.FooterState.HIDE);

        if (bundle == null) {
            options = (ArrayList<JobParams.JobParamOption>) getArguments().getSerializable("data_source");
            optionType = getArguments().getInt("init_type");

        } else {
            options = (ArrayList<JobParams.JobParamOption>) bundle.getSerializable("data_source");
            optionType = bundle.getInt("init_type");
        }

        // Missing data becomes an empty list, which skips the title update below.
        if (options == null) {
            options = new ArrayList<>();
        }

        adapter.clear();
        adapter.addAll(options);

        if (options.size() > 0) {
            setTitleByType(optionType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (options != null) {
            outState.putSerializable("data_source", options);
        }
        outState.putInt("init_type", optionType);
    }

    /**
     * Types 1 to 4 each pick a title resource for the activity; any other type keeps the current
     * title.
     */
    public void setTitleByType(int type) {
        switch (type) {
            case 1:
                getActivity().setTitle(R.string.find_jobs_filter_salary_title);
                break;
            case 2:
                getActivity().setTitle(R.string.find_jobs_filter_category_title);
                break;
            case 3:
                getActivity().setTitle(R.string.find_jobs_filter_education_title);
                break;
            case 4:
                getActivity().setTitle(R.string.find_jobs_filter_experience_title);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOptionSelected(JobParams.JobParamOption option) {
        OptionSelectEvent.post(option, optionType);

        // finish is skipped when the activity is already finishing.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
