/*
 * Shows a screen of four text lines from the layout and draws an inline icon over the first
 * character of each. onCreate handles each TextView in the same way. It reads the text already set
 * by the layout and wraps it in a SpannableString. It then covers the first character with an
 * ImageSpan built from the bitmap that decodeWarmPromptIcon returns.
 */
package com.main.disk.contact.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

public class ContactWarmPromptActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbarTitle is inherited from BaseActivity and is used only after super.onCreate has
        // run.
        toolbarTitle.setText(getString(R.string.warm_prompt));
        TextView tv1 = findViewById(R.id.text1);
        String tvText1 = tv1.getText().toString();
        SpannableString spanString1 = new SpannableString(tvText1);
        // ALIGN_BASELINE puts the bottom of the bitmap on the text baseline, so the icon sits on
        // the line like a glyph instead of hanging below it.
        ImageSpan imgSpan1 = new ImageSpan(this, decodeWarmPromptIcon(tv1.getPaint(),
                R.drawable.ic_warm_prompt_1), ImageSpan.ALIGN_BASELINE);
        // The span covers index 0 up to 1, so the first character of the layout text is drawn as
        // the icon. The text must hold at least one character, or setSpan throws
        // IndexOutOfBoundsException.
        spanString1.setSpan(imgSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setText(spanString1);

        TextView tv2 = findViewById(R.id.text2);
        String tvText2 = tv2.getText().toString();
        SpannableString spanString2 = new SpannableString(tvText2);
        ImageSpan imgSpan2 = new ImageSpan(this, decodeWarmPromptIcon(tv2.getPaint(), R.drawable.ic_warm_prompt_2),
                ImageSpan.ALIGN_BASELINE);
        spanString2.setSpan(imgSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(spanString2);

        TextView tv3 = findViewById(R.id.text3);
        String tvText3 = tv3.getText().toString();
        SpannableString spanString3 = new SpannableString(tvText3);
        ImageSpan imgSpan3 = new ImageSpan(this, decodeWarmPromptIcon(tv3.getPaint(), R.drawable.ic_warm_prompt_3),
                ImageSpan.ALIGN_BASELINE);
        spanString3.setSpan(imgSpan3, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv3.setText(spanString3);

        TextView tv4 = findViewById(R.id.text4);
        String tvText4 = tv4.getText().toString();
        SpannableString spanString4 = new SpannableString(tvText4);
        ImageSpan imgSpan4 = new ImageSpan(this, decodeWarmPromptIcon(tv4.getPaint(), R.drawable.ic_warm_prompt_4),
                ImageSpan.ALIGN_BASELINE);
        spanString4.setSpan(imgSpan4, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv4.setText(spanString4);
    }

    @Override
    public int getLayoutResource() {
        // This layout must contain text1 through text4. findViewById returns null for a missing
        // id, and onCreate would then fail on getText.
        return R.layout.layout_of_contact_warm_prompt;
    }

    /**
     * Loads the drawable resource into a Bitmap with BitmapFactory.decodeResource, which scales it
     * for the screen density. The ImageSpan draws that bitmap.
     */
    private Bitmap decodeWarmPromptIcon(Paint paint, int resourceId) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int iconSize = fm.ascent;
        Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), resourceId);
        return iconBmp;
    }

}
