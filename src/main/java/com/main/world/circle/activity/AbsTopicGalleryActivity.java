package com.main.world.circle.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.adapter.TopicGalleryAdapter;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.model.StringPair;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.PostModel;

/**
 * Full-screen pager over the pictures of one activity post, with the picture's text under it; a tap
 * on a picture shows or hides the bars.
 */
public class AbsTopicGalleryActivity extends BaseActivity implements View.OnClickListener {
    public static final String SHOW_SHORTCUT = "show_shortcut";
    private static final String POST_MODEL = "post.model";

    private PostModel post;
    private PostDetailModel postDetail;
    private boolean showShortcut;

    private ViewPager viewPager;
    private TopicGalleryAdapter adapter;
    private TextView titleView;
    private TextView positionView;
    private TextView descView;
    private View footerView;
    private View itemLayout;
    private View shortcutView;
    private View commentView;

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updatePageInfo(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // a new page never opens partway down the previous page's text
            descView.scrollTo(0, 0);
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            post = savedInstanceState.getParcelable(POST_MODEL);
        } else {
            post = (PostModel) getTransactionData(AbsTopicGalleryActivity.class.getSimpleName());
        }
        if (post == null) {
            finish();
            return;
        }
        showShortcut = getIntent().getBooleanExtra(SHOW_SHORTCUT, false);
        initViews();
        loadPostDetail();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.BLACK);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_gallery;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (post != null) {
            outState.putParcelable(POST_MODEL, post);
        }
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_gallery);
        viewPager.addOnPageChangeListener(pageChangeListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        positionView = (TextView) findViewById(R.id.tv_position);
        descView = (TextView) findViewById(R.id.tv_desc);
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        footerView = findViewById(R.id.info_footer);
        itemLayout = findViewById(R.id.item_layout);
        shortcutView = findViewById(R.id.iv_shortcut);
        commentView = findViewById(R.id.iv_comment_count);
        setTitle("");
        // the subject shows before the detail request returns
        titleView.setText(post.title);
        shortcutView.setVisibility(View.GONE);
        shortcutView.setOnClickListener(this);
        commentView.setOnClickListener(this);
    }

    private void loadPostDetail() {
        new CirclePresenter2(new CirclePresenterProxy() {
            @Override
            public void setLoading(boolean isLoading) {
                super.setLoading(isLoading);
                if (isLoading) {
                    showProgressLoading();
                } else {
                    hideProgressLoading();
                }
            }

            @Override
            public void showPostDetail(PostDetailModel data) {
                onPostDetailLoaded(data);
            }

            @Override
            public void showError(int status, String msg) {
                super.showError(status, msg);
                if (!isFinishing()) {
                    ToastUtils.show(AbsTopicGalleryActivity.this, msg, 2);
                }
            }
        }, new CircleDataSourceImpl(this)).loadPostDetail(post.gid, post.tid);
    }

    private void onPostDetailLoaded(PostDetailModel data) {
        if (isFinishing()) {
            return;
        }
        if (!data.getState()) {
            // a failure with code -1 closes the screen, others only show the server message
            ToastUtils.show(this, data.getMessage());
            if (-1 == data.getCode()) {
                finish();
            }
            return;
        }
        postDetail = data;
        // a fresh adapter per result, so a repeated load replaces all pages and goes back to page 0
        adapter = new TopicGalleryAdapter(this, data);
        viewPager.setAdapter(adapter);
        // onPageSelected does not fire for the first page after setAdapter
        updatePageInfo(0);
        if (showShortcut) {
            shortcutView.setVisibility(View.VISIBLE);
        }
    }

    void updatePageInfo(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        StringPair picture = (StringPair) adapter.getPicture(position);
        titleView.setText(postDetail.subject);
        // position is zero-based; the label is one-based, e.g. "3/5"
        positionView.setText((position + 1) + "/" + adapter.getCount());
        descView.setText(picture.value);
    }

    @Override
    public void onClick(View view) {
        if (view == shortcutView) {
            PostMainActivity.launch(this, post.gid);
        } else if (view == commentView) {
            PostDetailsActivity.launch(this, post.gid, post.tid, showShortcut);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the menu key only brings back hidden bars; it never hides them
        ActionBar actionBar = getSupportActionBar();
        if (keyCode == KeyEvent.KEYCODE_MENU && actionBar != null && !actionBar.isShowing()) {
            toggleActionBar();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows or hides the action bar with the top items, and slides the text footer out or in.
     */
    public void toggleActionBar() {
        ActionBar actionBar = getSupportActionBar();
        boolean showing = actionBar != null ? actionBar.isShowing() : itemLayout.getVisibility() == View.VISIBLE;
        if (showing) {
            if (actionBar != null) {
                actionBar.hide();
            }
            itemLayout.setVisibility(View.GONE);
            shortcutView.setVisibility(View.GONE);
        } else {
            if (actionBar != null) {
                actionBar.show();
            }
            itemLayout.setVisibility(View.VISIBLE);
            if (showShortcut) {
                shortcutView.setVisibility(View.VISIBLE);
            }
        }
        // the footer slides down by its own height and hides at the end, or slides up and shows
        final boolean hideFooter = footerView.getVisibility() == View.VISIBLE;
        ObjectAnimator animator = hideFooter
                ? ObjectAnimator.ofFloat(footerView, "translationY", 0, footerView.getHeight())
                : ObjectAnimator.ofFloat(footerView, "translationY", footerView.getHeight(), 0);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                footerView.setVisibility(hideFooter ? View.GONE : View.VISIBLE);
            }
        });
        animator.start();
    }

    public static void startTopicGalleryActivity(Context context, PostModel postModel, boolean showShortcut) {
        Intent intent = new Intent(context, AbsTopicGalleryActivity.class);
        intent.putExtra(SHOW_SHORTCUT, showShortcut);
        // the post is handed over through the transaction data keyed by this class's name
        setTransactionData(AbsTopicGalleryActivity.class.getSimpleName(), postModel);
        // starting from a non-activity context needs a new task
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
