/*
 * Lets the user choose the app language from a list built from a string array resource. The entry
 * at the saved language index starts selected; for example, with three entries and saved index 1,
 * the items are (0, false), (1, true), (2, false). Tapping a row only updates selectedLanguage.
 * The Save menu item sends that index to the server, and the preference is stored and the app
 * restarted only when the server reports success.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.main.partner.settings.request2.LangPackRequest;
import com.oblefen.androidclient.settings.adapter.SwitchLanguageAdapter;
import com.oblefen.androidclient.settings.model.LanguageItem;
import com.main.common.utils.LanguagePreferences;
import com.main.world.legend.model.ApiResult;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.DragLayout;

import java.util.ArrayList;
import java.util.List;

public class SwitchLanguageActivity extends BaseActivity implements SwitchLanguageAdapter.OnItemClickListener {

    @BindView(R.id.recycler_switch_language)
    RecyclerView recyclerView;

    /**
     * Filled once by loadLanguages before the adapter is created, and the adapter is given this
     * same list.
     */
    private List<LanguageItem> languages  = new ArrayList<>();

    private SwitchLanguageAdapter languageAdapter;

    /**
     * Index into the languagelist array; it starts as the saved preference and changes on each row
     * tap.
     */
    private int selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_language_title);
        loadLanguages();
        languageAdapter = new SwitchLanguageAdapter(this, languages);
        languageAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(languageAdapter);
    }

    /**
     * Must run before the adapter is built in onCreate, since the adapter is given this list.
     */
    private void loadLanguages () {
        String[] list = getResources().getStringArray(R.array.languagelist);
        selectedLanguage = LanguagePreferences.getInstance().getLanguage();
        for (int i = 0; i < list.length; i ++) {
            LanguageItem language;
            if (selectedLanguage == i) {
                language = new LanguageItem(i, list[i], true);
            } else {
                language = new LanguageItem(i, list[i], false);
            }

            languages.add(language);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_switch_language, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Every menu item is reported as handled, but only save_language does anything here.
        if (itemId == R.id.save_language) {
            saveLanguage();
        }

        return true;
    }

    /**
     * Without a network it only shows a toast; otherwise the chosen index is posted, and nothing
     * is stored until the callback reports success.
     */
    private void saveLanguage () {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            LangPackRequest request = new LangPackRequest(this, selectedLanguage);
            request.setCallback(response -> {
                ApiResult result = (ApiResult) response;
                // On failure the server message is shown and the saved language stays unchanged.
                if (result.isState()) {
                    LanguagePreferences.getInstance().setLanguage(selectedLanguage);
                    // The saved drag position is reset before the restart, so the restarted app
                    // uses the new language from its first screen.
                    DragLayout.resetSavedPosition();
                    AppManager.restart(this);
                } else {
                    ToastUtils.show(SwitchLanguageActivity.this, result.getMessage());
                }
            });
            request.execute(HttpMethod.Post);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SwitchLanguageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.switch_language_activity_of_layout;
    }

    /**
     * Stores the item's own index rather than the list position, and saves nothing until the Save
     * menu item is used.
     */
    @Override
    public void onItemClick(int position) {
        Log.d("SwitchLanguageActivity", "onItemClick: position=" + position);
        selectedLanguage = languages.get(position).index;
    }
}
