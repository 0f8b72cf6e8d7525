/*
 * Vertical layout that shows text with a toggle view below it, limits long text to a few lines,
 * and animates its height when the toggle is clicked. The content and toggle children are looked
 * up by id after inflation, and setText or setTextWithState marks the view for one fresh
 * measurement. In that pass onMeasure lays the text out in full, records its full height, decides
 * whether the toggle shows and caps the line count. A toggle click either goes to an
 * OnCollapseClickListener, for long or flagged text, or runs an ExpandAnimation between the
 * recorded heights. A caller-owned SparseBooleanArray keeps the flag for each list position.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    protected TextView contentView;

    protected TextView toggleView;
    /**
     * While true, the toggle shows full_text and onMeasure caps the text lines.
     */
    private boolean expanded = true;
    /**
     * Height of every text line plus compound padding, taken in the measuring pass.
     */
    private int fullTextHeight;

    /**
     * Read from attribute index 0, default 9. It decides whether the toggle is shown at all.
     */
    private int collapsedLines;

    /**
     * Set by setText and cleared by the first measure pass made while visible.
     */
    private boolean needsMeasure;
    /**
     * Forces the toggle to show, and sends clicks to the collapse listener instead of animating.
     */
    private boolean moreText;

    /**
     * While true, onInterceptTouchEvent keeps touches away from the children.
     */
    private boolean animating;

    private int animationDuration;


    /**
     * Whole view height measured with the line cap applied; the animation returns to it when the
     * flag turns true.
     */
    private int expandedHeight;

    /**
     * Layout height minus content height, set after layout. The animation subtracts it to get the
     * text's max height.
     */
    private int contentExtraHeight;

    private OnExpandStateChangeListener expandListener;

    private OnCollapseClickListener collapseListener;


    /**
     * The row key under which the flag is saved in expandStates.
     */
    private int position;
    private SparseBooleanArray expandStates;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.ExpandableTextView);

        // Attribute indices 0 and 1, defaulting to 9 lines and 300 ms.
        collapsedLines = typedArray.getInt(0, 9);
        animationDuration = typedArray.getInt(1, 300);
        typedArray.recycle();
        setOrientation(VERTICAL);

        // Hidden until setText receives non-empty text.
        setVisibility(View.GONE);
    }


    /**
     * Only vertical orientation is supported.
     */
    @Override
    public void setOrientation(int orientation) {
        // readAttributes itself sets VERTICAL, so only outside callers can reach this throw.
        if (LinearLayout.HORIZONTAL == orientation)
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");

        super.setOrientation(orientation);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation. If either id is missing, findViewById returns
        // null and bindViews fails on toggleView.
        bindViews();
    }


    private void bindViews() {
        contentView = (TextView) findViewById(R.id.tv_content);
        toggleView = (TextView) findViewById(R.id.tv_friend_circle_all_text);

        updateToggleText();
        toggleView.setOnClickListener(this);
    }


    private void updateToggleText() {
        String fullText = getResources().getString(R.string.full_text);
        String collapsText = getResources().getString(R.string.dynamic_collaps);
        String text=expanded ?  fullText:collapsText;
        toggleView.setText(text);
    }



    /**
     * 核心方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Don't measure twice
        if (needsMeasure && (getVisibility() != GONE)) {
            // Cleared first, so every later pass takes the plain branch until setText is called
            // again.
            needsMeasure = false;

            // Hide temporarily the text view to measure how many lines it should show in collapsed mode.
            toggleView.setVisibility(GONE);
            // Removing the cap lets getLineCount report the real number of lines.
            contentView.setMaxLines(Integer.MAX_VALUE);

            //measure the contentView
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Needs to collapse! :)
            if (contentView.getLineCount() > collapsedLines||moreText) {

                //textview full height
                fullTextHeight = measureTextHeight(contentView);
                // The cap is applied only while the flag is true.
                if (expanded) {

                    // With collapsedLines 9, a 12-line text is capped to 5. A 4-line text shown
                    // only because of moreText gets a cap of 9, which changes nothing.
                    if(contentView.getLineCount()>collapsedLines){
                        contentView.setMaxLines(5);
                    }else{
                        contentView.setMaxLines(collapsedLines);
                    }
                }

                toggleView.setVisibility(VISIBLE);

                // Measured again so the capped text and the now-visible toggle set the final size.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                // set layout height
                if (expanded) {
                    // Posted because the actual heights are known only after layout.
                    contentView.post(() -> contentExtraHeight = getHeight() - contentView.getHeight());

                    expandedHeight = getMeasuredHeight();
                }
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Get the height of the whole content
     *
     * @param v TextView an instance of content
     * @return the measured height
     */
    private static int measureTextHeight(TextView v) {
        // getLayout exists here because contentView was just measured. The top of line lineCount
        // is the bottom of the last line, so 12 lines of 40 px with 8 px padding each side give
        // 496.
        return v.getLayout().getLineTop(v.getLineCount()) + v.getCompoundPaddingTop() + v.getCompoundPaddingBottom();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return animating;
    }

    @Override
    public void onClick(View v) {

        // Texts over 9 lines, a fixed limit not tied to collapsedLines, or with moreText set are
        // not animated here.
        if (contentView.getLineCount() > 9 || moreText) {
            if (collapseListener != null) {
                collapseListener.onCollapseClick(contentView);
            }

        } else {
            // The toggle is visible only when the measuring pass found the text needed it.
            if ((toggleView.getVisibility() == View.VISIBLE)) {
                expanded = !expanded;
                updateToggleText();
                if (expandStates != null) {
                    // Saved so a recycled row restores the same state in setTextWithState.
                    expandStates.put(position, expanded);
                }
                animating = true;
                Animation animation=null;
                if (expanded) {
                    // When the flag turns true, the view shrinks back to the height recorded while
                    // capped.
                    animation = new ExpandAnimation(this, getHeight(), expandedHeight);
                } else {
                    // Otherwise the view grows by the text that was hidden. For example, a height
                    // of 300, content 200 and full text 320 give 420.
                    animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentView.getHeight());
                }
                // Keeps the final height after the animation ends instead of snapping back.
                animation.setFillAfter(true);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        clearAnimation();
                        animating = false;
                        if (expandListener != null) {
                            // Passes the negation of the flag just toggled.
                            expandListener.onExpandStateChanged(contentView, !expanded);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Any running animation is cleared first, so two animations never write the height
                // at once.
                clearAnimation();
                startAnimation(animation);
            }
        }

    }


    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    /**
     * Read during the next measuring pass and on each click.
     */
    public void setMoreText(boolean moreText) {
        this.moreText = moreText;
    }

    public void setText(CharSequence text) {
        // Marks the next visible measure as the one that recomputes the lines and heights.
        needsMeasure = true;

        contentView.setText(text);
        // While GONE, onMeasure skips recomputing, so needsMeasure stays set until the view
        // becomes visible.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

    }

    public void setTextWithState(CharSequence text, SparseBooleanArray expandStates, int position) {

        this.expandStates = expandStates;
        this.position = position;
        // Positions never saved default to true, the same as a fresh view.
        boolean expanded = expandStates.get(position, true);

        clearAnimation();
        this.expanded = expanded;

        String fullText=getContext().getString(R.string.full_text);
        String collapsText=getContext().getString(R.string.dynamic_collaps);

        toggleView.setText(expanded ?  fullText:collapsText);

        setText(text);
        // The animation left a fixed height in the layout params, so it is reset before measuring
        // again.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        requestLayout();
    }

    public CharSequence getText() {
        // Returns an empty string before the children are bound.
        return contentView == null ? "" : contentView.getText();
    }

    public void setOnCollapseClickListener(OnCollapseClickListener listener) {
        collapseListener = listener;
    }

    private class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear step between heights. From 300 to 420, an interpolatedTime of 0.5 gives 360.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // Capping the text height keeps the text inside the shrinking or growing layout height
            // on every frame.
            contentView.setMaxHeight(newHeight - contentExtraHeight);
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the animation framework that this animation changes the view's size.
            return true;
        }
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView      - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }



    /**
     * Receives toggle clicks when the text is over 9 lines or moreText is set.
     */
    public interface OnCollapseClickListener {

        void onCollapseClick(TextView view);

    }

}
