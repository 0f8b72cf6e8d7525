/*
 * A SearchFragment that adds a topic text view which, when tapped, asks the hosting activity to
 * open a tag or topic search. newInstance stores the module, writes false under "isShowEmpty" and
 * -1 under "layoutResource" in the arguments. showContent also makes the content and topic views
 * visible.
 */
package com.main.disk.cloudcollect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.search.SearchHost;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.disk.cloudcollect.activity.NewsTopicsSearchActivity;
import com.main.life.note.activity.NoteSearchActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class TopicSearchFragment extends SearchFragment {
    @BindView(R.id.tv_topic)
    TextView topic;

    public static TopicSearchFragment newInstance(int layout, int module) {
        TopicSearchFragment fragment = new TopicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        bundle.putBoolean("isShowEmpty", false);
        bundle.putInt("layoutResource", -1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicks within 500 ms of an accepted one are dropped, and errors are printed instead of
        // going unhandled.
        RxView.clicks(topic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    openSearch();
                }, Throwable::printStackTrace
        );
    }

    protected void openSearch() {
        // A SearchHost host takes precedence and returns at once. The two checks after it are
        // independent, so an activity matching both would receive both calls.
        if (getActivity() instanceof SearchHost) {
            ((SearchHost) getActivity()).openTagSearch();
            return;
        }
        if (getActivity() instanceof NewsTopicsSearchActivity) {
            ((NewsTopicsSearchActivity) getActivity()).openTopicSearchActivity();
        }
        if (getActivity() instanceof NoteSearchActivity) {
            ((NoteSearchActivity) getActivity()).onTagClick();
        }
    }


    @Override
    protected void showContent() {
        super.showContent();
        content.setVisibility(View.VISIBLE);

        topic.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.topic_search_fragment_of_layout;
    }
}
