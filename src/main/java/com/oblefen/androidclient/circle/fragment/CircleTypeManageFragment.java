/*
 * Shows a grid of circle categories and lets the user pick one; the pick is posted on the event
 * bus and the host activity is then finished. Categories come from a list given to newInstance,
 * which stores it in the shared DataCache under the "category" key, and onActivityCreated reads it
 * back from there. When that entry is missing or empty, CircleSearchLoader fetches the categories
 * and categoryCallback fills the adapter. onDestroy removes the entry, so a list handed in lasts
 * only as long as this fragment.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cache.DataCache;
import com.oblefen.androidclient.circle.loader.BaseRepliesCallback;
import com.oblefen.androidclient.circle.loader.CircleSearchLoader;
import com.oblefen.androidclient.circle.adapter.CircleCategoryAdapter;
import com.oblefen.androidclient.circle.event.CircleCategoryEvent;
import com.oblefen.androidclient.circle.model.CircleCategory;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 圈子分类fragment
 */
public class CircleTypeManageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.grid_circle_type)
    GridView categoryListview;
    private String parentId;
    private String circleId;
    /**
     * Id of the category to highlight. It starts from the "cur_cid" argument and is written back
     * in onSaveInstanceState.
     */
    public String currentCid;
    private boolean isTrade;
    public ArrayList<CircleCategory.CategoryItem> categoryList;
    private CircleCategoryAdapter categoryAdapter;
    private CircleSearchLoader categoryLoader;

    /**
     * 创建分类页面，list不为空时先放入缓存
     */
    public static CircleTypeManageFragment newInstance(String parentId,
                                                       String gid,String currentCid, ArrayList<CircleCategory.CategoryItem> list,boolean is_trade) {
        // A null list leaves any earlier cache entry in place. The list is never put into the
        // Bundle, so DataCache is its only path to the fragment.
        if(list!=null){
            DataCache.getInstance().put("category",list);
        }
        Bundle bundle = new Bundle();
        bundle.putString("pid", parentId);
        bundle.putString("cid", gid);
        bundle.putString("cur_cid", currentCid);
        bundle.putBoolean("is_trade",is_trade);
        CircleTypeManageFragment fragment = new CircleTypeManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The activity check drops answers that arrive while the screen is closing, since the adapter
     * and the toast both need a live activity.
     */
    private BaseRepliesCallback categoryCallback = new BaseRepliesCallback() {
        @Override
        public void onCategoriesLoaded(CircleCategory category) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (category.isSuccess()) {
                categoryList = category.getCategories();
                if(categoryList!=null){
                    categoryAdapter.setItems(categoryList);
                    categoryAdapter.setSelectedId(currentCid);
                }
            } else {
                ToastUtils.show(getActivity(), category.getMessage());
            }
        }
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the shared entry so a later instance does not pick up this list; a new one must
        // be cached again through newInstance.
        DataCache.getInstance().remove("category");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start reads values from the arguments and a restore reads them from the saved
        // state. isTrade is not saved, so it is always read from the arguments.
        if (savedInstanceState == null) {
            parentId = getArguments().getString("pid");
            circleId = getArguments().getString("cid");
            isTrade = getArguments().getBoolean("is_trade",false);
            currentCid=getArguments().getString("cur_cid");
        } else {
            parentId = savedInstanceState.getString("pid");
            circleId = savedInstanceState.getString("cid");
            isTrade = getArguments().getBoolean("is_trade",false);
            currentCid=savedInstanceState.getString("cur_cid");
        }
        // A cache hit skips the network load. The unchecked cast relies on newInstance having
        // stored an ArrayList of CategoryItem under this key.
        if (DataCache.getInstance().get("category")!=null){
            categoryList = (ArrayList<CircleCategory.CategoryItem>) DataCache.getInstance().get("category");
        }
        categoryAdapter=new CircleCategoryAdapter(getActivity());
        categoryListview.setAdapter(categoryAdapter);
        categoryListview.setOnItemClickListener(this);
        if (categoryList!=null && !categoryList.isEmpty()){
            categoryAdapter.setItems(categoryList);
            // In trade mode the cached list is shown with nothing preselected, while the loader
            // path in categoryCallback selects currentCid either way.
            if(!isTrade){
                categoryAdapter.setSelectedId(currentCid);
            }
        }else{
            categoryLoader=new CircleSearchLoader(categoryCallback);
            categoryLoader.load(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("pid", parentId);
        outState.putString("cid", circleId);
        outState.putString("cur_cid", currentCid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.frag_of_circle_type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View v,int position,long id){
        // The selection is set by position first, so getSelectedItem returns the tapped row, and
        // that item is carried by the event.
        categoryAdapter.setSelectedPosition(position);
        CircleCategory.CategoryItem currentItem=categoryAdapter.getSelectedItem();
        if(currentItem!=null){
            currentItem.getId();
        }
        de.greenrobot.event.EventBus.getDefault().post(new CircleCategoryEvent(currentItem));
        getActivity().finish();
    }
}
