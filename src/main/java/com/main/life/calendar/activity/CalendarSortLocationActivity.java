package com.main.life.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.life.calendar.model.OfficeLocation;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reorders the locations of a calendar entry: a row is dragged to its new place after a long
 * press. The OK item returns the list in its new order as "key_location_list".
 */
public class CalendarSortLocationActivity extends BaseActivity {

    private static final String KEY_LOCATION_LIST = "key_location_list";
    private static final String KEY_POSITION = "key_position";

    private ArrayList<OfficeLocation> locations;

    public static void launchForResult(Activity activity, int requestCode, ArrayList<OfficeLocation> locations, int position) {
        Intent intent = new Intent(activity, CalendarSortLocationActivity.class);
        intent.putParcelableArrayListExtra(KEY_LOCATION_LIST, locations);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locations = savedInstanceState != null
                ? savedInstanceState.getParcelableArrayList(KEY_LOCATION_LIST)
                : getIntent().getParcelableArrayListExtra(KEY_LOCATION_LIST);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new LocationAdapter());
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                Collections.swap(locations, from.getAdapterPosition(), to.getAdapterPosition());
                recyclerView.getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);
        ((FrameLayout) findViewById(R.id.fl_content)).addView(list);
        // The row that was long-pressed on the previous screen is brought into view.
        list.scrollToPosition(getIntent().getIntExtra(KEY_POSITION, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_LOCATION_LIST, locations);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar_remind, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calendar_remind_ok) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_LOCATION_LIST, locations));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    private class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OfficeLocation location = locations.get(position);
            ((TextView) holder.itemView).setText(location.getLocation());
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }
    }
}
