/*
 * Compound view that inflates its own layout into itself and shows a count badge. setCount writes
 * the number, caps the shown text at "99+" and hides the badge when the count is zero.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class AuthorityButton extends RelativeLayout {

    private TextView countView;

    public  AuthorityButton (Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AuthorityButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_of_authority_button, this, true);
        countView = (TextView) findViewById(R.id.topic_count);
    }

    /**
     * Text and visibility are each set, then overridden. For example, 150 shows "99+", 5 shows
     * "5", and 0 hides the badge; a negative count shows its digits.
     */
    public void setCount(int count) {
        countView.setText("" + count);
        if (count > 99) {
            countView.setText("99+");
        }
        countView.setVisibility(VISIBLE);
        if (count == 0) {
            countView.setVisibility(GONE);
        }
    }
}
