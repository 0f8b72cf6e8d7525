/*
 * Runs a search screen with two result views: a cloud SearchFragment added into R.id.content and a
 * ContactSearchFragment list of contact matches. Each non-empty text change hides the cloud
 * fragment, posts a SearchQueryEvent, resets paging and asks SearchLoader for the first 20
 * contacts. Clearing the text empties the list and shows the cloud fragment again. SearchLoader
 * replies with Messages through MessageHandler into handleMessage, which fills the list page by
 * page using offset and firstPage. Reaching or tapping the list footer calls loadData for the next
 * page at the current offset.
 */
package com.melverel.contactbackup.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.event.SearchQueryEvent;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.oblefen.androidclient.utils.NetworkHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.melverel.contactbackup.controller.SearchLoader;
import com.melverel.contactbackup.model.SearchResult;

/**
 * 搜索
 */
public class ContactSearchActivity extends ContactBaseActivity {
    private YYWSearchView searchView;
    private TextView resultText;
    /**
     * Static fragment declared in the layout and looked up in bindViews; holds the contact matches
     * and the paging footer.
     */
    private ContactSearchFragment resultFragment;
    /**
     * Null until addSearchFragment runs; after recreation it is found again through its class-name
     * tag.
     */
    private SearchFragment cloudSearchFragment;
    private InputMethodManager inputMethodManager;
    /**
     * Built at field initialisation so it already exists when SearchLoader receives it in
     * onCreate; it relays loader messages to handleMessage.
     */
    private Handler handler = new MessageHandler(this);
    private SearchLoader searchLoader;
    private String keyword;
    private Toolbar toolbar;
    /**
     * Count of contact results already received for the current keyword, used as the start index
     * of the next page request and reset to 0 for each new keyword.
     */
    int offset = 0;
    /**
     * True until the first page for the current keyword arrives; it makes showResults replace
     * instead of append, and makes a failure reset the result header.
     */
    private boolean firstPage = true;
    /**
     * True while no contact results are on screen; a touch on the list then closes the activity
     * instead of only hiding the keyboard.
     */
    private boolean emptyQuery = true;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_contact_backup_search;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().a(this);
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
        // bindViews must run before setupToolbar, because it assigns the toolbar field that
        // setupToolbar uses.
        bindViews();
        setupToolbar();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The loader reports back by sending Messages to handler, so its results reach
        // handleMessage.
        searchLoader = new SearchLoader(this, DiskApplication.getInstance().getAccount(), handler);
        searchLoader.init();

        addSearchFragment();
    }

    private void addSearchFragment() {
        String tag = SearchFragment.class.getName();

        // Looking up by tag first lets the fragment that the FragmentManager restores after
        // recreation be reused instead of adding a second copy.
        Fragment mSearchFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (mSearchFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            cloudSearchFragment = SearchFragment.newInstance(5);
            // commitAllowingStateLoss lets the commit go through, without throwing, even after the
            // activity's state has been saved.
            ft.add(R.id.content, cloudSearchFragment, tag).commitAllowingStateLoss();
        } else {
            cloudSearchFragment = (SearchFragment) mSearchFragment;
        }
    }
    private void showSearchFragment(){
        if(cloudSearchFragment!=null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The existing fragment is refreshed before it is made visible again.
            cloudSearchFragment.refresh();
            ft.show(cloudSearchFragment).commitAllowingStateLoss();
        }else{
            // Same add path as addSearchFragment, but without the tag lookup.
            String tag = SearchFragment.class.getName();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            cloudSearchFragment = SearchFragment.newInstance(5);
            ft.add(R.id.content, cloudSearchFragment, tag).commitAllowingStateLoss();
        }
    }

    public void onEventMainThread(SearchKeywordEvent event) {
        try {
            // Any exception from setting the text is printed and swallowed, so a bad event cannot
            // crash the screen.
            searchView.setText(event.getKeyword());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void postSearchEvent(String keyword) {
        // Makes sure the cloud fragment exists; otherwise the hide below would be given null.
        if (cloudSearchFragment == null) {
            addSearchFragment();
        }
      // The cloud fragment stays hidden while a keyword is entered; showSearchFragment shows it
      // again when the text is cleared.
      getSupportFragmentManager().beginTransaction().hide(cloudSearchFragment).commitAllowingStateLoss();

        SearchQueryEvent ev = new SearchQueryEvent(keyword);
        EventBus.getDefault().e(ev);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha_yyw);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Applies the same no-op animation used on entry, so leaving the screen is not animated
        // either.
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    public void clearSearchFocus() {
        searchView.clearFocus();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (YYWSearchView) findViewById(R.id.absFindJobSearch_view);
        searchView.setMaxWidth(2000);
        searchView.setQueryHint(getString(R.string.contact_search_cloud));
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty box puts the screen back to its first state: no contact results, no
                // count header, a transparent list and the cloud fragment showing.
                if (newText.length() <= 0) {
                    resultFragment.clearResults();
                    resultText.setVisibility(View.GONE);
                    resultFragment.getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
                    emptyQuery = true;
                    showSearchFragment();
                } else {
                    // Every non-empty change starts a fresh search: the keyword is trimmed, the
                    // cloud fragment is hidden and notified, and paging restarts at offset 0 so
                    // that the first reply replaces the old list.
                    keyword = newText.trim();
                    postSearchEvent(keyword);
                    offset = 0;
                    firstPage = true;
                    loadData();
                }
                return true;
            }
        });
        searchView.requestFocus();

        resultText = (TextView) findViewById(R.id.contact_search_result);
        resultFragment = (ContactSearchFragment) getSupportFragmentManager().findFragmentById(R.id.contact_search_fragment);
        resultText.setVisibility(View.GONE);

        resultFragment.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!emptyQuery) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    // With no query on screen, any touch on the list hides the keyboard and closes
                    // the activity.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    finish();
                }
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });

        // Runs when the footer is tapped and asks for the next page at the current offset.
        resultFragment.setOnLoadMoreListener(new ContactSearchFragment.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
    }

   public void loadData(){
       // With no network no request is made, and the footer goes back to load-more so the user can
       // tap it again.
       if (!NetworkHelper.isNetworkAvailable(DiskApplication.getInstance())) {
           ToastUtils.showNetworkError(this);
           resultFragment.getFooterView().showLoadMore();
           return ;
       }
       // Asks for 20 items from offset; handleMessage uses the same 20 to decide whether more
       // pages exist. Example: keyword "an" returns 20 items, offset becomes 20, and the next call
       // is search(20, 20, "an").
       searchLoader.search(offset, 20, keyword);
   }

    @Override
    public void hideInput(View et) {
        // A null view is ignored, because its window token is needed to hide the keyboard.
        if(et==null){
            return;
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(),0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().d(this);
        // The loader is released here and nowhere else; it was set up with init in onCreate.
        searchLoader.release();
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 115 carries a SearchResult in obj. The header shows result.count, the items
            // replace the list on the first page and are appended after that, and offset grows by
            // the item count. Fewer than 20 items means the end: offset 20 plus 7 items gives 27
            // and hides the footer, while exactly 20 keeps load-more showing.
            case 115:
                hideLoading();
                SearchResult result = (SearchResult) msg.obj;
                resultText.setVisibility(View.VISIBLE);
                resultText.setText(String.format(getString(R.string.contact_search_result), result.count));
                resultFragment.showResults(firstPage, result.keyword, result.getItems());
                offset += result.getItems().size();
                if(result.getItems().size() <20){
                    resultFragment.getFooterView().hide();
                }else{
                    resultFragment.getFooterView().showLoadMore();
                }
                resultFragment.getListView().setBackgroundColor(getResources().getColor(R.color.white));
                emptyQuery = false;
                firstPage = false;
                break;
            // Message 116 is handled as a failure. The header is cleared and the query marked
            // empty only if nothing has loaded yet for this keyword; firstPage stays unchanged, so
            // a retried first page still replaces the list.
            case 116:
                hideLoading();
                if (firstPage) {
                    resultText.setVisibility(View.GONE);
                    resultFragment.getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
                    emptyQuery = true;
                }
                ToastUtils.show(this, getString(R.string.contact_search_fail));
                break;
        }
    }

    /**
     * Static, so it keeps no implicit reference to the outer activity; the Object argument it
     * receives is cast back to ContactSearchActivity.
     */
    private static class MessageHandler extends BaseHandler {

        public MessageHandler(ContactSearchActivity contactSearchActivity) {
            super(contactSearchActivity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            handleMessageOnActivity(msg, (ContactSearchActivity) activity);
        }

        public void handleMessageOnActivity(Message msg, ContactSearchActivity activity) {
            activity.handleMessage(msg);
        }
    }
}
