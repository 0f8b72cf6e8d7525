/*
 * Hosts an emotion picker panel whose height is taken from the stored keyboard height, so it can
 * stand in for the soft keyboard. Clicks inside EmotionLayout go to the host activity when it
 * implements EmotionClickListener. The view starts hidden in onActivityCreated, and callers then
 * show or hide it with setContentVisibility and size it with setHeight. Each view accessor does
 * nothing, or returns a default, until the view exists.
 */
package com.oblefen.androidclient.message.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.EmotionLayout;

public class EmotionReplyFragment extends Fragment {

	private View rootView;
	private EmotionLayout emotionLayout;

	private boolean keyboardVisible; //软键盘是否可见

	public boolean getKeyboardVisible() {
		return keyboardVisible;
	}

	public void setKeyboardVisible(boolean keyboardVisible) {
		this.keyboardVisible = keyboardVisible;
	}

	private EmotionClickListener emotionListener;

	private boolean pendingVisible;

	public boolean getPendingVisible() {
		return pendingVisible;
	}

	public void setPendingVisible(boolean pendingVisible) {
		// Ignored until onActivityCreated has found the emotion layout, so an earlier request is
		// dropped.
		if(emotionLayout!=null)this.pendingVisible = pendingVisible;
	}

	public interface EmotionClickListener{
		public void onEmotionClick(String text, int type);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement the interface, emotion clicks go nowhere.
		if(activity instanceof EmotionClickListener){
			emotionListener = (EmotionClickListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_emotion_reply, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		emotionLayout = (EmotionLayout) rootView.findViewById(R.id.emotion_layout);
		emotionLayout.setOnEmotionClickListener(new EmotionLayout.OnEmotionClickListener() {
			@Override
			public void onEmotionClick(String text, int type) {
				if(emotionListener!=null){
					emotionListener.onEmotionClick(text,type);
				}
			}
		});
		int h = DiskApplication.getInstance().getSettingUtil().getKeyboardHeight();
		rootView.setVisibility(View.GONE);
		setHeight(h);
	}

	public void setHeight(int value){
		if(rootView!=null){
			ViewGroup.LayoutParams lp = rootView.getLayoutParams();
			lp.height = value;
			rootView.setLayoutParams(lp);
			// The emotion layout is told to refresh after each size change.
			emotionLayout.refreshLayout();
		}
	}

	/**
	 * Returns the requested layout height rather than the measured one, and 0 before the view
	 * exists.
	 */
	public int getHeight(){
		if(rootView!=null){
			ViewGroup.LayoutParams lp = rootView.getLayoutParams();
			return lp.height;
		}

		return 0;
	}

	public void setContentVisibility(int visibile){
		if(rootView!=null){
			rootView.setVisibility(visibile);
		}
	}

	/**
	 * isShown also needs every ancestor to be visible, so a hidden parent makes this false.
	 */
	public boolean isViewShown(){
		if(rootView!=null){
			return rootView.isShown();
		}
		return false;
	}

	
}
