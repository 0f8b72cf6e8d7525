package com.main.world.job.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.ViewHolder;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.world.job.activity.RecruitNewPositionSelectPositionActivity;
import com.main.world.job.adapter.JobNameAdapter;
import com.main.world.job.bean.RecruitNewPositionJobModel.JobPositionModelItem;
import com.main.world.job.event.JobSelectionEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The position selector's second and third levels over the host's list: the host's second-level
 * positions on the left, the chosen one's third-level positions on the right. A tap on a
 * third-level position chooses it or takes it off again, told to the host by a JobSelectionEvent.
 */
public class RecruitNewPositionSelectPositionFragment extends Fragment {

    private static final String SELECTED_IDS = "selected_ids";
    private static final String SELECTED_COUNT = "selected_count";

    private final ArrayList<String> selectedIds = new ArrayList<>();
    private JobNameAdapter secondAdapter;
    private JobNameAdapter thirdAdapter;

    public static RecruitNewPositionSelectPositionFragment newInstance(List<String> selectedJobIds, int selectedCount) {
        RecruitNewPositionSelectPositionFragment fragment = new RecruitNewPositionSelectPositionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(SELECTED_IDS, new ArrayList<>(selectedJobIds));
        args.putInt(SELECTED_COUNT, selectedCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getStringArrayList(SELECTED_IDS) != null) {
            selectedIds.addAll(getArguments().getStringArrayList(SELECTED_IDS));
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        ListView secondList = new ListView(getContext());
        ListView thirdList = new ListView(getContext());
        root.addView(secondList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(thirdList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        secondAdapter = new JobNameAdapter(getContext());
        thirdAdapter = new JobNameAdapter(getContext()) {
            @Override
            public View bindView(int position, View convertView, ViewHolder holder) {
                View view = super.bindView(position, convertView, holder);
                TextView tvTitle = holder.findView(R.id.tv_title);
                if (tvTitle != null) {
                    tvTitle.setSelected(getItem(position).isSelected());
                }
                return view;
            }
        };
        secondList.setAdapter(secondAdapter);
        thirdList.setAdapter(thirdAdapter);
        secondList.setOnItemClickListener((parent, view, position, id) -> showThirdLevel(secondAdapter.getItem(position)));
        thirdList.setOnItemClickListener((parent, view, position, id) -> toggle(thirdAdapter.getItem(position)));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecruitNewPositionSelectPositionActivity host = (RecruitNewPositionSelectPositionActivity) getActivity();
        secondAdapter.replaceItems(host.getSecondJobList());
        if (secondAdapter.getCount() > 0) {
            showThirdLevel(secondAdapter.getItem(0));
        }
    }

    private void showThirdLevel(JobPositionModelItem second) {
        RecruitNewPositionSelectPositionActivity host = (RecruitNewPositionSelectPositionActivity) getActivity();
        JobPositionModelItem third = host.getThirdJobList().get(second.getJobId());
        List<JobPositionModelItem> items = third != null && third.getModeItemList() != null
                ? third.getModeItemList() : new ArrayList<>();
        for (JobPositionModelItem item : items) {
            item.setSelected(selectedIds.contains(item.getJobId()));
        }
        thirdAdapter.replaceItems(items);
    }

    private void toggle(JobPositionModelItem item) {
        boolean add = !item.isSelected();
        item.setSelected(add);
        if (add) {
            selectedIds.add(item.getJobId());
        } else {
            selectedIds.remove(item.getJobId());
        }
        thirdAdapter.notifyDataSetChanged();
        EventBusUtils.post(new JobSelectionEvent(item.getJobId(), item.getJobName(), add,
                FragmentUtils.getFragmentToken(getActivity())));
    }

    /** The host took this position off its chosen list. */
    public void unselectJob(String jobId) {
        selectedIds.remove(jobId);
        if (thirdAdapter == null) {
            return;
        }
        for (JobPositionModelItem item : thirdAdapter.getData()) {
            if (jobId.equals(item.getJobId())) {
                item.setSelected(false);
            }
        }
        thirdAdapter.notifyDataSetChanged();
    }

    /** Takes this page off the host. */
    public void close() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
