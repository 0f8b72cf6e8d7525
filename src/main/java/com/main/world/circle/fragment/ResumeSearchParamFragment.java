/*
 * Lists sortable search options and, when one is picked, posts it on the event bus together with
 * the caller's sourceType and closes the host activity. newInstance stores the options and
 * sourceType directly on the fields, and onActivityCreated hands the options to the adapter.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.adapter.OnResumePosSelectListener;
import com.main.world.circle.adapter.ResumePosAdapter;
import com.main.world.circle.event.PositionedModelEvent;
import com.main.world.circle.model.SortableOption;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ResumeSearchParamFragment extends BaseFragment implements OnResumePosSelectListener {

    @BindView(R.id.list_common)
    ListViewExtensionFooter mListView;

    ResumePosAdapter adapter;

    List<SortableOption> params;
    int sourceType;

    public static ResumeSearchParamFragment newInstance(List<SortableOption> params, int sourceType) {
        ResumeSearchParamFragment fragment = new ResumeSearchParamFragment();
        fragment.params = params;
        fragment.sourceType = sourceType;
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_resume_search_param;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        adapter = new ResumePosAdapter(getActivity());
        adapter.replaceItems(params);
        adapter.setListener(this);
        mListView.setAdapter(adapter);
        // All options are supplied up front, so the footer's loading state is hidden.
        mListView.setState(ListLoadState.HIDE);

    }

    @Override
    public void onResumePosSelected(SortableOption param) {
        // sourceType travels with the choice so subscribers can tell which screen asked; finishing
        // the activity right after means the screen closes on the first pick.
        EventBus.getDefault().post(new PositionedModelEvent(sourceType, param));
        getActivity().finish();
    }
}
