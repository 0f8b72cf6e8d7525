/*
 * Looks up the header, counter, button, comment-list, divider and more-options views that the
 * tweet layouts share, and stores them on a base holder. Each subclass injector calls inject and
 * reset here before handling its own fields.
 */
package com.oblefen.androidclient.circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.TweetListCommentsView;

public class TweetListAdapter$BaseTweetHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final TweetListAdapter$BaseTweetHolder holder, Object source )
	{
		// findRequiredView fails with the quoted field name when the id is absent. So userIcon,
		// username, topLabel and mMoreOptionsIv must exist in every layout passed here.
		holder.userIcon = ( (ImageView)finder.findRequiredView( source, R.id.iv_user_icon, "field 'userIcon'" ) );
		holder.username = ( (TextView)finder.findRequiredView( source, R.id.tv_username, "field 'username'" ) );
		// Optional lookups leave the field null when a layout lacks the id. bind in the holder
		// checks each of these optional fields for null before using it.
		holder.datetime = ( (TextView)finder.findOptionalView( source, R.id.tv_datetime ) );
		holder.supportCount = ( (TextView)finder.findOptionalView( source, R.id.tv_support_count ) );
		holder.supportCountIcon = ( (ImageView)finder.findOptionalView( source, R.id.iv_support_count ) );
		holder.commentCount = ( (TextView)finder.findOptionalView( source, R.id.tv_comment_count ) );
		holder.topLabel = ( (ImageView)finder.findRequiredView( source, R.id.iv_top_label, "field 'topLabel'" ) );
		holder.mLikeBtn = finder.findOptionalView( source, R.id.layout_like_btn );
		holder.mCommentBtn = finder.findOptionalView( source, R.id.layout_comment_btn );
		holder.mCommentsView = ( (TweetListCommentsView)finder.findOptionalView( source, R.id.list_tweet_comments ) );
		holder.mDividerView = finder.findOptionalView( source, R.id.view_divider );
		holder.mMoreOptionsIv = ( (ImageView)finder.findRequiredView( source, R.id.iv_tweet_more_options, "field 'mMoreOptionsIv'" ) );
	}

	/**
	 * Clears every field that inject sets, so the holder keeps no view references after a reset.
	 */
	public static void reset( TweetListAdapter$BaseTweetHolder holder )
	{
		holder.userIcon = null;
		holder.username = null;
		holder.datetime = null;
		holder.supportCount = null;
		holder.supportCountIcon = null;
		holder.commentCount = null;
		holder.topLabel = null;
		holder.mLikeBtn = null;
		holder.mCommentBtn = null;
		holder.mCommentsView = null;
		holder.mDividerView = null;
		holder.mMoreOptionsIv = null;
	}
}
