/*
 * Shows a bottom sheet for picking one of three album display modes, kept as the int showType,
 * with a check icon marking the current mode. The constructor takes the current mode and a
 * ShowTypeListener. onCreate builds the two-line option labels and shows the icon for that mode. A
 * tap needs a network connection: without one a toast appears and the sheet stays open on the old
 * mode. With a connection the new mode is stored and passed to the listener, and the sheet closes.
 */
package com.main.disk.smartalbum.dialog;


import com.common.log.Logger;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.utils.AppStrings;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.codec.ContactConverter;
import com.oblefen.androidclient.R;

public class ShowTypeDialog extends Dialog implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 leaves all three icons hidden.
     */
    private int showType;
    private ShowTypeListener listener;
    /**
     * Filled by initViews; null until onCreate runs.
     */
    private ImageView phoneIcon;
    private ImageView mixtureIcon;
    private ImageView cloudIcon;

    public ShowTypeDialog(Context context, int showType, ShowTypeListener listener) {
        super(context, R.style.BottomDialog);
        this.showType = showType;
        this.listener = listener;
        Logger.b(" ShowTypeDialog mShowType = " + this.showType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smart_album_show_type);
        // Zero padding plus a screen-wide width makes the sheet span the full width at the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ContactConverter.getResources2().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(lp);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // initViews must run first because it assigns the icon fields that refreshSelection uses;
        // in the other order those fields would still be null.
        initViews();
        refreshSelection();
    }

    private void initViews() {
        RelativeLayout rlPhone = findViewById(R.id.rl_phone);
        RelativeLayout rlCloud = findViewById(R.id.rl_cloud);
        RelativeLayout rlMixture = findViewById(R.id.rl_mixture);
        rlPhone.setOnClickListener(this);
        rlCloud.setOnClickListener(this);
        rlMixture.setOnClickListener(this);
        phoneIcon = findViewById(R.id.iv_phone);
        cloudIcon = findViewById(R.id.iv_cloud);
        mixtureIcon = findViewById(R.id.iv_mixture);
        // One size span and one color span are shared by all three labels. At 0.8125 a 16sp title
        // gets a 13sp tip line. Alpha 128 of 255 draws the tip at about half opacity.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8125f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.argb(128, 26, 39, 52));
        SpannableStringBuilder builder = new SpannableStringBuilder(AppStrings.getStringById(R.string.smart_album_phone));
        builder.append("\n" + AppStrings.getStringById(R.string.smart_album_phone_tip));
        // The spans start at the title's length, so they cover the newline and tip but not the
        // title. Example: a 5-character title and a 10-character tip give length 16 and a span
        // over 5..16. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge unstyled.
        builder.setSpan(sizeSpan, AppStrings.getStringById(R.string.smart_album_phone).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, AppStrings.getStringById(R.string.smart_album_phone).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_phone)).setText(builder);

        // Same title-plus-tip pattern for the cloud option.
        builder = new SpannableStringBuilder(AppStrings.getStringById(R.string.smart_album_cloud));
        builder.append("\n" + AppStrings.getStringById(R.string.smart_album_cloud_tip));
        builder.setSpan(sizeSpan, AppStrings.getStringById(R.string.smart_album_cloud).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, AppStrings.getStringById(R.string.smart_album_cloud).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_cloud)).setText(builder);

        // Same title-plus-tip pattern for the mixture option.
        builder = new SpannableStringBuilder(AppStrings.getStringById(R.string.smart_album_mixture));
        builder.append("\n" + AppStrings.getStringById(R.string.smart_album_mixture_tip));
        builder.setSpan(sizeSpan, AppStrings.getStringById(R.string.smart_album_mixture).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, AppStrings.getStringById(R.string.smart_album_mixture).length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_mixture)).setText(builder);
    }

    private void refreshSelection() {
        Logger.b(" getCurrentShowType mShowType = " + showType);
        // Hiding every icon first ensures at most one is visible afterwards.
        hideAllIcons();

        // 0: phone, 1: cloud, 2: mixture
        switch (showType) {
            case 0:
                phoneIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                cloudIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                mixtureIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideAllIcons() {
        phoneIcon.setVisibility(View.GONE);
        cloudIcon.setVisibility(View.GONE);
        mixtureIcon.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Restores the icons to the stored mode before handling the tap, so a tap rejected for
        // lack of network leaves the previous choice marked.
        refreshSelection();
        switch (v.getId()) {
            case R.id.rl_phone:
                // Returning skips dismiss, so the sheet stays open and showType and the listener
                // are untouched.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), ContactConverter.getResources2().getString(R.string.photo_change_must_connection), 3);
                    return;
                }
                phoneIcon.setVisibility(View.VISIBLE);
                // The field is updated before the listener call, and tapping the already selected
                // mode still notifies the listener.
                showType = 0;
                if (listener != null) {
                    listener.onSelectType(showType);
                }
                break;
            case R.id.rl_cloud:
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), ContactConverter.getResources2().getString(R.string.photo_change_must_connection), 3);
                    return;
                }
                cloudIcon.setVisibility(View.VISIBLE);
                showType = 1;
                if (listener != null) {
                    listener.onSelectType(showType);
                }
                break;
            case R.id.rl_mixture:
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), ContactConverter.getResources2().getString(R.string.photo_change_must_connection), 3);
                    return;
                }
                mixtureIcon.setVisibility(View.VISIBLE);
                showType = 2;
                if (listener != null) {
                    listener.onSelectType(showType);
                }
                break;
            default:
                break;
        }
        // Reached after a successful selection or an unknown id; the failed network checks return
        // before this.
        dismiss();
    }


}
