/*
 * Runs the subtitle panel. It lists a VideoStreamInfo's subtitle tracks behind a leading "disable"
 * row and lets the user pick a font size and a timing offset, or open a file chooser to add
 * subtitle files. Choices go out on the default EventBus: the chosen SubtitleItem, StopEvent plus
 * a position -1 item when disabling, FontSizeValue 18/22/26, and LongHolder with the offset in
 * milliseconds. The offset field is both input and display; button presses rewrite it with the
 * TextWatcher detached and then notify once, typed edits notify through onTextChanged, and
 * lastOffset stops repeat posts of the same value.
 */
package com.main.disk.video.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.video.adapter.MovieSrtAdapterV1;
import com.main.disk.video.event.StopEvent;
import com.main.disk.video.model.FontSizeValue;
import com.main.disk.video.model.LongHolder;
import com.main.disk.video.model.VideoStreamInfo;
import com.main.disk.video.subtitle.SubtitleItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VideoMoreSrtFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * May be null when no argument was given; each use checks it.
     */
    private VideoStreamInfo srt;

    private View rootView;
    private RecyclerView srtList;

    private View contentLayout;
    private boolean portrait;

    /**
     * Created in onViewCreated and shared with the adapter. Index 0 is the disable row, so a
     * track's own index is its list position minus one.
     */
    private ArrayList<SubtitleItem> items;
    private MovieSrtAdapterV1 adapter;

    private SrtCloseListener listener;

    /**
     * Defaults to "" and is passed as the chooser's starting path.
     */
    private String currentCid;

    /**
     * The offset last posted. Starting at 0 means an initial text of 0 posts nothing.
     */
    private long lastOffset;
    private TextView sizeBig;
    private TextView sizeSmall;
    private TextView sizeMedium;
    private TextView extraTimeText;
    private TextView addSrtButton;

    private boolean showAdd;

    /**
     * Keys match the ones onCreate reads back.
     */
    public static VideoMoreSrtFragment newInstance(VideoStreamInfo s, boolean p, boolean show, String cid) {
        VideoMoreSrtFragment f = new VideoMoreSrtFragment();
        Bundle b = new Bundle();
        b.putSerializable("srt", s);
        b.putBoolean("is_portrait", p);
        b.putBoolean("is_show_add", show);
        b.putString("curr_cid", cid);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        if (getArguments() != null) {
            srt = (VideoStreamInfo) getArguments().getSerializable("srt");
            portrait = getArguments().getBoolean("is_portrait", false);
            showAdd = getArguments().getBoolean("is_show_add", false);
            currentCid = getArguments().getString("curr_cid", "");
        }
    }

    public void addToActivity(FragmentActivity a, @IdRes int i) {
        if (a == null) return;
        FragmentTransaction ft = a.getSupportFragmentManager().beginTransaction();
        ft.add(i, this);
        ft.commitAllowingStateLoss();
    }

    public void removeFromActivity(FragmentActivity a) {
        if (a == null) return;
        FragmentTransaction ft = a.getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    /**
     * Unlike the settings panel, the layout is sized here, as soon as contentLayout has been
     * found.
     */
    @Override
    public View onCreateView(LayoutInflater i, @Nullable ViewGroup v, @Nullable Bundle s) {
        rootView = i.inflate(R.layout.layout_of_video_more_srt, v, false);
        addSrtButton = (TextView) rootView.findViewById(R.id.srt_add);
        srtList = (RecyclerView) rootView.findViewById(R.id.rv_content);
        sizeSmall = (TextView) rootView.findViewById(R.id.video_srt_size_small);
        sizeMedium = (TextView) rootView.findViewById(R.id.video_srt_size_medium);
        sizeBig = (TextView) rootView.findViewById(R.id.video_srt_size_big);
        extraTimeText = (TextView) rootView.findViewById(R.id.video_srt_extra_time);
        contentLayout = rootView.findViewById(R.id.ll_content);
        rootView.findViewById(R.id.fl_content).setOnClickListener(this::onCloseClicked);

        addSrtButton.setVisibility(showAdd ? View.VISIBLE : View.GONE);

        // The watcher is attached before onViewCreated sets the initial text, so that setText runs
        // notifyOffsetChanged. For example, a timestamp of 1500 shows "1.5", reads back as 1500
        // and posts LongHolder(1500) once.
        extraTimeText.addTextChangedListener(this);

        sizeSmall.setOnClickListener(this);
        sizeMedium.setOnClickListener(this);
        sizeBig.setOnClickListener(this);

        addSrtButton.setOnClickListener(this);
        rootView.findViewById(R.id.video_extra_time_add).setOnClickListener(this);
        rootView.findViewById(R.id.video_extra_time_del).setOnClickListener(this);

        updateLayoutParams();
        return rootView;
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onSrtClickToClose();
        }
    }

    /**
     * The list is rebuilt only when definitions exist. The selection is set whenever srt exists:
     * the current definition plus one, to skip the disable row, so definition 0 selects position 1
     * and -1 selects the disable row.
     */
    private void refreshSrtList() {
        if (srt != null && srt.getDefinitions() != null){
            SubtitleItem sub = new SubtitleItem();
            sub.setTitle(getString(R.string.video_disable_srt));
            sub.setType("-1");
            items.clear();
            items.add(sub);
            items.addAll(srt.getDefinitions());
            adapter.setData(items);
        }

        if (srt != null) {
            int selectedIndex = srt.getCurrentDefinition() + 1;
            adapter.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle s) {
        // The list and adapter must exist before refreshSrtList, which clears and refills them.
        items = new ArrayList<>();
        adapter = new MovieSrtAdapterV1(items);
        srtList.setLayoutManager(new LinearLayoutManager(getActivity()));
        srtList.setAdapter(adapter);
        refreshSrtList();

        if (srt != null) {
            updateSizeSelection(srt.getSubtitleSize());
            // The timestamp is divided by 1000f so the field shows seconds.
            extraTimeText.setText(String.valueOf(srt.getTimestamp() / 1000f));
        }

        adapter.setOnItemClickListener(this::onSrtItemSelected);
    }

    /**
     * Offline: a toast, with the selection unchanged. Tapping the selected row does nothing. The
     * disable row goes to disableSrt; any other row gets position pos - 1 (for example row 2
     * becomes track 1) and is posted.
     */
    private void onSrtItemSelected(int pos) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (adapter.getSelectedPosition() == pos) {
            return;
        }
        adapter.setSelectedPosition(pos);
        SubtitleItem item = items.get(pos);
        if ("-1".equals(item.getType())) {
            disableSrt();
        } else {
            item.setPosition(pos - 1);
            EventBus.getDefault().post(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration c) {
        super.onConfigurationChanged(c);
        portrait = c.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateLayoutParams();
    }

    /**
     * In landscape the width comes from b_2.a for 390.0F; otherwise the same rules as the settings
     * panel.
     */
    private void updateLayoutParams() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (portrait) {
            lp.width = -1;
            lp.height = -2;
            contentLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_video_dialog_bg));
        } else {
            lp.width = b_2.a(getActivity(), 390.0F);
            lp.height = -1;
            contentLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_25_transparent));
        }
    }

    @Override
    public void onClick(View v) {
        if (srt != null) {
            srt.getSubtitleSize();
        }
        // A selected size is already current, so tapping it again posts nothing.
        if (v.isSelected()) {
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.srt_add:
                openFileChooser();
                break;
            case R.id.video_extra_time_add:
                increaseOffset();
                break;
            case R.id.video_extra_time_del:
                decreaseOffset();
                break;
            // The sizes 26, 22 and 18 match the cases in updateSizeSelection.
            case R.id.video_srt_size_big:
                updateSizeSelection(26);
                EventBus.getDefault().post(new FontSizeValue(26));
                break;
            case R.id.video_srt_size_medium:
                updateSizeSelection(22);
                EventBus.getDefault().post(new FontSizeValue(22));
                break;
            case R.id.video_srt_size_small:
                updateSizeSelection(18);
                EventBus.getDefault().post(new FontSizeValue(18));
                break;
        }
    }

    /**
     * Offline shows a toast and opens nothing. The chooser gets view type 3, this fragment's
     * event-bus flag as tag, a size of 20 * 1024 * 1024 = 20971520, a count of 115, folders shown,
     * multi-select, an empty file list, and currentCid as starting path.
     */
    private void openFileChooser() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        new FileChooseIntentBuilder(getActivity()).setViewType(3).setTag(FragmentUtils.getEventBusFlag(this))
                .setSize(20 * 1024 * 1024L).setCount(115).setShowFolders(true).setPath(currentCid)
                .setFiles((List) new ArrayList<>())
                .setMultiSelect(true)
                .start();
    }

    /**
     * Offline leaves the disable row highlighted but posts nothing. Otherwise it posts StopEvent,
     * then an item with position -1, and reselects row 0.
     */
    private void disableSrt() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        EventBus.getDefault().post(new StopEvent());

        SubtitleItem sub = new SubtitleItem();
        sub.setPosition(-1);
        EventBus.getDefault().post(sub);
        adapter.setSelectedPosition(0);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit, including partial numbers such as "-" or "", which read as 0.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        notifyOffsetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof SrtCloseListener) {
            listener = (SrtCloseListener) c;
        }
    }

    /**
     * Any size other than 18, 22 or 26 leaves all three unselected.
     */
    private void updateSizeSelection(int size) {
        sizeSmall.setSelected(false);
        sizeMedium.setSelected(false);
        sizeBig.setSelected(false);

        switch (size) {
            case 18:
                sizeSmall.setSelected(true);
                break;
            case 22:
                sizeMedium.setSelected(true);
                break;
            case 26:
                sizeBig.setSelected(true);
                break;
        }

    }

    /**
     * Does nothing when the value equals the last one posted. A zero rewrites the field to "0.0",
     * with the watcher detached so the rewrite cannot re-enter. Because unparsable text also reads
     * as 0, clearing the field after 1500 was posted shows "0.0" and posts LongHolder(0).
     */
    private void notifyOffsetChanged() {
        long offset = readOffsetMillis();
        if (offset == lastOffset) {
            return;
        }
        if (offset == 0) {
            extraTimeText.removeTextChangedListener(this);
            extraTimeText.setText("0.0");
            extraTimeText.addTextChangedListener(this);
        }
        EventBus.getDefault().post(new LongHolder(offset));
        lastOffset = offset;
    }

    /**
     * Parses seconds and truncates to milliseconds: "1.25" gives 1250 and "-0.1" gives -100. Empty
     * or non-numeric text logs the exception and gives 0.
     */
    private long readOffsetMillis() {
        float f = 0;
        try {
            f = Float.parseFloat(extraTimeText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        return (long) (f * 1000);
    }

    /**
     * Adds 100 ms: "1.5" → 1500 → 1600 → "1.6". The watcher is detached during setText, so the
     * explicit notify afterwards posts only once.
     */
    private void increaseOffset() {
        long offset = readOffsetMillis();
        offset += 100;
        extraTimeText.removeTextChangedListener(this);
        extraTimeText.setText(String.valueOf(offset / 1000f));
        extraTimeText.addTextChangedListener(this);
        notifyOffsetChanged();
    }

    /**
     * Subtracts 100 ms with no lower bound: "0.0" becomes -100 and shows "-0.1".
     */
    private void decreaseOffset() {
        long offset = readOffsetMillis();
        offset -= 100;
        extraTimeText.removeTextChangedListener(this);
        extraTimeText.setText(String.valueOf(offset / 1000f));
        extraTimeText.addTextChangedListener(this);
        notifyOffsetChanged();
    }
}
