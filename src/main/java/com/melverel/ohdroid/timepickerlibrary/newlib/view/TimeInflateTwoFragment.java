/*
 * Shows one or two wheel pickers filled from parcelable TimeSelectModel lists in the arguments and
 * reports the selected pair to a TimeRangeListener. onCreateView inflates the layout, then
 * initArguments reads lists, positions and the single-mode flag before initViews wires the pickers
 * to them. The listener field must be set before the view is created to get the first report.
 * Picker indices are reduced modulo the list size before indexing the models.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import com.melverel.hsh.newtimepickerlibrary.view.InfiniteTimePickerItemView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melverel.ohdroid.timepickerlibrary.IdResources;
import com.melverel.ohdroid.timepickerlibrary.LayoutRes2;
import com.melverel.ohdroid.timepickerlibrary.newlib.model.TimeSelectModel;

import java.util.ArrayList;
import java.util.List;

public class TimeInflateTwoFragment extends Fragment {
    private static String FIRST_DATA_KEY = "firstData";
    private static String SECOND_DATA_KEY = "secondData";
    private boolean singleMode;
    TimeRangeListener listener;
    int firstPosition;
    int secondPosition;
    List<TimeSelectModel> firstModels;
    List<TimeSelectModel> secondModels;
    List<String> firstItems;
    List<String> secondItems;
    private boolean firstInfinite;
    private boolean secondInfinite;
    InfiniteTimePickerItemView firstPicker;
    InfiniteTimePickerItemView secondPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_double_inflate_view, container, false);
        initArguments();
        initViews(view);
        return view;
    }

    private void initArguments() {
        // firstData must be present because the loop below walks it; secondData may be absent and
        // becomes an empty list.
        firstModels = getArguments().getParcelableArrayList(FIRST_DATA_KEY);
        secondModels = getArguments().getParcelableArrayList(SECOND_DATA_KEY);
        singleMode = getArguments().getBoolean("is_single");
        firstPosition = getArguments().getInt("first_position", 0);
        secondPosition = getArguments().getInt("second_position", 0);
        firstItems = new ArrayList<>();
        secondItems = new ArrayList<>();
        for (TimeSelectModel item : firstModels) {
            firstItems.add(item.getText());
        }
        if (secondModels == null) {
            secondModels = new ArrayList<>();
        } else {
            for (TimeSelectModel item : secondModels) {
                secondItems.add(item.getText());
            }
        }
    }

    private void initViews(View view) {
        if (listener != null) {
            // Reports the starting pair before the pickers are set up, with null for the second
            // when its list is empty.
            listener.onRangeSelected(firstModels.get(firstPosition), secondModels.isEmpty() ? null : secondModels.get(secondPosition));
        }
        firstPicker = view.findViewById(IdResources.tpv_first);
        secondPicker = view.findViewById(IdResources.tpv_second);
        // In single mode the second picker is hidden and only the first is used.
        if (singleMode) {
            secondPicker.setVisibility(View.GONE);
            firstPicker.applySingleMode();
        }
        firstPicker.setIsInfinite(firstInfinite);
        secondPicker.setIsInfinite(secondInfinite);
        firstPicker.setData(firstItems);
        secondPicker.setData(secondItems);
        firstPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                // The modulo maps an infinite picker's running index into the list: with 5 items,
                // index 12 selects item 2. The other picker's current index is read, not its
                // stored position.
                firstPosition = index % firstItems.size();
                if (listener != null) {
                    listener.onRangeSelected(firstModels.get(firstPosition), secondItems.isEmpty() ? null : secondModels.get(secondPicker.getSelectedIndex() % secondItems.size()));
                }
            }
        });
        secondPicker.setOnSelectChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int index) {
                secondPosition = index % secondItems.size();
                if (listener != null) {
                    listener.onRangeSelected(firstModels.get(firstPicker.getSelectedIndex() % firstItems.size()), secondModels.get(secondPosition));
                }
            }
        });
        // Initial selection comes from first_position and second_position, defaulting to 0.
        firstPicker.setSelectedIndex(firstPosition);
        secondPicker.setSelectedIndex(secondPosition);
        secondPicker.refresh();
        secondPicker.refresh();
    }
}
