/*
 * Looks up the default tweet layout's views for its holder. inject fills the shared base fields
 * first and then the multi-image layout, the long-text toggle, the content text and its container.
 * reset clears the base fields and then these four.
 */
package com.oblefen.androidclient.circle.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.BaseTextView;
import com.oblefen.androidclient.circle.view.TweetMultipleImageLayout;

public class TweetListAdapter$DefaultViewHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final TweetListAdapter$DefaultViewHolder holder, Object source )
	{
		// All four lookups below are required, so a layout missing any of these ids fails with the
		// quoted field name.
		TweetListAdapter$BaseTweetHolder$$ViewInjector.inject( finder, holder, source );
		holder.tweetImageLayout = ( (TweetMultipleImageLayout)finder.findRequiredView( source, R.id.iv_tweet_image, "field 'tweetImageLayout'" ) );
		holder.tvLongText = ( (TextView)finder.findRequiredView( source, R.id.tv_content_all, "field 'tvLongText'" ) );
		holder.content = ( (BaseTextView)finder.findRequiredView( source, R.id.tv_content, "field 'content'" ) );
		holder.mContainer = finder.findRequiredView( source, R.id.rl_content_layout, "field 'mContainer'" );
	}

	public static void reset( TweetListAdapter$DefaultViewHolder holder )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.reset( holder );
		holder.tweetImageLayout = null;
		holder.tvLongText = null;
		holder.content = null;
		holder.mContainer = null;
	}
}
