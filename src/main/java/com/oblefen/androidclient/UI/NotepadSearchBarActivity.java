/*
 * Shows a search bar in front of the calling screen and gives the keyword back to it. onCreate
 * focuses the search field and opens the soft keyboard after an 800 ms delay. The clear button is
 * visible only while the field has text. Taps outside the field, and clicks on views other than
 * the clear button, finish without a result. returnSearchResult returns the trimmed text under
 * "searchKey" with RESULT_OK. The editor-action listener is given this activity.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.Timer;
import java.util.TimerTask;

public class NotepadSearchBarActivity extends Activity implements
		View.OnClickListener {

	EditText searchEdit;
	ImageView clearButton;

	// returns the entered search key to the caller
	void returnSearchResult() {
		Intent intent = new Intent();
		// The text is trimmed, so the key may be an empty string.
		intent.putExtra("searchKey", searchEdit.getText().toString().trim());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.notepadActivity_clear_btn) {
			// Emptying the field triggers afterTextChanged, which hides the clear button again.
			searchEdit.setText("");
		} else {
			Log.d("searchBar", "click outside...");
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate and removed in onDestroy.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notepad_search_layout);
		setTitle("");
		TextView textView = (TextView) findViewById(R.id.notepadActivity_searchTV);
		textView.setVisibility(View.GONE);
		clearButton = (ImageView) findViewById(R.id.notepadActivity_clear_btn);

		clearButton.setOnClickListener(this);
		// Hidden at start because the field begins empty.
		clearButton.setVisibility(View.GONE);

		searchEdit = (EditText) findViewById(R.id.notepadActivity_searchEdit);
		searchEdit.setVisibility(View.VISIBLE);
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		// The field takes focus so the keyboard opened below types into it.
		searchEdit.requestFocus();

	// Runs 800 ms later on the Timer's thread, not the UI thread; it both toggles the input forced
	// on and asks the input method to show it for the search field.
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			imm.showSoftInput(searchEdit, 0);
		}
	};
	new Timer().schedule(task, 800);
		View imageView = findViewById(R.id.notepad_searbar);
		imageView.setVisibility(View.VISIBLE);
	}

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable editText) {
			// An empty field hides the clear button; any text shows it.
			if (editText.toString().length() == 0) {
				clearButton.setVisibility(View.GONE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The activity only receives touches that no view handled, so pressing outside the bar
			// closes the screen without a result.
			finish();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
