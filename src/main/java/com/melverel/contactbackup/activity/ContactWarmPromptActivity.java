/*
 * Fills a tips screen in which the first character of each of four TextViews is drawn as an icon.
 * For each view, the layout text is wrapped in a SpannableString, and an ImageSpan with the
 * matching drawable covers index 0 to 1, aligned to the text baseline. The four blocks differ only
 * in the view id and the drawable.
 */
package com.melverel.contactbackup.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.R;

/**
 * 通讯录备份温馨提示页面
 */
public class ContactWarmPromptActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_contact_warm_prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar_title.setText(getString(R.string.warm_prompt));

        // Each text needs at least one character, because setSpan over 0 to 1 throws
        // IndexOutOfBoundsException on an empty string. The character at index 0 stays in the text
        // but is drawn as the icon.
        TextView text1 = (TextView) findViewById(R.id.text1);
        String strIMG= text1.getText().toString();
        Bitmap image = createWarmPromptIcon(text1.getPaint(), R.drawable.ic_warm_prompt_1);
        SpannableString spannable=new SpannableString(strIMG);
        // Uses the Context constructor so the span gets this context's display density for drawing
        // the bitmap.
        ImageSpan span1=new ImageSpan(this, image, ImageSpan.ALIGN_BASELINE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge outside the icon span.
        spannable.setSpan(span1,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setText(spannable);

        TextView text2 = (TextView) findViewById(R.id.text2);
        String strIMG2= text2.getText().toString();
        Bitmap image2 = createWarmPromptIcon(text2.getPaint(), R.drawable.ic_warm_prompt_2);
        SpannableString spannable2=new SpannableString(strIMG2);
        ImageSpan span2=new ImageSpan(this, image2, ImageSpan.ALIGN_BASELINE);
        spannable2.setSpan(span2,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setText(spannable2);

        TextView text3 = (TextView) findViewById(R.id.text3);
        String strIMG3= text3.getText().toString();
        Bitmap image3 = createWarmPromptIcon(text3.getPaint(), R.drawable.ic_warm_prompt_3);
        SpannableString spannable3=new SpannableString(strIMG3);
        ImageSpan span3=new ImageSpan(this,image3, ImageSpan.ALIGN_BASELINE);
        spannable3.setSpan(span3,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text3.setText(spannable3);

        TextView text4 = (TextView) findViewById(R.id.text4);
        String strIMG4= text4.getText().toString();
        Bitmap image4 = createWarmPromptIcon(text4.getPaint(), R.drawable.ic_warm_prompt_4);
        SpannableString spannable4=new SpannableString(strIMG4);
        ImageSpan span4=new ImageSpan(this, image4, ImageSpan.ALIGN_BASELINE);
        spannable4.setSpan(span4,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text4.setText(spannable4);
    }

    /**
     * Returns the drawable resId decoded by BitmapFactory at its resource size, scaled for the
     * screen density in the usual way for resources.
     */
    private Bitmap createWarmPromptIcon(Paint textPaint,int resId){
        Paint.FontMetricsInt metricsInt=textPaint.getFontMetricsInt();
        int pointSize = -metricsInt.ascent;

        return  BitmapFactory.decodeResource(getResources(), resId);
    }
}
