package com.main.push.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.main.push.model.PhraseListResult;

import java.util.ArrayList;

/**
 * Builder for the intent of the phrase settings screen; carries the phrase groups with their
 * phrases as the "items" extra.
 */
public class PhraseIntentBuilder extends IntentLauncher {
    private ArrayList<PhraseListResult.ShowItemBean> items;

    public PhraseIntentBuilder(Context context) {
        super(context);
    }

    public PhraseIntentBuilder setItems(ArrayList<PhraseListResult.ShowItemBean> items) {
        this.items = items;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra(PhraseCategoryAndMessageActivity.EXTRA_ITEMS, items);
    }
}
