/*
 * List adapter for tweets that picks one of five row layouts and a matching holder from each
 * tweet's type. It stores the listeners, read-only flag and image options that the holders read
 * during bind and on clicks. getItemViewType, getLayoutId and createViewHolder share the numbering
 * 0 to 4, so a holder always meets the layout built for its type. updateSupport changes one
 * matching tweet in place and refreshes the list.
 */
package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.e.a.b.d_2;
import com.e.a.b.e_2;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.Tweet;

import java.util.List;

public class TweetListAdapter extends BaseListAdapter {

    /**
     * Package-visible so holders can read these fields when a click happens. Each stays null until
     * its setter runs, and a null listener makes the matching click a no-op.
     */
    TweetSupportListener supportListener;
    TweetCommentListener commentListener;
    TweetMoreCommentListener moreCommentListener;
    TweetCommentItemClickListener commentItemClickListener;
    TweetCommentItemLongClickListener commentItemLongClickListener;
    TweetContentLongClickListener contentLongClickListener;
    TweetContentClickListener contentClickListener;
    TweetMoreOptionsListener moreOptionsListener;

    /**
     * When true, holders skip the inline comment setup, hide the more-options icon and the
     * long-text toggle, and the default holder removes its line limit.
     */
    protected boolean readOnly = false;
    /**
     * Built once in the constructor and shared by every holder when it passes image URLs to f_2.
     */
    d_2 imageOptions;

    public TweetListAdapter(Context context) {
        super(context);
        // These decode options, with inSampleSize 3, the RGB_565 config and the color resources,
        // all go into the e_2 chain that produces imageOptions.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        imageOptions = new e_2().a(options).a(Bitmap.Config.RGB_565).b(R.color.movie_image_color)
                .c(true).b(true).c(R.color.movie_image_color).d(R.color.movie_image_color).a();
    }

    // Copies the support state onto the matching item and adjusts its support count
    public void updateSupport(Tweet tweet) {
        // A row matches only when its circle id and tweet id are non-null and equal to the
        // argument's. Only the first match is changed.
        int count = getCount();
        List<Tweet> list = getList();
        for (int i = 0; i < count; i++) {
            Tweet item = list.get(i);
            if (item.getCircleId() != null
                    && item.getCircleId().equals(tweet.getCircleId()) && item.getTweetId() != null
                    && item.getTweetId().equals(tweet.getTweetId())) {
                item.setSupported(tweet.isSupported());
                // The count moves by one toward the new state: an item at 4 becomes 5 when
                // supported and 3 when not.
                if (item.isSupported()) {
                    item.setSupportCount(item.getSupportCount() + 1);
                } else {
                    item.setSupportCount(item.getSupportCount() - 1);
                }
                // The list is redrawn only after a match; with no matching item nothing is
                // refreshed.
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Five view types, numbered 0 to 4, matching the cases in getLayoutId and
        // createViewHolder.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        Tweet tweet = (Tweet) getItem(position);
        int type = tweet.getType();
        // Types outside 0 to 4 fall back to 0, the default layout. For example, type 7 or -1 gives
        // 0, and type 3 stays 3.
        return type < 0 || type >= getViewTypeCount() ? 0 : type;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 0 and any unlisted value keep the default layout; types 1 and 2 share the link
        // layout.
        int layoutId = R.layout.item_tweet_list;
        switch (viewType) {
            case 1:
            case 2:
                layoutId = R.layout.item_tweet_link;
                break;
            case 3:
                layoutId = R.layout.item_tweet_video;
                break;
            case 4:
                layoutId = R.layout.item_tweet_ad;
                break;
        }
        return layoutId;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // The holder choice mirrors getLayoutId, so each holder finds the ids it requires in the
        // layout built for the same type.
        TweetListAdapter$BaseTweetHolder tempHolder = null;
        switch (viewType) {
            case 0:
                tempHolder = new TweetListAdapter$DefaultViewHolder(this, view);
                break;
            case 1:
            case 2:
                tempHolder = new TweetListAdapter$LinkViewHolder(this, view);
                break;
            case 3:
                tempHolder = new TweetListAdapter$VideoViewHolder(this, view);
                break;
            case 4:
                tempHolder = new TweetListAdapter$AdViewHolder(this, view);
                break;
            default:
                tempHolder = new TweetListAdapter$VideoViewHolder(this, view);
                break;

        }
        return tempHolder;
    }

    /**
     * The setters below only store the listener. Holders read the field when a click happens, so a
     * new listener applies even to rows already bound.
     */
    public void setSupportListener(TweetSupportListener supportListener) {
        this.supportListener = supportListener;
    }

    public void setCommentListener(TweetCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setMoreCommentListener(TweetMoreCommentListener moreCommentListener) {
        this.moreCommentListener = moreCommentListener;
    }

    public void setCommentItemClickListener(TweetCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    public void setCommentItemLongClickListener(TweetCommentItemLongClickListener commentItemLongClickListener) {
        this.commentItemLongClickListener = commentItemLongClickListener;
    }

    public void setContentLongClickListener(TweetContentLongClickListener contentLongClickListener) {
        this.contentLongClickListener = contentLongClickListener;
    }

    public void setContentClickListener(TweetContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setMoreOptionsListener(TweetMoreOptionsListener moreOptionsListener) {
        this.moreOptionsListener = moreOptionsListener;
    }

}
