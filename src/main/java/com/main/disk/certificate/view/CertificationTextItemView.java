package com.main.disk.certificate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * One text row of a certificate form: a required-star, a title, a read-only subtitle and an input
 * with a clear icon. Title, hint and star come from styleable attributes (0 title, 1 hint,
 * 2 required flag, 3 divider flag).
 */
public class CertificationTextItemView extends FrameLayout {
    TextView tvStar;
    TextView tvTitle;
    TextView tvSubTitle;
    CertInputEditText etContent;
    View ivClear;
    View vLine;

    public CertificationTextItemView(@NonNull Context context) {
        this(context, null);
    }

    public CertificationTextItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_certification_text_item, this);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleables.CertificationTextItemView, 0, 0);
        String title = a.getString(0);
        String hint = a.getString(1);
        boolean required = a.getBoolean(2, false);
        boolean showLine = a.getBoolean(3, true);
        a.recycle();
        tvTitle.setText(title);
        etContent.setHint(hint);
        tvStar.setVisibility(required ? VISIBLE : INVISIBLE);
        vLine.setVisibility(showLine ? VISIBLE : GONE);
        ivClear.setVisibility(GONE);
        ivClear.setOnClickListener(v -> etContent.setText(""));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    /** The text typed into the item. */
    public String getContent() {
        return etContent.getText() == null ? "" : etContent.getText().toString().trim();
    }

    public void setContent(String content) {
        etContent.setText(content);
    }

    public void setSubTitle(String subTitle) {
        tvSubTitle.setText(subTitle);
        tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }
}
