/*
 * Fills link rows that show a title and an image. bindTweet renders the tweet content as HTML into
 * the title and passes the link image URL with the adapter's imageOptions to f_2. Both the title
 * and the image open the link's URL through BrowserUtils.
 */
package com.oblefen.androidclient.circle.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.e.a.b.f_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserUtils;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.model.TweetLink;

class TweetListAdapter$LinkImageViewHolder extends TweetListAdapter$BaseTweetHolder
{
	TweetListAdapter parentAdapter;

	@InjectView( R.id.iv_tweet_link_image )
	ImageView linkImage;

	@InjectView( R.id.tv_link_title )
	TextView linkTitle;

	@Override
	void bindTweet( Tweet tweet, int position )
	{
		TweetLink link = tweet.getLink();
		if ( link != null )
		{
			// Html.fromHtml turns markup in the content into styled text. A tweet with no link
			// updates nothing on this layout.
			linkTitle.setText( Html.fromHtml( tweet.getContent() ) );
			f_2.a().a( link.imageUrl, linkImage, parentAdapter.imageOptions );
			linkTitle.setOnClickListener( v -> openLinkTitle( link, v ) );
			linkImage.setOnClickListener( v -> openLinkImage( link, v ) );
		}

	}

	static void openLinkTitle( TweetLink link, View view )
	{
		BrowserUtils.openUrl( view.getContext(), link.url );
	}

	static void openLinkImage( TweetLink link, View view )
	{
		BrowserUtils.openUrl( view.getContext(), link.url );
	}

	protected TweetListAdapter$LinkImageViewHolder()
	{
		super( null, null );
	}
}
