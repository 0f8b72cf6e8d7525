/*
 * Shows a line of agreement tip text whose clickable title opens the agreement page in a web
 * activity. The styled attribute at index 0 picks which of two addresses is used. The constructor
 * reads that attribute, inflates the layout into this frame and then sets the text.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.partner.user.view.PatternClickableText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainProcessWebActivity;

/**
 * @desc 用户协议提示
 */
public class FileAgreementTipView extends FrameLayout {


    @BindView(R.id.tv_tip)
    ClickableTextView tvTip;

    /**
     * 0:默认协议,1:H5协议
     */
    private int agreementType = 0;

    public FileAgreementTipView(@NonNull Context context) {
        this(context, null);
    }

    public FileAgreementTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileAgreementTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta =  context.obtainStyledAttributes(attrs, AppStyleables.FileAgreementTipView);
        // Falls back to 0 when the attribute is absent.
        agreementType = ta.getInteger(0, 0);

        bindView();
        setAgreementText();
    }

    private void bindView() {
        // Inflating with this view as root attaches the layout and returns this view, so
        // ButterKnife binds tvTip on this view itself.
        View rootView = inflate(getContext(), R.layout.layout_file_agreement_tip, this);
        ButterKnife.bind(rootView);
    }

    private void setAgreementText() {
        // Only 1 selects the H5 page. Any other value, including unknown ones, uses the default
        // page.
        String url = agreementType == 1 ? "http://service.example/lx_agreement_h5.html" : "https://service.example/agreement.html";
        // The tip string and the clickable title string are wrapped together with a click handler
        // that opens the chosen address.
        tvTip.setText(new PatternClickableText(getContext().getString(R.string.file_agreement_tip), (type) -> openAgreement(url, type), getContext().getString(R.string.file_agreement_tip_title)));
    }

    /**
     * The click type is ignored, so every click opens the same address, with false passed to the
     * launcher.
     */
    private void openAgreement(String url, Integer type) {
        MainProcessWebActivity.launch(getContext(), url, false);
    }
}
