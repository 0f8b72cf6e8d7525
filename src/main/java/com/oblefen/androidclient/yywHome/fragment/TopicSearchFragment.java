/*
 * SearchFragment variant whose layout adds a topic entry; tapping that entry opens topic search
 * through whichever supported host activity contains the fragment. Both factories store module,
 * isShowEmpty and layoutResource. Only newInstance also stores type, which onCreate reads back, so
 * newInstanceWithLayout leaves type at 0. showContent additionally makes the content view and the
 * topic entry visible.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.AbsSearchActivityWithTag;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.oblefen.androidclient.uidisk.DiskSearchActivity;

import java.util.concurrent.TimeUnit;

import rx.c.b_2;

public class TopicSearchFragment extends SearchFragment {
    @BindView(R.id.tv_topic)
    TextView topic;

    private int type;

    public static TopicSearchFragment newInstance(int type, int module) {

        TopicSearchFragment fragment = new TopicSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("module", module);
        bundle.putBoolean("isShowEmpty", false);
        bundle.putInt("layoutResource", -1);
        fragment.setArguments(bundle);

        return fragment;

    }

    public static TopicSearchFragment newInstanceWithLayout(int module, boolean isShowEmpty, int resId) {
        TopicSearchFragment fragment = new TopicSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("module", module);
        bundle.putBoolean("isShowEmpty", isShowEmpty);
        bundle.putInt("layoutResource", resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.topic_search_fragment_of_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which is the case for newInstanceWithLayout.
        type = getArguments().getInt("type");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taps within 500 ms of the first are dropped. Errors from the click stream go to a_2::a.
        RxView.clicks(topic)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> openTopicSearch(), (b_2<Throwable>) a_2::a);
    }

    protected void openTopicSearch() {
        // DiskSearchActivity is checked first, so a host that is both types takes that path; any
        // other host ignores the tap.
        if (getActivity() instanceof DiskSearchActivity) {
            ((DiskSearchActivity) getActivity()).openTopicSearchActivity();
        } else if (getActivity() instanceof AbsSearchActivityWithTag) {
            ((AbsSearchActivityWithTag) getActivity()).setTopicListener();
        }
    }

    @Override
    protected void showContent() {
        super.showContent();
        // Runs after the base class's showContent, then also shows the inherited content view and
        // the topic entry.
        content.setVisibility(View.VISIBLE);
        topic.setVisibility(View.VISIBLE);
    }
}
