/*
 * Embeds a single JobMainFragmentV2 in frame_layout through the child fragment manager, and reuses
 * the existing instance when the fragment is recreated. The top bar's job-find tap opens a popup
 * menu with four entries, and each entry checks the network before it launches its screen. The top
 * bar's right-click listener is set but does nothing.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.MainTopView;
import com.main.common.view.UpdateListener;
import com.main.common.view.ViewTapListener;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.world.job.activity.CloudResumeListActivity;
import com.main.world.job.activity.FocusCompanyActivity;
import com.main.world.job.activity.MyDeliveryPageActivity;
import com.main.world.job.activity.StarJobListActivity;
import com.main.world.job.fragment.JobMainFragmentV2;
import com.oblefen.androidclient.R;

/**
 * 求职
 */
public class TogetherFragmentV3 extends BaseCommonFragment implements ViewTapListener {


    @BindView(R.id.mtv_top)
    MainTopView mtvTop;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * Set only in restoreState, either to a new instance or to the fragment found in frame_layout.
     */
    private JobMainFragmentV2 jobFragment;

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_together_v3;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mtvTop.setLeftText(R.string.home_job);
        // This fragment implements ViewTapListener, so a job-find tap reaches onViewTap and opens
        // the menu.
        mtvTop.setOnJobFindClickListener(this);
        mtvTop.setOnMainTopRightClickListener(new UpdateListener() {
            @Override
            public void onUpdate() {

            }
        });
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        // A new fragment is added only on a fresh start with an empty container, so recreation
        // does not stack a second copy.
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            jobFragment = JobMainFragmentV2.newInstance();
            // The child fragment manager is used, so the restore path
            // must look the fragment up in the same manager.
            getChildFragmentManager().beginTransaction().add(R.id.frame_layout, jobFragment).commit();
        } else {
            // On a restore the existing child is looked up and cast, so frame_layout must hold a
            // JobMainFragmentV2.
            jobFragment = (JobMainFragmentV2) getChildFragmentManager().findFragmentById(R.id.frame_layout);
        }
    }

    @Override
    public void onViewTap(View view) {
        showMenu(view);
    }

    /**
     * The menu is anchored to the tapped view and built as non-cancelable; each item passes a
     * method reference to run when it is picked.
     */
    private void showMenu(View view) {
        new PopupMenuBuilder(getContext())
                .setCancelable(false)
                .setAnchor(view)
                .addItem(getContext().getString(R.string.focus_on_the_company), R.mipmap.menu_company, this::openFocusCompany)
                .addItem(getContext().getString(R.string.job_favorite), R.mipmap.menu_star_job, this::openStarJobs)
                .addItem(getContext().getString(R.string.findjob), R.mipmap.menu_resume, this::openCloudResume)
                .addItem(getContext().getString(R.string.find_job_main_tab2), R.mipmap.menu_deliver, this::openMyDelivery)
                .build()
                .show();
    }

    /**
     * Each of the four open methods returns after showing a network-error toast when offline, and
     * launches its screen otherwise.
     */
    public void openCloudResume() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        CloudResumeListActivity.launch(getContext());
    }

    public void openMyDelivery() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        MyDeliveryPageActivity.launch(getContext());
    }

    public void openFocusCompany() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        FocusCompanyActivity.launch(getContext());
    }

    public void openStarJobs() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        StarJobListActivity.launch(getContext());
    }
}
