/*
 * Lays out a post's pictures as a vertical stack of inflated rows, shaped by how many pictures
 * there are: one full-width image, a two-image row, a three-image row, a four-image block, or rows
 * of three for more than four. setList clears the old children, picks a GridType from the list
 * size and dispatches to the matching add method. Every image goes through loadImage, which starts
 * the load, flags GIF or long images on the BaseGifImageView, and wires click to open
 * DynamicPictureBrowserActivity and long-click to onItemLongClickListener. The click handlers read
 * pictureList when the click happens, not when the row was built.
 */
package com.main.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.f.a.b.c_2;
import com.main.common.utils.AppUtils;
import com.main.world.dynamic.activity.DynamicImageLoader;
import com.main.world.dynamic.activity.DynamicPictureBrowserActivity;
import com.main.world.dynamic.model.DynamicModel;
import com.main.world.dynamic.model.DynamicModel.PictureItem;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;

public class LinearLayoutGridView extends LinearLayout {
	public enum GridType {
		OnePic, TwoPic, ThreePic, FourPic, FourUpPic
	};

	private int maxCount;
	private ArrayList<DynamicModel.PictureItem> pictureList;
	private int screenWidth;
	private int listPosition;
	public OnItemLongClickListener onItemLongClickListener;
	/**
	 * Static, so every instance shares the same options object, and loadImage passes it to each
	 * load.
	 */
	public static c_2 displayOptions = new c_2.a_2().a(com.f.a.b.a.d_2.IN_SAMPLE_INT).b(true).c(true)
			.a(Bitmap.Config.RGB_565).a();

	public void setOnItemLongClick(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	public LinearLayoutGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read once at construction and used only by addOnePic to choose between the large and the
		// thumbnail URL.
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.LEFT);
		pictureList = new ArrayList();
	}

	public void setList(ArrayList<DynamicModel.PictureItem> list) {
		removeAllViews();
		pictureList = list;
		// A list of 0 or more than 4 pictures falls to FourUpPic. With 0, addFourUpPics computes
		// zero rows, so the view stays empty.
		if (pictureList.size() == 1)
			setLayoutGridType(GridType.OnePic);
		else if (pictureList.size() == 2)
			setLayoutGridType(GridType.TwoPic);
		else if (pictureList.size() == 3)
			setLayoutGridType(GridType.ThreePic);
		else if (pictureList.size() == 4)
			setLayoutGridType(GridType.FourPic);
		else {
			setLayoutGridType(GridType.FourUpPic);
		}
	}

	public void setMaxCount(int count) {
		maxCount = count;
	}

	public int getMaxCount() {
		return maxCount;
	}

	void setLayoutGridType(GridType girdtype) {
		switch (girdtype) {
		case OnePic:
			addOnePic();
			break;
		case TwoPic:
			addTwoPics();
			break;
		case ThreePic:
			// State 0 marks the first row, so no top margin is added.
			addThreePics(3, 0);
			break;
		case FourPic:
			addFourPics();
			break;
		case FourUpPic:
		default:
			addFourUpPics();
		}
	}

	void addOnePic() {
		RealyImageView image = (RealyImageView) LayoutInflater.from(getContext()).inflate(
				R.layout.item_of_friend_multiple_image_one, null);
		image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Only the single-picture layout uses the large URL, and only on screens wider than 480
		// px. It also passes checkLong as false, unlike every other layout.
		if (screenWidth > 480) {
			loadImage(pictureList.get(0).getLargeUrl(), image, 0, pictureList.get(0), false);
		} else {
			loadImage(pictureList.get(0).getThumbnailUrl(), image, 0, pictureList.get(0), false);
		}

	}

	void addTwoPics() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.item_of_friend_multiple_image_two, null);

		// The two-picture layout must have its image views as its first two children. The casts
		// fail if it does not.
		for (int i = 0; i < 2; i++) {
			final CommonWHImageView image = (CommonWHImageView) layout.getChildAt(i);

			loadImage(pictureList.get(i).getThumbnailUrl(), image, i, pictureList.get(i), true);
		}

		addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * count is the number of image slots in the row to fill (1 to 3), and state is the index in
	 * pictureList of the row's first picture. Slots beyond count keep whatever visibility the
	 * inflated layout gives them.
	 */
	void addThreePics(int count, int state) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.item_of_friend_multiple_image_three, null);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < count; i++) {
			final BaseGifImageView image = (BaseGifImageView) layout.getChildAt(i);

			image.setVisibility(View.VISIBLE);

			loadImage(pictureList.get(i + state).getThumbnailUrl(), image, i + state, pictureList.get(i + state),
					true);
		}

		// Rows after the first are spaced from the previous row by common_multiple_image_margin.
		if (state > 0) {
			params.topMargin = (int) getContext().getResources().getDimension(
					R.dimen.common_multiple_image_margin);
		}

		addView(layout, params);
	}

	void addFourPics() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.item_of_friend_multiple_image_four, null);

		for (int i = 0; i < 4; i++) {
			final CommonWHImageView image = (CommonWHImageView) layout.getChildAt(i);
			loadImage(pictureList.get(i).getThumbnailUrl(), image, i, pictureList.get(i), true);
		}
		addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	void addFourUpPics() {
		// Example: 7 pictures give rows = 9 / 3 = 3 and left = 1, so rows start at 0, 3 and 6 with
		// 3, 3 and 1 images. 6 pictures give rows = 2 and left = 0, so both rows are full.
		int rows = (pictureList.size() + 2) / 3;
		int left = pictureList.size() % 3;

		for (int i = 0; i < rows; i++) {
			if ((i == rows - 1) && (left > 0)) {
				addThreePics(left, i * 3);
			} else {
				addThreePics(3, i * 3);
			}
		}

	}

	/**
	 * Long means at least twice as tall as wide: 400×800 is long, 400×799 is not.
	 */
	boolean isLongPic(Bitmap bitmap) {
		if (bitmap.getHeight() >= bitmap.getWidth() * 2) {
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	void loadImage(String imageUrl, final BaseGifImageView imageView, final int position,
			final PictureItem picture, final boolean checkLong) {

		if (Build.VERSION.SDK_INT >= 11) {
			imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		if (!imageUrl.startsWith("http")) {
			imageUrl = "file://" + imageUrl;
		}

		com.f.a.b.d_2.c().a(imageUrl, imageView, displayOptions, new com.f.a.b.f.c_2() {
			@Override
			public void a(String imageUri, View view) {
				// This callback shows the dynamic-picture placeholder in the view.
				imageView.setImageResource(R.drawable.ic_default_loading_dynamic_pic);
			}

			@Override
			public void a(String imageUri, View view, Bitmap loadedImage) {
				// A picture counts as GIF if the extension of picture.getUrl() is "gif" in any
				// case, or if DynamicImageLoader.isGif reports so for the file looked up from
				// imageUri. The loaded thumbnail's own URL is not checked by the extension test.
				File imageFile = com.f.a.b.d_2.c().g().a(imageUri);
				boolean isGif = false;
				if (AppUtils.getFileExtension(picture.getUrl()).toLowerCase().equals("gif")
						|| DynamicImageLoader.isGif(imageFile)) {
					isGif = true;
				}
				// A GIF is flagged with setIsGif together with checkLong, and the long-picture
				// test is skipped. Any other image gets its long flag before its bitmap is set.
				if (isGif) {
					imageView.setImageBitmap(loadedImage);
					imageView.setIsGif(isGif, checkLong);

				} else {
					imageView.setIsLongPic(isLongPic(loadedImage));
					imageView.setImageBitmap(loadedImage);
					
				}
				imageView.setBackgroundColor(Color.WHITE);

			}

		});

		imageView.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// position is captured when the view is bound, but the picture is read from
				// pictureList at click time. onPictureClick then ignores both checkLong and
				// picture and opens the browser over the whole list.
				PictureItem picture = pictureList.get(position);

				onPictureClick(checkLong, picture, position);
			}

		});

		imageView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The listener's return value decides whether the long click is consumed. With no
				// listener set, it returns false and the long press is not consumed.
				if (onItemLongClickListener != null) {
					return onItemLongClickListener.onItemLongClick(position);
				}
				return false;
			}

		});
	}

	public void onPictureClick(boolean checkLong, PictureItem picture, int position) {
		launchBrowser(position, pictureList);
	}

	public void launchBrowser(int position, ArrayList<PictureItem> pictureList) {
		// The view's tag is passed as a string, or as an empty string when no tag is set.
		DynamicPictureBrowserActivity.launch(getContext(), pictureList, position, true,
				getTag() == null ? "" : getTag().toString(), 0);
	}

	public int getListPosition() {
		return listPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(int position);
	}
}
