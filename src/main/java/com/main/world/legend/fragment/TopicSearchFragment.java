/*
 * Search fragment that adds a topic entry row to the shared SearchFragment. The factory methods
 * pass settings through the argument bundle, and onCreate reads the search type back.
 * onActivityCreated throttles taps on the topic row to one per 500 ms and hands each tap to the
 * hosting search activity.
 */
package com.main.world.legend.fragment;

import rx.Observable;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.search.AbsSearchActivityWithTag;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.disk.file.file.activity.DiskSearchActivity;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class TopicSearchFragment extends SearchFragment {

    @BindView(R.id.tv_topic)
    TextView topic;

    private int searchType;

    /**
     * Puts the search type, source module, no empty view and a layout resource of -1 into the
     * arguments.
     */
    public static TopicSearchFragment newInstance(int searchType, int simpleSearchActivitySource) {
        TopicSearchFragment fragment = new TopicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", searchType);
        bundle.putInt("module", simpleSearchActivitySource);
        bundle.putBoolean("isShowEmpty", false);
        bundle.putInt("layoutResource", -1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 使用指定布局创建
     */
    public static TopicSearchFragment newInstanceWithLayout(int simpleSearchActivitySource,
                                                            boolean emptyView, int resourceId) {
        // Sets no type, so onCreate reads the Bundle default of 0 into searchType.
        TopicSearchFragment fragment = new TopicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module", simpleSearchActivitySource);
        bundle.putBoolean("isShowEmpty", emptyView);
        bundle.putInt("layoutResource", resourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.searchType = getArguments().getInt("type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens one
        // search; errors are printed instead of reaching the stream's default handler.
        RxView.clicks(topic).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            openTopicSearch();
        }, Throwable::printStackTrace);
    }

    protected void openTopicSearch() {
        // Disk search opens its topic search screen, other tag-based search activities get
        // setTopicListener, and any other host ignores the tap.
        if (getActivity() instanceof DiskSearchActivity) {
            ((DiskSearchActivity) getActivity()).openTopicSearchActivity();
        } else if(getActivity() instanceof AbsSearchActivityWithTag) {
            ((AbsSearchActivityWithTag) getActivity()).setTopicListener();
        }
    }

    @Override
    protected void showContent() {
        // Whenever results are displayed, the topic row is shown together with the content.
        super.showContent();
        content.setVisibility(View.VISIBLE);
        topic.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.topic_search_fragment_of_layout;
    }
}
