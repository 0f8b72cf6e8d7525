/*
 * Searches tags by keyword through a BaseTagPresenter and shows the results in a TRecyclerView,
 * with an empty-state text when nothing matches. A search starts at activity creation when the
 * arguments carry a keyword and a true flag under "auto_search". It can also start later through
 * searchTag, which first clears old results and checks the network. loadTagResults shows a loading
 * indicator and sends the request, and the presenter answers through addTagEntry or addNamedTag.
 * Clicking a tag passes its name to the host HomeSearchActivity.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.model.TagListModel;
import com.main.world.legend.model.TagsModel;
import com.main.world.legend.presenter.BaseTagPresenter;
import com.main.world.legend.home.view.TagView2;
import com.oblefen.androidclient.R;

public class HomeTagSearchFragment extends YYWHomeBaseFragment implements TagView2 {
  @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;
  
  @BindView(R.id.empty_layout)
    View empty_layout;
  
  @BindView(R.id.text)
    TextView emptyTextView;

  /**
   * Every request asks for page 0 with 20 items, and neither value changes in this class.
   */
  private final int pageSize = 20;
  private int page = 0;
  /**
   * Set by loadTagResults before the request, so addTagEntry can name the searched keyword in the
   * empty message.
   */
  private String keyword;
  private BaseTagPresenter presenter;

  public static HomeTagSearchFragment newInstance(String keyword, boolean userSearch){
    HomeTagSearchFragment fragment = new HomeTagSearchFragment();
    Bundle bundle = new Bundle();
    bundle.putString("tag_key", keyword);
    bundle.putBoolean("auto_search", userSearch);
    fragment.setArguments(bundle);
    return fragment;
  }
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    presenter = new BaseTagPresenter(this);
    mTRecyclerView.setOnItemClickListener(this::onTagClick);
    String keyword = getArguments().getString("tag_key");
    boolean userSearch = getArguments().getBoolean("auto_search", false);
    // Nothing is searched at start unless both a non-empty keyword and a true flag were passed to
    // newInstance.
    if(!TextUtils.isEmpty(keyword) && userSearch){
      doSearch(keyword);
    }
  }
  private void onTagClick(TagViewModel model, View v, int number, boolean isRecommend) {
    // The click is ignored when the fragment sits in any other activity.
    if(getActivity() instanceof HomeSearchActivity){
      ((HomeSearchActivity)getActivity()).toggleTagToTopic(model.getName());
    }
  }

  public void searchTag(String keyword) {
    // Old results are cleared before the network check, so going offline leaves an empty list plus
    // a network toast.
    resetResults();
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    doSearch(keyword);
  }

  public void resetResults() {
    if(empty_layout != null){
      empty_layout.setVisibility(View.GONE);
    }
    if(mTRecyclerView != null){
      mTRecyclerView.clearTags();
    }
  }

  public void doSearch(String keyword){
    // Returns early when there is no live activity or the views are unbound (empty_layout is
    // null). An empty keyword also does nothing.
    if (getActivity()== null || getActivity().isFinishing() || empty_layout == null) {
      return;
    }
    if (!TextUtils.isEmpty(keyword)) {
      empty_layout.setVisibility(View.GONE);
      loadTagResults(keyword);
    }
  }
  protected void loadTagResults(String keyword) {
    showLoading12();
    this.keyword = keyword;
    if(presenter != null){
      presenter.loadTags(keyword,page,pageSize);
    }

  }

  @Override
  public void addTagEntry(TagListModel model) {
    hideLoading();
    if (mTRecyclerView == null) {
      return;
    }
    // A non-null model with at least one tag gets its tags appended. Otherwise, when offline only
    // a toast appears and the current list is kept. An online empty result clears the list and
    // shows the empty layout naming the keyword.
    if (model != null && model.getTags().size() > 0) {
      mTRecyclerView.appendTagList(new TagViewList(model.getTags(),model.getKeyword()));
      empty_layout.setVisibility(View.GONE);
    }  else {
      if(!NetworkUtils.isNetworkAvailable(getActivity())){
        ToastUtils.showNetworkError(getActivity());
      }else{
        mTRecyclerView.clearTags();
        empty_layout.setVisibility(View.VISIBLE);
        emptyTextView.setText(getString(R.string.search_empty_string,keyword));
      }
    }

  }

  @Override
  public void addNamedTag(int type, String name) {
    Logger.log(name);
    hideLoading();
    ToastUtils.show(getActivity(), name);
  }

  @Override
  public void removeNamedTag(int type, String name) {

  }

  @Override
  public Context getActivityContext() {
    return getActivity();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // presenter is created in onActivityCreated, so this needs that step to have run.
    presenter.detachView();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.layout_of_home_topic_search;
  }

  @Override
  public void addTagView(TagViewList tagViewList) {

  }

  @Override
  public void removeTagView(TagViewList tagViewList) {

  }

  @Override
  public void updateTagView(TagViewList tagViewList) {

  }

  @Override
  public void deleteTagView(TagViewList tagViewList) {

  }

  @Override
  public void addTagDataItem(TagsModel tag) {

  }

  @Override
  public void showTag(String tagId) {

  }

  @Override
  public void hideTag(String tagId) {

  }

}
