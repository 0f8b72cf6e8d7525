/*
 * Hosts the "more" panel over the video player and shows a settings child fragment as soon as its
 * view exists. The host context must implement VideoMoreCloseListener. It is told when the root is
 * tapped and when this fragment is destroyed. The play configuration and orientation come from the
 * arguments and are passed on to the settings fragment.
 */
package com.main.disk.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.main.disk.video.model.VideoPlayConfig;
import com.oblefen.androidclient.R;

public class VideoMoreFragment extends VideoBaseFragment implements View.OnClickListener {
  private VideoPlayConfig info;
  public VideoMoreSettingFragment settingFragment;
  private VideoMoreFeedbackFragment feedbackFragment;
  private VideoMoreCloseListener listener;
  private boolean portrait;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement the listener fails at attach with a ClassCastException.
      listener = (VideoMoreCloseListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, info stays null and portrait stays false, and both are still forwarded to
    // the settings fragment.
    if (getArguments() != null) {
      info = (VideoPlayConfig) getArguments().getSerializable("info");
      portrait = getArguments().getBoolean("is_portrait", false);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.layout_of_video_more, container, false);
    // Consume clicks on the content so they don't reach the root's close handler
    rootView.findViewById(R.id.sl_container).setOnClickListener(VideoMoreFragment::ignoreClick);
    rootView.setOnClickListener(this);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    showSettings();
  }

  private static void ignoreClick(View view) {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs before onDetach clears the listener, so the host still gets this notification.
    if (listener != null) {
      listener.onVideoMoreDestroy();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  private void hideFragments(FragmentTransaction transaction) {
    // Hides whichever child fragments already exist, so only the one shown next is visible after
    // commit.
    if (settingFragment != null) {
      transaction.hide(settingFragment);
    }
    if (feedbackFragment != null) {
      transaction.hide(feedbackFragment);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.root:
        if (listener != null) {
          listener.onClickToClose();
        }
        break;
      default:
        // Any other clicked view is marked selected once; a view that is already selected is
        // ignored.
        if (view.isSelected()) {
          return;
        }
        view.setSelected(true);
        break;
    }
  }

  private void showSettings() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    hideFragments(transaction);
    prepareContent();
    // Created and added only once; later calls show the existing instance and keep its state.
    if (settingFragment == null) {
      settingFragment = VideoMoreSettingFragment.newInstance(info, portrait);
      settingFragment.addToTransaction(transaction, R.id.fragment_container);
    } else {
      transaction.show(settingFragment);
    }
    // A plain commit throws if it runs after the host saved its state; here it runs from
    // onViewCreated.
    transaction.commit();
  }

  private void prepareContent() {

  }
}
