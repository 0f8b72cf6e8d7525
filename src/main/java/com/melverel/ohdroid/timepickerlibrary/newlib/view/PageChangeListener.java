/*
 * On a page switch, refreshes the header for the new page. Only a switch to page 1 first stores
 * that page's selection and redraws the lunar pickers from it.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TwoTimePickerDialog2 owner;

    PageChangeListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != 0 && position == 1) {
            owner.updateSelection(true);
        }
        owner.updateDateText();
    }
}
