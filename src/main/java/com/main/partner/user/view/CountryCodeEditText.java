/*
 * Phone-number input that combines a country block (code label, country name and tip icon) with a
 * mobile-number EditText in a RelativeLayout. Construction inflates the layout, focuses the field
 * and requests the keyboard. It then measures the country block and uses that width as the
 * EditText's left padding, so typed digits start past the block. Taps on the code label or the
 * country block run the TextAction callback. A tap on the tip icon shows a lazily built popup with
 * the callback's text. setCountryName decides whether the name or the tip icon is visible, and
 * scheduleTipClick opens the popup for long names.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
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

import com.main.common.utils.CommonUtils;
import com.main.common.utils.KeyboardUtils;
import com.oblefen.androidclient.R;

public class CountryCodeEditText extends RelativeLayout implements View.OnClickListener {


  /**
   * Supplies both the popup text and the action for code taps; while it is unset, every click is
   * ignored.
   */
  private TextAction callback;


  private TextView countryCodeView;
  private EditText mobileEditText;
  private ImageView tipView;
  private PopupWindow popupWindow;
  private TextView popupTextView;
  private View countryLayout;
  private TextView countryNameView;

  /**
   * Measured width of the country block, set once during construction; the same value becomes the
   * EditText's left padding.
   */
  public int countryCodeWidth;
  /**
   * Filled by measureTextHeight when the popup is first built and used to lift the popup by half
   * its height.
   */
  private int popupHeight;

  public CountryCodeEditText(Context context) {
    this(context, null);
  }

  public CountryCodeEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The child views must be looked up before initLayout measures them and bindClickListeners
    // attaches to them.
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater
            .from(context)
            .inflate(R.layout.layout_of_country_code_mobile, this, true);
    countryCodeView = (TextView) findViewById(R.id.tv_country_code);
    mobileEditText = (EditText) findViewById(R.id.et_mobile);
    tipView = (ImageView) findViewById(R.id.iv_tip);
    countryNameView = (TextView) findViewById(R.id.tv_country_name);
    countryLayout = findViewById(R.id.ll_country);

    initLayout(context);

    bindClickListeners();
  }


  private void initLayout(Context context) {
    // Focus is taken first so the keyboard request targets the mobile field.
    mobileEditText.requestFocus();
    KeyboardUtils.showSoftInput(mobileEditText, 400L);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    int w = dm.widthPixels;
    int h = dm.heightPixels;
    // AT_MOST specs capped at the screen size let the country block measure to its content before
    // any layout pass has run.
    int widthSpec = MeasureSpec.makeMeasureSpec(w,
            MeasureSpec.AT_MOST);
    int heightSpec = MeasureSpec.makeMeasureSpec(h,
            MeasureSpec.AT_MOST);
    countryLayout.measure(widthSpec, heightSpec);

    countryCodeWidth = countryLayout.getMeasuredWidth();
    int l = countryCodeWidth;
    // Example: a 180 px country block, an original right padding of 12 and 30 dp at density 3 (90
    // px) give padding (180, top, 102, bottom).
    int r = mobileEditText.getPaddingRight() + CommonUtils.dpToPx(context, 30.0F);
    int t = mobileEditText.getPaddingTop();
    int b = mobileEditText.getPaddingBottom();

    mobileEditText.setPadding(l, t, r, b);  //设置EditText的padding

    ViewGroup.LayoutParams countryCodeLp = countryCodeView.getLayoutParams();
    // The code label's layout width is pinned to its measured width, so it keeps that width when
    // setTipText changes its text later.
    countryCodeLp.width = countryCodeView.getMeasuredWidth();

    // The tip icon and the country name share the larger of their two widths, so switching between
    // them does not shift the layout; for example, an icon of 48 and a name of 120 both get 120.
    // INVISIBLE keeps this space reserved.
    int max = Math.max(tipView.getMeasuredWidth(), countryNameView.getMeasuredWidth());

    ViewGroup.LayoutParams tipViewParam = tipView.getLayoutParams();
    tipViewParam.width = max;

    ViewGroup.LayoutParams countryNameParam = countryNameView.getLayoutParams();
    countryNameParam.width = max;
    // The widget starts with the country name shown and the tip icon hidden.
    setTipVisible(true);
  }

  public void hideKeyboard() {
    KeyboardUtils.hideSoftInput(mobileEditText);
  }


  /**
   * The flag refers to the country name: true shows the name and hides the tip icon, false does
   * the reverse.
   */
  private void setTipVisible(boolean visible) {
    if (visible) {
      tipView.setVisibility(View.INVISIBLE);
      countryNameView.setVisibility(View.VISIBLE);
    } else {
      tipView.setVisibility(View.VISIBLE);
      countryNameView.setVisibility(View.INVISIBLE);
    }
  }


  private void bindClickListeners() {
    tipView.setOnClickListener(this);
    countryCodeView.setOnClickListener(this);
    countryLayout.setOnClickListener(this);
  }


  private void initPopup() {
    // The popup and its text view are created once; later calls reuse them and only change the
    // text.
    if (popupWindow == null) {
      popupTextView = new TextView(getContext());
      popupTextView.setTextSize(16);
      popupTextView.setTextColor(Color.WHITE);
      popupTextView.setBackgroundResource(R.drawable.bg_country_code_window);
      // Measured after the text size, color and background are set, because the height depends on
      // them.
      measureTextHeight(popupTextView);
      popupTextView.setGravity(Gravity.CENTER);

      popupWindow = new PopupWindow(popupTextView,
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setTouchable(true);
      // Not focusable, so showing the popup leaves input focus on the mobile field;
      // outside-touchable with a non-null background drawable lets a touch outside close it.
      popupWindow.setFocusable(false);
      popupWindow.setAnimationStyle(0);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }
  }


  private void showPopup(View view, String text) {
    initPopup();
    int[] locations = new int[2];
    view.getLocationOnScreen(locations);

    popupTextView.setText(text);
    int offsetX = 20;
    // Example: a popupHeight of 60 gives offsetY -25, so the popup's top sits 25 px above the tip
    // view and 20 px to its left.
    int offsetY = -popupHeight / 2 + 5;
    int gravity = Gravity.LEFT | Gravity.TOP;
    popupWindow.showAtLocation(view, gravity,
            locations[0] - offsetX, locations[1] + offsetY);
  }

  //读取popupWindow 的高度 在未显示前
  private void measureTextHeight(TextView textView) {
    // A throwaway TextView with the same size, colors and background is measured, so the real
    // popup view is left untouched; short sample text gives one line's height.
    TextView tempTextView = new TextView(getContext());
    tempTextView.setText("测试");
    // getTextSize returns pixels, so the copy uses the PX unit; the default unit would scale the
    // size a second time.
    tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
    tempTextView.setTextColor(textView.getTextColors());
    tempTextView.setBackgroundDrawable(textView.getBackground());

    // A 1000 px AT_MOST cap lets the sample text measure to its content.
    int width = View.MeasureSpec.makeMeasureSpec(1000,
            View.MeasureSpec.AT_MOST);
    int height = View.MeasureSpec.makeMeasureSpec(1000,
            View.MeasureSpec.AT_MOST);

    tempTextView.measure(width, height);

    popupHeight = tempTextView.getMeasuredHeight();
  }


  @Override
  public void onClick(View view) {
    // Both branches do nothing without a callback; the tip shows the popup anchored on the tapped
    // view.
    switch (view.getId()) {
      case R.id.iv_tip:
        if (callback != null) {
          showPopup(view, callback.getText());
        }
        break;

      case R.id.ll_country:
      case R.id.tv_country_code:
        if (callback != null) {
          callback.run();
        }
        break;
    }
  }


  public EditText getEditText() {
    return mobileEditText;
  }


  public void setCallback(TextAction callback) {
    this.callback = callback;
  }


  /**
   * Writes the given text into the country code label.
   */
  public void setTipText(String text) {
    countryCodeView.setText(text);
  }


  public void setMobileText(String textSource) {
    mobileEditText.setText(textSource);
    // After the text is replaced, the caret moves to the end of the new number.
    setSelection(getMobileLength());
  }


  public String getMobileText() {
    return mobileEditText.getText().toString();
  }

  public void setSelection(int selection) {
    mobileEditText.setSelection(selection);
  }

  public void setEtMaxLength(int maxLength) {
    // Zero removes every input filter, including any set elsewhere; any other value replaces all
    // filters with a single length filter.
    if (maxLength == 0) {
      mobileEditText.setFilters(new InputFilter[]{});

    } else {
      mobileEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
  }

  public int getMobileLength() {
    return mobileEditText.length();
  }

  public void setCountryName(String name) {
    if (name == null) {
      return;
    }
    countryNameView.setText(name);
    // Example: a two-character name such as "CN" keeps the name visible and the tip icon hidden;
    // "China" does the same. An empty name also keeps the name visible. A null name leaves
    // everything as it was.
    setTipVisible(name.length() <= 2);
  }

  public void scheduleTipClick() {
    // Runs only for names longer than two characters. The click is posted so it goes through
    // onClick, which shows the popup only if a callback is set.
    boolean show = countryNameView.getText().length() > 2;
    if (show) {
      tipView.post(this::clickTipView);
    }
  }

  private void clickTipView() {
    tipView.performClick();
  }
}
