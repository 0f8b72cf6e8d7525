/*
 * An edit text whose caret is kept at the end of the text whenever nothing is selected, so typed
 * text is always appended. Range selections are left alone.
 */
package com.main.disk.certificate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.oblefen.androidclient.R;

public class CertInputEditText extends AppCompatEditText {

    public CertInputEditText(Context context) {
        this(context, null);
    }

    public CertInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public CertInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Puts the caret after any text the XML attributes supplied.
        setSelection(getText().length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved; a range selection with selStart != selEnd is kept so
        // text can still be copied.
        if(selStart==selEnd){
            setSelection(getText().length());
        }
    }

}
