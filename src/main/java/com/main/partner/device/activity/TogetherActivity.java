/*
 * Activity that only shows the activity_together layout and has no logic of its own.
 */
package com.main.partner.device.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.oblefen.androidclient.R;

public class TogetherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together);
    }
}
