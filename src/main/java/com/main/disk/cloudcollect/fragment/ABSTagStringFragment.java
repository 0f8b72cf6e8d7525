/*
 * Shows a group of topic tags whose data arrives through the process-wide MemoryCache rather than
 * through fragment arguments. newInstance stores two lists under "stringlist" and "newtopiclist".
 * onCreate reads them back into fields. onActivityCreated then draws the "newtopiclist" list
 * straight into the tag view or, failing that, passes the "stringlist" topics to the subclass's
 * setTags. The cache holds one entry per key, so a second newInstance call made before the first
 * fragment's onCreate replaces the first fragment's data.
 */
package com.main.disk.cloudcollect.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.view.TagGroup;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.world.legend.model.TopicTag;
import com.oblefen.androidclient.R;

import java.util.List;

public abstract class ABSTagStringFragment extends BaseFragment {

    NewsTopicList stringList, newTopicList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent key leaves the field null, which onActivityCreated treats the same as an empty
        // list.
        if (MemoryCache.getInstance().get("stringlist") != null) {
            stringList = (NewsTopicList) MemoryCache.getInstance().get("stringlist");
        }
        if (MemoryCache.getInstance().get("newtopiclist") != null) {
            newTopicList = (NewsTopicList) MemoryCache.getInstance().get("newtopiclist");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only "stringlist" is evicted here, and not across a configuration change; "newtopiclist"
        // stays cached until newInstance overwrites it.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            MemoryCache.getInstance().remove("stringlist");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tagView.changeable = true;
        // A non-empty "newtopiclist" list wins even if "stringlist" also has topics. If both are
        // null or empty, no tags are set at all.
        if (newTopicList != null && newTopicList.getTopics().size() > 0) {
            tagView.setTags(newTopicList.getTopics(), false, false);
        } else if (stringList != null && stringList.getTopics().size() > 0) {
            setTags(stringList.getTopics());
        }
    }

    /**
     * Whatever T the caller expects, a SearchTagStringFragment is created, and the cast to T is
     * unchecked.
     */
    public static <T extends ABSTagStringFragment> T newInstance(NewsTopicList tagList, NewsTopicList listlist) {
        Bundle bundle = new Bundle();
        ABSTagStringFragment fg = new SearchTagStringFragment();
        fg.setArguments(bundle);
        MemoryCache.getInstance().put("stringlist", tagList);
        MemoryCache.getInstance().put("newtopiclist", listlist);
        return (T) fg;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_tag;
    }

    @BindView(R.id.tag)
    TagGroup tagView;
    @BindView(R.id.root_layout)
    ViewGroup root_layout;

    protected abstract void setTags(List<TopicTag> tags);
}
