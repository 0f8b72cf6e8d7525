/*
 * Search landing page with two shortcut buttons and a three-column grid of content entries.
 * Clicking a grid entry passes its position to the host when the host is a HomeSearchActivity;
 * other hosts ignore the click. The first button opens the popular-community search. The second
 * opens the circle-creation web page, swapping a host name on test servers and appending a fixed
 * query parameter. Both buttons accept at most one click per second.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.oblefen.androidclient.circle.activity.SearchPopularCommunityActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.adapter.SearchContentAdapter;

import java.util.concurrent.TimeUnit;

public class SearchForContentFragment extends BaseFragment implements SearchContentAdapter.OnContentClickListener {

    @BindView(R.id.tv_focus_circle)
    TextView mFocusView;
    @BindView(R.id.tv_create_circle)
    TextView mCreateCircleView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public static SearchForContentFragment newInstance() {
        SearchForContentFragment fragment = new SearchForContentFragment();
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_search_for_content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is a local, so after this it is reachable only through the RecyclerView.
        SearchContentAdapter adapter = new SearchContentAdapter(getActivity());
        adapter.setOnContentClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(adapter);

        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap opens only one screen.
        RxView.clicks(mFocusView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            // 关注圈子
            SearchPopularCommunityActivity.launch(getActivity());
        });

        RxView.clicks(mCreateCircleView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            // 创建圈子
            String url = "http://q.portal.example/mapp/?c=payment&m=main";

            // The host swap happens before "&show_code=0" is appended, so the appended parameter
            // is the same on both servers.
            if (AppSettings.getInstance().isTestServer()) {
                url = url.replaceAll("portal.example", "portal-test.example");
            }

            url = url + "&show_code=0";

            CreateCircleWebActivity.launch(getContext(), url, 0);
        });
    }

    @Override
    public void onClick(int pos) {
        if (getActivity() instanceof HomeSearchActivity) {
            HomeSearchActivity activity = (HomeSearchActivity) getActivity();
            activity.onClickSearchForContentFragment(pos);
        }
    }
}
