/*
 * Screen for custom repeat settings. A toggle turns custom repeat on or off, and two rows show the
 * repeat mode (0 to 3) and the frequency stored for that mode. Tapping a row opens a circular
 * single-value picker as a child fragment and closes the other picker. A picked value is written
 * into choice and passed to saveChoice. The screen redraws from choice in onRepeatChanged, not at
 * the moment of the pick. Modes 1 to 3 also attach a detail child fragment that receives the same
 * choice.
 */
package com.main.life.calendar.fragment.publish.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.TintUtils;
import com.main.common.view.ToggleButton;
import com.main.common.view.OnToggleChangedListener;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.oblefen.androidclient.R;
import com.melverel.ohdroid.timepickerlibrary.view.TimeCircleSingleFragment;
import com.melverel.ohdroid.timepickerlibrary.view.OnSelectListener;

import java.util.ArrayList;

public class CalendarRepeatCustomFragment extends CalendarRepeatChoiceBaseFragment implements OnToggleChangedListener {

    @BindView(R.id.calendar_repeat_custom_switch)
    ToggleButton mSwitchButton;

    @BindView(R.id.calendar_repeat_custom_mode_layout)
    View mRepeatModeLayout;

    @BindView(R.id.calendar_repeat_custom_frequency_layout)
    View mRepeatFrequencyLayout;

    @BindView(R.id.calendar_repeat_custom_mode_detail_layout)
    View mRepeatModeDetailLayout;

    @BindView(R.id.calendar_repeat_custom_mode)
    TextView mRepeatModeTv;

    @BindView(R.id.calendar_repeat_custom_frequency)
    TextView mRepeatFrequencyTv;

    @BindView(R.id.calendar_repeat_custom_mode_fragment_container)
    View mModeFragmentLayout;

    @BindView(R.id.calendar_repeat_custom_frequency_fragment_container)
    View mFrequencyFragmentLayout;

    /**
     * The listeners are kept in fields so the same instance is attached every time a picker is
     * created or reused.
     */
    private OnSelectListener frequencyPickerListener = this::onFrequencyPicked;

    private OnSelectListener modePickerListener = this::onModePicked;

    /**
     * Stores the choice as a Parcelable under key_repeat_choice, the only argument in the bundle.
     */
    public static CalendarRepeatCustomFragment newInstance(CalendarRepeatChoice choice){
        CalendarRepeatCustomFragment fragment = new CalendarRepeatCustomFragment();
        Bundle args = new Bundle(1);
        args.putParcelable("key_repeat_choice", choice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        mSwitchButton.setOnToggleChanged(this);
        // Draws the whole screen from the choice cached in onCreate.
        refreshViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any mode or frequency picker restored by the child fragment manager is dropped so the
        // screen starts with both closed.
        removeModeFragment();
        removeFrequencyFragment();
    }

    /**
     * Only the model changes here; the views are left alone until onRepeatChanged reports a
     * difference.
     */
    @Override
    public void onToggle(boolean on) {
        choice.setCustomRepeat(on);
        saveChoice();
    }

    /**
     * A null on either side returns without redrawing. The three checks short-circuit, so one
     * difference is enough. For example, the custom flag going from false to true with the same
     * mode and frequency still refreshes. A difference in any other field leaves the screen
     * unchanged.
     */
    @Override
    public void onRepeatChanged(CalendarRepeatChoice oldChoice, CalendarRepeatChoice newChoice) {
        if (oldChoice == null || newChoice == null) {
            return;
        }
        boolean changed = oldChoice.isCustomRepeat() != newChoice.isCustomRepeat();
        if (!changed) {
            changed = oldChoice.getRepeatMode() != newChoice.getRepeatMode();
        }
        if (!changed) {
            changed = oldChoice.getCurrentFrequency() != newChoice.getCurrentFrequency();
        }
        if (changed) {
            refreshViews();
        }
    }

    /**
     * Tapping the mode row toggles its picker, and opening it also closes the frequency picker, so
     * at most one picker is open. Both colours are refreshed after either branch.
     */
    @OnClick(R.id.calendar_repeat_custom_mode_layout)
    void onRepeatModeClick() {
        if (isModeFragmentShown()) {
            removeModeFragment();
        } else {
            showModeFragment();
            removeFrequencyFragment();
        }
        refreshModeTextColor();
        refreshFrequencyTextColor();
    }

    /**
     * Works like onRepeatModeClick, but for the frequency picker, and closes the mode picker when
     * it opens.
     */
    @OnClick(R.id.calendar_repeat_custom_frequency_layout)
    void onRepeatFrequencyClick() {
        if (isFrequencyFragmentShown()) {
            removeFrequencyFragment();
        } else {
            showFrequencyFragment();
            removeModeFragment();
        }
        refreshModeTextColor();
        refreshFrequencyTextColor();
    }

    /**
     * Redraws everything from choice, and returns untouched when choice is null. Pickers are
     * closed when custom repeat is off before the colours are reapplied, so the colours see the
     * closed state.
     */
    private void refreshViews() {
        if (choice == null) {
            return;
        }
        mSwitchButton.setChecked(choice.isCustomRepeat());
        updateRepeatModeText();
        updateRepeatFrequencyText();
        updateModeDetail();
        clearModeFragmentIfDisabled();
        clearFrequencyFragmentIfDisabled();
        refreshModeTextColor();
        refreshFrequencyTextColor();
    }

    /**
     * With custom repeat on, the row is made visible after a 10 ms postDelayed, while hiding
     * happens at once. A mode outside 0 to 3 leaves the text empty.
     */
    private void updateRepeatModeText() {
        if (choice.isCustomRepeat()) {
            mRepeatModeLayout.postDelayed(this::showRepeatModeLayout, 10L);
            String modeText = "";
            switch (choice.getRepeatMode()) {
                case 0:
                    modeText = getString(R.string.calendar_repeat_custom_mode_day);
                    break;
                case 1:
                    modeText = getString(R.string.calendar_repeat_custom_mode_week);
                    break;
                case 2:
                    modeText = getString(R.string.calendar_repeat_custom_mode_month);
                    break;
                case 3:
                    modeText = getString(R.string.calendar_repeat_custom_mode_year);
                    break;
            }
            mRepeatModeTv.setText(modeText);
        } else {
            mRepeatModeLayout.setVisibility(View.GONE);
        }
    }

    private void showRepeatModeLayout() {
        mRepeatModeLayout.setVisibility(View.VISIBLE);
    }

    private void updateRepeatFrequencyText() {
        if (choice.isCustomRepeat()) {
            mRepeatFrequencyLayout.postDelayed(this::showRepeatFrequencyLayout, 10L);
            int repeatMode = choice.getRepeatMode();
            // The number comes from the frequency stored for the current mode and is formatted
            // into that mode's string. For example, mode 1 with frequency 2 formats
            // calendar_repeat_custom_frequency_week with 2.
            int frequency = choice.getFrequency(repeatMode);
            String frequencyText = "";
            switch (repeatMode) {
                case 0:
                    frequencyText = getString(R.string.calendar_repeat_custom_frequency_day, frequency);
                    break;
                case 1:
                    frequencyText = getString(R.string.calendar_repeat_custom_frequency_week, frequency);
                    break;
                case 2:
                    frequencyText = getString(R.string.calendar_repeat_custom_frequency_month, frequency);
                    break;
                case 3:
                    frequencyText = getString(R.string.calendar_repeat_custom_frequency_year, frequency);
                    break;
            }
            mRepeatFrequencyTv.setText(frequencyText);
        } else {
            mRepeatFrequencyLayout.setVisibility(View.GONE);
        }
    }

    private void showRepeatFrequencyLayout() {
        mRepeatFrequencyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The colour is applied in a posted runnable because it depends on findModeFragment, and the
     * add or remove just committed has only been scheduled, not run.
     */
    private void refreshModeTextColor() {
        mRepeatModeTv.post(this::applyModeTextColor);
    }

    /**
     * Uses the primary tint while the mode picker is attached and the hint colour otherwise; with
     * custom repeat off the colour is left as it is.
     */
    private void applyModeTextColor() {
        if (choice.isCustomRepeat()) {
            if (isModeFragmentShown()) {
                mRepeatModeTv.setTextColor(TintUtils.getPrimaryColor(getActivity()));
            } else {
                mRepeatModeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.calendar_text_hint_color2));
            }
        }
    }

    private void refreshFrequencyTextColor() {
        mRepeatFrequencyTv.post(this::applyFrequencyTextColor);
    }

    private void applyFrequencyTextColor() {
        if (choice.isCustomRepeat()) {
            if (isFrequencyFragmentShown()) {
                mRepeatFrequencyTv.setTextColor(TintUtils.getPrimaryColor(getActivity()));
            } else {
                mRepeatFrequencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.calendar_text_hint_color2));
            }
        }
    }

    /**
     * Mode 0 hides and removes the detail fragment, modes 1 to 3 show it, and any other mode
     * leaves it unchanged.
     */
    private void updateModeDetail() {
        if (choice.isCustomRepeat()) {
            int repeatMode = choice.getRepeatMode();
            switch (repeatMode) {
                case 0:
                    mRepeatModeDetailLayout.setVisibility(View.GONE);
                    removeModeDetailFragment();
                    break;
                case 1:
                case 2:
                case 3:
                    mRepeatModeDetailLayout.postDelayed(this::showModeDetailLayout, 10L);
                    showModeDetailFragment();
                    break;
                default:
                    break;
            }
        } else {
            mRepeatModeDetailLayout.setVisibility(View.GONE);
            removeModeDetailFragment();
        }
    }

    private void showModeDetailLayout() {
        mRepeatModeDetailLayout.setVisibility(View.VISIBLE);
    }

    private void clearModeFragmentIfDisabled() {
        if (!choice.isCustomRepeat()) {
            removeModeFragment();
        }
    }

    private void clearFrequencyFragmentIfDisabled() {
        if (!choice.isCustomRepeat()) {
            removeFrequencyFragment();
        }
    }

    /**
     * The detail layout id serves as both the visible row and the child container, so the lookup
     * finds whatever fragment sits in it.
     */
    private void removeModeDetailFragment() {
        Fragment detailFragment = getChildFragmentManager().findFragmentById(R.id.calendar_repeat_custom_mode_detail_layout);
        if (detailFragment != null) {
            getChildFragmentManager().beginTransaction().remove(detailFragment).commit();
        }
    }

    /**
     * An existing detail fragment is shown and handed the current choice through updateChoice;
     * otherwise a new one is built from choice. Only CalendarRepeatCustomModeFragment is added to
     * this container here, and the cast relies on that.
     */
    private void showModeDetailFragment() {
        Fragment detailFragment = getChildFragmentManager().findFragmentById(R.id.calendar_repeat_custom_mode_detail_layout);
        if (detailFragment == null) {
            detailFragment = CalendarRepeatCustomModeFragment.newInstance(choice);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.calendar_repeat_custom_mode_detail_layout, detailFragment)
                    .commit();
        } else {
            getChildFragmentManager()
                    .beginTransaction()
                    .show(detailFragment)
                    .commit();
            ((CalendarRepeatCustomModeFragment) detailFragment).updateChoice(choice);
        }
    }

    /**
     * selectedIndex and the listener are applied after both creation and reuse, so a reused picker
     * moves to the current mode. Mode maps to index one-to-one; for example, mode 2 opens at index
     * 2.
     */
    private void showModeFragment() {
        TimeCircleSingleFragment singleFragment = findModeFragment();
        int selectedIndex = modeToPickerIndex(choice.getRepeatMode());
        if (singleFragment == null) {
            singleFragment = TimeCircleSingleFragment.newInstance(buildModeOptions(),
                    getString(R.string.calendar_repeat_choice_header1), "", selectedIndex);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.calendar_repeat_custom_mode_fragment_container, singleFragment)
                    .commit();
        }
        singleFragment.setSelectedIndex(selectedIndex);
        singleFragment.setSelectListener(modePickerListener);
        mModeFragmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This also works when no picker is attached, which lets refreshViews and onActivityCreated
     * call it without checking first.
     */
    private void removeModeFragment() {
        TimeCircleSingleFragment singleFragment = findModeFragment();
        if (singleFragment != null) {
            getChildFragmentManager().beginTransaction().remove(singleFragment).commit();
        }
        mModeFragmentLayout.setVisibility(View.GONE);
    }

    /**
     * Returns null when no picker is attached. Only TimeCircleSingleFragment is added to this
     * container by this class, and the cast relies on that.
     */
    private TimeCircleSingleFragment findModeFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.calendar_repeat_custom_mode_fragment_container);
        return (TimeCircleSingleFragment) fragment;
    }

    /**
     * Frequencies start at 1 but picker indices start at 0, so a stored frequency of 3 opens at
     * index 2. The mode label is passed as the unit text.
     */
    private void showFrequencyFragment() {
        TimeCircleSingleFragment singleFragment = findFrequencyFragment();
        String unit = getModeLabel(choice.getRepeatMode());
        int selectedIndex = choice.getCurrentFrequency() - 1;
        if (singleFragment == null) {
            singleFragment = TimeCircleSingleFragment.newInstance(buildFrequencyOptions(),
                    getString(R.string.calendar_repeat_choice_header2), unit, selectedIndex);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.calendar_repeat_custom_frequency_fragment_container, singleFragment)
                    .commit();
        }
        singleFragment.setSelectedIndex(selectedIndex);
        singleFragment.setSelectListener(frequencyPickerListener);
        mFrequencyFragmentLayout.setVisibility(View.VISIBLE);
    }

    private void removeFrequencyFragment() {
        TimeCircleSingleFragment singleFragment = findFrequencyFragment();
        if (singleFragment != null) {
            getChildFragmentManager().beginTransaction().remove(singleFragment).commit();
        }
        mFrequencyFragmentLayout.setVisibility(View.GONE);
    }

    private TimeCircleSingleFragment findFrequencyFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.calendar_repeat_custom_frequency_fragment_container);
        return (TimeCircleSingleFragment) fragment;
    }

    /**
     * Shown means a fragment is attached to the container, whether or not it is visible on screen.
     */
    private boolean isModeFragmentShown() {
        return findModeFragment() != null;
    }

    private boolean isFrequencyFragmentShown() {
        return findFrequencyFragment() != null;
    }

    /**
     * The order must match pickerIndexToMode, where indices 0 to 3 stand for modes 0 to 3.
     */
    private ArrayList<String> buildModeOptions() {
        ArrayList<String> options = new ArrayList<>(4);
        options.add(getString(R.string.calendar_repeat_choice_value1));
        options.add(getString(R.string.calendar_repeat_choice_value2));
        options.add(getString(R.string.calendar_repeat_choice_value3));
        options.add(getString(R.string.calendar_repeat_choice_value4));
        return options;
    }

    /**
     * Offers 1 through 30, so index i stands for frequency i + 1.
     */
    private ArrayList<String> buildFrequencyOptions() {
        ArrayList<String> options = new ArrayList<>(30);
        for (int i = 1; i <= 30; i++) {
            options.add(String.valueOf(i));
        }
        return options;
    }

    private String getModeLabel(int repeatMode) {
        String label = "";
        switch (repeatMode) {
            case 0:
                label = getString(R.string.calendar_repeat_choice_value1);
                break;
            case 1:
                label = getString(R.string.calendar_repeat_choice_value2);
                break;
            case 2:
                label = getString(R.string.calendar_repeat_choice_value3);
                break;
            case 3:
                label = getString(R.string.calendar_repeat_choice_value4);
                break;
        }
        return label;
    }

    /**
     * Only the model is changed and saved here; the redraw comes through onRepeatChanged.
     */
    private void onModePicked(int pickerIndex) {
        choice.setRepeatMode(pickerIndexToMode(pickerIndex));
        saveChoice();
    }

    /**
     * Stores pickerIndex + 1 under the current mode; for example, index 6 saves frequency 7.
     */
    private void onFrequencyPicked(int pickerIndex) {
        choice.setFrequency(choice.getRepeatMode(), pickerIndex + 1);
        saveChoice();
    }

    /**
     * Returns 0 to 3 unchanged, and any other index falls back to mode 0.
     */
    private int pickerIndexToMode(int pickerIndex) {
        int mode = 0;
        switch (pickerIndex) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
        }
        return mode;
    }

    /**
     * Returns 0 to 3 unchanged, and any other mode falls back to index 0.
     */
    private int modeToPickerIndex(int mode) {
        int index = 0;
        switch (mode) {
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 3;
                break;
        }
        return index;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_calendar_repeat_custom;
    }
}
