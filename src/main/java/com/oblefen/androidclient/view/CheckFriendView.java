/*
 * Horizontal scrolling strip of friend avatars. itemList and the container's children are kept in
 * step, so index i in the list is the i-th image view, and both add and remove change the two
 * together. After each change a ScrollToEndRunnable is posted 50 ms later on the view's handler.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckFriendView extends HorizontalScrollView {
	private Handler handler;
	private List itemList;
	LinearLayout container;

	public CheckFriendView(Context context) {
		this(context, null);
	}
	public CheckFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		handler = new Handler();
		itemList = new ArrayList();
		
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(container);
	}

	public final void removeItemByUid(int uid) {
		for (int i = 0; i < itemList.size(); ++i) {
			// Each friend map must hold a "uid" whose text parses as an int, or parseInt throws;
			// only the first match is removed.
			if (uid == Integer.parseInt(((HashMap)itemList.get(i)).get("uid").toString())) {
				// The view and the map are removed at the same index, which keeps the parallel
				// list and the child order aligned.
				container.removeViewAt(i);
				itemList.remove(i);
				handler.postDelayed(new ScrollToEndRunnable(this), 50);
				break;
			}
		}
	}

	public final void addItem(HashMap friend) {
		itemList.add(friend);
		
		ImageView imageView = new ImageView(getContext());
		// The default face shows until the real picture has loaded.
		imageView.setImageResource(R.drawable.face_default);
		
		String picPath = (String)(friend.get("ItemImage"));
		// The "ItemImage" value must be non-null; paths starting with "http" go through
		// ImageLoader, and anything else is loaded by LocalImageTask.
		if (!picPath.startsWith("http")) new LocalImageTask(this, imageView).execute(picPath);
		else ImageLoader.getInstance().displayImage(picPath, imageView);
		
		// Size and margin are raw pixels, not dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(70, 70);
		params.leftMargin = 8;
		container.addView(imageView, params);
		
		handler.postDelayed(new ScrollToEndRunnable(this), 50);
	}

}
