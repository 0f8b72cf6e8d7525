/*
 * Shows a URL in an editable field inside the action bar, filled in from the "url" extra. The
 * clear button empties the field. The keyboard's search action checks the text with
 * URLUtil.isValidUrl; if it passes, the text is handed to CircleUtils.copyTextToClipboard, and if
 * not, a toast is shown. The home button, or a touch that reaches the activity itself, closes the
 * screen.
 */
package com.oblefen.androidclient.circle.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.world.circle.format.CircleUtils;
import com.main.common.utils.ToastUtils;

public class UrlEditActivity extends AppCompatActivity implements View.OnClickListener,TextView.OnEditorActionListener {
    public static final String URL = "url";
    private String url;
    private ImageButton clearButton;
    private EditText urlEdit;
    private View actionBarView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The custom view fills the action bar, and the field and clear button are looked up inside
     * it, since no content layout is set.
     */
    private void initViews() {
        url = getIntent().getStringExtra(URL);
        LayoutInflater inflater = getLayoutInflater();
        actionBarView = inflater.inflate(R.layout.actionbar_title_custom, null);
        urlEdit = (EditText) actionBarView.findViewById(R.id.edt_url);
        getSupportActionBar().setCustomView(actionBarView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_menu_logo);

        urlEdit.setText(url);
        clearButton = (ImageButton) actionBarView.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        urlEdit.setOnEditorActionListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Home is handled by finish but is still passed to super, so the return value comes from
        // the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Activity.onTouchEvent only sees touches that no view consumed, so lifting a finger anywhere
     * outside the action bar's views closes the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                finish();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                urlEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. It returns true only for a valid URL, and the screen
        // stays open after copying. Other actions and invalid input return false, which leaves the
        // default handling to the field.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String urlString = urlEdit.getText().toString();
            if (URLUtil.isValidUrl(urlString)) {
                CircleUtils.copyTextToClipboard(this, urlString);
                return true;

            }else{
                ToastUtils.show(this, "请输入正确URL");
            }
        }

        return false;
    }
}
