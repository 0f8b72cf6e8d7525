/*
 * Looks up the video layout's views for its holder. inject fills the shared base fields first and
 * then requires the video image by id. reset clears the base fields and then the video image.
 */
package com.oblefen.androidclient.circle.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class TweetListAdapter$VideoViewHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final TweetListAdapter$VideoViewHolder holder, Object source )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.inject( finder, holder, source );
		holder.videoImage = ( (ImageView)finder.findRequiredView( source, R.id.iv_tweet_video_image, "field 'videoImage'" ) );
	}

	public static void reset( TweetListAdapter$VideoViewHolder holder )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.reset( holder );
		holder.videoImage = null;
	}
}
