/*
 * An EditText whose length limit is weighted: characters with codes 1 to 126 count as half and all
 * others count as one, so the default limit of 150 allows 300 ASCII characters or 150 others. An
 * input filter rejects new input once the existing text is already over the limit, and a
 * TextWatcher cuts text that still exceeds it. Both call the optional listener each time they
 * intervene.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 动态输入框
 */
public class DynamicEditText extends EditText
{
    public int maxLength = 150;
    public LengthChangedListener lengthListener;

    public DynamicEditText(Context context) {
        this( context, null );
    }

    public DynamicEditText(Context context, final AttributeSet attrs)
    {
        super( context, attrs );
        InputFilter[] filters = new InputFilter[1];
        // LengthFilter is only used as a base class: filter is overridden and never calls super,
        // so the 150 passed here has no effect, and later setMaxLength values take effect through
        // the field.
        filters[0] = new InputFilter.LengthFilter( maxLength )
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend)
            {
                // This checks the current text, not the result of the edit, so one insertion may
                // still push the total over the limit; afterTextChanged then trims it.
                if (exceedsLength( dest, maxLength ))
                {
                    if (lengthListener != null)
                    {
                        lengthListener.onLengthChanged();
                    }
                    return "";
                }
                else
                {
                    return source;
                }
            }
        };
        setFilters( filters );

        addTextChangedListener( new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (exceedsLength( s, maxLength ))
                {
                    // indexWithinLength returns one before the character where the weight first
                    // reaches the limit, so adding 2 ends the cut just after that character.
                    // Example, limit 2: for "a中中", the weights are 0.5, 1.5 and 2.5, so it returns
                    // 1 and end is 3; "a中中" weighs 2.5, which is too much, so end drops to 2,
                    // giving "a中".
                    int end = indexWithinLength( s, maxLength ) + 2;
                    if (exceedsLength( s.subSequence( 0, end ), maxLength ))
                    {
                        end--;
                    }
                    // setText runs this watcher again, but the trimmed text is within the limit,
                    // so the recursion stops there.
                    setText( s.subSequence( 0, end ) );
                    if (lengthListener != null)
                    {
                        lengthListener.onLengthChanged();
                    }
                }
            }
        } );
    }

    public void setMaxLength(int length)
    {
        maxLength = length;
    }

    public void setOnLengthChangedListener(LengthChangedListener listener)
    {
        this.lengthListener = listener;
    }

    public interface LengthChangedListener
    {
        public void onLengthChanged();
    }

    private boolean exceedsLength(CharSequence s, int length) {
        double l = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt( i );
            if (c > 0 && c < 127)
            {
                l += 0.5;
            }
            else
            {
                l++;
            }
        }
        return l > length;
    }

    /**
     * Returns -1 when the whole sequence stays under the limit; afterTextChanged only calls it
     * after exceedsLength returned true, so the limit is always reached there.
     */
    public static int indexWithinLength(CharSequence s, int length) {
        double l = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt( i );
            if (c > 0 && c < 127)
            {
                l += 0.5;
            }
            else
            {
                l++;
            }

            if (Double.compare( l, length ) >= 0)
            {
                return i - 1;
            }
        }
        return -1;
    }

}
