/*
 * Hosts a tabbed ViewPager panel whose root container starts hidden and is sized from
 * SettingUtil's stored keyboard height; callers show, resize and query it through the public
 * methods. newInstance packs tid, gid, resumeId and resumeType into arguments, and parseArguments
 * reads them back. restoreState then hands them to MoreOperateFragmentAdapter, which either
 * creates fresh pages or restores saved ones. The two flags, expanded and scrolling, are only
 * stored here for callers to set and read.
 */
package com.main.push.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.push.adapter.MoreOperateFragmentAdapter;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.R;

/**
 * @description 操作信息
 */
public class MoreOperateFragment extends BaseCommonFragment {

    private String tid;
    private String gid;
    private int resumeId;
    private int resumeType;

    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.root_content)
    ConstraintLayout rootContent;

    private boolean expanded;// 标记是否处于展开状态
    private boolean scrolling;// 标记是否正在滚动

    private MoreOperateFragmentAdapter adapter;


    /**
     * Keys written here must match those read in parseArguments, for example resume_id and
     * resume_type.
     */
    public static MoreOperateFragment newInstance(String tid, String gid, int resumeId, int resumeType) {
        MoreOperateFragment moreOperateFragment = new MoreOperateFragment();

        Bundle args = new Bundle();
        args.putString("tid", tid);
        args.putString("gid", gid);
        args.putInt("resume_id", resumeId);
        args.putInt("resume_type", resumeType);
        moreOperateFragment.setArguments(args);

        return moreOperateFragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        rootContent.setVisibility(View.GONE);
        // The initial height comes from SettingUtil; setContentHeight can change it later.
        setContentHeight(SettingUtil.getInstance2().getKeyboardHeight());
    }


    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_more_operate;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Uses the fields filled by parseArguments, so that must have run first. Missing arguments
        // leave null strings and zero ints.
        adapter = new MoreOperateFragmentAdapter(getChildFragmentManager(), getActivity(), tid, gid, resumeId, resumeType);
        // A null bundle means a first creation, so pages are built fresh; otherwise the adapter
        // restores the pages saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            adapter.addFragments();
        } else {
            adapter.restoreFragments(savedInstanceState);
        }
        viewPager.setAdapter(adapter);
        mTabStrip.setViewPager(viewPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // adapter is created in restoreState, so saving relies on that having run.
        adapter.saveFragments(outState);
    }

    @Override
    protected void parseArguments(Bundle arguments, Bundle savedInstanceState) {
        // Reads getArguments() rather than the arguments parameter, and absent int keys yield 0
        // from Bundle.getInt.
        if (getArguments() != null) {
            this.tid = getArguments().getString("tid");
            this.gid = getArguments().getString("gid");
            this.resumeId = getArguments().getInt("resume_id");
            this.resumeType = getArguments().getInt("resume_type");
        }
    }

    public void setContentHeight(int containerHeight) {
        // rootContent is null before binding or after unbinding, and the call then does nothing.
        if (rootContent != null) {
            ViewGroup.LayoutParams layoutParams = rootContent.getLayoutParams();
            layoutParams.height = containerHeight;
            rootContent.setLayoutParams(layoutParams);
        }
    }

    public int getContentHeight() {
        if (rootContent != null) {
            // Returns the layout height as stored, which may be a negative LayoutParams constant
            // such as MATCH_PARENT rather than pixels. It returns 0 when unbound.
            return rootContent.getLayoutParams().height;
        }
        return 0;
    }

    public void setContentVisibility(int visibility) {
        if (rootContent != null) {
            rootContent.setVisibility(visibility);
        }
    }

    public boolean isContentVisible(){
        if (rootContent != null) {
            // isShown also requires every ancestor to be visible and the view to be attached, not
            // just this view's own visibility.
            return rootContent.isShown();
        }
        return false;
    }

    /**
     * These are plain flags with no effect inside this fragment; callers set and read them.
     */
    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
