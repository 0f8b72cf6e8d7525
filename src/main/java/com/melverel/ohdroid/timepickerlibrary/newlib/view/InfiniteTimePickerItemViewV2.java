package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melverel.hsh.newtimepickerlibrary.view.InfiniteTimePickerItemView;

/**
 * The infinite picker wheel with the listener types of the newlib dialogs.
 */
public class InfiniteTimePickerItemViewV2 extends InfiniteTimePickerItemView {

    public InfiniteTimePickerItemViewV2(Context context) {
        super(context);
    }

    public InfiniteTimePickerItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Index changes go to onValueChanged; reaching the first item to onStart, the last to onStop. */
    public void setOnScrollingChangeListener(PickerScrollListener listener) {
        setOnScrollingChangeListener(new OnScrollingChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                listener.onValueChanged(position);
            }

            @Override
            public void onReachStart() {
                listener.onStart();
            }

            @Override
            public void onReachEnd() {
                listener.onStop();
            }
        });
    }

    public void setOnScrollingChangeListener(PickerStateListener listener) {
        setOnScrollingChangeListener(new PickerScrollListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onValueChanged(int newValue) {
                listener.onValueChanged(newValue);
            }

            @Override
            public void onStop() {
                listener.onStop();
            }
        });
    }

    /** The newly selected index goes to onValueChanged. */
    public void setOnSelectChangeListener(ValueChangeListener listener) {
        setOnSelectChangeListener(new OnSelectChangeListener() {
            @Override
            public void onSelectChanged(int position) {
                listener.onValueChanged(position);
            }
        });
    }

    public void refresh() {
        refreshData();
    }
}
