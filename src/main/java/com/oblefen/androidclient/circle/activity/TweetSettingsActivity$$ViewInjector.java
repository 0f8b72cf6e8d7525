/*
 * Binds TweetSettingsActivity's six view fields to views found by id through ButterKnife's Finder.
 * It also wires the three tappable rows to the activity's shared onClick, each through its own
 * small listener class. inject must run before the activity touches any of these fields; reset
 * undoes it by nulling them.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;

public class TweetSettingsActivity$$ViewInjector
{
    /**
     * findRequiredView fails when a view is absent, naming the field in its message. Each cast
     * assumes the layout places a CustomSettingView or CustomSwitchSettingView at that id.
     */
    public static void inject(final ButterKnife.Finder finder, final TweetSettingsActivity tweetSettingsActivity, final Object o) {
        final View requiredView = finder.findRequiredView(o, R.id.tweet_member_can_post, "field 'mMemberCanPost' and method 'onClick'");
        tweetSettingsActivity.mMemberCanPost = (CustomSettingView)requiredView;
        requiredView.setOnClickListener(new TweetMemberCanPostClick(tweetSettingsActivity));
        // The switches get no listener here; the activity attaches its own checked-change
        // callbacks in onCreate.
        tweetSettingsActivity.mCheckInSwitch = (CustomSwitchSettingView)finder.findRequiredView(o, R.id.tweet_check_can_post_switch, "field 'mCheckInSwitch'");
        final View requiredView2 = finder.findRequiredView(o, R.id.tweet_check_can_post, "field 'mCheckInView' and method 'onClick'");
        tweetSettingsActivity.mCheckInView = (CustomSettingView)requiredView2;
        requiredView2.setOnClickListener(new TweetCheckInClick(tweetSettingsActivity));
        tweetSettingsActivity.mDiamondSwitch = (CustomSwitchSettingView)finder.findRequiredView(o, R.id.tweet_diamond_can_post_switch, "field 'mDiamondSwitch'");
        final View requiredView3 = finder.findRequiredView(o, R.id.tweet_diamonds, "field 'mDiamondsView' and method 'onClick'");
        tweetSettingsActivity.mDiamondsView = (CustomSettingView)requiredView3;
        requiredView3.setOnClickListener(new TweetDiamondsClick(tweetSettingsActivity));
        tweetSettingsActivity.mManagerSwitch = (CustomSwitchSettingView)finder.findRequiredView(o, R.id.tweet_manager_can_post, "field 'mManagerSwitch'");
    }
    
    /**
     * Nulls exactly the fields inject set, so the activity keeps no references to its views
     * afterwards.
     */
    public static void reset(final TweetSettingsActivity tweetSettingsActivity) {
        tweetSettingsActivity.mMemberCanPost = null;
        tweetSettingsActivity.mCheckInSwitch = null;
        tweetSettingsActivity.mCheckInView = null;
        tweetSettingsActivity.mDiamondSwitch = null;
        tweetSettingsActivity.mDiamondsView = null;
        tweetSettingsActivity.mManagerSwitch = null;
    }
}
