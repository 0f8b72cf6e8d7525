/*
 * Draws and drives one tag chip inside a RepeatableTagGroup, either as a fixed tag (TAG_NORMAL) or
 * as the field where new tags are typed (TAG_INPUT). Nearly all sizes, colors and limits come from
 * the parent group's fields, read at construction and again on each updateColors call, so group
 * changes show only after that runs. The input tag watches its text, key presses, editor actions
 * and a wrapped input connection, and funnels Enter and Done into commitInput, which may call
 * exitEditMode to turn it into a normal tag and then the group's appendInputTag. Capsule geometry
 * is rebuilt in onSizeChanged and painted in onDraw, unless the group uses tag colors, when
 * background drawables set in updateColors do the painting.
 */
package com.main.common.component.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.view.DashedRoundRectDrawable;
import com.main.common.utils.AppUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RepeatableTagView
 * Represents an individual tag. Depending on the current state, this
 * {@link android.widget.TextView} can represent an original tag, a tag in the process of editing
 * or a new tag which is to be added
 */
public class RepeatableTagView extends TextView {

    /**
     * State codes held in state; only TAG_INPUT tags get focus, a cursor, a hint, the text watcher
     * and the wrapped input connection.
     */
    public static final int TAG_NORMAL = 1;
    public static final int TAG_INPUT = 2;

    /**
     * Set from the constructor argument and only changed from TAG_INPUT to TAG_NORMAL, in
     * exitEditMode.
     */
    int state;

    public int index = -1;
    public int position,offset;
    /**
     * checked marks the tag that the next backspace on the empty input deletes and picks the
     * checked palette; selected picks the selected palette outside append mode.
     */
    boolean checked = false;
    boolean selected = false;
    /**
     * True from a touch down until up, cancel or a move outside the view; while true, updateColors
     * swaps the fill to the pressed background color.
     */
    private boolean pressed = false;
    /**
     * Together with the group's useTagColor, makes updateColors hide the text and show a dashed
     * rounded background.
     */
    public boolean editable;

    /** 保存视图使用的绘图基元的设置（颜色、样式等） */
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * fillPaint paints the capsule body and strokePaint its outline, both colored in updateColors;
     * accentPaint takes the group's checked marker color in the constructor.
     */
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 提前创建的边界以缓存上一次绘图 */
    private RectF bounds = new RectF();
    /**
     * The caps hold the two end circles, and bodyRect and edgeRect are the middle fill pieces; all
     * of them and iconRect are rebuilt by onSizeChanged.
     */
    private RectF leftCap = new RectF();
    private RectF rightCap = new RectF();
    private RectF bodyRect = new RectF();
    private RectF edgeRect = new RectF();
    private RectF iconRect = new RectF();

    /** 此RepeatableTagView的绘制区域 */
    private Rect drawingRect = new Rect();

    /** 一个路径对象，用于创建胶囊两侧的笔画 */
    private Path outlinePath = new Path();

    /**
     * The path effect creates dashes on the input tag's border
     */
    private PathEffect dashEffect = new DashPathEffect(new float[]{10, 5}, 0);

    /**
     * Source of every dimension, color, limit and listener this view reads.
     */
    final RepeatableTagGroup parent;

    public RepeatableTagView(RepeatableTagGroup parent, Context context, int state, CharSequence text) {
        // Defaults to not selected.
        this(parent, context, state, false, text);
    }

    public RepeatableTagView(RepeatableTagGroup parent, Context context, int state, boolean selected, CharSequence text) {
        // Passes -1 as the tag object, so getTag() returns an Integer rather than a TagItem and
        // the TagItem color branches don't apply.
        this(parent, context, state, -1, selected, text);
    }

    public RepeatableTagView(RepeatableTagGroup parent, Context context, int state, Object obj, boolean selected, CharSequence text) {
        super(context);
        this.parent = parent;
        // The stroke width is the group's border width, which onSizeChanged also uses to inset the
        // capsule on every side.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(parent.borderStrokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStyle(Paint.Style.FILL);
        accentPaint.setStrokeWidth(4.0f);
        accentPaint.setColor(parent.checkedMarkerColor);
        this.state = state;
        setTag(obj);
        this.selected = selected;
        // Base padding; setChecked restores exactly this, and onSizeChanged widens only the right
        // side for checked tags.
        setPadding(parent.horizontalPadding, parent.verticalPadding, parent.horizontalPadding, parent.verticalPadding);
        setLayoutParams(new RepeatableTagGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSingleLine();
        // Same as TruncateAt.END: with single-line mode, long text ends in an ellipsis.
        setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.textSize);
        // Only the input tag is focusable, with a cursor, a hint and arrow-key movement;
        // exitEditMode switches these off again.
        setClickable(state == TAG_INPUT);
        setFocusable(state == TAG_INPUT);
        setFocusableInTouchMode(state == TAG_INPUT);
        setCursorVisible(state == TAG_INPUT);
        setHint(state == TAG_INPUT ? parent.inputHint : null);
        setMovementMethod(state == TAG_INPUT ? ArrowKeyMovementMethod.getInstance() : null);
        // A minimum width of 37 dp, converted to pixels for the current density.
        setMinWidth(AppUtils.dpToPx(getContext(), 37));

        // The long-press listener is notified for every tag, whatever its state.
        setOnLongClickListener(v -> {
            if (parent.onTagLongPressListener != null) {
                parent.onTagLongPressListener.onTagLongPress(parent, RepeatableTagView.this, getTag(), getText().toString());
            }
            // Uses the constructor argument, not the field, so a tag created as TAG_INPUT keeps
            // returning false even after exitEditMode; true consumes the long press for normal
            // tags.
            return state != TAG_INPUT;
        });

        // Setup this view's internal behavior if it's in input mode
        if (state == TAG_INPUT) {
            // Request focus so user can immediately begin typing
            requestFocus();

            // Listen for keys that the software keyboard sends out (for example the "Done" key)
            setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

            // Listen for backspace and enter events when this tag is focused
            setOnKeyListener((v, keyCode, event) -> handleKeyDown(v, keyCode, event));

            // Attached only to the input tag, and it is never removed.
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Uncheck the checked tag when the user begins to enter text.
                    RepeatableTagView checkedTagView = parent.getCheckedTag();
                    // Any typing clears the tag marked for deletion, so a later backspace starts
                    // marking again.
                    if (checkedTagView != null) {
                        checkedTagView.setChecked(false);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The watcher outlives exitEditMode, so the current state field is checked and
                    // edits to a tag that has become normal are ignored.
                    if (RepeatableTagView.this.state == TAG_INPUT) {
                        String input = s.toString();
                        if (!TextUtils.isEmpty(input)) {
                            // For example, "a\nb " becomes "a b"; the cleaned text is what gets
                            // measured, truncated and reported.
                            input = input.replace("\n", " ").trim();
                        }

                        // With maxTagCount 9, this fires when getTagCount returns 10. Any
                        // non-blank input is then cleared, and a toast built with the argument 9
                        // is shown. Clearing reruns this watcher with empty input, which returns
                        // here silently.
                        if (parent.getTagCount() - 1 == parent.maxTagCount) {
                            if (!TextUtils.isEmpty(input)) {
                                setText("");
                                ToastUtils.show(getContext(),
                                        getContext().getResources().getString(R.string.add_tag_limit_hint_9, 9),
                                        3);
                            }
                            return;
                        }

                        // With maxTagLength 5, "abcdefg" becomes "abcde" with the cursor at 5.
                        // setText reruns this watcher with the shorter text, which passes the
                        // check and reaches onTagTextListener; the outer call doesn't notify it.
                        if (parent.maxTagLength > 0 && input.length() > parent.maxTagLength) {
                            String truncated = input.substring(0, parent.maxTagLength);
                            setText(truncated);
                            // The cast holds because getDefaultEditable returns true, so the text
                            // buffer is Editable.
                            Selection.setSelection((Editable) getText(), parent.maxTagLength);
                            ToastUtils.show(context, context.getResources().getString(R.string.topic_max_word));
                        } else if (null != parent.onTagTextListener) {
                            parent.onTagTextListener.onTextChanged(input, start, before, count);
                        }

                        // The outlined background shows only while there is text, with a radius
                        // argument of 90, or 2 with smallCorners; parseColor throws on an
                        // unparsable outlineColor.
                        if (!TextUtils.isEmpty(input)) {
                            setBackground(TintUtils.createRoundedDrawable(context,
                                    Color.TRANSPARENT,
                                    !parent.smallCorners ? 90 : 2,
                                    1,
                                    Color.parseColor(parent.outlineColor)));
                        } else {
                            setBackground(null);
                        }

                        invalidate();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        // Applied to every tag, not only the input tag.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend)});

        // Runs last so the paints and text colors reflect the state, selection and tag object set
        // above.
        updateColors();
    }

    /**
     * Backspace on an empty input works in two presses. With tags A and B and an empty input, the
     * first DEL unchecks any checked tag and checks B, and the next DEL deletes B. Enter commits.
     * False is returned for other keys, for DEL over text, and when no normal tag exists, so
     * default editing runs.
     */
    private boolean handleKeyDown(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DEL) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(getText().toString())) {
                RepeatableTagView lastNormalTagView = parent.getLastNormalTagView();
                if (lastNormalTagView != null) {
                    if (lastNormalTagView.checked) {
                        parent.deleteTag(lastNormalTagView);
                    } else {
                        RepeatableTagView checkedTagView = parent.getCheckedTag();
                        if (checkedTagView != null) {
                            checkedTagView.setChecked(false);
                        }
                        lastNormalTagView.setChecked(true);
                    }
                    return true;
                }
            }
        } else if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            commitInput();
            return true;
        }
        return false;
    }

    /**
     * Commits on an IME_NULL action carrying an Enter down event, or on Done; the event may be
     * null for IME actions, so it is tested before being read.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_NULL) && (event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            commitInput();
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            commitInput();
            return true;
        }
        return false;
    }

    /**
     * Only a source equal to "\n" is replaced by an empty string; any other source, including
     * longer text holding newlines, passes unchanged and is cleaned in the text watcher.
     */
    private static CharSequence filterInput(CharSequence source, int start, int end,
                                            Spanned dest, int dstart, int dend) {
        if (source.equals("\n")) {
            return "";
        } else {
            return source;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Copies the group's getTags array into a fresh list, so commitInput can use contains.
     */
    public List<String> getTagList() {
        List<String> list = new ArrayList<String>();
        String[] tagTextArray = parent.getTags();
        for (String tagText : tagTextArray) {
            list.add(tagText);
        }
        return list;
    }

    /**
     * Commit changes that have been made to this input field and respond appropriately.
     */
    private void commitInput() {

        // Only the first matching case acts, in this order: over the tag limit, then duplicate
        // text when duplicate checking is on, then committing non-blank text, and otherwise the
        // empty-commit listener.
        if (parent.getTagCount() > parent.maxTagCount) {
            ToastUtils.show(getContext(), parent.tagLimitMessage);
        } else if (getTagList().contains(parent.getInputTagText()) && parent.isDuplicateCheckEnabled()) {
            ToastUtils.show(getContext(), parent.duplicateTagMessage);
        } else if (hasNonBlankText()) {
            // The operator | doesn't short-circuit, so exitEditMode runs even when useTagColor is
            // true. Without tag colors, notifying and appending happen only if exitEditMode
            // succeeded, which it doesn't when the text matches an earlier tag.
            if (parent.useTagColor | exitEditMode()) {
                if (null != parent.onTagChangeListener) {
                    // The text is read after exitEditMode, which may have trimmed or cleared it.
                    parent.onTagChangeListener.onTagTextCommitted(parent, getText().toString().trim());
                }

                // In tag-color mode, the group is not asked to append an input tag.
                if (!parent.useTagColor) {
                    this.parent.appendInputTag();
                }
            }
        } else {
            if (null != this.parent.onEmptyCommitListener) {
                this.parent.onEmptyCommitListener.onAction();
            }
        }
    }

    /**
     * A shortcut helper method to perform a tap on this {@link RepeatableTagView}.
     */
    final void performTap() {
        // Feeds a synthetic down and up at the view's bottom-right corner straight to
        // TextView.onTouchEvent, bypassing this class's pressed-color tracking. Both events are
        // recycled because obtain takes them from a shared pool.
        long now = SystemClock.uptimeMillis();
        final MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, getWidth(), getHeight(), 0);
        final MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, getWidth(), getHeight(), 0);
        super.onTouchEvent(down);
        super.onTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Sets whether this tag is checked.
     *
     * @param checked true to check
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Resets to the base padding, dropping the extra right padding that onSizeChanged gives a
        // checked tag until the next size change.
        setPadding(parent.horizontalPadding, parent.verticalPadding, parent.horizontalPadding, parent.verticalPadding);
        updateColors();
    }

    @Override
    public void setSelected(boolean selected) {
        // Records the flag and recolors without calling View.setSelected, so the base view's
        // selected state is left untouched.
        this.selected = selected;
        updateColors();
    }

    /**
     * Exit out of editing mode and restore the tag to its normal state.
     */
    public boolean exitEditMode() {
        // Compares the trimmed text with every child but the last through getTagAt. With children
        // A, B and input "A ", the loop checks indexes 0 and 1, matches A, clears the text and
        // returns false, leaving the tag in input state.
        if (hasNonBlankText()) {
            String text = this.getText().toString().trim();
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                RepeatableTagView tagView = parent.getTagAt(i);
                if (text.equals(tagView.getText().toString())) {
                    setText(null);
                    return false;
                }
            }
        }

        // From here on the view acts as a normal tag, with no focus, hint or cursor movement.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setHint(null);
        setMovementMethod(null);
        this.state = TAG_NORMAL;
        if (hasNonBlankText()) {
            // Stored trimmed, so later duplicate checks compare like with like.
            setText(this.getText().toString().trim());
        }
        updateColors();
        // Layout is requested because trimming and the new style can change the width.
        requestLayout();
        return true;
    }

    /**
     * @return 如果此标签具有非空白文本，则返回true
     */
    public boolean hasNonBlankText() {
        return getText() != null && getText().toString().trim().length() > 0;
    }

    /**
     * 根据当前标签的状态和视图主题设置所有传出画笔的颜色
     */
    final void updateColors() {
        // In append mode, the input tag gets a dashed border only once it has text, and normal
        // tags show checked colors or, when unchecked, either the plain or the selected palette.
        if (parent.appendMode) {
            if (this.state == TAG_INPUT) {
                if (!TextUtils.isEmpty(getText())) {
                    strokePaint.setColor(parent.inputBorderColor);
                    strokePaint.setPathEffect(dashEffect);
                } else {
                    strokePaint.setColor(Color.TRANSPARENT);
                    strokePaint.setPathEffect(null);
                }
                if (parent.useTagColor) {
                    fillPaint.setColor(Color.WHITE);
                } else {
                    fillPaint.setColor(parent.backgroundColor);
                }
                setHintTextColor(parent.inputHintColor);
                setTextColor(parent.inputTextColor);
            } else {
                // The dash is cleared because a tag that was once the input may still carry it.
                strokePaint.setPathEffect(null);
                if (checked) {
                    strokePaint.setColor(parent.checkedBorderColor);
                    fillPaint.setColor(parent.checkedBackgroundColor);
                    setTextColor(parent.checkedTextColor);
                } else {
                    // Without tag colors, unchecked normal tags in append mode use the selected
                    // palette.
                    if (parent.useTagColor) {
                        strokePaint.setColor(parent.borderColor);
                        fillPaint.setColor(parent.backgroundColor);
                        setTextColor(parent.textColor);
                    } else {
                        strokePaint.setColor(parent.selectedBorderColor);
                        fillPaint.setColor(parent.selectedBackgroundColor);
                        setTextColor(parent.selectedTextColor);
                    }
                }
            }
        } else {
            // Outside append mode, selection changes colors only when tag colors are off.
            if (selected && !parent.useTagColor) {
                strokePaint.setColor(parent.selectedBorderColor);
                fillPaint.setColor(parent.selectedBackgroundColor);
                setTextColor(parent.selectedTextColor);
            } else {
                strokePaint.setColor(parent.borderColor);
                fillPaint.setColor(parent.backgroundColor);
                setTextColor(parent.textColor);
            }
        }
        // Override the above fill color with the background hover bg color if this view is pressed
        if (pressed) {
            // Applied after the branches above, so it beats any state color, though the tag-color
            // block below can still replace it.
            fillPaint.setColor(parent.pressedBackgroundColor);
        }

        // Runs only for useTagColor or smallCorners and mostly sets background drawables, which
        // onDraw relies on when useTagColor is on.
        if (parent.useTagColor || parent.smallCorners) {
            // Only TagItem tag objects get per-item colors; others go straight to the normal-state
            // background below.
            if (this.getTag() instanceof TagItem) {
                TagItem tag = (TagItem) this.getTag();
                // A non-empty TagItem color fills and strokes the tag. Otherwise, in tag-color
                // mode, the trimmed text "115" selects getYywColor, "115加" selects
                // getYywPlusColor, and any other text selects getDefColor.
                if (!TextUtils.isEmpty(tag.getColor()) && parent.useTagColor) {
                    fillPaint.setColor(Color.parseColor(tag.getColor()));
                    strokePaint.setColor(Color.parseColor(tag.getColor()));
                } else {
                    if (parent.useTagColor) {
                        if (getText().toString().trim().equals("115")) {
                            fillPaint.setColor(Color.parseColor(parent.getYywColor()));
                            strokePaint.setColor(Color.parseColor(parent.getYywColor()));
                        } else if (getText().toString().trim().equals("115加")) {
                            fillPaint.setColor(Color.parseColor(parent.getYywPlusColor()));
                            strokePaint.setColor(Color.parseColor(parent.getYywPlusColor()));
                        } else {
                            fillPaint.setColor(Color.parseColor(parent.getDefColor()));
                            strokePaint.setColor(Color.parseColor(parent.getDefColor()));
                        }

                    }
                }

                // For unselected tags in append mode, the background is set here and the method
                // returns, skipping the state-based background below. Outside append mode with tag
                // colors, the tag becomes an outline: the item color moves to the text, and fill
                // and stroke take outlineColor.
                if (!selected) {
                    if (parent.appendMode) {
                        if (this.state != TAG_INPUT) {
                            setBackground(TintUtils.createRoundedDrawable(getContext(), fillPaint.getColor(), !parent.smallCorners ? 90 : 2, 1, fillPaint.getColor()));
                        }

                        // An editable tag in tag-color mode hides its text and replaces the
                        // background just set with a dashed rounded drawable.
                        if (editable && parent.useTagColor) {
                            //设置虚框的空白样式
                            setTextColor(Color.TRANSPARENT);
                            Drawable background = new DashedRoundRectDrawable(getContext());
                            this.setBackground(background);
                        }
                        return;
                    } else {
                        if (parent.useTagColor) {
                            setTextColor(fillPaint.getColor());
                            fillPaint.setColor(Color.parseColor(parent.outlineColor));
                            strokePaint.setColor(Color.parseColor(parent.outlineColor));
                        }
                    }
                }
            }

            // A normal tag gets a rounded drawable filled and outlined with the final fill color.
            if (this.state == TAG_NORMAL) {
                setBackground(TintUtils.createRoundedDrawable(getContext(), fillPaint.getColor(), !parent.smallCorners ? 90 : 2, 1, fillPaint.getColor()));
            }

            // Same dashed style for editable tags that didn't return early above.
            if (editable && parent.useTagColor) {
                //设置虚框的空白样式
                setTextColor(Color.TRANSPARENT);
                Drawable background = new DashedRoundRectDrawable(getContext());
                this.setBackground(background);
            }
        }
    }

    /**
     * Draws the capsule fill and outline before the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With tag colors, the background drawables from updateColors do all the painting, so the
        // capsule is skipped.
        if (parent.useTagColor) {
            super.onDraw(canvas);
            return;
        }
        // Four 90-degree wedges form the two end caps, and two overlapping rectangles fill the
        // middle; the outline goes over the fill, and the text goes on top.
        canvas.drawArc(leftCap, -180, 90, true, fillPaint);
        canvas.drawArc(leftCap, -270, 90, true, fillPaint);
        canvas.drawArc(rightCap, -90, 90, true, fillPaint);
        canvas.drawArc(rightCap, 0, 90, true, fillPaint);
        canvas.drawRect(bodyRect, fillPaint);
        canvas.drawRect(edgeRect, fillPaint);
        canvas.drawPath(outlinePath, strokePaint);
        super.onDraw(canvas);
    }

    /**
     * 在绘图前，计算胶囊形状的边界和描边路径
     * @see android.view.View#onSizeChanged(int, int, int, int)
     * @param w w
     * @param h h
     * @param oldw oldw
     * @param oldh oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With a border width of 2 and a 100 by 40 view: xLeft and yTop are 2, xRight is 98, yBot
        // is 38, and circleSize is 36. That gives leftCap (2,2,38,38), rightCap (62,2,98,38) and
        // radius 18. bodyRect then has zero height (y from 20 to 20), and edgeRect spans
        // (20,2,80,38).
        final int xLeft = (int) parent.borderStrokeWidth;
        final int yTop = (int) parent.borderStrokeWidth;
        final int xRight = (int) (xLeft + w - (parent.borderStrokeWidth * 2));
        final int yBot = (int) (yTop + h - (parent.borderStrokeWidth * 2));
        final int circleSize = (int) (yBot - yTop);
        leftCap.set(xLeft, yTop, xLeft + circleSize, yBot);
        rightCap.set(xRight - circleSize, yTop, xRight, yBot);
        outlinePath.reset();
        outlinePath.addArc(leftCap, -180f, 90f);
        outlinePath.addArc(leftCap, -270f, 90f);
        outlinePath.addArc(rightCap, -90f, 90f);
        outlinePath.addArc(rightCap, 0f, 90f);

        final int circleRadius = ((int) (circleSize / 2f));
        outlinePath.moveTo(xLeft + circleRadius, yTop);
        outlinePath.lineTo(xRight - circleRadius, yTop);
        outlinePath.moveTo(xLeft + circleRadius, yBot);
        outlinePath.lineTo(xRight - circleRadius, yBot);
        outlinePath.moveTo(xLeft, yTop + circleRadius);
        outlinePath.lineTo(xLeft, yBot - circleRadius);
        outlinePath.moveTo(xRight, yTop + circleRadius);
        outlinePath.lineTo(xRight, yBot - circleRadius);
        bodyRect.set(xLeft, yTop + circleRadius, xRight, yBot - circleRadius);
        edgeRect.set(xLeft + circleRadius, yTop, xRight - circleRadius, yBot);
        // 设置删除标记时候 删除标记的view的大小
        final int iconSize = (int) (h / 2.5F);
        iconRect.set(xRight - iconSize - parent.horizontalPadding + 3, yTop + (circleSize / 2 - iconSize / 2),
                xRight - parent.horizontalPadding + 3, yBot - (circleSize / 2 - iconSize / 2));
        // Reset padding on the right so that text in the middle of the tag is not clipped
        if (checked) {
            // The right padding grows by circleSize / 2.5 + 3, truncated to an int; with
            // circleSize 36 that is 17.4, so 17 more.
            setPadding(parent.horizontalPadding, parent.verticalPadding, (int) (parent.horizontalPadding + circleSize / 2.5F + 3), parent.verticalPadding);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The input tag keeps plain TextView touch handling; other tags also track the pressed
        // color.
        if (state == TAG_INPUT) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The bounds are captured on down, so later moves are tested against the view's
                // own area.
                getDrawingRect(drawingRect);
                pressed = true;
                updateColors();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawingRect.contains((int) ev.getX(), (int) ev.getY())) {
                    pressed = false;

                    updateColors();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;

                updateColors();
                invalidate();
                break;
            default:
                break;
        }
        // Always forwarded, so the base view's click and long-click handling still runs.
        return super.onTouchEvent(ev);
    }

    /**
     * 覆盖基本backspace/del键处理
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Only the input tag gets the wrapper that turns a one-character delete into DEL key
        // events for handleKeyDown.
        if (state == TAG_INPUT) {
            return new RepeatableTagInputConnection(this, super.onCreateInputConnection(outAttrs), true);
        }
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected boolean getDefaultEditable() {
        // Makes TextView keep its text in an Editable buffer, which the cast and the Selection
        // call in the text watcher depend on.
        return true;
    }
}
