/*
 * Package-private callback that receives a chosen Date.
 */
package com.main.world.circle.fragment;

import java.util.Date;

interface DateTimeSetListener {
    void onDateTimeSet(Date date);
}
