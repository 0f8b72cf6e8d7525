/*
 * A numbered answer option for TopicPublishActivity, inflated with a number label, a text field
 * and a delete button. Tapping or focusing the text field tells the activity to reset its input
 * state. Deleting removes this row from its parent, renumbers the remaining options, and keeps the
 * parent's tag as the option count.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.TopicPublishActivity;
import com.main.common.utils.ToastUtils;

public class OptionView extends LinearLayout {

    private int optionNumber;
    private TextView numberView;
    private EditText textInput;

    public OptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OptionView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_option_view, this, true);
        numberView = (TextView) findViewById(R.id.optionNumber);
        textInput = (EditText) findViewById(R.id.optionText);


        // The number label is built from the view's tag at construction; setOptionNumber replaces
        // it later.
        String number = (String) getTag();
        numberView.setText(number + ".");

        // Both text-field listeners cast the context, so this view must be hosted directly by a
        // TopicPublishActivity.
        findViewById(R.id.optionText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("OptionView", "onclick");
                ((TopicPublishActivity) getContext()).initInputState();
            }
        });

        findViewById(R.id.optionText).setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((TopicPublishActivity) getContext()).initInputState();
            }
        });

        findViewById(R.id.deleteItemButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout parent = (LinearLayout) getParent();
                // The parent's tag must hold the current option count as an Integer.
                Integer size = (Integer) parent.getTag();

                // At least two options must remain, so deleting with two or fewer only shows a
                // tip.
                if (size <= 2) {
                    ToastUtils.showResource(getContext(), R.string.choice_less_than_2_tip, 0);
                    return;
                }
                parent.removeView(OptionView.this);
                size--;
                parent.setTag(size);
                int count = parent.getChildCount();
                int optionNumber = 1;
                // Numbers are reassigned in child order, skipping children that are not options.
                // Deleting option 2 of 1 to 4 leaves three rows numbered 1, 2 and 3, and a tag of
                // 3.
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof OptionView) {
                        OptionView optionView = (OptionView) child;
                        optionView.setOptionNumber(optionNumber);
                        optionNumber++;
                    }
                }
            }
        });
    }

    public String getOptionText() {
        return textInput.getText().toString();
    }

    /**
     * Stores the number and redraws the label, for example as "3.".
     */
    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
        numberView.setText(this.optionNumber + ".");
    }
}
