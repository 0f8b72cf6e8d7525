/*
 * Shows a group of topic tags, reading its two topic lists from the shared DataCache rather than
 * from the fragment arguments. newInstance stores both lists under fixed keys, and onCreate reads
 * them back. onActivityCreated then chooses what to show: it puts the new-topic list straight into
 * the tag view, or else hands the string list to the subclass through showTags. The keys must be
 * filled before onCreate runs, or both fields stay null and nothing is shown.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.common.DataCache;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.yywHome.model.TopicTag;

import java.util.List;

public abstract class ABSTagStringFragment extends BaseFragment {

    @BindView(R.id.tag)
    TagGroup tagView;
    @BindView(R.id.root_layout)
    ViewGroup root_layout;
    /**
     * Each list stays null when its cache key holds nothing, and onActivityCreated checks for null
     * before using either one.
     */
    NewsTopicList stringTopicList;
    NewsTopicList newTopicList;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_tag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataCache.getInstance().get("stringlist") != null) {
            stringTopicList = (NewsTopicList) DataCache.getInstance().get("stringlist");
        }
        if (DataCache.getInstance().get("newtopiclist") != null) {
            newTopicList = (NewsTopicList) DataCache.getInstance().get("newtopiclist");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the string list is removed here, and not while the activity is changing
        // configurations. The new-topic entry stays in the cache until the
        // next newInstance call overwrites it.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            DataCache.getInstance().remove("stringlist");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tagView.appearMode = true;

        // The new-topic list is used whenever it has at least one tag. The string list is only
        // used when the new-topic list is null or empty, and when both are empty the tag view is
        // left untouched.
        if (newTopicList != null && newTopicList.getTags().size() > 0) {
            tagView.setTags(newTopicList.getTags(), false, false);
        } else if (stringTopicList != null && stringTopicList.getTags().size() > 0) {
            showTags(stringTopicList.getTags());
        }
    }

    /**
     * The lists travel through the cache, so calling this again replaces the entries that any
     * later-created fragment will read. The returned object is always a SearchTagStringFragment,
     * cast to T.
     */
    public static <T extends ABSTagStringFragment> T newInstance(NewsTopicList stringTopicList, NewsTopicList newTopicList) {
        Bundle args = new Bundle();
        SearchTagStringFragment fragment = new SearchTagStringFragment();
        fragment.setArguments(args);
        DataCache.getInstance().put("stringlist", stringTopicList);
        DataCache.getInstance().put("newtopiclist", newTopicList);
        return (T) fragment;
    }

    protected abstract void showTags(List<TopicTag> tags);

}
