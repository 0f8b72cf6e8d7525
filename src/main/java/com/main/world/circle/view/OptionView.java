/*
 * One numbered answer row in a list of options. It shows a number label and a text input, and it
 * asks the hosting TopicPublishActivity to reset its input state whenever the input is clicked or
 * changes focus. The row can also delete itself. The parent LinearLayout keeps the current option
 * count as its Integer tag. Deleting lowers that tag and renumbers the remaining OptionView
 * children from 1.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.TopicPublishActivity;
import com.oblefen.androidclient.R;

public class OptionView extends LinearLayout {
    private TextView numberView;
    private EditText textInput;

    private int optionNumber;

    public OptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OptionView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.layout_option_view, this, true);

        numberView = (TextView) this.findViewById(R.id.optionNumber);
        textInput = (EditText) this.findViewById(R.id.optionText);

        // This reads the tag while the view is still being built, before any caller can set one.
        // The label it gives is replaced once setOptionNumber is called.
        String number = (String) getTag();
        numberView.setText(number + ".");

        this.findViewById(R.id.optionText).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("OptionView", "onclick");
                ((TopicPublishActivity) getContext()).initInputState();
            }
        });

        this.findViewById(R.id.optionText).setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((TopicPublishActivity) getContext()).initInputState();
            }
        });

        this.findViewById(R.id.deleteItemButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout parent = (LinearLayout) getParent();
                // The parent's tag must already hold an Integer count. A null tag throws when it
                // is unboxed for the comparison.
                Integer count = (Integer) parent.getTag();

                // At least two options must remain. With a count of 2 or less, a toast is shown
                // and nothing is removed.
                if (count <= 2) {
                    ToastUtils.showResource(getContext(), R.string.choice_less_than_2_tip, 3);
                    return;
                }

                parent.removeView(OptionView.this);
                int newCount = count - 1;
                parent.setTag(newCount);

                // The loop walks every child but numbers only the OptionView ones, so other views
                // in the parent take no number. For example, removing the second of options 1 to 4
                // leaves rows labelled 1, 2 and 3.
                int j = 1;
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    if (view instanceof OptionView) {
                        OptionView child = (OptionView) view;
                        child.setOptionNumber(j);
                        j++;
                    }
                }
            }
        });
    }

    public String getOptionText() {
        return textInput.getText().toString();
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;

        this.numberView.setText(optionNumber + ".");
    }


}
