/*
 * Concrete tag fragment that forwards tag clicks to an optional listener and opens topic search
 * when the topic text is tapped inside a NewsTopicsSearchActivity. It also exposes the tag texts,
 * objects and ids held by its TopicTagGroup. While the view is unbound, the getters return empty
 * results instead of touching a null view.
 */
package com.main.disk.cloudcollect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.disk.cloudcollect.activity.NewsTopicsSearchActivity;
import com.main.world.legend.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchTagStringFragment extends ABSTagStringFragment {
    /**
     * This field hides the base class's tagView. Both bindings look up R.id.tag, so the base
     * class's onActivityCreated and this class's methods work on the same widget.
     */
    @BindView(R.id.tag)
    TopicTagGroup tagView;
    @BindView(R.id.tv_topic)
    TextView tv_topic;

    protected OnTagSelectListener listener;

    public void setListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public TopicTagGroup getTagView() {
        return tagView;
    }

    public interface OnTagSelectListener {
        void onTagClick(View view, Object obj, String tag, boolean check);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tagView.setOnTagClickListener((tagGroup, view, obj, tag, check) -> {
            // The listener is read at click time, so setListener may be called after the view has
            // been set up.
            if (listener != null) {
                listener.onTagClick(view, obj, tag, check);
            }
        });
        // throttleFirst passes the first click and drops any others within the next 800 ms, so a
        // double tap opens only one search.
        RxView.clicks(tv_topic).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (getActivity() instanceof NewsTopicsSearchActivity) {
                ((NewsTopicsSearchActivity) getActivity()).openTopicSearchActivity();
            }
        });
    }

    @Override
    protected void setTags(List<TopicTag> tags) {
        tagView.setTags(tags, false, false);
    }

    public String[] getTags() {
        if (tagView == null) return new String[0];
        return tagView.getTags();
    }

    public List<TopicTag> getTagObjects() {
        if (tagView == null) return new ArrayList<>();
        return tagView.getTagObjList();
    }

    public String[] getTagIds() {
        if (tagView == null) return new String[0];
        return tagView.getTagsId();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_search_tag;
    }
}
