/*
 * Deprecated activity that only runs the CalendarBaseActivity creation path; launch starts it with
 * an explicit intent from the given context.
 */
package com.main.life.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

@Deprecated
public class CalendarAllListActivity extends CalendarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void launch(Context context){
        Intent intent =new Intent(context,CalendarAllListActivity.class);
        context.startActivity(intent);
    }
}
