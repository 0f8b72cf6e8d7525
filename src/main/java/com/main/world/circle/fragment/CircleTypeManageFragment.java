/*
 * Category picker shown as a grid. A tap posts the chosen category as a LegendHolderEvent and
 * closes the hosting activity. newInstance stores the category list in MemoryCache under
 * "category" rather than in the arguments; onActivityCreated reads it back and onDestroy removes
 * it. When no cached list is found, a CirclePresenter2 loads the categories. The presenter passes
 * itself back through viewCallback, and results arrive in onCategoriesLoaded. The row matching
 * currentCid is pre-selected, except when categories come from the cache in trade mode.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.CircleTypeAdapter;
import com.main.world.circle.event.LegendHolderEvent;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryNode2;
import com.main.world.circle.mvp.CircleCategoryCallback;
import com.main.world.circle.mvp.CircleCategoryView;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CircleTypeManageFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.grid_circle_type)
    GridView categoryListview;

    CircleTypeAdapter categoryAdapter;

    CircleDetailView presenter;
    /**
     * Name passed to selectByName to pre-select a category.
     */
    public String currentCid;

    /**
     * When true, cached categories are shown without a pre-selection.
     */
    private boolean isTrade;

    public ArrayList<CategoryNode2> categories;
    private String parentId;
    private String categoryId;


    /**
     * Categories go into the process-wide cache rather than the Bundle. A null list leaves the
     * cache untouched.
     */
    public static CircleTypeManageFragment newInstance(String pid, String cid,String currentCid,ArrayList<CategoryNode2> categories,boolean isTrade){
        CircleTypeManageFragment fragment;
        if(null!=categories){
            MemoryCache.getInstance().put("category",categories);
        }
        Bundle args = new Bundle();
        args.putString("pid",pid);
        args.putString("cid",cid);
        args.putString("cur_cid",currentCid);
        args.putBoolean("is_trade", isTrade);
        fragment = new CircleTypeManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only if the fallback load path ran.
        if(presenter!=null)
        presenter.release();
        // Removes the shared cache entry when this fragment is destroyed.
        MemoryCache.getInstance().remove("category");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation values come from the arguments; after recreation, pid, cid and cur_cid
        // come from saved state.
        if(savedInstanceState==null){
            parentId = getArguments().getString("pid");
            categoryId = getArguments().getString("cid");
            isTrade = getArguments().getBoolean("is_trade", false);
            currentCid = getArguments().getString("cur_cid");
        }else {
            parentId = savedInstanceState.getString("pid");
            categoryId = savedInstanceState.getString("cid");
            // is_trade is not saved in onSaveInstanceState, so it is always read from the
            // arguments.
            isTrade = getArguments().getBoolean("is_trade", false);
            currentCid = savedInstanceState.getString("cur_cid");

        }

        // The unchecked cast relies on newInstance having stored an ArrayList of CategoryNode2
        // under this key.
        if(MemoryCache.getInstance().get("category")!=null){
            categories = (ArrayList<CategoryNode2>) MemoryCache.getInstance().get("category");
        }
        categoryAdapter = new CircleTypeAdapter(getActivity());
        categoryListview.setAdapter(categoryAdapter);
        categoryListview.setOnItemClickListener(this);

        if(categories!=null && !categories.isEmpty()){
            categoryAdapter.replaceItems(categories);
            // In trade mode nothing is pre-selected.
            if(!isTrade)
                categoryAdapter.selectByName(currentCid);
        }else {
            // Only this branch creates a presenter. It must attach itself through setPresenter
            // before loadSettings is called on the field.
            new CirclePresenter2(viewCallback, new CircleDataSourceImpl(getContext()));
            presenter.loadSettings(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("pid",parentId);
        outState.putString("cid",categoryId);
        outState.putString("cur_cid",currentCid);
        super.onSaveInstanceState(outState);
    }
    private CircleCategoryView viewCallback = new CircleCategoryCallback(){
        @Override
        public void setPresenter(CircleDetailView presenter) {
            attachPresenter((CircleDetailView) presenter);
        }

        @Override
        public void onCategoriesLoaded(CategoryListResponse response) {
            // The response may arrive after the activity started finishing; the adapter update is
            // skipped then.
            if(getActivity()==null || getActivity().isFinishing()){
                return;
            }
            if(response.isSuccess()){
                // The categories field is replaced, but the cache entry is not updated.
                categories = response.getCategories();
                if(categories!= null){
                    categoryAdapter.replaceItems(categories);
                    // This path pre-selects by currentCid regardless of isTrade.
                    categoryAdapter.selectByName(currentCid);
                }

            }else {
                ToastUtils.show(getActivity(),response.getMessage());
            }

        }

        @Override
        public void attachPresenter(CircleDetailView presenter) {
            super.attachPresenter(presenter);
            CircleTypeManageFragment.this.presenter = presenter;
        }

        @Override
        public void showLoading(boolean showLoading) {
            // Drives this fragment's BaseFragment loading indicator from the presenter's state.
            super.showLoading(showLoading);
            if(showLoading){
                CircleTypeManageFragment.this.showLoading();
            } else {
                hideLoading();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.show(getContext(),msg, 2);
        }


    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is set first so getSelectedItem returns the tapped category.
        categoryAdapter.setSelectedPosition(position);
        CategoryNode2 categoryNode2 = categoryAdapter.getSelectedItem();
        EventBus.getDefault().post(new LegendHolderEvent(categoryNode2));
        // Closes the picker after posting; subscribers receive the chosen category through the
        // event.
        getActivity().finish();
    }

    @Override
    public int getLayoutResource() {
        // Layout that BaseFragment inflates for this fragment.
        return R.layout.frag_of_circle_type;
    }

}
