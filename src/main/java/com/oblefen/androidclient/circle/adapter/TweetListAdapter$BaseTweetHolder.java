/*
 * Base list row holder for tweets. bind looks up the tweet at a position in the adapter and fills
 * the avatar, name, time, support and comment counters, top label and inline comment list. It then
 * calls bindTweet so a subclass fills its layout-specific body, and last sets the divider and the
 * more-options icon. Click handlers read the adapter's listener fields when a click happens, so a
 * listener set after binding still takes effect, and a null listener makes the click do nothing.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.e.a.b.f_2;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.Tweet;
import com.oblefen.androidclient.circle.view.TweetListCommentsView;
import com.oblefen.androidclient.utils.ClipboardUtils;
import com.main.life.calendar.util.DateFormatUtils;

abstract class TweetListAdapter$BaseTweetHolder extends
		BaseViewHolder
{
	@InjectView( R.id.iv_user_icon )
	ImageView userIcon;
	@InjectView( R.id.tv_username )
	TextView username;
	@InjectView( R.id.tv_datetime )
	@Optional
	TextView datetime;
	@InjectView( R.id.tv_support_count )
	@Optional
	TextView supportCount;
	@InjectView( R.id.iv_support_count )
	@Optional
	ImageView supportCountIcon;
	@InjectView( R.id.tv_comment_count )
	@Optional
	TextView commentCount;
	@InjectView( R.id.iv_top_label )
	ImageView topLabel;
	@InjectView( R.id.layout_like_btn )
	@Optional
	View mLikeBtn;
	@InjectView( R.id.layout_comment_btn )
	@Optional
	View mCommentBtn;
	@InjectView( R.id.list_tweet_comments )
	@Optional
	TweetListCommentsView mCommentsView;
	@InjectView( R.id.view_divider )
	@Optional
	View mDividerView;
	@InjectView( R.id.iv_tweet_more_options )
	ImageView mMoreOptionsIv;
	/**
	 * Supplies the item data, imageOptions, context, readOnly flag and every listener the handlers
	 * call.
	 */
	final TweetListAdapter adapter;
	/**
	 * Kept so subclasses can hand over the whole row, as the ad holder does when reporting
	 * exposure.
	 */
	View itemView;

	public TweetListAdapter$BaseTweetHolder( TweetListAdapter adapter, View itemView )
	{
		super( itemView );
		this.adapter = adapter;
		this.itemView = itemView;
	}

	final void onSupportClick( Tweet tweet, View view )
	{
		if ( adapter.supportListener != null )
		{
			adapter.supportListener.onSupport( tweet );
		}
	}

	private void onCommentClick( Tweet tweet, View view )
	{
		if ( adapter.commentListener != null )
		{
			adapter.commentListener.onComment( tweet );
		}
	}

	private void onShareClick( Tweet tweet, View view )
	{
		ClipboardUtils.showUserInfo( adapter.context, tweet.getUserId() );
	}

	private void onForwardClick( Tweet tweet, View view )
	{
		ClipboardUtils.showUserInfo( adapter.context, tweet.getUserId() );
	}

	/**
	 * Indexes past the loaded comment list are dropped. For example, a tap at index 3 is ignored
	 * when getComments() holds 3 entries.
	 */
	final void onCommentItemClick( Tweet tweet, View view, int position )
	{
		if ( adapter.commentItemClickListener != null
				&& position < tweet.getComments().size() )
		{
			adapter.commentItemClickListener.onCommentItemClick( view, position, tweet );
		}
	}

	private void onCommentItemLongClick( Tweet tweet, View view, int position )
	{
		if ( adapter.commentItemLongClickListener != null
				&& position < tweet.getComments().size() )
		{
			adapter.commentItemLongClickListener.onCommentItemLongClick( view, position, tweet );
		}
	}

	/**
	 * Forwards the adapter row position, not a comment index.
	 */
	private void onMoreCommentClick( Tweet tweet, int position, View view )
	{
		if ( adapter.moreCommentListener != null )
		{
			adapter.moreCommentListener.onMoreComment( tweet, position );
		}
	}

	private void onMoreOptionsClick( Tweet tweet, View view )
	{
		if ( adapter.moreOptionsListener != null )
		{
			// mMoreOptionsIv is passed as the anchor view for whatever the listener shows.
			adapter.moreOptionsListener.onMoreOptions( mMoreOptionsIv, tweet );
		}
	}

	@Override
	public void bind( int position )
	{
		// The cast assumes every adapter item is a Tweet.
		final Tweet tweet = (Tweet) adapter.getItem( position );

		f_2.a().a( tweet.getUserIconUrl(), userIcon, adapter.imageOptions );
		username.setText( tweet.getUserName() );

		if ( datetime != null )
		{
			datetime.setText( DateFormatUtils.formatTime( tweet.getTime() ) );
		}

		if ( supportCount != null )
		{
			// A count of zero or less shows the R.string.support label instead of a number. For
			// example, 0 shows the label and 5 shows "5".
			supportCount.setText( tweet.getSupportCount() > 0 ? String
					.valueOf( tweet.getSupportCount() ) : adapter.context
					.getString( R.string.support ) );
		}

		if ( supportCountIcon != null )
		{
			supportCountIcon.setImageResource( tweet.isSupported() ? R.drawable.ic_tweet_support_press
					: R.drawable.ic_tweet_support );
		}

		if ( commentCount != null )
		{
			// Same rule as the support counter, with R.string.reply as the fallback label.
			commentCount.setText( tweet.getCommentCount() > 0 ? String.valueOf( tweet
					.getCommentCount() ) : adapter.context.getString( R.string.reply ) );
		}

		if ( mLikeBtn != null )
		{
			// Each bind replaces the listener, so on a recycled row the click acts on the tweet
			// bound now, not the one captured earlier.
			mLikeBtn.setOnClickListener( v -> onSupportClick( tweet, v ) );
		}

		// The comment button is optional, so its listener is set only when the layout has one.
		if ( mCommentBtn != null )
		{
			mCommentBtn.setOnClickListener( v -> onCommentClick( tweet, v ) );
		}

		// Ad items (type 4) have no user profile to open
		if ( tweet.getType() != 4 )
		{
			userIcon.setOnClickListener( v -> onShareClick( tweet, v ) );
			username.setOnClickListener( v -> onForwardClick( tweet, v ) );
		}

		// topLabel is a required view, so it is toggled without a null check.
		topLabel.setVisibility( tweet.isTop() ? View.VISIBLE
				: View.GONE );

		// In read-only mode the comment list is neither shown, hidden nor wired, and its listeners
		// stay as they were.
		if ( !adapter.readOnly && mCommentsView != null )
		{
			mCommentsView
					.setVisibility( tweet.getCommentCount() > 0 ? View.VISIBLE : View.GONE );
			// Both the loaded comments and the total count are passed. Click indexes are later
			// checked only against the loaded list's size.
			mCommentsView.setComments( tweet.getComments(), tweet.getCommentCount() );
			mCommentsView
					.setOnCommentItemClickListener( ( view, index ) -> onCommentItemClick( tweet, view, index ) );
			mCommentsView.setOnLongItemClickListener( ( view, index ) -> onCommentItemLongClick( tweet, view, index ) );
			mCommentsView.setOnMoreCommentClickListener( v -> onMoreCommentClick( tweet, position, v ) );
		}

		// Runs after the shared fields and before the divider and more-options icon, so anything a
		// subclass writes to those two views is overwritten.
		bindTweet( tweet, position );

		if ( mDividerView != null )
		{
			// Hides the divider on the last row only. With 10 items, position 9 gets GONE and
			// positions 0 to 8 get VISIBLE.
			mDividerView.setVisibility( position == adapter.getCount() - 1 ? View.GONE
					: View.VISIBLE );
		}

		// The icon is hidden when the tweet has no more options or the adapter is read-only. The
		// listener is set either way, but a GONE view gets no taps.
		mMoreOptionsIv.setVisibility( tweet.getMoreOptions() == null || adapter.readOnly ? View.GONE
				: View.VISIBLE );
		mMoreOptionsIv.setOnClickListener( v -> onMoreOptionsClick( tweet, v ) );
	}

	/**
	 * Called once per bind, with the same tweet and position, to fill the subclass layout's own
	 * fields.
	 */
	abstract void bindTweet( Tweet tweet, int position );
}
