/*
 * Looks up the ad layout's views for an ad holder. inject fills the shared base fields first and
 * then the ad image and ad text by id. reset clears the same fields in the same order.
 */
package com.oblefen.androidclient.circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class TweetListAdapter$AdViewHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final TweetListAdapter$AdViewHolder holder, Object source )
	{
		// Base fields come first, so the header views are set before the ad-specific ones.
		TweetListAdapter$BaseTweetHolder$$ViewInjector.inject( finder, holder, source );
		holder.linkImage = ( (ImageView)finder.findRequiredView( source, R.id.iv_tweet_ad_image, "field 'linkImage'" ) );
		holder.content = ( (TextView)finder.findRequiredView( source, R.id.tv_tweet_ad_content, "field 'content'" ) );
	}

	public static void reset( TweetListAdapter$AdViewHolder holder )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.reset( holder );
		holder.linkImage = null;
		holder.content = null;
	}
}
