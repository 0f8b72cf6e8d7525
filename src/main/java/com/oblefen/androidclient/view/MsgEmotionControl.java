/*
 * Paged emotion panel with a dot indicator beneath it. The constructor casts the context to an
 * Activity, copies every emotion from EmotionManager into a new list for an EmotionPagerAdapter,
 * and stacks the pager and a CirclePageIndicator bound to it vertically. The listener given to
 * setEmotionListener is kept in a public field.
 */
package com.oblefen.androidclient.view;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.emotion.Emotion;
import com.oblefen.androidclient.message.emotion.EmotionManager;

import java.util.ArrayList;
import java.util.List;

public class MsgEmotionControl extends LinearLayout {
	int itemWidth;

    private Activity activity;
	private ViewPager viewPager;
	private List emotionList;
	public GuidHandler emotionListener;

	public MsgEmotionControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, since the display width is read through its window
		// manager.
		this.activity = (Activity)context;
		// A quarter of the screen width: 270 px on a display 1080 px wide.
		itemWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
		setBackgroundResource(R.drawable.bg_msg_emotion);
		this.emotionList = EmotionManager.getInstance(getContext()).emotions;
		this.setOrientation(LinearLayout.VERTICAL);
		viewPager = new ViewPager(context);
		LayoutParams l1 = new LayoutParams(-1, -2);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; weight 1 lets the pager take the height the
		// indicator leaves over.
		l1.weight = 1;

        ArrayList localList = new ArrayList();
        // The adapter gets its own list, so later changes to the manager's list do not change what
        // the pager holds.
        for (int i = 0; i < this.emotionList.size(); ++i)
          localList.add((Emotion)this.emotionList.get(i));

      this.viewPager.setAdapter(new EmotionPagerAdapter(this,localList));

		addView(viewPager, l1);
		CirclePageIndicator cpindicator = new CirclePageIndicator(context);
		LayoutParams l2 = new LayoutParams(-1, -2);
		cpindicator.setPadding(10, 10, 10, 10);
		cpindicator.setViewPager(viewPager);
		addView(cpindicator, l2);
	}
	
	public final void setEmotionListener(GuidHandler listener) {
		this.emotionListener = listener;
	}
	
}
