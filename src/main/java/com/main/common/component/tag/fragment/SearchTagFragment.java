/*
 * Shows tags passed in at creation and reports taps to the host context, which must implement
 * OnTagToggleListener. The tags travel as a parcelable list argument that is read back in
 * onActivityCreated; showTags can add more later. A topic text view, when present, opens topic
 * search in DiskSearchActivity.
 */
package com.main.common.component.tag.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.disk.file.file.activity.DiskSearchActivity;
import com.main.disk.file.uidisk.event.BackupEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchTagFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;

    @BindView(R.id.tv_topic)
    TextView tv_topic;

    private ArrayList<TagViewModel> tagList;
    private OnTagToggleListener listener;

    /**
     * A null list is stored as an empty one. A non-null list must be an ArrayList, or the cast
     * fails.
     */
    public static SearchTagFragment newInstance(List<TagViewModel> tagList) {
        SearchTagFragment frgMent = new SearchTagFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tag_list_view", (ArrayList<? extends Parcelable>) (tagList == null ? new ArrayList<TagViewModel>() : tagList));
        frgMent.setArguments(bundle);

        return frgMent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        if (getArguments() != null) {
            tagList = getArguments().getParcelableArrayList("tag_list_view");
        }
        if (tagList != null && tagList.size() > 0) {
            mTRecyclerView.addTags(tagList, true);
        }
        mTRecyclerView.setOnItemClickListener((model, itemView, position, isAdd) -> onTagItemClicked(model, itemView, position, isAdd));
        if (tv_topic != null) {
            tv_topic.setVisibility(View.VISIBLE);
            // throttleFirst passes the first tap and ignores further taps for 800 ms.
            RxView.clicks(tv_topic).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(t -> onTopicClicked(t));
        }
    }

    /**
     * Taps are ignored until onAttach sets the listener. The position is toggled before the
     * callback, so the list passed along already carries the new state.
     */
    private void onTagItemClicked(TagViewModel model, View itemView, int position, boolean isAdd) {

        if (listener != null) {
            mTRecyclerView.togglePosition(position);
            listener.onToggleTag(itemView, model, isAdd, mTRecyclerView.getList());
        }
    }

    private void onTopicClicked(Void v) {
        if (getActivity() instanceof DiskSearchActivity) {
            ((DiskSearchActivity) getActivity()).openTopicSearchActivity();
        }
    }

    public void showTags(List<TagViewModel> tagViewModels) {
        mTRecyclerView.addTags(tagViewModels, true);
        // BackupEvent is posted on every call, whatever the list holds.
        BackupEvent.post();
    }

    @Override
    public int getLayoutResource() {

        return R.layout.fragment_of_search_tag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach if the host does not implement OnTagToggleListener.
        listener = (OnTagToggleListener) context;
    }


}
