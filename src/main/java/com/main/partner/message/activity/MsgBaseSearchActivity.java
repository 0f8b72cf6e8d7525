/*
 * Abstract search screen that shows results of type T in a list under a search box. onCreate
 * registers with EventBus, builds the list through addSearchFragment, and sends typed and
 * submitted queries to doSearch and to the optional DayView and EditorLayoutListener callbacks. A
 * SearchKeywordEvent runs the same search from elsewhere. Subclasses supply the adapter, the list
 * setup, any extra setup, result clearing and setSearchResult, and item clicks are throttled and
 * passed to an optional OnSearchItemClickListener.
 */
package com.main.partner.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.search.AbsSearchActivity;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public abstract class MsgBaseSearchActivity<T> extends AbsSearchActivity{


// 一、监听转移
//    submitListener：将【确认键】和【view】绑定
   protected EditorLayoutListener submitListener;
//    queryChangeListener：将【输入框】和【view】绑定
   protected DayView queryChangeListener;
    /**
     * Optional; item clicks are dropped while it is null.
     */
    private OnSearchItemClickListener monitemclickListener;

//  二、 列表/数据
//   listView：绑定【数据】和【列表view】
    protected ListViewExtensionFooter listView;
    /**
     * The same list instance is given to the adapter in initAdapter, so clearing it and calling
     * setData again empties the visible list.
     */
    protected ArrayList<T> dataList;
//   adapter：绑定【列表布局】和【dataList】
    protected com.main.common.component.base.MultiTypeListAdapter<T> adapter;


//   三、点击操作
   protected InputMethodManager inputMethodManager3;
    @BindView(R.id.iv_close)protected ImageView iv_close;//返回按钮

    public boolean searchViewHasFocus;
    @BindView(R.id.scroll_back_layout)AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.absFindJobSearch_view)
    public YYWSearchView searchView;
    @OnClick(R.id.iv_close)
    public  void onExitClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // Must run before the query listener below is used, because that listener relies on
        // dataList, adapter and listView, which are created here.
        addSearchFragment();

        searchView.setQueryHint(getString(R.string.search_keyword));
        searchView.setIconifiedByDefault(false);// 强制进入就显示搜索框
        searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String text) {
                text = text.trim();
                // Empty or whitespace-only text, such as "  " trimmed to "", returns to the
                // history view: subclass results are cleared, the list is emptied, the footer is
                // hidden and the background becomes transparent.
                if (TextUtils.isEmpty(text)) {
                    clearResults();
                    dataList.clear();
                    adapter.setData(dataList);
                    listView.setState(ListLoadState.HIDE);
                    listView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    showSearchHistory();
                }else{
                    // Non-empty text starts a search only when a DayView listener has been set;
                    // without one, typing alone searches nothing.
                    if(queryChangeListener != null){
                        doSearch(text);
                        queryChangeListener.onQueryChange(searchView,text);
                    }
                }
                return super.onQueryTextChange(text);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                query = query.trim();
                // A blank submission skips hiding the keyboard and searching.
                if(TextUtils.isEmpty(query)){
                    return super.onQueryTextSubmit(query);
                }
                hideInput();
                // The search runs only when an EditorLayoutListener is set, but the keyboard has
                // already been hidden either way.
                if (submitListener != null && !TextUtils.isEmpty(query)) {
                    doSearch(query);
                    submitListener.onSubmit(searchView, query);
                }
                return super.onQueryTextSubmit(query);
            }
        });
        searchView.requestFocus();
        iv_close.setImageDrawable(com.main.common.utils.TintUtils.tintGray(iv_close.getDrawable()));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A keyword from elsewhere is placed in the box and searched at once; the submit listener is
     * notified only when no DayView listener is set.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        searchView.setText(event.getKeyword());
        doSearch(event.getKeyword());
        if (submitListener != null) {
            if (queryChangeListener == null) {
                submitListener.onSubmit(searchView, event.getKeyword());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Order matters: listView must be found before listeners are attached to it and before the
     * adapter is set on it.
     */
    protected  void addSearchFragment() {
        initListView();
        bindSearchListeners();
        initAdapter();
    }

    protected void initListView() {
        listView = findViewById(R.id.mlist);
    }

    protected void initAdapter() {
        adapter = createAdapter();
        dataList = new ArrayList<T>();
        adapter.setData(dataList);
        listView.setState(ListLoadState.HIDE);
        // The subclass configures the list before the adapter is attached, and initExtra then runs
        // with both the list and the adapter ready.
        bindListView(listView);
        listView.setAdapter(adapter);
        initExtra();

        // Fetched after bindSearchListeners has already set the touch listener; this works because
        // the listener reads the field only when a touch arrives.
        inputMethodManager3 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void bindSearchListeners() {
        // 列表点击事件，1 秒内只处理第一次
        com.jakewharton.rxbinding.widget.RxAdapterView.itemClicks(listView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(integer -> {
                    // Only the first click in each one-second window gets here: clicks at 0 ms and
                    // 400 ms give one call, and a click at 1200 ms gives another.
                    searchDelayed(integer);
                });


        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchView==null){
                    return false;
                }
                // Both branches do the same thing: a touch on the list hides the keyboard and
                // drops search focus if the input method is active, and returning false lets the
                // list still scroll and handle clicks.
                if (adapter.getData().size() > 0){
                    if (inputMethodManager3.isActive()){
                        inputMethodManager3.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchView.clearFocus();
                    }
                    return false;
                }else{
                    if (inputMethodManager3.isActive()){
                        inputMethodManager3.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchView.clearFocus();
                    }
                }
                return false;
            }
        });

        autoScrollBackLayout.setup();
    }

    private void searchDelayed(Integer integer) {
        com.annimon.stream.Optional.ofNullable(monitemclickListener).ifPresent(listener -> {
            notifyMonitemclick(integer, listener);
        });
    }

    private void notifyMonitemclick(Integer integer, OnSearchItemClickListener listener) {
        // Passes the clicked position together with the list's currently selected view and item
        // id.
        listener.onItemClick(
                listView,
                listView.getSelectedView(),
                integer,
                listView.getSelectedItemId()
        );
    }

    protected abstract void bindListView(ListView mlist);

    protected abstract  void initExtra();

    protected abstract void  clearResults();

    protected abstract  com.main.common.component.base.MultiTypeListAdapter<T> createAdapter();

    public abstract  void  setSearchResult();


    //一、输入通知
    public void setSubmitListener(EditorLayoutListener submitListener) {
        this.submitListener = submitListener;
    }
    public void setQueryChangeListener(DayView queryChangeListener) {
        this.queryChangeListener = queryChangeListener;
    }
     //三、不同列表，点击选项
    public void setMonitemclickListener(OnSearchItemClickListener monitemclickListener) {
        this.monitemclickListener= monitemclickListener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_base_search;
    }

    @Override
    public int getModuleID() {
        return  3;
    }
}
