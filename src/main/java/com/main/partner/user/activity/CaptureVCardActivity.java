package com.main.partner.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.partner.user.model.BusinessCard;

/**
 * The screen of a scanned vCard (VCardResultHandler): it takes the parsed card and shows its name
 * as the title.
 */
public class CaptureVCardActivity extends BaseActivity {

    private static final String EXTRA_CARD = "card";

    public static void startVCardActivity(Activity activity, BusinessCard card) {
        Intent intent = new Intent(activity, CaptureVCardActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessCard card = (BusinessCard) getIntent().getSerializableExtra(EXTRA_CARD);
        if (card == null) {
            finish();
            return;
        }
        setTitle(card.getCardName());
    }
}
