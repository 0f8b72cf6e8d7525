/*
 * Collects settings for a one-field input dialog through chained setters; build() then inflates
 * R.layout.dialog_modify_pwd, applies them and wraps the resulting AlertDialog with its text field
 * in an EditDialogHelper. Setters only store values, so nothing reaches a dialog until build(),
 * and each build() creates a new layout and dialog. Button clicks hide the soft keyboard and pass
 * the field's current text to the matching OnInputConfirmListener, and every dismissal also hides
 * the keyboard.
 */
package com.main.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;

import com.main.partner.user.view.DialogEditText;
import com.oblefen.androidclient.R;

public class EditDialogBuilder {

  private Context context;
  private int inputType = 0x00000001;

  private String title;
  private String negativeText;
  private String positiveText;
  private String hint;
  private String content;
  private String explain;
  private int subTitleRes;

  private DialogInterface.OnDismissListener dismissListener;
  private OnInputConfirmListener negativeListener;
  private OnInputConfirmListener positiveListener;
  private boolean cancelable = true;
  private boolean cancelOnTouchOutside = true;
  /**
   * -1 means unset and keeps the layout's color; since opaque white 0xFFFFFFFF is also -1, passing
   * it leaves the color unchanged as well.
   */
  @ColorInt
  private int textColor = -1;

  private View.OnClickListener forgetPwdListener;
  private int forgetPwdTextRes;

  public EditDialogBuilder(Context context) {
    this.context = context;
  }

  public EditDialogBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public EditDialogBuilder setTitleRes(int titleRes) {
    // The string is resolved immediately with the builder's context, so that context must be
    // usable when this is called.
    return setTitle(context.getString(titleRes));
  }


  public EditDialogBuilder setNegativeButton(String text, OnInputConfirmListener listener) {
    this.negativeText = text;
    this.negativeListener = listener;
    return this;
  }

  public EditDialogBuilder setNegativeButtonRes(int textRes, OnInputConfirmListener listener) {
    return setNegativeButton(context.getString(textRes), listener);
  }

  public EditDialogBuilder setPositiveButton(String text, OnInputConfirmListener listener) {
    this.positiveText = text;
    this.positiveListener = listener;
    return this;
  }

  public EditDialogBuilder setPositiveButtonRes(int textRes, OnInputConfirmListener listener) {
    return setPositiveButton(context.getString(textRes), listener);
  }



  public EditDialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public EditDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
    this.cancelOnTouchOutside = cancelOnTouchOutside;
    return this;
  }

  public EditDialogBuilder setTextColor(@ColorInt int textColor) {
    this.textColor = textColor;
    return this;
  }

  public EditDialogBuilder setContent(String content) {
    this.content = content;
    return this;
  }

  public EditDialogBuilder setHintRes(int hint) {
    return setHint(context.getString(hint));
  }

  public EditDialogBuilder setHint(String hint) {
    this.hint = hint;
    return this;
  }

  public EditDialogBuilder setExplain(String explain) {
    this.explain = explain;
    return this;
  }

  public EditDialogHelper build() {
    View layout = View.inflate(context, R.layout.dialog_modify_pwd, null);

    DialogEditText editText = layout.findViewById(R.id.edt_pwd);
    if (-1 != textColor) {
      editText.setTextColor(textColor);
    }
    TextView forgetPwd = layout.findViewById(R.id.tv_forget_pwd);
    TextView contentEdit = layout.findViewById(R.id.tv_content_explain);
    // The forget-password link shows only when forgetPwdListener is non-null; its text is replaced
    // only for a positive resource id, otherwise the layout's text stays.
    forgetPwd.setVisibility(null != forgetPwdListener ? View.VISIBLE : View.GONE);
    forgetPwd.setOnClickListener(forgetPwdListener);
    if (forgetPwdTextRes > 0) {
      forgetPwd.setText(forgetPwdTextRes);
    }

    // The explain line is hidden for null or empty text.
    if(!TextUtils.isEmpty(explain)){
      contentEdit.setText(explain);
      contentEdit.setVisibility(View.VISIBLE);
    }else{
      contentEdit.setVisibility(View.GONE);
    }

    editText.setText(content);
    editText.setHint(hint);
    editText.setHintTextColor(Color.LTGRAY);
    editText.setInputType(inputType);
    // Places the cursor after any prefilled content, e.g. at index 5 for "hello".
    editText.setSelection(editText.length());

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // Title and buttons are added only for non-empty text, so a listener set with empty button
    // text gets no button.
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }
    if (!TextUtils.isEmpty(negativeText)) {
      // The lambdas capture editText, so the listener receives the text as it is when the button
      // is pressed.
      builder.setNegativeButton(negativeText, (dialog, which) -> onNegativeClick(editText, dialog, which));
    }
    if (!TextUtils.isEmpty(positiveText)) {
      builder.setPositiveButton(positiveText, (dialog, which) -> onPositiveClick(editText, dialog, which));
    }
    if (subTitleRes > 0) {
      TextView tvSubTitle = layout.findViewById(R.id.tv_sub_title);
      tvSubTitle.setVisibility(View.VISIBLE);
      tvSubTitle.setText(subTitleRes);
    }

    // 16dp converted to pixels for the current density, e.g. 48px at density 3.0, used as left and
    // right padding around the layout.
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    builder.setView(layout, padding, 0, padding, 0);

    AlertDialog dialog = builder.create();
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    // Runs on every dismissal, including button clicks, back press and outside touch, so the
    // keyboard is hidden each time.
    dialog.setOnDismissListener(d -> onDismiss(editText, d));

    return new EditDialogHelper(dialog, editText);
  }

  /**
   * Hides the keyboard before calling the listener; with no listener set, the click only hides the
   * keyboard.
   */
  private void onNegativeClick(DialogEditText editText, DialogInterface dialog, int which) {
    editText.hideKeyboard();
    if (null != negativeListener) {
      negativeListener.onClick(dialog, editText.getText().toString());
    }
  }

  private void onPositiveClick(DialogEditText editText, DialogInterface dialog, int which) {
    editText.hideKeyboard();
    if (null != positiveListener) {
      positiveListener.onClick(dialog, editText.getText().toString());
    }
  }

  private void onDismiss(DialogEditText editText, DialogInterface dialog) {
    editText.hideKeyboard();
    if (null != dismissListener) {
      dismissListener.onDismiss(dialog);
    }
  }
}
