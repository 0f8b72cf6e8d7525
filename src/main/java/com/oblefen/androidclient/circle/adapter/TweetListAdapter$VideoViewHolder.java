/*
 * Fills video rows, which are view type 3. bindTweet passes the link's image URL with the
 * adapter's imageOptions to f_2 for the video image view. A tap on that image opens the link's URL
 * through BrowserUtils.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.e.a.b.f_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserUtils;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.model.TweetLink;

class TweetListAdapter$VideoViewHolder extends TweetListAdapter$BaseTweetHolder
{

	@InjectView( R.id.iv_tweet_video_image )
	ImageView videoImage;

	final TweetListAdapter parentAdapter;

	public TweetListAdapter$VideoViewHolder( TweetListAdapter adapter, View view )
	{
		super( adapter, view );
		parentAdapter = adapter;
	}

	@Override
	void bindTweet( Tweet tweet, int position )
	{
		TweetLink link = tweet.getLink();
		// A tweet with no link leaves videoImage and its listener untouched.
		if ( link != null )
		{
			f_2.a().a( link.imageUrl, videoImage, parentAdapter.imageOptions );
			videoImage.setOnClickListener( v -> openVideo( link, v ) );
		}

	}

	static void openVideo( TweetLink link, View view )
	{
		BrowserUtils.openUrl( view.getContext(), link.url );
	}

}
