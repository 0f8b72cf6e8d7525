package com.main.push.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.push.activity.PhraseCategoryAndMessageActivity;
import com.main.push.activity.PhraseIntentBuilder;
import com.main.push.adapter.PhraseActionListener;
import com.main.push.adapter.PhraseCategoryAdapter;
import com.main.push.adapter.PhraseMessageListAdapter;
import com.main.push.event.FlagEvent;
import com.main.push.event.TextFlagEvent;
import com.main.push.model.EmptyResult;
import com.main.push.model.PhraseCategory;
import com.main.push.model.Phrase;
import com.main.push.model.PhraseListResult;
import com.main.push.presenter.OperatePresenter;
import com.main.push.presenter.view.ItemView;
import com.main.push.presenter.view.PhraseListView;
import com.main.push.view.SendPhraseMessageDialog;
import com.main.push.event.ShowItemListEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhraseMessageListFragment extends BaseCommonFragment implements
        PhraseListView, ItemView {

    @BindView(android.R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;

    @BindView(R.id.rv_phrase)
    RecyclerView rvPhrase;

    @BindView(R.id.root_content)
    View rootContent;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private PhraseCategoryAdapter categoryAdapter;

    private PhraseMessageListAdapter phraseAdapter;

    private List<PhraseCategory> categories;

    private int selectedCategory;

    private ArrayList<PhraseListResult.ShowItemBean> allItems = new ArrayList<>();

    private List<PhraseListResult.ShowItemBean> showItems;

    private List<Phrase> recentItems;

    private OperatePresenter presenter;

    private boolean refreshPending;

    private static final int DEFAULT_WORD_SIZE = 15;


    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_phrase_message_list;
    }

    @Override
    protected void initData() {
        phraseAdapter.setListener(new PhraseActionListener() {
            @Override
            public void onPhraseEdit(int phraseId, String phraseText) {
                new SendPhraseMessageDialog(getActivity())
                        .setConfirmAction(() -> sendPhraseMessage(phraseId, phraseText))
                        .setDesc(phraseText)
                        .show();
            }

            private void sendPhraseMessage(int phraseId, String phraseText) {
                applyPhraseMessage(phraseId, phraseText, true);
            }

            @Override
            public void onPhraseOpen(int phraseId, String phraseText) {
                applyPhraseMessage(phraseId, phraseText, false);
            }
        });
    }

    private void applyPhraseMessage(int phraseId, String phraseText, boolean send) {
        TextFlagEvent.post(phraseText, send);
        presenter.useMessage(phraseId);
    }


    @Override
    protected void initView() {
        int allScreenHeight = getResources().getDisplayMetrics().heightPixels;
        setRootHeight(allScreenHeight - getResources().getDimensionPixelSize(R.dimen.tab_layout_height));
        setListHeight(allScreenHeight - getResources().getDimensionPixelSize(R.dimen.tab_layout_height) * 2);
    }


    private void setListHeight(int height) {
        if (rlContent != null) {
            ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
            layoutParams.height = height;
            rlContent.setLayoutParams(layoutParams);
        }
    }

    private void setRootHeight(int height) {
        if (rootContent != null) {
            ViewGroup.LayoutParams layoutParams = rootContent.getLayoutParams();
            layoutParams.height = height;
            rootContent.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.iv_setting)
    void onClick() {
        new PhraseIntentBuilder(getActivity())
                .setItems(allItems)
                .setTargetClass(PhraseCategoryAndMessageActivity.class)
                .launch();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        EventBusUtils.registerIfAbsent(this);

        setupCategoryList();
        setupPhraseList();

        presenter = new OperatePresenter();
        presenter.attachView(this);
        showDefaultProgress();
        loadData();

    }


    private void loadData() {
        presenter.loadPhrases();
    }


    private void setupCategoryList() {
        categories = new ArrayList<>();
        categoryAdapter = new PhraseCategoryAdapter(categories);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvCategory.setLayoutManager(linearLayoutManager);
        rvCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((id, pos) -> selectCategory(id, pos));
    }


    private void selectCategory(int categoryId, int pos) {
        showItems.clear();
        selectedCategory = pos;
        if (categoryId != -1) {
            Iterator<PhraseListResult.ShowItemBean> iterator = allItems.iterator();
            while (iterator.hasNext()) {
                PhraseListResult.ShowItemBean next = iterator.next();
                if (next.getId() == categoryId) {
                    showItems.addAll(next.getChildren());
                    updateListVisibility();
                    break;
                }
            }
        } else {
            fillRecentItems();
            phraseAdapter.notifyDataSetChanged();
        }
    }

    private void updateListVisibility() {
        if (showItems.isEmpty()) {
            rvPhrase.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            rvPhrase.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            phraseAdapter.notifyDataSetChanged();
        }
    }


    private void fillRecentItems() {
        if (recentItems == null || recentItems.isEmpty()) {
            return;
        }
        List<Phrase> items = recentItems.size() > DEFAULT_WORD_SIZE ? recentItems.subList(0, DEFAULT_WORD_SIZE) : recentItems;
        for (Phrase item : items) {
            PhraseListResult.ShowItemBean bean = new PhraseListResult.ShowItemBean();
            bean.setId(item.getId());
            bean.setName(item.getContent());
            showItems.add(bean);
        }
    }


    private void setupPhraseList() {
        showItems = new ArrayList<>();
        phraseAdapter = new PhraseMessageListAdapter(showItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPhrase.setLayoutManager(linearLayoutManager);
        rvPhrase.setAdapter(phraseAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
        EventBusUtils.unregisterIfRegistered(this);
    }


    @Override
    public void showPhrases(PhraseListResult result) {
        allItems.clear();
        categories.clear();
        showItems.clear();
        dismissProgress();

        addCategories(result);

        if (recentItems != null && !recentItems.isEmpty() && selectedCategory == 0) {
            fillRecentItems();
        } else if (!allItems.isEmpty()) {
            // With recent items present, the first tab is the recent list, so category indices shift by one
            int index;
            if (recentItems != null && !recentItems.isEmpty()) {
                index = this.selectedCategory - 1;
            } else {
                index = this.selectedCategory;
            }
            if (index < allItems.size()) {
                PhraseListResult.ShowItemBean category = allItems.get(index);
                showItems.addAll(category.getChildren());
            }
        }

        updateListVisibility();
        if (refreshPending) {
            ShowItemListEvent.post(allItems);
            refreshPending = false;
        }
    }

    private void addCategories(PhraseListResult result) {

        if (result == null) {
            return;
        }

        List<PhraseCategory> categoryList = result.getCategories();
        List<PhraseListResult.MessagesBean> messagesBeans = result.getMessages();


        if (categoryList != null) {

            for (PhraseCategory category : categoryList) {

                PhraseListResult.ShowItemBean showItemBean = new PhraseListResult.ShowItemBean();
                showItemBean.setId(category.getId());
                showItemBean.setName(category.getName());
                ArrayList<PhraseListResult.ShowItemBean> subShowItems = new ArrayList<>();
                if (messagesBeans != null) {
                    for (PhraseListResult.MessagesBean messagesBean : messagesBeans) {
                        if (messagesBean.getCategoryId() == category.getId()) {
                            PhraseListResult.ShowItemBean showItem = new PhraseListResult.ShowItemBean();
                            showItem.setId(messagesBean.getId());
                            showItem.setName(messagesBean.getContent());
                            subShowItems.add(showItem);
                        }
                    }
                }

                showItemBean.setChildren(subShowItems);

                allItems.add(showItemBean);
            }


            this.categories.addAll(categoryList);
            categoryAdapter.notifyDataSetChanged();
        }
    }


    public void onEventMainThread(FlagEvent event) {
        refreshPending = event.isEnabled();
        loadData();
    }

    @Override
    public void showUseMessageResult(EmptyResult result) {

    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

}
