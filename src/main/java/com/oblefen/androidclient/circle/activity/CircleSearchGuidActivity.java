/*
 * Lets the user browse a grid of suggested circles and search for circles. onCreate wires the
 * search box, its clear and cancel buttons and a mask view to helper listeners, builds
 * guideAnimator on the guide view, and asks a CircleDataLoader for guide circles, with the results
 * going to GuidHandler. searchActive records whether search mode is on: markSearchActive sets it
 * and resetSearch clears it. While it is set, the back key resets the search instead of leaving
 * the screen.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.api.CircleDataLoader;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;

public class CircleSearchGuidActivity extends Activity {
    EditText searchEdit;
    ImageView clearButton;
    StringBuffer searchText = new StringBuffer();

    CircleLikeAdapter likeAdapter;
    ArrayList likeList = new ArrayList();
    private Handler handler = new GuidHandler(CircleSearchGuidActivity.this);

    com.e.a.s guideAnimator;
    View maskView;
    protected TextWatcher textWatcher = new SearchTextWatcher(this);
    boolean searchActive = false;
    Button cancelButton;

    /**
     * Calls guideAnimator.f() only when searchActive is set, so repeated calls do not repeat it;
     * the text and the keyboard are cleared every time.
     */
    final void resetSearch() {
        if (searchActive) {
            guideAnimator.f();
            searchActive = false;
        }
        if (searchEdit != null) {
            searchEdit.setText("");
        }
        InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (imgr.isActive() && focused != null) {
            // 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden only when the input
            // method is active and some view has focus.
            imgr.hideSoftInputFromWindow(focused.getWindowToken(), 2);
        }
    }

    static void markSearchActive(CircleSearchGuidActivity activity) {
        activity.searchActive = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_circle_search_guid);

        GridView likeData = (GridView) findViewById(R.id.circle_like_data);
        // likeList starts empty and is handed to the adapter here.
        likeAdapter = new CircleLikeAdapter(CircleSearchGuidActivity.this, likeList);
        likeData.setAdapter(likeAdapter);

        findViewById(R.id.circle_guid_next).setOnClickListener(new GuideNextClickListener(this));
        findViewById(R.id.dynamic_cancel).setOnClickListener(new GuideCancelClickListener(this));
        searchEdit = (EditText) findViewById(R.id.searchCircleActivity_searchEdit);
        clearButton = (ImageView) findViewById(R.id.searchCircleActivity_searchDel);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // -48 density-independent pixels converted to screen pixels: a density of 2.0 gives -96.
        float toTranslateY = getResources().getDisplayMetrics().density * -48;
        guideAnimator = com.e.a.s.a(findViewById(R.id.search_circle_guide), "translationY", new float[]
                {0, toTranslateY});
        guideAnimator.b(100);
        maskView = findViewById(R.id.searchcircle_mask_view);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(new MaskClickListener(this));
        guideAnimator.a(new GuideAnimatorListener(this));

        searchEdit.setOnClickListener(new SearchEditClickListener(this));
        cancelButton = (Button) findViewById(R.id.searchcircleActivity_cancel_btn);
        cancelButton.setOnClickListener(new SearchCancelClickListener(this));

        // guide data loader
        CircleDataLoader circleApi = new CircleDataLoader(handler);
        circleApi.loadGuideCircles("20");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from AppManager.activities, pairing with the add in onCreate.
        AppManager.activities.remove(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag = false;
        // Back with search on and a search box present runs resetSearch and is consumed; every
        // other case goes to the default handling.
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            if (searchEdit != null && searchActive) {
                resetSearch();
                flag = true;
            } else {
                flag = super.onKeyDown(i, keyevent);
            }
        } else {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }
}
