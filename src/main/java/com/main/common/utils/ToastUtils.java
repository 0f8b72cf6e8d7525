/*
 * Shows short, centered toasts built from an inflated custom view wrapped in CustomToast, keeping
 * at most one on screen: each show cancels the previous toast held through a weak reference. Many
 * public methods are aliases that end in showCustom, which drops empty or markup-like text before
 * createToast builds the view. There, types 1 to 3 select built-in icons and any other value falls
 * back to the caller's drawable or plain text. show(Context, Drawable, String) is a separate path
 * through createSimpleToast and a second layout. The error helpers map exceptions and results to
 * fixed string resources shown with type 2.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.main.common.utils.toast.CustomToast;
import com.main.common.utils.toast.ToastController;
import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;
import com.oblefen.androidclient.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 吐司工具
 *
 */
public class ToastUtils {

    /**
     * The toast shown last, read and cleared by cancelCurrentToast; the weak reference keeps this
     * static field from holding the toast and its view after they end.
     */
    private static WeakReference<ToastController> currentToast;

    /**
     * Maps 1, 2 and 3 to themselves and null or any other value to 0, the plain style; for
     * example, 5 becomes 0.
     */
    private static int normalizeToastType(Integer toastType) {
        if (toastType == null) {
            return 0;
        }
        if (toastType == 1) {
            return 1;
        }

        if (toastType == 2) {
            return 2;
        }
        if (toastType == 3) {
            return 3;
        }
        return 0;
    }

    /**
     * A null context is ignored; the text is resolved from that context's resources and shown with
     * the given type.
     */
    public static void showResource(Context context, @StringRes int resId, int toastType) {
        if (context == null) {
            return;
        }
        show(context, context.getResources().getString(resId), toastType);
    }

    public static void show(Context context, String message, int toastType) {
        showWithDrawable(context, null, message, toastType);
    }

    public static void show(Context context, String message) {
        showWithDrawable(context, null, message, 0);
    }

    public static void show(Context context, @StringRes int resId) {
        showResource(context, resId, 0);
    }

    public static void show2(Context context, String message) {
        show(context, message, false);
    }

    /**
     * Passes type 1, so the message gets the first built-in icon and the 85 dp typed layout in
     * createToast.
     */
    public static void show(Context context, String message, boolean newIcon) {
        show(context, message, 1);
    }

    /**
     * The null check comes before the resource lookup, which would otherwise throw; type 2 selects
     * the wrong icon.
     */
    public static void showNetworkError(Context context) {
        if (context == null) {
            return;
        }
        showResource(context, R.string.network_exception_message, 2);
    }

    /** The generic request failure message. */
    public static void showDefaultError(Context context) {
        if (context == null) {
            return;
        }
        showResource(context, R.string.request_data_fail, 2);
    }

    /**
     * An IOException maps to the network message and a JSONException to the parse message.
     * Anything else, including null, gets the generic failure text. All three use type 2.
     */
    public static void showError(Context context, Exception exception) {
        if (context == null) {
            return;
        }

        if (exception instanceof IOException) {
            showNetworkError(context);
        } else if (exception instanceof JSONException) {
            showResource(context, R.string.parse_exception_message, 2);
        } else {
            showResource(context, R.string.request_data_fail, 2);
        }
    }

    /**
     * A false result shows the network message and ignores message; true shows message in the
     * plain type 0 style.
     */
    public static void showResultMessage(boolean result, Context context, String message) {
        if (!result) {
            showNetworkError(context);
        } else {
            show(context, message);
        }
    }

    // Other names the callers use for the toasts above.

    /** Same as {@link #show(Context, String)}. */
    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showMessage(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, String)}. */
    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, String)}. */
    public static void showText(Context context, String message) {
        show(context, message);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showText(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String)}. */
    public static void showShort(Context context, String message) {
        show(context, message);
    }

    /** Same as {@link #show(Context, String)}. */
    public static void showHint(Context context, String message) {
        show(context, message);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showWithType(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showTypedMessage(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showMessageWithType(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showWithMode(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showTypedToast(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showResultToast(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #show(Context, String, int)}. */
    public static void showResult(Context context, String message, int toastType) {
        show(context, message, toastType);
    }

    /** Same as {@link #showResultMessage(boolean, Context, String)}. */
    public static void showResult(boolean result, Context context, String message) {
        showResultMessage(result, context, message);
    }

    /** The message with the correct icon (type 1). */
    public static void showSuccess(Context context, String message) {
        show(context, message, 1);
    }

    /** The message with the wrong icon (type 2). */
    public static void showErrorToast(Context context, String message) {
        show(context, message, 2);
    }

    /** Same as {@link #showErrorToast(Context, String)}. */
    public static void showErrorMessage(Context context, String message) {
        showErrorToast(context, message);
    }

    /** The message with the warn icon (type 3). */
    public static void showWarning(Context context, String message) {
        show(context, message, 3);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #showResource(Context, int, int)}. */
    public static void showRes(Context context, @StringRes int resId, int toastType) {
        showResource(context, resId, toastType);
    }

    /** The string resource formatted with the arguments. */
    public static void showRes(Context context, @StringRes int resId, Object... formatArgs) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId, formatArgs));
    }

    /** Same as {@link #showRes(Context, int, Object...)}. */
    public static void showFormatted(Context context, @StringRes int resId, Object... formatArgs) {
        showRes(context, resId, formatArgs);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showFormat(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showStringRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #show(Context, int)}. */
    public static void showMessageRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** Same as {@link #showNetworkError(Context)}. */
    public static void showNoNetwork(Context context) {
        showNetworkError(context);
    }

    /** Same as {@link #showNetworkError(Context)}. */
    public static void showNoNetworkToast(Context context) {
        showNetworkError(context);
    }

    /** Same as {@link #showNetworkError(Context)}. */
    public static void showNetworkUnavailable(Context context) {
        showNetworkError(context);
    }

    /** Same as {@link #showDefaultError(Context)}. */
    public static void showLoadFailed(Context context) {
        showDefaultError(context);
    }

    /**
     * The context must be non-null here, because the drawable is loaded before showCustom's null
     * check. With type 0 the icon goes through createToast's untyped branch.
     */
    public static void showWithIcon(Context context, int drawableId, String message) {
        showWithDrawable(context, context.getResources().getDrawable(drawableId), message, 0);
    }

    /**
     * 带图标的吐司。
     */
    public static void showWithIconResource(Context context, int drawableId, int message) {
        showWithDrawable(context, context.getResources().getDrawable(drawableId), context.getString(message), 0);
    }

    /**
     * 带图标的吐司。
     */
    public static void showWithDrawable(Context context, Drawable drawable, String message, int toastType) {
        // Every call through here uses the AnimationToast style and no custom background, so
        // createToast applies its default background.
        showCustom(context, drawable, message, null, R.style.AnimationToast, toastType);
    }


    public static void showCustom(Context context, Drawable drawable, String message, Drawable background, int resStyle, int toastType) {
        if (context == null) {
            return;
        }

        // Empty or null text shows nothing, even when an icon is given.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Text containing any of these HTML or script markers is logged as an exception and not
        // shown; a failure while logging is ignored.
        if (message.contains("<html>") || message.contains("javascript") || message.contains("<!DOCTYPE")) {
            try {
                LogUtil.logException(message,new Exception("ToastUtils.show:<" + message + ">"));
            } catch (Exception ignored) {
            }
            return;
        }

        // Cancelling before building makes the old toast disappear even when the new one cannot be
        // built.
        cancelCurrentToast();

        // Exceptions from building or showing the toast are swallowed and do not reach the caller.
        try {
            ToastController toast = createToast(context, drawable, message, background, resStyle, toastType);
            if (toast != null) {
                toast.show();
                // The reference is stored only after a successful show, so cancelCurrentToast
                // targets the visible toast.
                currentToast = new WeakReference<>(toast);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels the current toast first. It then shows nothing when the context is an Activity that
     * is not finishing and CommonUtils.isAppCached returns true; other contexts skip that check.
     * Unlike showCustom, exceptions are not caught here.
     */
    public static void show(Context context, Drawable drawable, String message) {
        cancelCurrentToast();

        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (CommonUtils.isAppCached(context)) {
                return;
            }
        }

        // Type 0 with createSimpleToast means no built-in icon; the given drawable, if any, is the
        // only icon.
        ToastController toast = createSimpleToast(context, drawable, message, null, R.style.AnimationToast, 0);
        if (toast != null) {
            toast.show();
            currentToast = new WeakReference<>(toast);
        }
    }


    /**
     * Returns null for a null context, for empty text with no drawable, and for null text or the
     * literal text "null", so callers must check. The returned toast is configured but not yet
     * shown.
     */
    public static ToastController createToast(Context context, Drawable drawable, String message, Drawable background, int resStyle, int toastType) {
        if (context == null || (TextUtils.isEmpty(message) && drawable == null)) return null;
        if (message == null || "null".equals(message)) return null;

        ToastController toast = new CustomToast(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);

        int minToastWidth = context.getResources().getDimensionPixelSize(R.dimen.toast_min_width);
        int minToastHeight = context.getResources().getDimensionPixelSize(R.dimen.toast_min_height);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the content, image and text ids must exist in this layout, or
        // the calls below fail on null.
        View toastView = inflater.inflate(R.layout.layout_of_common_toast, null);

        View linearLayout = toastView.findViewById(R.id.content);
        ImageView tipIcon = (ImageView) toastView.findViewById(R.id.image);
        TextView tipTextView = (TextView) toastView.findViewById(R.id.text);

        if (background == null) {
            toastView.setBackgroundResource(R.drawable.bg_common_tip);
        }

        // Types 1 to 3 take the typed branch with a built-in icon and set no drawable; every other
        // value decides the layout from drawable and message.
        toastType = normalizeToastType(toastType);

        if (isValidToastType(toastType)) {
            int iconResId = getToastIconRes(toastType);
            if (iconResId <= 0) return null;
            tipIcon.setImageResource(iconResId);
            tipTextView.setText(message);
            // The cast requires the text view's parent in this layout to be a LinearLayout;
            // otherwise a ClassCastException ends up in showCustom's catch.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipTextView.getLayoutParams();
            lp.topMargin = DimensionUtils.dpToPx(context, 7);
            tipTextView.setLayoutParams(lp);
            int padding = DimensionUtils.dpToPx(context, 12);
            linearLayout.setPadding(padding, 0, padding, 0);
            toastView.setMinimumWidth(minToastWidth);
            toast.setHeight(DimensionUtils.dpToPx(context, 85));
            // Typed toasts get the per-type background only when the caller gave none;
            // getToastBackground returns one drawable for every type.
            if (background == null) {
                toastView.setBackgroundResource(getToastBackground(toastType));
            }
        } else {
            // Untyped cases: text only hides the icon and uses 19 dp side padding, bold 16 sp text
            // and a 72 dp height. Icon plus text adds an 8 dp gap under the icon, normal 16 sp
            // text, a 7 dp text top margin and 85 dp. Icon only hides the text and uses the 85 dp
            // layout.
            if (drawable == null) {
                tipIcon.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(message)) {
                tipTextView.setVisibility(View.GONE);
            }
            if (drawable != null && !TextUtils.isEmpty(message)) {
                // Eight dp converted with the display density; for example, 24 px at density 3.
                int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
                ViewGroup.MarginLayoutParams icomLayoutParams = (ViewGroup.MarginLayoutParams) tipIcon.getLayoutParams();
                icomLayoutParams.bottomMargin = bottom;
            }
            if (drawable == null && !TextUtils.isEmpty(message)) {
                int padding = DimensionUtils.dpToPx(context, 19);
                linearLayout.setPadding(padding, 0, padding, 0);
            }
            if (drawable == null && !TextUtils.isEmpty(message)) {
                float textSize = 16;
                tipTextView.setTextSize(textSize);
                tipTextView.setTypeface(tipTextView.getTypeface(), Typeface.BOLD);
                toastView.setMinimumWidth(minToastWidth);
                toast.setHeight(DimensionUtils.dpToPx(context, 72));
            } else {
                float textSize = 16;
                tipTextView.setTextSize(textSize);
                tipTextView.setTypeface(tipTextView.getTypeface(), Typeface.NORMAL);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipTextView.getLayoutParams();
                lp.topMargin = DimensionUtils.dpToPx(context, 7);
                tipTextView.setLayoutParams(lp);
                toastView.setMinimumWidth(minToastWidth);
                toast.setHeight(DimensionUtils.dpToPx(context, 85));
                tipIcon.setImageDrawable(drawable);
            }
            tipTextView.setText(message);
        }

        // Every toast here is short-duration and centered with no offset.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);

        return toast;
    }


    /**
     * Applies the same null checks and untyped sizing as createToast, but inflates the second
     * layout, never sets a built-in icon for any type, and leaves the text's top margin unchanged.
     */
    public static ToastController createSimpleToast(Context context, Drawable drawable, String message, Drawable background, int resStyle, int toastType) {
        if (context == null || (TextUtils.isEmpty(message) && drawable == null)) return null;
        if (message == null || "null".equals(message)) return null;

        ToastController toast = new CustomToast(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);

        int minToastWidth = context.getResources().getDimensionPixelSize(R.dimen.toast_min_width);
        int minToastHeight = context.getResources().getDimensionPixelSize(R.dimen.toast_min_height);

        LayoutInflater inflater = LayoutInflater.from(context);
        View toastView = inflater.inflate(R.layout.layout_of_common_toast2, null);

        View linearLayout = toastView.findViewById(R.id.content);
        ImageView tipIcon = (ImageView) toastView.findViewById(R.id.image);
        TextView tipTextView = (TextView) toastView.findViewById(R.id.text);

        if (background == null) {
            toastView.setBackgroundResource(R.drawable.bg_common_tip);
        }

        toastType = normalizeToastType(toastType);

        if (drawable == null) {
            tipIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(message)) {
            tipTextView.setVisibility(View.GONE);
        }
        // Text only gets 19 dp side padding, bold text and a 72 dp height; with an icon, or with
        // an icon alone, the text is normal weight and the height 85 dp.
        if (drawable == null && !TextUtils.isEmpty(message)) {
            int padding = DimensionUtils.dpToPx(context, 19);
            linearLayout.setPadding(padding, 0, padding, 0);
        }
        if (drawable == null && !TextUtils.isEmpty(message)) {
            float textSize = 16;
            tipTextView.setTextSize(textSize);
            tipTextView.setTypeface(tipTextView.getTypeface(), Typeface.BOLD);
            toastView.setMinimumWidth(minToastWidth);
            toast.setHeight(DimensionUtils.dpToPx(context, 72));
        } else {
            float textSize = 16;
            tipTextView.setTextSize(textSize);
            tipTextView.setTypeface(tipTextView.getTypeface(), Typeface.NORMAL);
            toastView.setMinimumWidth(minToastWidth);
            toast.setHeight(DimensionUtils.dpToPx(context, 85));
            tipIcon.setImageDrawable(drawable);
        }
        tipTextView.setText(message);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);

        return toast;
    }

    /**
     * Cancels the remembered toast if it still exists and always drops the reference, so a second
     * call does nothing.
     */
    public static void cancelCurrentToast() {
        if (currentToast != null) {
            ToastController cureent = currentToast.get();
            if (cureent != null) {
                cureent.cancel();
            }
            currentToast = null;
        }
    }

    /**
     * Only these three values select a built-in icon and the typed layout in createToast.
     */
    private static boolean isValidToastType(int toastType) {
        return toastType == 1 || toastType == 2 || toastType == 3;
    }

    /**
     * Types 1, 2 and 3 map to the correct, wrong and warn icons; any other value returns 0, which
     * createToast treats as no toast.
     */
    @DrawableRes
    private static int getToastIconRes(int toastType) {
        int iconResId = 0;
        switch (toastType) {
            case 1:
                iconResId = R.mipmap.ic_of_toast_correct;
                break;
            case 2:
                iconResId = R.mipmap.ic_of_toast_wrong;
                break;
            case 3:
                iconResId = R.mipmap.ic_of_toast_warn;
                break;
        }
        return iconResId;
    }

    /**
     * Returns the common tip drawable for every type.
     */
    private static int getToastBackground(int toastType) {
        switch (toastType) {
            default:
                return R.drawable.bg_common_tip;
        }
    }
}
