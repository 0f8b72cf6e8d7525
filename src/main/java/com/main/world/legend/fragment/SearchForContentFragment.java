/*
 * Shows search content as a three-column grid, with a create-circle link above it. Taps on grid
 * items come back through onClick(int), which passes the position on when the host is a
 * HomeSearchActivity. The create-circle view opens a web page in CreateCircleWebActivity.
 */
package com.main.world.legend.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.adapter.PositionClickListener;
import com.main.world.legend.adapter.SearchContentAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.concurrent.TimeUnit;

public class SearchForContentFragment extends BaseFragment implements PositionClickListener {

    @BindView(R.id.tv_create_circle)
    TextView mCreateCircleView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    public static SearchForContentFragment newInstance() {
        SearchForContentFragment fragment = new SearchForContentFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SearchContentAdapter adapter = new SearchContentAdapter(getActivity());
        // The adapter reports taps to this fragment, so onClick(int) receives grid positions.
        adapter.setListener(this);
        // Three columns per row: positions 0 to 2 fill the first row, 3 to 5 the second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRecyclerView.setAdapter(adapter);

        // throttleFirst passes the first click and drops the rest for one second, so a quick
        // double tap opens only one page.
        RxView.clicks(mCreateCircleView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v->launchPaymentPage(v));
    }

    /**
     * The Void argument is the click event from RxView and is not used.
     */
    private void launchPaymentPage(Void v){
        String url = "http://q.circle.example/mapp/?c=payment&m=main";
        if (SettingUtil.getInstance().isFeatureDisabled()) {
            url = url.replaceAll("", "");
        }
        // The extra query parameter is appended last, and the page is launched with the extra
        // argument 0.
        CreateCircleWebActivity.launch(getContext(), url+"&show_code=0",0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_search_for_content;
    }

    @Override
    public void onClick(int position) {
        // Hosts other than HomeSearchActivity ignore the tap.
        if(getActivity() instanceof HomeSearchActivity){
            ((HomeSearchActivity) getActivity()).onClickSearchForContentFragment(position);
        }
    }
}
