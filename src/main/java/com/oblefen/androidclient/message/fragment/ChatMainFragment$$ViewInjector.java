/*
 * Looks up ChatMainFragment's pager, segment indicator, tab buttons, menu icon and new-friend
 * marker by id, and routes clicks on the more, search and back views to the fragment's handlers.
 * Each lookup goes through findRequiredView, which fails with the given description if the view is
 * absent from source.
 */
package com.oblefen.androidclient.message.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.view.TransitionTextView;

public class ChatMainFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ChatMainFragment target, Object source)
	{
		target.viewPager = (ViewPager)finder.findRequiredView(source, R.id.message_list_fragment, "field 'viewPager'");
		target.mSegmentGroup = (PagerSlidingIndicator)finder.findRequiredView(source, R.id.segment_group, "field 'mSegmentGroup'");
		target.mChatBtn = (TransitionTextView)finder.findRequiredView(source, R.id.radio_btn_chat, "field 'mChatBtn'");
		target.mContactBtn = (TransitionTextView)finder.findRequiredView(source, R.id.radio_btn_contact, "field 'mContactBtn'");
		// This view is both a field and a click target, so it is cast once for the field and then
		// given a listener.
		View view = finder.findRequiredView(source, R.id.iv_menu_more, "field 'mMenuMore' and method 'onMoreClick'");
		target.mMenuMore = (ImageView)view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				android.view.View p0)
			{
				target.onMoreClick();
			}
		});
		target.mNewFriendRed = finder.findRequiredView(source, R.id.new_friend_red, "field 'mNewFriendRed'");
		// The search and back views are only click targets and get no field.
		view = finder.findRequiredView(source, R.id.iv_menu_search, "method 'onSearch'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				android.view.View p0)
			{
				target.onSearch();
			}
		});
		view = finder.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(
				android.view.View p0)
			{
				target.onBackClick();
			}
		});
	}

	/**
	 * Clears only the fields; the click listeners stay on the views and still refer to target.
	 */
	public static void reset(ChatMainFragment target)
	{
		target.viewPager = null;
		target.mSegmentGroup = null;
		target.mChatBtn = null;
		target.mContactBtn = null;
		target.mMenuMore = null;
		target.mNewFriendRed = null;
	}
}
