/*
 * Compound view that inflates a fixed layout into itself and shows a numeric badge in its
 * topic_count text view, capped at "99+" and hidden when the count is zero.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class AuthorityButton extends RelativeLayout {

    private TextView countView;

    public AuthorityButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView();
    }

    public AuthorityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this RelativeLayout and
        // the findViewById call below can reach the count view.
        inflater.inflate(R.layout.layout_of_authority_button, this, true);
        countView = (TextView) findViewById(R.id.topic_count);
    }

    /**
     * Example: 5 shows "5", 150 shows "99+", and 0 hides the badge with GONE; negative values are
     * shown as written.
     */
    public void setCount(int count) {
        countView.setText("" + count);
        if (count > 99) {
            countView.setText("99+");
        }
        countView.setVisibility(View.VISIBLE);
        if (count == 0) {
            countView.setVisibility(View.GONE);
        }
    }

}
