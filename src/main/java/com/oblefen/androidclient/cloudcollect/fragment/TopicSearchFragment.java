/*
 * Search fragment with an extra topic text entry, which opens tag or topic search depending on the
 * host activity. newInstance stores the tab index under "module" and fixed values for
 * "isShowEmpty" and "layoutResource" in the arguments. When the search content is shown, the
 * content view and the topic entry are made visible as well.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.R;
import com.main.disk.cloudcollect.activity.NewsTopicsSearchActivity;
import com.oblefen.androidclient.notepad.activity.NotepadSearchResultActivity;
import com.oblefen.androidclient.search.SearchHistoryHost;
import com.oblefen.androidclient.search.fragment.SearchFragment;

import java.util.concurrent.TimeUnit;

/**
 * @description: 话题搜索Fragment
 */
public class TopicSearchFragment extends SearchFragment {
    @BindView(R.id.tv_topic)
    TextView topic;

    public static TopicSearchFragment newInstance(int index, int tabIndex) {
        TopicSearchFragment fragment = new TopicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module", tabIndex);
        bundle.putBoolean("isShowEmpty", false);
        bundle.putInt("layoutResource", -1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.topic_search_fragment_of_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes only the first click within 500 ms; an error in the click stream is printed
        // rather than thrown.
        RxView.clicks(topic).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(dummy -> openSearchTarget(), Throwable::printStackTrace);
    }

    protected void openSearchTarget() {
        // A SearchHistoryHost takes precedence; the two activity checks below run only when the
        // host is not one and are tested independently of each other.
        if (getActivity() instanceof SearchHistoryHost) {
            ((SearchHistoryHost) getActivity()).openTagSearch();
        } else {
            if (getActivity() instanceof NewsTopicsSearchActivity) {
                ((NewsTopicsSearchActivity) getActivity()).openTopicSearchActivity();
            }

            //笔记搜索
            if (getActivity() instanceof NotepadSearchResultActivity) {
                ((NotepadSearchResultActivity) getActivity()).onTagClick();
            }
        }
    }

    @Override
    protected void showSearchContent() {
        super.showSearchContent();
        // content is an inherited view; both it and the topic entry are shown after the parent's
        // own handling.
        content.setVisibility(View.VISIBLE);
        topic.setVisibility(View.VISIBLE);
    }


}
