/*
 * Lays out up to ten queued text tags as a scattered cloud inside a FrameLayout and animates each
 * one. layoutTags turns each queued string into a TextView, gives it a distinct random grid column
 * and row, and splits the tags into those above and below the vertical centre. placeTags then
 * sorts each side by distance from the centre, may pull a tag toward the centre, adds it as a
 * child and starts its animator. A layout only runs once tryLayout has set needsLayout; if the
 * view has no size yet, the next size change seen by onGlobalLayout completes that pending
 * request.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.oblefen.androidclient.service.AppConfig;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class CloudTagView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener
{
	private String logTag;
	private View.OnClickListener clickListener;
	private int viewWidth;
	private int viewHeight;
	private long duration;
	/**
	 * Time of the last layout in wall-clock ms; tryLayout compares it with duration so a new
	 * layout can't start while the previous animation is still running.
	 */
	private long lastLayoutTime;
	private Random random;
	/**
	 * "_top" or "_bottom" moves the point the tags fly toward to the top or bottom edge; any other
	 * value uses the vertical centre.
	 */
	private String direction;
	private int animSpeed, animStyle;
	/**
	 * Set only by tryLayout and cleared by layoutTags, so a size change alone never starts a
	 * layout.
	 */
	private boolean needsLayout;
	private static Interpolator interpolator;
	private static AlphaAnimation fadeInAnimation, fadeOutAnimation;
	private static ScaleAnimation shrinkAnimation, growAnimation;
	private static ScaleAnimation appearAnimation, disappearAnimation;
	private Handler handler;
	/**
	 * Holds the raw tag strings, at most 10, which layoutTags casts back to String.
	 */
	private Vector tags;

	public CloudTagView(Context context)
	{
		super(context);
		direction = "";
		logTag = this.getClass().getName();
		initAnimations();
	}

	public CloudTagView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		direction = "";
		logTag = this.getClass().getName();
		initAnimations();
	}

	public CloudTagView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		direction = "";
		logTag = this.getClass().getName();
		initAnimations();
	}

	/**
	 * Exchange sort, in place, of the first len items in ascending pos[3] (distance from the
	 * centre line); items from index len on are untouched. Each item's tag must be the int[4] set
	 * by layoutTags.
	 */
	private static void sortByDistance(LinkedList tags, int len)
	{
		for (int i = 0; i < len - 1; i++)
			for (int j = i + 1; j < len; j++)
			{
				int[] tagInfoJ = (int[]) ((TextView) tags.get(j)).getTag();
				int[] tagInfoI = (int[]) ((TextView) tags.get(i)).getTag();
				if (tagInfoJ[3] < tagInfoI[3])
				{
					TextView tmp = (TextView) tags.get(i);
					tags.set(i, (TextView) tags.get(j));
					tags.set(j, tmp);
				}
			}

	}

	/**
	 * Each tag's int[] holds left, top, measured text width and |top - h|, where w and h are half
	 * the view's width and height. Because the list is sorted nearest-first, every tag already
	 * placed is closer to the centre line than the current one.
	 */
	private void placeTags(LinkedList tags, int w, int h, int minTagHeight)
	{
		int size = tags.size();
		sortByDistance(tags, size);
		for (int idx = 0; idx < size; idx++)
		{
			TextView tag = (TextView) tags.get(idx);
			int pos[] = (int[]) tag.getTag();
			// The sign of offset gives the side: negative above the centre line, positive below.
			int offset = pos[1] - h;
			// With no blocking neighbour, the whole gap up to the centre line is free space.
			int maxVerticalSpace = Math.abs(offset);
			for (int j = idx - 1; j >= 0; j--)
			{
				int posJ[] = (int[]) ((TextView) tags.get(j)).getTag();
				int left = posJ[0];
				int right = left + posJ[2];
				// Skips earlier tags on the other side or exactly on the centre line. When offset
				// is 0 every tag is skipped, the space stays 0, and the shift below never divides
				// by zero.
				if ((posJ[1] - h) * offset <= 0)
					continue;
				boolean overlap = false;
				int leftI = pos[0];
				int rightI = leftI + pos[2];
				// Horizontal spans overlap if either one's edge falls inside the other; touching
				// edges count as overlap.
				if (leftI >= left && leftI <= right)
					overlap = true;
				else if (rightI >= left && rightI <= right)
					overlap = true;
				else if (left >= leftI && left <= rightI)
					overlap = true;
				else if (right >= leftI && right <= rightI)
					overlap = true;
				if (!overlap)
					continue;
				// the nearest overlapping tag on the same side limits the free space
				int dis = Math.abs(pos[1] - posJ[1]);
				// A gap no larger than one row height leaves no room, so the tag stays where it
				// is.
				maxVerticalSpace = dis > minTagHeight ? dis : 0;
				break;
			}

			if (maxVerticalSpace > minTagHeight)
			{
				// Example: free space 100 and row height 40 give extraSpace 60. reviseDis is then
				// 30 to 59, and the tag moves that far toward the centre line.
				int extraSpace = maxVerticalSpace - minTagHeight;
				int reviseDis = Math.max(random.nextInt(extraSpace), extraSpace >> 1);
				pos[1] -= reviseDis * offset / Math.abs(offset);
				pos[3] = Math.abs(pos[1] - h);
				// pos[3] just changed, so the placed prefix is re-sorted to keep the nearest-first
				// order that later tags rely on.
				sortByDistance(tags, idx + 1);
			}
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.leftMargin = pos[0];
			layoutParams.topMargin = pos[1];
			addView(tag, layoutParams);
			int aniType = animStyle;
			AnimatorSet animSet = new AnimatorSet();
			// 0 is the top edge, 2 * h the bottom edge, and h the centre.
			int centerY = direction.equals("_top") ? 0 : (direction.equals("_bottom") ? 2 * h : h);
			// animStyle 1 is the only value tryLayout sets. Each tag starts twice its distance
			// from the target point at scale 2 and transparent, passes its laid-out spot at full
			// size, then ends on the target point at scale 0. Example: a tag centred at x = 300
			// with w = 200 gets translationX 200, 0, -100.
			if (aniType == 1)
			{
				animSet.playTogether(ObjectAnimator.ofFloat(tag, "translationX", new float[] { 2 * (pos[0] + (pos[2] >> 1) - w), 0, -pos[0] - (pos[2] >> 1) + w }),
						ObjectAnimator.ofFloat(tag, "translationY", new float[] { 2 * (pos[1] - centerY), 0, -pos[1] + centerY }),
						ObjectAnimator.ofFloat(tag, "scaleX", new float[] { 2F, 1, 0 }),
						ObjectAnimator.ofFloat(tag, "scaleY", new float[] { 2F, 1, 0 }),
						ObjectAnimator.ofFloat(tag, "alpha", new float[] { 0, 1, 0 }));
			}
			// duration defaults to 800 ms and can be changed with setDuration.
			animSet.setDuration(duration).start();
		}

	}

	/**
	 * Every constructor calls this. Registering as a global layout listener is what lets
	 * onGlobalLayout learn the view's size after the first layout pass.
	 */
	private void initAnimations()
	{
		lastLayoutTime = 0L;
		duration = 800L;
		random = new Random();
		tags = new Vector(10);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		shrinkAnimation = new ScaleAnimation(2F, 1.0F, 2F, 1.0F);
		growAnimation = new ScaleAnimation(1.0F, 2F, 1.0F, 2F);
		appearAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
		disappearAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
	}

	private boolean layoutTags()
	{
		// Returns false without creating views when there is no size, no tag, or no pending
		// request.
		if (viewWidth <= 0 || viewHeight <= 0 || tags == null || tags.size() <= 0 || !needsLayout)
		{
			return false;
		} else
		{
			needsLayout = false;
			lastLayoutTime = System.currentTimeMillis();
			int w = viewWidth >> 1;
			int h = viewHeight >> 1;
			int count = tags.size();
			// The view is split into one equal cell per tag. Example: 600 px wide with 5 tags
			// gives columns at 0, 120, 240, 360 and 480.
			int wGrid = viewWidth / count;
			int hGrid = viewHeight / count;
			LinkedList xGrid = new LinkedList();
			LinkedList yGrid = new LinkedList();
			for (int i = 0; i < count; i++)
			{
				xGrid.add(Integer.valueOf(i * wGrid));
				// Each row is pushed down by a quarter of a cell.
				yGrid.add(Integer.valueOf(i * hGrid + (hGrid >> 2)));
			}

			LinkedList tagsAbove = new LinkedList();
			LinkedList tagsBelow = new LinkedList();
			for (int j = 0; j < count; j++)
			{
				String tagText = (String) tags.get(j);
				int pos[] = new int[4];
				Random random = this.random;
				// Removing a random entry hands out columns and rows without repeats, so no two
				// tags share a column or a row.
				pos[0] = (Integer) xGrid.remove(random.nextInt(xGrid.size()));
				random = this.random;
				pos[1] = (Integer) yGrid.remove(random.nextInt(yGrid.size()));
				// 15 to 18 sp. Unit 2 is sp.
				int textSize = random.nextInt(4) + 15;
				TextView tag = new TextView(getContext());
				tag.setOnClickListener(clickListener);
				tag.setText(tagText);
				tag.setTextColor(-8152393);
				tag.setTextSize(2, textSize);
				tag.setGravity(Gravity.CENTER);
				// The width is measured with the paint after the text size is set, so it matches
				// the drawn text.
				pos[2] = (int) Math.ceil(tag.getPaint().measureText(tagText));
				// If the tag would run past the right edge less half a cell, it is moved left so
				// its right edge ends between one cell and half a cell inside the view.
				if (pos[0] + pos[2] > viewWidth - (wGrid >> 1))
					pos[0] = (viewWidth - pos[2] - wGrid) + this.random.nextInt(wGrid >> 1);
				else if (pos[0] == 0)
				{
					// A tag in the first column is moved in from the left edge by at least a third
					// of a cell.
					pos[0] = Math.max(this.random.nextInt(wGrid), wGrid / 3);
				}
				pos[3] = Math.abs(pos[1] - h);
				tag.setTag(pos);
				// A tag whose top lies exactly on the centre line counts as above.
				if (pos[1] > h)
					tagsBelow.add(tag);
				else
					tagsAbove.add(tag);
			}

			placeTags(tagsAbove, w, h, hGrid);
			placeTags(tagsBelow, w, h, hGrid);
			return true;
		}
	}

	public final void setDuration(long val)
	{
		duration = val;
	}

	public final void setHandler(Handler val)
	{
		handler = val;
	}

	public final boolean tryLayout()
	{
		// Layouts are throttled by duration, and the result is true only when layoutTags actually
		// ran.
		if (System.currentTimeMillis() - lastLayoutTime > duration)
		{
			needsLayout = true;
			animStyle = 1;
			animSpeed = 4;
			return layoutTags();
		} else
		{
			return false;
		}
	}

	public final boolean addTag(String str)
	{
		// Once 10 strings are queued, further ones are refused with false.
		return tags.size() >= 10 ? false : tags.add(str);
	}

	public final void setDirection(String direction)
	{
		this.direction = direction;
	}

	@Override
	public void onGlobalLayout()
	{
		if (AppConfig.DEBUG)
			Log.v(logTag, "==onGlobalLayout==");
		int width = getWidth();
		int height = getHeight();
		// Only a real size change triggers a layout; the call still does nothing unless tryLayout
		// left a request pending.
		if (viewWidth != width || viewHeight != height)
		{
			viewWidth = width;
			viewHeight = height;
			layoutTags();
		}
	}
}
