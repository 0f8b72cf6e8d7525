/*
 * Looks up the link layout's views for its holder. inject fills the shared base fields first, then
 * the link icon, link title, link area, content text and its container. reset clears the base
 * fields and then these five.
 */
package com.oblefen.androidclient.circle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.BaseTextView;

public class TweetListAdapter$LinkViewHolder$$ViewInjector
{
	public static void inject( ButterKnife.Finder finder, final TweetListAdapter$LinkViewHolder holder, Object source )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.inject( finder, holder, source );
		// Every lookup here is required, so a layout lacking one of these ids fails with the
		// quoted field name.
		holder.linkImage = ( (ImageView)finder.findRequiredView( source, R.id.iv_link_icon, "field 'linkImage'" ) );
		holder.linkTitle = ( (TextView)finder.findRequiredView( source, R.id.tv_link_title, "field 'linkTitle'" ) );
		holder.linkLayout = finder.findRequiredView( source, R.id.layout_link_content, "field 'linkLayout'" );
		holder.content = ( (BaseTextView)finder.findRequiredView( source, R.id.tv_content, "field 'content'" ) );
		holder.mContainer = finder.findRequiredView( source, R.id.rl_content_layout, "field 'mContainer'" );
	}

	public static void reset( TweetListAdapter$LinkViewHolder holder )
	{
		TweetListAdapter$BaseTweetHolder$$ViewInjector.reset( holder );
		holder.linkImage = null;
		holder.linkTitle = null;
		holder.linkLayout = null;
		holder.content = null;
		holder.mContainer = null;
	}
}
