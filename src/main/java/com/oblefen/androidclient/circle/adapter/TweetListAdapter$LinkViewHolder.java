/*
 * Fills link rows, which are view types 1 and 2. bindTweet puts the tweet content in the link
 * title, makes the link area open the link's URL through BrowserUtils, and loads the link icon
 * when an image URL exists. It shows the link's own text block only when the link has content.
 */
package com.oblefen.androidclient.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.e.a.b.f_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserUtils;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.model.TweetLink;
import com.oblefen.androidclient.circle.view.BaseTextView;

class TweetListAdapter$LinkViewHolder extends TweetListAdapter$BaseTweetHolder
{
	@InjectView( R.id.iv_link_icon )
	ImageView linkImage;
	@InjectView( R.id.tv_link_title )
	TextView linkTitle;
	@InjectView( R.id.layout_link_content )
	View linkLayout;
	@InjectView( R.id.tv_content )
	BaseTextView content;
	@InjectView( R.id.rl_content_layout )
	View mContainer;
	final TweetListAdapter parentAdapter;

	public TweetListAdapter$LinkViewHolder( TweetListAdapter adapter, View view )
	{
		super( adapter, view );
		parentAdapter = adapter;
	}

	@Override
	void bindTweet( Tweet tweet, int position )
	{
		TweetLink link = tweet.getLink();

		if ( link != null )
		{
			linkTitle.setText( tweet.getContent() );
			linkLayout.setOnClickListener( v -> openLink( link, v ) );

			// A null or empty image URL skips the call and leaves the icon view as it was.
			if ( !TextUtils.isEmpty( link.imageUrl ) )
			{
				f_2.a()
						.a( link.imageUrl, linkImage,
								parentAdapter.imageOptions );
			}
		}

		// The container is hidden when there is no link and when the link's content is empty. The
		// content field is tested, but displayContent is what gets shown.
		if ( link == null || TextUtils.isEmpty( link.content ) )
		{
			mContainer.setVisibility( View.GONE );
		}
		else
		{
			content.setText( link.displayContent );
			mContainer.setVisibility( View.VISIBLE );
			// A long press is consumed only when the adapter has a content long-click listener.
			mContainer.setOnLongClickListener( v -> onContentLongClick( tweet, v ) );
		}
	}

	static void openLink( TweetLink link, View view )
	{
		BrowserUtils.openUrl( view.getContext(), link.url );
	}

	private boolean onContentLongClick( Tweet tweet, View view )
	{
		boolean result = false;
		if ( parentAdapter.contentLongClickListener != null )
		{
			parentAdapter.contentLongClickListener.onContentLongClick( view, tweet );
			result = true;
		}
		return result;
	}
}
