/*
 * Looks up the link-with-image layout's views for its holder. After the shared base fields, inject
 * requires the link image and the link title by id. reset clears the base fields and then those
 * two.
 */
package com.oblefen.androidclient.circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class TweetListAdapter$LinkImageViewHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final TweetListAdapter$LinkImageViewHolder holder, Object source )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.inject( finder, holder, source );
		// Both lookups are required, so the layout must contain these ids.
		holder.linkImage = ( (ImageView)finder.findRequiredView( source, R.id.iv_tweet_link_image, "field 'linkImage'" ) );
		holder.linkTitle = ( (TextView)finder.findRequiredView( source, R.id.tv_link_title, "field 'linkTitle'" ) );
	}

	public static void reset( TweetListAdapter$LinkImageViewHolder holder )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.reset( holder );
		holder.linkImage = null;
		holder.linkTitle = null;
	}
}
