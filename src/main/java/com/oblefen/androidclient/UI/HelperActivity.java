/*
 * Guide screen that shows a swipeable set of image pages with a dot indicator under them. The
 * isFromSetting extra chooses the mode. When it is false, login and register buttons are shown and
 * the back key is swallowed, so the user leaves only by logging in or registering. When it is
 * true, those buttons are hidden and a skip view closes the screen. initViews builds the adapter,
 * which creates the page fragments and the dots, and page changes keep the dots in step with the
 * selected page.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.common.component.shot.device.DensityUtils;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.common.utils.ActivityLauncher;
import com.melverel.register.activity.RegisterByPhoneActivity;
import com.melverel.user2.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */

public class HelperActivity extends BaseActivity implements View.OnClickListener {
    int currentPage = -1;
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private LinearLayout dotLayout;
    private Button loginButton;
    private Button registerButton;
    private View loginRegisterLayout;
    private View dotLayoutWrapper;
    private View skipView;

    private boolean fromSetting = false;
    private List<ImageView> dotViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, because the pager adapter passes fromSetting into every
        // page fragment when it is constructed.
        fromSetting = getIntent().getBooleanExtra("isFromSetting", false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().hide();

        initViews();
        updateLayoutVisibility();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setImmersionStatusBar();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.helper_layout;
    }

    private void initViews() {
        // Every view is looked up before the adapter is created, since its constructor adds dots
        // into dotLayout and calls updateDots.
        loginRegisterLayout = findViewById(R.id.login_register_layout);
        skipView = findViewById(R.id.tv_go);
        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        dotLayoutWrapper = findViewById(R.id.dot_layout_wrapper);
        viewPager = (ViewPager) findViewById(R.id.ptr_viewpager);
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        // Only page selection matters here; the scrolling callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateLayoutVisibility() {
        if (fromSetting) {
            loginRegisterLayout.setVisibility(View.GONE);
            skipView.setVisibility(View.VISIBLE);
            // In the settings mode the skip view closes the screen, checking isFinishing so that a
            // repeated tap does not call finish again.
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        } else {
            loginRegisterLayout.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key outside the settings mode, so the guide cannot be
        // dismissed without choosing login or register.
        if (keyCode == KeyEvent.KEYCODE_BACK && !fromSetting) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HelperActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Gives the dot at selectedIndex the selected image and every other dot the normal one; with
     * four dots and index 2, only the third dot is highlighted.
     */
    private void updateDots(int selectedIndex) {
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setImageResource(i == selectedIndex
                    ? R.mipmap.ic_of_guidance_dot_selected : R.mipmap.ic_of_guidance_dot_normal);
        }
    }

    /**
     * One image page; imageRes and fromSetting come from the arguments set in newInstance.
     */
    public static class GuideFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

        int imageRes;
        boolean fromSetting;
        private ImageView imageView;

        public static GuideFragment newInstance(int res, boolean fromSetting) {
            GuideFragment f = new GuideFragment();

            // The arguments bundle lets the fragment rebuild its state after the system recreates
            // it.
            Bundle args = new Bundle();
            args.putInt("res", res);
            args.putBoolean("fromSetting", fromSetting);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            imageRes = getArguments().getInt("res");
            fromSetting = getArguments().getBoolean("fromSetting");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The page is just an ImageView; the image is set in onViewCreated once the view
            // exists.
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (fromSetting) {
            }
            return imageView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setImage(imageRes);
        }

        public void setImage(int res) {
            imageView.setImageResource(res);
        }

        @Override
        public void onClick(View v) {
            // Closes the host only in the settings mode, and only while the activity is still
            // attached and not already finishing.
            if (fromSetting && getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * An inner, non-static class, so it can use the activity's fromSetting, dotLayout and dotViews
     * while it builds the pages.
     */
    public class GuidePagerAdapter extends FragmentPagerAdapter {

        private final int[] guideImages = new int[]{};

        /**
         * Holds the page fragments created up front; getItem hands back these same instances by
         * position.
         */
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public GuidePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            int imagePadding = DensityUtils.dip2px(context, 8);
            fragments.add(GuideFragment.newInstance(guideImages[0], fromSetting));
            fragments.add(GuideFragment.newInstance(guideImages[1], fromSetting));
            fragments.add(GuideFragment.newInstance(guideImages[2], fromSetting));
            fragments.add(GuideFragment.newInstance(guideImages[3], fromSetting));
            // Adds one dot per fragment, each padded 8dp on both sides, and then marks the first
            // page as selected.
            for (int i = 0; i < fragments.size(); i++) {
                ImageView dot = new ImageView(HelperActivity.this);
                dot.setImageResource(R.mipmap.ic_of_guidance_dot_normal);
                dot.setPadding(imagePadding, 0, imagePadding, 0);
                dotViews.add(dot);
                dotLayout.addView(dot);
            }
            updateDots(0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                gotoLogin();
                break;
            case R.id.register:
                gotoRegister();
                break;
        }
    }

    /**
     * Login replaces the guide, so the guide finishes right after starting it.
     */
    private void gotoLogin() {
        ActivityLauncher.start(this, new Intent(this, LoginActivity.class));
        finish();
    }

    private void gotoRegister() {
        // Registration is started for a result under code 1111 so that onActivityResult can decide
        // what comes next.
        ActivityLauncher.startForResult(this, new Intent(this, RegisterByPhoneActivity.class), 1111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful registration the returned intent, if present, is started as the next
        // screen, and the guide finishes in either case. A cancelled or failed registration leaves
        // the guide open.
        switch (requestCode) {
            case 1111:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ActivityLauncher.start(this, data);
                    }
                    finish();
                }
        }
    }
}
