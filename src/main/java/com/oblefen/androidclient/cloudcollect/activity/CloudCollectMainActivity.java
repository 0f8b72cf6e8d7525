/*
 * Drives the collection home screen. onCreate asks the presenter for per-type file counts, and the
 * success callback builds the page titles. News is always included; picture, video and audio are
 * added only when their count is nonzero. setupNavigation then wires a pager adapter, a tab bar
 * and a drop-down popup around those titles. Tapping the title container opens the popup under the
 * toolbar and turns the arrow up, and the popup's dismiss callback turns it back down. A locked
 * count result hides the arrow and removes the title click listener, so the popup cannot be
 * opened.
 */
package com.oblefen.androidclient.cloudcollect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.cloudcollect.adapter.CloudCollectPagerAdapter;
import com.oblefen.androidclient.cloudcollect.fragment.CollectFragment;
import com.oblefen.androidclient.cloudcollect.fragment.CollectListFragment;
import com.oblefen.androidclient.cloudcollect.model.FileCountResult;
import com.oblefen.androidclient.cloudcollect.mvp.presenter.CloudCollectMainPresenter;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.oblefen.androidclient.cloudcollect.mvp.view.CloudCollectMainView;
import com.oblefen.androidclient.cloudcollect.utils.CloudCollectNavigationBar;
import com.oblefen.androidclient.cloudcollect.utils.CloudCollectPopupWindow;
import com.main.common.utils.ToastUtils;
import com.melverel.calendar.view.SlideCtrlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网盘收藏夹主页面
 *
 */
public class CloudCollectMainActivity extends CloudCollectBaseActivity implements View.OnClickListener,
        CloudCollectMainView, CloudCollectPopupWindow.DismissListener {

    @BindView(R.id.view_pager)
    SlideCtrlViewPager viewPager;
    @BindView(R.id.collect_search)
    View searchButton;

    @BindView(R.id.title_switch)
    TextView titleView;
    @BindView(R.id.title_switch_tips)
    TextView titleViewTips;

    @BindView(R.id.title_arrow_icon)
    ImageView titleArrowIcon;

    @BindView(R.id.drag_content_view)
    View titleViewContainer;

    CloudCollectNavigationBar navigationBar;
    CloudCollectPopupWindow popupWindow;
    /**
     * Stays null until a count callback fills it. Titles follow the order news, picture, video,
     * audio, leaving out zero-count types; for example, counts picture 3, video 0, audio 5 give
     * [news, picture, audio].
     */
    List<String> pageTitles;

    CloudCollectPagerAdapter pagerAdapter;

    /**
     * The four label fields are set in setupNavigation from the same string resources used to
     * build pageTitles, so the page and tab listeners can match titles against them with equals.
     */
    CharSequence currentTitle;
    CharSequence newsTitle;
    CharSequence pictureTitle;
    CharSequence videoTitle;
    CharSequence audioTitle;

    @OnClick(R.id.collect_search)
    public void searchClick(){
        NewsTopicsSearchActivity.launch(this,null,null,null);
    }

    @OnClick(R.id.collect_file)
    public void fileClick(){
        openMyFiles();
    }

    private void openMyFiles() {
        MyFileActivity.launch(this, "1", "system_10", getString(R.string.main_menu_favorite));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter that already exists is kept; one is created here only when none is set.
        if (presenter == null) {
            presenter = new CloudCollectMainPresenter();
        }
        // setupNavigation is called only from the count callbacks, so the pager has no adapter
        // until one of them arrives.
        presenter.loadFileCount();
        // Registered before any counts arrive. onClick checks popupWindow for null because the
        // popup is only built inside setupNavigation.
        titleViewContainer.setOnClickListener(this);
    }

    private void setupNavigation() {
        navigationBar = (CloudCollectNavigationBar) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cloud_collect_main_pop_window, null);

        pagerAdapter = new CloudCollectPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(this, pageTitles);
        viewPager.setAdapter(pagerAdapter);

        // With at most four pages, a limit of four keeps every page's fragment alive while swiping
        // between them.
        viewPager.setOffscreenPageLimit(4);

        newsTitle = getResources().getString(R.string.cloud_collect_label_news);
        pictureTitle = getResources().getString(R.string.cloud_collect_label_picture);
        videoTitle = getResources().getString(R.string.cloud_collect_label_video);
        audioTitle = getResources().getString(R.string.cloud_collect_label_audio);

        navigationBar.setViewPager(viewPager);
        navigationBar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                 // The news page shows the search button and hides the subtitle. Each other page
                 // hides search and shows its own label as the subtitle. A title matching no label
                 // changes nothing.
                 currentTitle = pagerAdapter.getPageTitle(position);
                if (currentTitle.equals(newsTitle)) {
                    titleViewTips.setVisibility(View.INVISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                } else if (currentTitle.equals(pictureTitle)) {
                    searchButton.setVisibility(View.INVISIBLE);
                    titleViewTips.setVisibility(View.VISIBLE);
                    titleViewTips.setText(pictureTitle);
                } else if (currentTitle.equals(videoTitle)) {
                    searchButton.setVisibility(View.INVISIBLE);
                    titleViewTips.setVisibility(View.VISIBLE);
                    titleViewTips.setText(videoTitle);
                } else if (currentTitle.equals(audioTitle)) {
                    searchButton.setVisibility(View.INVISIBLE);
                    titleViewTips.setVisibility(View.VISIBLE);
                    titleViewTips.setText(audioTitle);
                }
            }
        });
        navigationBar.setOnNavigationTabTouchListener(new CloudCollectNavigationBar.OnTabTouchListener() {
            @Override
            public void onTabTouch(CloudCollectNavigationBar.NavigationTab tab, int position) {
                // A tab touch only toggles subtitle visibility and copies the tab title into it;
                // the search button is left for onPageSelected to update. The touch also closes
                // the popup.
                if (tab.getTitle().equals(newsTitle)) {
                    titleViewTips.setVisibility(View.INVISIBLE);
                } else if (tab.getTitle().equals(pictureTitle)) {
                    titleViewTips.setVisibility(View.VISIBLE);
                } else if (tab.getTitle().equals(videoTitle)) {
                    titleViewTips.setVisibility(View.VISIBLE);
                } else if (tab.getTitle().equals(audioTitle)) {
                    titleViewTips.setVisibility(View.VISIBLE);
                }
                titleViewTips.setText(tab.getTitle());
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // The popup is created only once. Later calls, such as a second count result, just swap in
        // the newly inflated bar and keep the existing dismiss listener and background.
        if (popupWindow == null) {
            navigationBar.setVisibility(View.VISIBLE);
            popupWindow = new CloudCollectPopupWindow(navigationBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new PaintDrawable());
            popupWindow.setDismissListener(this);
        }else{
            popupWindow.setContentView(navigationBar);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are forwarded, and only when the visible page is one of the two
        // collection fragment types; any other fragment, or none, receives nothing.
        if (resultCode == RESULT_OK) {
            Fragment current = getCurrentFragment();
            if (current instanceof CollectListFragment) {
                current.onActivityResult(requestCode, resultCode, data);
            } else if (current instanceof CollectFragment) {
                current.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void toggleViewPager(boolean enable) {
        if (viewPager != null) {
            viewPager.setCanSlide(enable);
        }
    }

    public Fragment getCurrentFragment() {
        // Returns null until setupNavigation has created the adapter.
        return (pagerAdapter != null && viewPager != null) ? pagerAdapter.getFragmentAt(viewPager.getCurrentItem()) :
                null;
    }

    @Override
    protected boolean configActionBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        return this;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.cloud_collect_main_activity_of_layout;
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CloudCollectMainActivity.class));
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onGetFileCountSuccess(FileCountResult data) {
        // The callback does nothing if the activity is finishing, the views are unbound
        // (titleViewContainer null), or the result is missing or invalid.
        if (isFinishing()
                || titleViewContainer == null
                || data == null
                || !data.isValid()) return;


        if (data.isLocked()) {
            titleArrowIcon.setVisibility(View.INVISIBLE);
            titleViewContainer.setOnClickListener(null);

        } else {
            titleArrowIcon.setVisibility(View.VISIBLE);
            titleViewContainer.setOnClickListener(this);
        }

        // The titles are rebuilt on every successful result, so counts that change between calls
        // add or drop pages on the next setup.
        pageTitles = new ArrayList<>();
        pageTitles.add(getResources().getString(R.string.cloud_collect_label_news));

        if (data.getPictureCount().getCount() != 0)
            pageTitles.add(getResources().getString(R.string.cloud_collect_label_picture));

        if (data.getVideoCount().getCount() != 0)
            pageTitles.add(getResources().getString(R.string.cloud_collect_label_video));

        if (data.getAudioCount().getCount() != 0)
            pageTitles.add(getResources().getString(R.string.cloud_collect_label_audio));

        setupNavigation();
    }

    @Override
    public void onGetFileCountFailed(FileCountResult data) {
        // A failure still shows the message. When unlocked, a news-only navigation is built, but
        // only if no popup exists yet; titles from an earlier success are reused if present.
        ToastUtils.show(this, data.getMessage());
        if (data.isLocked()) {
            titleArrowIcon.setVisibility(View.INVISIBLE);
            titleViewContainer.setOnClickListener(null);
        } else {
            titleViewContainer.setOnClickListener(this);
            titleArrowIcon.setVisibility(View.VISIBLE);
            if (popupWindow == null) {
                if (pageTitles == null) {
                    pageTitles = new ArrayList<>();
                    pageTitles.add(getResources().getString(R.string.cloud_collect_label_news));
                }
                setupNavigation();
            }
        }
    }

    @Override
    public void dismiss() {
        // Pairs with onClick, which turns the arrow up when the popup opens.
        titleArrowIcon.setImageResource(R.mipmap.ic_rename_file_arrow_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drag_content_view:
                if (popupWindow != null)
                    popupWindow.showAsDropDown(toolbar);
                titleArrowIcon.setImageResource(R.mipmap.ic_rename_file_arrow_up);
                break;
        }
    }
}
