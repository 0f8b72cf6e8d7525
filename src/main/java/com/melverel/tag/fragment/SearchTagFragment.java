/*
 * Shows topic tags passed in through the arguments and reports each toggle to the host, which must
 * implement OnTagToggleListener because onAttach casts the context to it. A clicked tag view is
 * removed, the group is redrawn, and the listener receives the remaining tag list. Taps on
 * tv_topic open topic search only when the host is a DiskSearchActivity.
 */
package com.melverel.tag.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a.a.b.c_2;
import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.DiskSearchActivity;
import com.oblefen.androidclient.uidisk.helper.SearchRefreshHelper;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchTagFragment extends BaseFragment {
    @BindView(R.id.tag)
    TopicTagGroup tagView;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    private ArrayList<TopicTag> tagList;
    private OnTagToggleListener tagToggleListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_search_tag;
    }

    public static SearchTagFragment newInstance(ArrayList<TopicTag> tagList) {
        SearchTagFragment fragment = new SearchTagFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as an empty one, so the arguments always hold a list.
        bundle.putParcelableArrayList("tag_list_view", tagList == null ? new ArrayList<>() : tagList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            tagList = getArguments().getParcelableArrayList("tag_list_view");
        }
        // A missing or empty list leaves the group as laid out.
        if (tagList != null && tagList.size() > 0) {
            tagView.setTags(tagList, true, false);
        }
        tagView.setOnTagClickListener((tagGroup, view, tagObj, tagName, isCheck) -> {
            // Without a listener, clicks do nothing. With one, the clicked view is removed, the
            // group is redrawn from its current tag objects, and that same list is passed to the
            // host.
            if (tagToggleListener != null) {
                tagView.removeView(view);
                tagView.setTags(tagView.getTagObjList(), isCheck, false);
                tagToggleListener.onToggleTag(view, tagObj, tagName, isCheck, tagView.getTagObjList());
            }
        });

        if (tv_topic != null) {
            tv_topic.setVisibility(View.VISIBLE);
            c_2.a(tv_topic)
                    .d(800, TimeUnit.MILLISECONDS)
                    .d(aVoid -> {
                        // The tap opens topic search only when the host is a DiskSearchActivity;
                        // other hosts ignore it.
                        if (getActivity() instanceof DiskSearchActivity) {
                            ((DiskSearchActivity) getActivity()).openTopicSearchActivity();
                        }
                    });
        }
    }

    /**
     * Replaces the shown tags, then triggers the shared search refresh.
     */
    public void updateTags(List<TopicTag> tags, boolean notifyChanged) {
        tagView.setTags(tags, notifyChanged, false);
        SearchRefreshHelper.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnTagToggleListener, or this cast throws ClassCastException.
        tagToggleListener = (OnTagToggleListener) context;
    }

    public interface OnTagToggleListener {
        void onToggleTag(View view, Object tagObj, String tagName, boolean isCheck, List<TopicTag> allTags);
    }
}
