package com.main.disk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contact.adapter.ContactLabelAdapter;
import com.main.disk.contact.event.ContactItemEvent;

/**
 * Lets the user pick the label of one field of the contact being edited (mobile, email, chat,
 * address or website), from that field type's label array. The choice is posted back as the same
 * ContactItemEvent with the new name, and the screen closes.
 */
public class ContactLabelActivity extends BaseActivity {

    private static final String EXTRA_EVENT = "contact_item_event";

    public static void launch(Context context, ContactItemEvent event) {
        Intent intent = new Intent(context, ContactLabelActivity.class);
        intent.putExtra(EXTRA_EVENT, event);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactItemEvent event = (ContactItemEvent) getIntent().getSerializableExtra(EXTRA_EVENT);
        if (event == null || event.getItem() == null) {
            finish();
            return;
        }
        int arrayRes = event.getItem().getLabelArrayRes();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ContactLabelAdapter adapter = new ContactLabelAdapter(this, arrayRes, event.getName());
        adapter.setListener(position -> {
            event.setName(getResources().getStringArray(arrayRes)[position]);
            ContactItemEvent.post(event);
            finish();
        });
        list.setAdapter(adapter);
        setContentView(list);
    }
}
