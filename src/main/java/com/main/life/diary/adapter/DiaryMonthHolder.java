/*
 * Binds one cell of the month grid. Weekday header cells show a name from the adapter's week array
 * on a white circle. Day cells show the day number, styled by whether the day is today, selected,
 * from another month or marked. bindView sizes the cell from the grid's item count and then
 * branches on the item type, while applyDayStyle paints the circle and event dot and attaches the
 * click handler. Every style value comes from DiaryMonthAdapter's package fields, so those must be
 * set before binding.
 */
package com.main.life.diary.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.utils.TintUtils;
import com.main.life.diary.model.DayModel;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

/**
 * 月holder
 */class DiaryMonthHolder extends BaseRecyclerAdapter$BaseViewHolder {

    @BindView(R.id.bg_layout)
    RelativeLayout bg_layout;

    @BindView(R.id.solar_text)
    TextView solar_text;

    @BindView(R.id.info_text)
    TextView info_text;

    @BindView(R.id.circle_event_view)
    View circle_event_view;

    final DiaryMonthAdapter adapter;

    public DiaryMonthHolder(DiaryMonthAdapter baseRecyclerAdapter, View view) {
        super(baseRecyclerAdapter, view);
        adapter = baseRecyclerAdapter;
    }

    @Override
    public void bindView(View itemView, int position) {

        // Half of a shared dimension is the unit for cell heights, so a 30 px dimension gives a 15
        // px unit.
        int padding = adapter.context.getResources().getDimensionPixelSize(R.dimen.login_register_btn_plr) / 2;

        DayModel item = adapter.getItem(position);

        // More than 42 items (7 × 6) means more than six rows of seven, so rows get 5 units
        // instead of 6 to fit. With a 15 px unit that is 75 px instead of 90 px.
        boolean sixWeek = adapter.getItemCount() > 7 * 6;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = sixWeek ? padding * 5 : padding * 6;
        // Header cells are 0.3 unit shorter, and the compound assignment truncates, so 75 − 4.5
        // gives 70.
        if (item.getType() == 1) {
            layoutParams.height -= padding * 0.3;
        }

        itemView.setLayoutParams(layoutParams);

        if (item.getType() == 1) {
            bg_layout.setVisibility(View.VISIBLE);
            TintUtils.setBackgroundCompat(bg_layout, DiaryMonthAdapter.buildCircleDrawable(Color.WHITE));
            circle_event_view.setVisibility(View.GONE);
            // The adapter position indexes the week name array directly, so header items must sit
            // at the first positions, within the array's length.
            info_text.setText(adapter.weekNames[position]);
            info_text.setVisibility(View.VISIBLE);
            solar_text.setVisibility(View.GONE);
        } else {

            info_text.setVisibility(View.GONE);
            solar_text.setVisibility(View.VISIBLE);
            applyDayStyle(position, 12, item);
        }
    }


    private void applyDayStyle(int position, int defaultTextSize, final DayModel item) {

        // Other-month days are hidden, circle and dot included, unless marking is enabled.
        if (adapter.markEnabled || !item.isOther()) {

            bg_layout.setVisibility(View.VISIBLE);

            if (item.isToday()) {

                // Today uses the configured circle color and scales the default size by textScale,
                // so 12 with a textScale of 1.5 gives 18 dp.
                TintUtils.setBackgroundCompat(bg_layout, adapter.getCircleDrawable(adapter.circleColor));
                solar_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize * adapter.textScale);
                solar_text.setTextColor(Color.WHITE);
                TintUtils.setBackgroundCompat(circle_event_view, ContextCompat.getDrawable(adapter.context, R.drawable.shape_circle_not_stroke_drawable_white));

            } else if (item.isSelected()) {


                // Selected days use a fixed 1.3 scale, so 12 × 1.3 = 15.6 dp, with white text on a
                // black circle.
                solar_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize * 1.3f);
                solar_text.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));
                TintUtils.setBackgroundCompat(bg_layout, DiaryMonthAdapter.buildCircleDrawable(Color.BLACK));

                TintUtils.setBackgroundCompat(circle_event_view, ContextCompat.getDrawable(adapter.context, R.drawable.shape_circle_not_stroke_drawable_white));


            } else {
                solar_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize * 1.3f);
                if (item.isOther()) {
                    solar_text.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_info_color));
                } else {
                    solar_text.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_title_color));
                }

                TintUtils.setBackgroundCompat(circle_event_view, ContextCompat.getDrawable(adapter.context, R.drawable.shape_circle_not_stroke_drawable_orange));
                // A color of 0 is fully transparent, so the plain day shows no circle while its
                // event dot turns orange.
                TintUtils.setBackgroundCompat(bg_layout, DiaryMonthAdapter.buildCircleDrawable(0));
            }

            solar_text.setText(String.valueOf(item.getDay()));
            // The dot's visibility follows hasCircle alone, after the branch above picked its
            // background.
            circle_event_view.setVisibility(item.hasCircle() ? View.VISIBLE : View.GONE);

        } else {
            bg_layout.setVisibility(View.GONE);

            circle_event_view.setVisibility(View.GONE);
        }

        // Tapping the circle flashes a non-today day in the selected style. Then, only if the
        // network check passes, the item goes to the listener's onDiaryLongClick.
        com.jakewharton.rxbinding.view.RxView.clicks(bg_layout).subscribe(v -> {
            if (!item.isToday()) {

                solar_text.setTextColor(ContextCompat.getColor(adapter.context, R.color.white));
                TintUtils.setBackgroundCompat(bg_layout, DiaryMonthAdapter.buildCircleDrawable(Color.BLACK));
                TintUtils.setBackgroundCompat(circle_event_view, ContextCompat.getDrawable(adapter.context, R.drawable.shape_circle_not_stroke_drawable_white));

                // The animation changes no property and only times the revert 50 ms later in
                // onAnimationEnd. That revert restores the plain unselected look even if the day
                // was selected before the tap.
                bg_layout.animate()
                        .setDuration(50)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                                if (item.isOther()) {
                                    solar_text.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_info_color));
                                } else {
                                    solar_text.setTextColor(ContextCompat.getColor(adapter.context, R.color.item_title_color));
                                }

                                TintUtils.setBackgroundCompat(circle_event_view, ContextCompat.getDrawable(adapter.context, R.drawable.shape_circle_not_stroke_drawable_orange));
                                TintUtils.setBackgroundCompat(bg_layout, DiaryMonthAdapter.buildCircleDrawable(0));
                            }
                        })
                        .start();
            }
            // The flash above runs before this check, so it still shows when the check fails and
            // the listener is skipped.
            if (!DiaryUtils.ensureNetwork(adapter.context)) {

                return;
            }

            if (adapter.clickListener != null) adapter.clickListener.onDiaryLongClick(item);
        });
    }


}
