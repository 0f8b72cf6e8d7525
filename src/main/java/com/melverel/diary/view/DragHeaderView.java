/*
 * Shows a small header row whose text and arrow signal a drag in one of two directions.
 * Construction inflates the layout, fixes the row height at 30 dp and hides the text. setTexts
 * stores the idle and active strings and makes the view visible, and setState switches between
 * them. setDirection picks the arrow icon and also decides which margin setViewMargin and
 * getViewMargin use, so set the direction before callers move the row through its margin.
 */
package com.melverel.diary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.life.diary.util.DiaryUtils;

public class DragHeaderView extends LinearLayout {


    /**
     * Bound in init, so every method that touches it relies on the constructors having run init
     * first.
     */
    TextView headText;
    String idleText, activeText;
    View rootView;
    /**
     * 1 selects the down arrow; 2 makes margins apply to the top edge; any other value gives the
     * up arrow and the bottom margin.
     */
    int direction;
    int realHeight;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;

        // Value 1 gives the down arrow; every other value gives the up arrow.
        Drawable drawable = direction == 1 ? ContextCompat.getDrawable(getContext(), R.mipmap.lifetime_diary_arrow_down) :
                ContextCompat.getDrawable(getContext(), R.mipmap.lifetime_diary_arrow_up);

        headText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public DragHeaderView(Context context) {
        super(context);

        init(context);

    }

    public DragHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);


    }

    public DragHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        inflate(context, R.layout.layout_of_drag_head, this);
        headText = (TextView) findViewById(R.id.head_tv);
        rootView = findViewById(R.id.root_view);


        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        // Kept in realHeight so callers can compare a drag distance against the fixed row height.
        realHeight = DiaryUtils.dpToPx(context.getResources().getDisplayMetrics().density, 30);
        layoutParams.height = realHeight;
        rootView.setLayoutParams(layoutParams);

        // Runs while direction is still 0, so the initial zero margin is written to bottomMargin.
        setState(1);
        setViewMargin(0);

    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setViewMargin(int value) {

        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        if (direction == 2) {
            layoutParams.topMargin = value;
        } else {
            layoutParams.bottomMargin = value;
        }
        rootView.setLayoutParams(layoutParams);
    }

    public int getViewMargin() {
        LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
        // Reads the same edge that setViewMargin writes for the current direction, so changing
        // direction between the two calls reads a different margin.
        return direction == 2 ? layoutParams.topMargin : layoutParams.bottomMargin;

    }

    public void setTexts(String idleText, String activeText) {
        this.idleText = idleText;
        this.activeText = activeText;

        headText.setText(this.idleText);
        setVisibility(VISIBLE);
    }

    /**
     * State 1 hides the idle text and state 2 shows the active text; any other value changes
     * nothing.
     */
    public void setState(int state) {
        switch (state) {
            case 1:
                headText.setText(idleText);
                headText.setVisibility(GONE);

                break;
            case 2:
                headText.setText(activeText);
                headText.setVisibility(VISIBLE);
                break;
        }
    }


}
