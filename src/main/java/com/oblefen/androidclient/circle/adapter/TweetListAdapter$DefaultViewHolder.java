/*
 * Fills text-and-image tweets. bindTweet shows or hides the image grid, sets the display text,
 * wires clicks on the content container and registers a line-count callback. That callback decides
 * whether a toggle under the text appears. The toggle either expands and collapses the text in
 * place, using its tag as the expanded flag, or forwards to the adapter's content click listener.
 */
package com.oblefen.androidclient.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.view.BaseTextView;
import com.oblefen.androidclient.circle.view.TweetMultipleImageLayout;

class TweetListAdapter$DefaultViewHolder extends TweetListAdapter$BaseTweetHolder
{
	@InjectView( R.id.iv_tweet_image )
	TweetMultipleImageLayout tweetImageLayout;
	@InjectView( R.id.tv_content_all )
	TextView tvLongText;
	@InjectView( R.id.tv_content )
	BaseTextView content;

	@InjectView( R.id.rl_content_layout )
	View mContainer;
	final TweetListAdapter parentAdapter;

	public TweetListAdapter$DefaultViewHolder( TweetListAdapter adapter, View view )
	{
		super( adapter, view );
		parentAdapter = adapter;
		// This reads content during construction, so that view field must already be filled when
		// the super constructor returns.
		content.setLinkTextColor( adapter.context.getResources().getColor(
				R.color.tweet_operation_info ) );
	}

	@Override
	void bindTweet( Tweet tweet, int position )
	{
		// A null or empty image list hides the grid, so a recycled row does not show the previous
		// tweet's images.
		if ( tweet.getImages() != null && !tweet.getImages().isEmpty() )
		{
			tweetImageLayout.setVisibility( View.VISIBLE );
			tweetImageLayout.setList( tweet.getImages() );
		}
		else
		{
			tweetImageLayout.setVisibility( View.GONE );
		}

		if ( TextUtils.isEmpty( tweet.getContent() ) )
		{
			content.setVisibility( View.GONE );
		}
		else
		{
			content.setVisibility( View.VISIBLE );
			content.setText( tweet.getDisplayContent() );
			mContainer.setOnLongClickListener( v -> onContentLongClick( tweet, v ) );
			mContainer.setOnClickListener( v -> onContentClick( position, v ) );
		}
		content.setText( tweet.getDisplayContent() );

		// Read-only mode lifts the line limit so the full text shows; bindLongText hides the
		// toggle in that mode.
		if ( parentAdapter.readOnly )
		{
			content.setMaxLines( Integer.MAX_VALUE );
		}

		// Toggle visibility and click behaviour are decided in bindLongText once this listener
		// reports a line count.
		content.setOnGetLineCountListener( lineCount -> bindLongText( tweet, position, lineCount ) );
	}

	private boolean onContentLongClick( Tweet tweet, View view )
	{
		// Returns true only when a listener handled the long press; otherwise the event is not
		// consumed.
		boolean result = false;
		if ( parentAdapter.contentLongClickListener != null )
		{
			parentAdapter.contentLongClickListener.onContentLongClick( view, tweet );
			result = true;
		}
		return result;
	}

	final void onContentClick( int position, View view )
	{
		if ( parentAdapter.contentClickListener != null )
		{
			parentAdapter.contentClickListener.onContentClick( view, position );
		}
	}

	// Very long text opens the item instead of expanding in place
	final void bindLongText( Tweet tweet, int position, int lineCount )
	{
		// Read-only always hides the toggle. Otherwise it shows for a tweet flagged as long text
		// or for text over 6 lines: 7 lines shows it, 6 does not.
		tvLongText
				.setVisibility( parentAdapter.readOnly ? View.GONE
						: ( tweet.isLongText() || lineCount > 6 ) ? View.VISIBLE
								: View.GONE );
		// From 9 lines up, the toggle forwards to the content click listener. At 7 or 8 lines, or
		// for a long-flagged tweet with fewer lines, it expands in place.
		if ( lineCount >= 9 )
		{
			tvLongText.setOnClickListener( v -> onLongTextClick( position, v ) );
		}
		else
		{
			tvLongText.setOnClickListener( v -> toggleExpand( v ) );
		}
	}

	private void onLongTextClick( int position, View view )
	{
		if ( parentAdapter.contentClickListener != null )
		{
			parentAdapter.contentClickListener.onContentClick( view, position );
		}
	}

	private void toggleExpand( View view )
	{
		// A non-null tag marks the expanded state. Collapsing restores the 6-line limit and clears
		// the tag; expanding removes the limit and stores a tag. Each branch sets its own label.
		if ( tvLongText.getTag() != null )
		{
			content.setMaxLines( 6 );
			tvLongText.setTag( null );
			tvLongText.setText( "查看全文" );
		}
		else
		{
			content.setMaxLines( Integer.MAX_VALUE );
			tvLongText.setTag( "long" );
			tvLongText.setText( "收起" );
		}
		content.invalidate();
	}

}
