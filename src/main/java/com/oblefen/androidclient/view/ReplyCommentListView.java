/*
 * Fills a vertical LinearLayout with one inflated row per CircleComment, showing name, formatted
 * time, content and face image. showLimitedComments shows at most five rows plus a footer with the
 * total count when the list is longer, and otherwise defers to showAllComments; both rebuild all
 * child views and store the list that buildCommentData reads. Taps on a row or the footer go to
 * commentListener, which is checked at click time, so it may be set after rows are built.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CircleComment;
import com.oblefen.androidclient.message.helper.MessageManager;
import com.oblefen.androidclient.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyCommentListView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements buildCommentData casts to CircleComment; any other type throws
	 * ClassCastException.
	 */
	private List comments;
	
	private final String nameKey = "comment_name";
	private final String faceKey = "comment_face";
	private final String contentKey = "comment_content";
	private final String timeKey = "comment_time";
	
	private int maxVisibleCount = 5;
	
	public ReplyCommentListView(Context context) {
		// The two-argument constructor already sets context, inflater and vertical orientation;
		// the repeated assignments here change nothing.
		this(context, null);
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public ReplyCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setOrientation(LinearLayout.VERTICAL);		//为竖直方向
	}
	
	/**
	 * Precondition: position is a valid index into comments. Every field is read back with
	 * toString(), so a null name, face or content makes the caller throw.
	 */
	private Map buildCommentData(int position) {
		Map data = new HashMap();
		CircleComment comment = (CircleComment)comments.get(position);
		
		data.put(nameKey, comment.getName());
		data.put(faceKey, comment.getFace());
		data.put(contentKey, comment.getContent());
		data.put(timeKey, TimeUtils.formatTime(comment.getTime()));
		return data;
	}
	
	public final void removeCommentView(View v) {
		this.removeView(v);
	}
	
	public CommentClickListener commentListener;
	LinearLayout loadMoreView;
	
	public final void showLimitedComments(List comments, final int tid) {
		// Exactly five comments or fewer go to showAllComments; eight comments give five rows and
		// a footer reading 展开全部8条评论.
		if(comments.size() > maxVisibleCount) {
			int i = 0;
			int end = maxVisibleCount;
			// Stored before the loop because buildCommentData reads this.comments.
			this.comments = comments;
			this.removeAllViews();
			for(i = 0; i < end; i++) {
				// A final copy of i, so each row's listener reports its own index.
				final int position = i;
				CommentViewHolder holder = new CommentViewHolder();
				
				//获取view
				View convertView = inflater.inflate(R.layout.circle_topic_reply_comment_item_layout, null);
				holder.nameView = (TextView)convertView.findViewById(R.id.topic_reply_comment_item_name);
				holder.timeView = (TextView)convertView.findViewById(R.id.topic_reply_comment_item_time);
				holder.contentView = (TextView)convertView.findViewById(R.id.topic_reply_comment_item_characters);
				holder.faceView = (ImageView)convertView.findViewById(R.id.topic_reply_comment_item_face);
						
				convertView.setTag(holder);
				
				//设置显示内容
				Map data = buildCommentData(i);
				holder.nameView.setText(data.get(nameKey).toString());
				holder.timeView.setText(data.get(timeKey).toString());
				holder.contentView.setText(data.get(contentKey).toString());
				MessageManager.ImageLoader.display(data.get(faceKey).toString(), holder.faceView);
						
				convertView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The listener receives the whole list, not just the visible five, plus
						// the row index.
						if(commentListener != null)
							commentListener.onClick(v, tid, comments, position);
					}
				});
				
				//添加view
				this.addView(convertView);
			}
			
			//更多
			loadMoreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.circle_topic_reply_comment_item_load_more_layout, null);
			loadMoreView.setVisibility(VISIBLE);
			TextView textView = (TextView)loadMoreView.findViewById(R.id.progress_text);
			textView.setText(String.format("展开全部%1$d条评论", comments.size()));
			loadMoreView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Position -1 tells the listener the footer was tapped rather than a row.
					if(commentListener != null)
						commentListener.onClick(v, tid, comments, -1);
				}
			});
			this.addView(loadMoreView);
		} else {
			showAllComments(comments, tid);
		}
	}
	
	public final void showAllComments(List comments, final int tid) {
		this.comments = comments;
		// Previous rows, including any footer, are removed before rebuilding.
		this.removeAllViews();
		
		//添加评论
		for(int i = 0; i < this.comments.size(); i++) {
			final int position = i;
			CommentViewHolder holder = new CommentViewHolder();
			
			//获取view
			View convertView = inflater.inflate(R.layout.circle_topic_reply_comment_item_layout, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.topic_reply_comment_item_name);
			holder.timeView = (TextView)convertView.findViewById(R.id.topic_reply_comment_item_time);
			holder.contentView = (TextView)convertView.findViewById(R.id.topic_reply_comment_item_characters);
			holder.faceView = (ImageView)convertView.findViewById(R.id.topic_reply_comment_item_face);
					
			convertView.setTag(holder);
			
			//设置显示内容
			Map data = buildCommentData(i);
			holder.nameView.setText(data.get(nameKey).toString());
			holder.timeView.setText(data.get(timeKey).toString());
			holder.contentView.setText(data.get(contentKey).toString());
			MessageManager.ImageLoader.display(data.get(faceKey).toString(), holder.faceView);
					
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(commentListener != null) {
						// Same callback as the limited view; here every comment has a row, so
						// position ranges over the full list.
						commentListener.onClick(v, tid, comments, position);
					}
				}
			});
			
			//添加view
			this.addView(convertView);
		}
		
	}
}
