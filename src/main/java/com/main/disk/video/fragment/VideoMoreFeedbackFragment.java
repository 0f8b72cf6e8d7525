/*
 * Shows a panel of feedback reasons taken from a string array, lets the user toggle any number of
 * them, and submits the chosen text through a presenter. The submit button is enabled only while
 * at least one reason is selected. Submitting adds device, network and (when hosted by the play
 * activity) playback details, then shows a loading dialog until the presenter answers through
 * showEvent. showEvent reports the result and, on success, resets the selection. The panel is a
 * two-column grid in portrait and a fixed-width single-column side list in landscape, and a tap on
 * the root view asks the host to close it.
 */
package com.main.disk.video.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.ViewHolder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ItemDecoration.GridSpacingItemDecoration;
import com.main.common.view.LoadDialogFragment;
import com.main.common.view.LoadDialogBuilder;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.disk.video.adapter.VideoFeedbackAdapter;
import com.main.disk.video.event.ClearEvent;
import com.main.disk.video.model.OperationResult;
import com.main.disk.video.model.VideoFeedbackInfo;
import com.main.disk.video.model.VideoTextValue;
import com.main.disk.video.presenter.DefaultPresenter;
import com.main.disk.video.presenter.Presenter;
import com.main.disk.video.presenter.ResultView;
import com.main.disk.video.widget.MediaPlayerControl;
import com.oblefen.androidclient.R;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoMoreFeedbackFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResultView {
    /**
     * Starts from the "is_portrait" argument in onViewCreated, is then overwritten from the real
     * configuration on each configuration change, and is read by updateLayout.
     */
    private boolean portrait;
    private Button feedbackButton;
    /**
     * Set only when the host context implements FeedbackCloseListener; otherwise it stays null and
     * close requests are dropped.
     */
    private FeedbackCloseListener listener;
    private VideoFeedbackAdapter adapter;
    private Presenter presenter;
    private RecyclerView contentList;
    private View contentLayout;
    private List<View> checkBoxes;
    private LoadDialogFragment loadDialog;
    private GridSpacingItemDecoration gridDecoration;

    /**
     * The orientation goes into the arguments so it survives fragment recreation; onViewCreated
     * reads it with a default of false.
     */
    public static VideoMoreFeedbackFragment newInstance(boolean portrait) {
        VideoMoreFeedbackFragment fragment = new VideoMoreFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_portrait", portrait);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null activity makes this a no-op. commitAllowingStateLoss lets the add run even after the
     * host saved its state, though such a commit can be lost on restore.
     */
    public void show(FragmentActivity activity, @IdRes int id) {
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(id, this);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes rather than hides, so the view is destroyed and the next show builds it again.
     */
    public void hide(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FeedbackCloseListener) {
            listener = (FeedbackCloseListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkBoxes = new ArrayList<>();
        // Registered here and unregistered in onDestroy; it delivers request results back through
        // showEvent.
        presenter = new DefaultPresenter(this);
        presenter.register();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_of_video_more_feedback, container, false);
        feedbackButton = (Button) rootView.findViewById(R.id.video_feedback_btn);
        contentLayout = rootView.findViewById(R.id.ll_content);
        contentList = (RecyclerView) rootView.findViewById(R.id.rv_content);
        // Any click that reaches the root view asks the host to close the panel.
        rootView.setOnClickListener(view -> closeFeedback(view));
        return rootView;
    }

    private void closeFeedback(View view) {
        if (listener != null) {
            listener.onFeedbackClickToClose();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Requires arguments, so the instance must come from newInstance; getArguments() would
        // otherwise be null here.
        portrait = getArguments().getBoolean("is_portrait", false);
        // Each string becomes one VideoTextValue, so adapter positions follow the array order.
        String[] items = getResources().getStringArray(R.array.video_feedback);
        List<VideoTextValue> values = new ArrayList<>();
        for (String text : items) {
            VideoTextValue value = new VideoTextValue();
            value.value = text;
            values.add(value);
        }
        adapter = new VideoFeedbackAdapter(values);
        // Must run after portrait is read and after onCreateView has found contentLayout and
        // contentList.
        updateLayout();
        contentList.setAdapter(adapter);
        adapter.setOnItemClickListener((position) -> selectItem(position));
        feedbackButton.setOnClickListener(this);
        // Nothing is selected yet, so this leaves the button disabled.
        updateSubmitState();
    }

    private void selectItem(int position) {
        adapter.toggleSelection(position);
        updateSubmitState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is laid out as landscape.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updateLayout();
    }

    private void updateLayout() {
        // The cast requires contentLayout's parent to be a FrameLayout; the params are changed in
        // place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        if (portrait) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Portrait uses full width, wrap height, a two-column grid with spacing decoration and
            // the dialog background.
            gridDecoration = new GridSpacingItemDecoration(2,
                    androidwheelview.dusunboy.github.com.library.d.b_2.a(getActivity(), 15.0F), true);
            contentList.addItemDecoration(gridDecoration);
            contentLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_video_dialog_bg));
            contentList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            // Landscape uses a fixed-width, full-height side panel with a translucent background;
            // the grid spacing is removed and a single-column list is used.
            params.width = getResources().getDimensionPixelSize(R.dimen.video_play_more_right_feedback_width);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color
                    .color_25_transparent));
            if (gridDecoration != null) {
                contentList.removeItemDecoration(gridDecoration);
            }
            contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // After toggling, the row's CheckBox is read from its ViewHolder tag and synced to the
        // adapter's selection state.
        adapter.toggleSelection(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        CheckBox checkBox = (CheckBox) holder.findView(R.id.check_box);
        checkBox.setChecked(adapter.isSelected(position));
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.video_feedback_btn:
                submitFeedback();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after unregister keeps unregister from running twice.
        if (presenter != null) {
            presenter.unregister();
            presenter = null;
        }
    }

    private void uncheckAll() {
        // Each view's tag must be a CheckBox; only views added to checkBoxes are reset.
        for (View v : checkBoxes) {
            CheckBox cb = (CheckBox) v.getTag();
            cb.setChecked(false);
        }
    }

    private void showLoading() {
        // Built lazily on first use and reused for later submissions.
        if (loadDialog == null) {
            loadDialog = new LoadDialogBuilder(this).
                    setShowCancelButton(true).
                    setHideProgress(false).
                    build();
        }
        loadDialog.showInFragment(this);
    }

    private void hideLoading() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    private void updateSubmitState() {
        if (feedbackButton != null) {
            // Selecting and then deselecting the same item brings the count back to 0, which
            // disables the button again.
            feedbackButton.setEnabled(adapter != null && adapter.getSelectedCount() > 0);
        }
    }

    private void submitFeedback() {
        // Without a network, the user sees a toast and nothing else changes: no request, no
        // loading dialog, and the selection is kept.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        String description = adapter.getSelectedValues();
        // An empty selection string ends the submit silently.
        if (TextUtils.isEmpty(description)) {
            return;
        }
        VideoFeedbackInfo info = new VideoFeedbackInfo();
        info.model = Build.MODEL;
        info.os = Build.VERSION.RELEASE;
        info.version = "26.1.0";
        info.network = String.valueOf(NetworkUtils.getNetworkType());
        info.carrier = DeviceUtils.getOperatorType(getActivity());
        // Outside the play activity, pickCode, time, status and description keep their defaults.
        if (getActivity() instanceof VideoVitamioPlayActivity) {
            VideoVitamioPlayActivity playActivity = (VideoVitamioPlayActivity) getActivity();
            info.pickCode = playActivity.getPickcode();
            MediaPlayerControl mediaPlayerControl = playActivity.getMediaPlayerControl();
            if (mediaPlayerControl != null) {
                // Both values use whole seconds through integer division, for example 83500 ms of
                // 600000 ms gives "83/600".
                info.time = (mediaPlayerControl.getCurrentPosition() / 1000L) + "/" + (mediaPlayerControl.getDuration() / 1000L);
                info.status = String.valueOf(5);
            }
            info.description = "";
        }
        info.userDescription = description;
        presenter.request(info);
        // The dialog is shown after the request is issued; showEvent hides it when the result
        // arrives.
        showLoading();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showEvent(OperationResult result) {
        hideLoading();
        // A null result or a false state counts as failure. A server error message is preferred
        // over the generic text, and the selection is kept so the user can retry.
        if (result == null || !result.state) {
            if (result != null && !TextUtils.isEmpty(result.error)) {
                ToastUtils.show(getActivity(), result.error);
            } else {
                ToastUtils.showResource(getActivity(), R.string.video_feedback_fail, 2);
            }
            return;
        }
        ToastUtils.showResource(getActivity(), R.string.video_feedback_success, 1);
        // On success, the selection and checkboxes are cleared, the button is disabled again, and
        // a ClearEvent is posted to any EventBus subscribers.
        adapter.clearSelection();
        uncheckAll();
        updateSubmitState();
        EventBus.getDefault().post(new ClearEvent());
    }
}
