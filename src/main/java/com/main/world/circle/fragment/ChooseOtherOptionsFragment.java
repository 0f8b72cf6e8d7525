/*
 * Lists a set of filter options, lets the user pick one, posts the choice with its type through
 * ModelPageEvent and closes the activity. newInstance stores the options and type in the
 * arguments. setupList reads them from the saved state when there is one, otherwise from the
 * arguments, then fills the adapter and sets the title. onSaveInstanceState writes both back under
 * the same keys, so a recreated fragment rebuilds the same list.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.adapter.JobPositionAdapter;
import com.main.world.circle.adapter.JobPositionListener;
import com.main.world.circle.event.ModelPageEvent;
import com.main.world.circle.model.SortableOption;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 选择条件
 */

public class ChooseOtherOptionsFragment extends BaseFragment implements JobPositionListener {


    @BindView(R.id.list_common) ListViewExtensionFooter mList;

    private JobPositionAdapter adapter;

    private int initType;//0 , 1- salary , 2- category , 3- education , 4- experience
    private ArrayList<SortableOption> dataSource;


    public static ChooseOtherOptionsFragment newInstance(ArrayList<SortableOption> datas, int initType) {
        ChooseOtherOptionsFragment fragment = new ChooseOtherOptionsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in setupList and written in onSaveInstanceState.
        args.putSerializable("data_source", datas);
        args.putInt("init_type", initType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_find_jobs_common_choose;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList(savedInstanceState);
    }

    public void setupList(Bundle savedInstanceState) {
        // The adapter is kept across calls, and clear runs before appendItems, so a second setup
        // does not duplicate rows.
        if (null == adapter) {
            adapter = new JobPositionAdapter(getContext());
        }
        adapter.setListener(this);
        mList.setAdapter(adapter);
        // The footer is hidden because the whole list is supplied up front and nothing more is
        // loaded.
        mList.setState(ListLoadState.HIDE);
        if (null == savedInstanceState) {
            dataSource = (ArrayList<SortableOption>) getArguments().getSerializable("data_source");
            initType = getArguments().getInt("init_type");
        } else {
            dataSource = (ArrayList<SortableOption>) savedInstanceState.getSerializable("data_source");
            initType = savedInstanceState.getInt("init_type");
        }
        // A missing list becomes an empty one, so the adapter call and the size check below do not
        // hit null.
        if (null == dataSource) {
            dataSource = new ArrayList<>();
        }
        adapter.clear();
        adapter.appendItems(dataSource);
        // The title is set only when there are options; types outside 1 to 4 leave it unchanged.
        if (dataSource.size() > 0) {
            setTitleForType(initType);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // dataSource is saved only when present; initType is always saved.
        if (null != dataSource) {
            outState.putSerializable("data_source", dataSource);
        }
        outState.putInt("init_type", initType);
    }

    public void setTitleForType(int type) {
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
        }
    }

    @Override
    public void onJobPositionSelected(SortableOption option) {
        ModelPageEvent.post(option, initType);
        // The event is posted first in every case; finish is skipped only when the activity is
        // already finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().finish();
    }

}
