/*
 * Fills ad rows. The base holder's bind sets the shared header, then bindTweet writes the tweet
 * content and passes the link image URL, the image view and the adapter's imageOptions to f_2.
 * When the link carries a native ad, it reports exposure of the whole item view.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.e.a.b.f_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.model.TweetLink;

class TweetListAdapter$AdViewHolder extends TweetListAdapter$BaseTweetHolder
{

	@InjectView( R.id.iv_tweet_ad_image )
	ImageView linkImage;

	@InjectView( R.id.tv_tweet_ad_content )
	TextView content;


	final TweetListAdapter parentAdapter;

	public TweetListAdapter$AdViewHolder( TweetListAdapter adapter, View view )
	{
		super( adapter, view );
		parentAdapter = adapter;
	}

	@Override
	void bindTweet( Tweet tweet, int position )
	{
		TweetLink link = tweet.getLink();
		// A tweet with no link leaves the content and image views untouched.
		if ( link != null )
		{
			content.setText( tweet.getContent() );
			f_2.a().a( link.imageUrl, linkImage, parentAdapter.imageOptions );
			// Reports the ad impression for this item view
			if ( link.nativeAd != null )
			{
				link.nativeAd.onExposured( itemView );
			}

		}
	}

}
