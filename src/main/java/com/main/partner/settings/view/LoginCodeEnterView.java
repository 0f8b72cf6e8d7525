/*
 * Shows a typed code split across five boxes. A single EditText receives the input. After each
 * change, its watcher copies the i-th character into the "num"-tagged TextView of the i-th box and
 * blanks the boxes beyond the text. It then calls the registered CodeEnterListener when five or
 * more characters are present.
 */
package com.main.partner.settings.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class LoginCodeEnterView extends LinearLayout {
    static final int[] codeBoxIds = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5};

    EditText codeInput;
    LayoutInflater inflater;
    CodeEnterListener enterWatcher;

    /**
     * Scans only direct children and returns the first whose tag reads "num", or null if none
     * does. Every child must carry a tag, since getTag() is dereferenced.
     */
    final TextView findNumberTextView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).getTag().toString().equals("num"))
                return (TextView) viewGroup.getChildAt(i);
        }
        return null;
    }

    public void setEnterWatcher(CodeEnterListener enterWatcher) {
        this.enterWatcher = enterWatcher;
    }


    public LoginCodeEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.setting_login_code_enter, this, true);

        codeInput = (EditText) findViewById(R.id.my_tv_binding_code_edit);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                for (int i = 0; i < codeBoxIds.length; i++) {
                    ViewGroup codeBox = (ViewGroup) findViewById(codeBoxIds[i]);
                    // For example, text "123" fills boxes one to three and clears boxes four and
                    // five.
                    if (i < length) {
                        TextView numberTextView = findNumberTextView(codeBox);
                        if (numberTextView != null)
                            numberTextView.setText(String.valueOf(s.toString().charAt(i)));
                    } else {
                        TextView numberTextView = findNumberTextView(codeBox);
                        if (numberTextView != null)
                            numberTextView.setText("");
                    }
                }
                // Fires on every change while the length is at least five, not only when that
                // length is first reached, and never when no listener is set.
                if (s.toString().length() >= 5 && enterWatcher != null) {
                    enterWatcher.onCodeComplete();
                }
            }
        });
    }

    /**
     * Returns the input's own Editable, so editing it re-runs the watcher.
     */
    public Editable getText() {
        return codeInput.getText();
    }

    public void setText(CharSequence text) {
        codeInput.setText(text);
    }

    public EditText getInputTargetView() {
        return codeInput;
    }

}
