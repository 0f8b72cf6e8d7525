/*
 * Left-hand category list. It loads categories through a CirclePresenter2 and posts the selected
 * category's id on the EventBus. onCreateView creates the presenter, which hands itself back
 * through viewCallback.setPresenter. onActivityCreated then creates the adapter and asks for the
 * settings. When the categories arrive they replace the adapter's rows and the first one is
 * selected automatically. Tapping a row repeats that selection for the tapped row.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.CircleTypeLeftListAdapter;
import com.main.world.circle.event.TextEvent;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryNode2;
import com.main.world.circle.mvp.CircleCategoryCallback;
import com.main.world.circle.mvp.CircleCategoryView;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class CircleTypeLeftListFragment extends ListFragment{

    /**
     * Created in onActivityCreated, before the first load is requested, so onCategoriesLoaded
     * always has an adapter to fill.
     */
    CircleTypeLeftListAdapter adapter;
    @BindView(android.R.id.list)
    ListView mListView;

    /**
     * Set only through viewCallback.attachPresenter; onActivityCreated calls loadSettings on it.
     */
    CircleDetailView presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_type_left_list,container,false);
        ButterKnife.bind(this,view);
        // The presenter instance is not kept here; the fragment gets it through the callback's
        // setPresenter.
        new CirclePresenter2(viewCallback, new CircleDataSourceImpl(getContext()));
        return view;
    }


    private CircleCategoryView viewCallback = new CircleCategoryCallback(){
        @Override
        public void setPresenter(CircleDetailView presenter) {
            attachPresenter((CircleDetailView)presenter);
        }

        @Override
        public void onCategoriesLoaded(CategoryListResponse response) {
            // Failed responses leave the list unchanged; errors surface through onError.
            if(response.isSuccess()){
                adapter.replaceItems(response.getCategories());
                // Auto-selecting row 0 posts its id, so listeners get a category without a tap.
                if(adapter.getCount()>0){
                    selectCategory(0,adapter.getItem(0));
                }
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.show(getActivity(),msg, 2);
        }

        @Override
        public void attachPresenter(CircleDetailView presenter) {
            super.attachPresenter(presenter);
            CircleTypeLeftListFragment.this.presenter = presenter;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CircleTypeLeftListAdapter(getActivity());

        this.setListAdapter(adapter);
        // Requested only after the adapter is attached.
        presenter.loadSettings(true);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        selectCategory(position,adapter.getItem(position));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the presenter never reached attachPresenter.
        if(presenter!=null){
            presenter.release();
        }
    }

    /**
     * Posts a TextEvent carrying the category id for other subscribers, then highlights the row.
     */
    final void selectCategory(int position, CategoryNode2 categoryNode){
        EventBus.getDefault().post(new TextEvent(categoryNode.getCid()));
        adapter.setSelectedPosition(position);
    }
}
