/*
 * Text preference whose summary sits in a clickable container that opens a popup menu inflated
 * from menuRes and forwards item clicks to menuListener. Binding shows and wires the container
 * only when both views exist, then hides it if the summary is empty; setSummary shows it again
 * once text arrives.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.oblefen.androidclient.R;

public class SpinnerPreference extends CustomTextPreference {

    private View summaryContainer;
    private TextView summaryView;

    /**
     * 0 means no menu, so taps on the summary are ignored; the field is package-private.
     */
    int menuRes = 0;

    PopupMenu.OnMenuItemClickListener menuListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (menuRes == 0)
                return;

            // Needs the context to be an AppCompatActivity with a support action bar, whose themed
            // context styles the menu.
            PopupMenu popup = new PopupMenu(
                    ((AppCompatActivity) getContext()).getSupportActionBar().
                            getThemedContext(), v);

            popup.inflate(menuRes);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (menuListener != null)
                        return menuListener.onMenuItemClick(item);
                    // Without a listener the click is reported as not consumed.
                    return false;
                }
            });
            popup.show();
        }
    };

    public SpinnerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor swaps in the phone-style layout; the three-argument one keeps
        // whatever layout super set.
        setLayoutResource(R.layout.preference_friend_detail_phone);
    }

    public SpinnerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        summaryView = (TextView) view.findViewById(android.R.id.summary);
        summaryContainer = view.findViewById(R.id.summary_container);

        if (summaryView != null && summaryContainer != null) {
            summaryView.setTextColor(Color.parseColor("#269dfd"));
            summaryContainer.setVisibility(View.VISIBLE);
            summaryContainer.setClickable(true);
            summaryContainer.setBackgroundResource(R.drawable.abc_item_background_holo_light);
            summaryContainer.setOnClickListener(clickListener);
        }

        // Runs after the block above, so an empty summary ends hidden even though it was just made
        // visible.
        if (TextUtils.isEmpty(getSummary()) && summaryContainer != null)
            summaryContainer.setVisibility(View.GONE);

    }

    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);

        // Only shows the container; if the view is not bound yet, onBindView sets visibility at
        // the next bind.
        if (!TextUtils.isEmpty(summary) && summaryContainer != null)
            summaryContainer.setVisibility(View.VISIBLE);
    }
}
