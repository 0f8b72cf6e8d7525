/*
 * Phone-number style field: an EditText whose left padding reserves room for the edit_info block,
 * with a delete icon and a tip shown either as short text or as an icon. Construction inflates the
 * layout, measures edit_info to size that padding, and wires the clicks. A TipCallback supplies
 * the popup text for the tip icon and receives country-code label clicks; without one, those
 * clicks do nothing. The popup is built on the first tip-icon click and reused afterwards.
 */
package com.oblefen.androidclient.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;

public class CountryCodeEditText extends RelativeLayout implements View.OnClickListener {
    private TextView tipText;
    private EditText editText;
    private TextView countryCodeText;
    private ImageView delIcon, tipIcon;
    /**
     * Measured width of the edit_info view, used as the EditText's left padding; set once during
     * construction.
     */
    public int editInfoWidth;
    private PopupWindow popupWindow;
    private TextView popupTextView;
    private int popupHeight;

    public CountryCodeEditText(Context context) {
        this(context, null);
    }

    public CountryCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_of_country_code, this, true);
        countryCodeText = (TextView) findViewById(R.id.textview);
        editText = (EditText) findViewById(R.id.edittext);
        tipIcon = (ImageView) findViewById(R.id.tip_iv);
        delIcon = (ImageView) findViewById(R.id.del_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        setupEditPadding(context);
        setClickListeners();
    }

    private void setupEditPadding(Context context) {
        View editInfoView = findViewById(R.id.edit_info);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Measured with screen-size AT_MOST bounds because nothing has been laid out yet, which
        // yields its wrap-content width now.
        editInfoView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));

        this.editInfoWidth = editInfoView.getMeasuredWidth();

        // Left padding equals the measured block's width, so typed text starts after it; the right
        // side keeps its own padding plus 30dp.
        int left = editInfoWidth,
                right = editText.getPaddingRight() + NetworkUtils3.dip2px(context, 30.0F),
                top = editText.getPaddingTop(),
                bottom = editText.getPaddingBottom();

        editText.setPadding(left, top, right, bottom);

        ViewGroup.LayoutParams countryCodeParams = countryCodeText.getLayoutParams();
        // Fixes the country-code label at its current measured width.
        countryCodeParams.width = countryCodeText.getMeasuredWidth();
        // Both tip views get the wider of the two widths, so switching between them in showTipText
        // does not shift anything.
        int tipViewWidth = Math.max(tipIcon.getMeasuredWidth(), tipText.getMeasuredWidth());
        tipIcon.getLayoutParams().width = tipViewWidth;
        tipText.getLayoutParams().width = tipViewWidth;

        // Starts with the text form of the tip.
        showTipText(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is shown only while there is text; clearing through the icon
                // fires this again and hides it.
                if (editText.getText().toString().equals("")) {
                    CountryCodeEditText.this.delIcon.setVisibility(View.GONE);
                } else {
                    CountryCodeEditText.this.delIcon.setVisibility(View.VISIBLE);
                }
                // getContext() is cast to Activity here, so this view must be created with an
                // Activity context.
                com.main.common.utils.CommonUtils.updateSearchTextStyle(s, editText, null, (Activity) getContext());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showTipText(boolean isShow) {
        if (isShow) {
            // INVISIBLE rather than GONE keeps the hidden tip view occupying the shared width.
            tipIcon.setVisibility(INVISIBLE);
            tipText.setVisibility(VISIBLE);
        } else {
            tipIcon.setVisibility(VISIBLE);
            tipText.setVisibility(INVISIBLE);
        }
    }

    private void setClickListeners() {
        delIcon.setOnClickListener(this);
        tipIcon.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
    }

    private void initPopup() {
        // Built once; later calls reuse the same window and text view.
        if (popupWindow == null) {
            popupTextView = new TextView(getContext());
            popupTextView.setTextSize(16f);
            popupTextView.setTextColor(Color.WHITE);
            popupTextView.setBackgroundResource(R.drawable.bg_country_code_window);
            // Fills popupHeight, which showPopup uses for vertical placement.
            measureTextHeight(popupTextView);
            popupTextView.setGravity(Gravity.CENTER);
            popupWindow = new PopupWindow(popupTextView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Not focusable, so the popup does not take input focus away from the EditText.
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(0);
            popupWindow.setOutsideTouchable(true);
            // Gives the window an empty but non-null background; PopupWindow on older platforms
            // needs a background before outside touches dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
    }

    private void showPopup(View view, String text) {
        initPopup();
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        popupTextView.setText(text);
        // Placement is in screen pixels: 20 px left of the view, and up by half the popup height
        // less 20. Example: a view at (300, 800) with popupHeight 60 gives (280, 790).
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP,
                locations[0] - 20,
                locations[1] - popupHeight / 2 + 20);
    }

    private void measureTextHeight(TextView popupTextView) {
        // Measures a throwaway TextView with a fixed two-character sample in the popup's size,
        // colors and background, because the popup's own text is only known when shown and only
        // the height is needed.
        TextView tempTextView = new TextView(getContext());
        tempTextView.setText("测试");
        tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupTextView.getTextSize());
        tempTextView.setTextColor(popupTextView.getTextColors());
        tempTextView.setBackgroundDrawable(popupTextView.getBackground());
        // 1000-pixel AT_MOST bounds let the sample take its natural size.
        tempTextView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        popupHeight = tempTextView.getMeasuredHeight();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tip icon: shows the callback's text in the popup.
            case R.id.tip_iv:
                if (callback != null) {
                    showPopup(view, callback.getTipText());
                }
                break;
            // Country-code label: handed to the callback.
            case R.id.textview:
                if (callback != null) {
                    callback.onTipClicked();
                }
                break;
            case R.id.del_iv:
                // Clearing the text fires the watcher, which hides the delete icon.
                editText.setText(null);
                break;
        }
    }

    private TipCallback callback;

    public void setCallback(TipCallback callback) {
        this.callback = callback;
    }

    public interface TipCallback {
        void onTipClicked();

        String getTipText();
    }

    public void setTipText(String text) {
        countryCodeText.setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public int getTextLength() {
        return editText.length();
    }

    /**
     * Tips of up to two characters are shown as text, and longer ones switch to the icon; for
     * example, a three-character tip shows the icon. Null is ignored and leaves the current tip as
     * it was.
     */
    public void setTipContent(String tipContent) {
        if (tipContent != null) {
            tipText.setText(tipContent);
            if (tipContent.length() <= 2) {
                showTipText(true);
            } else {
                showTipText(false);
            }
        }
    }

    public void onTipClick() {
        // Short tips are already visible as text, so there is nothing to pop up.
        if (tipText.getText().length() <= 2) {
            return;
        }
        // Posted so the simulated click runs later from the view's message queue; it reaches
        // onClick and shows the popup only if a callback is set.
        tipIcon.post(new Runnable() {
            @Override
            public void run() {
                tipIcon.performClick();
            }
        });
    }

}
