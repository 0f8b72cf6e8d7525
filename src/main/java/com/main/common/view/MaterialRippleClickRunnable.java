/*
 * Deferred click for a MaterialRippleLayout. When the layout has not flagged the event as
 * cancelled, it becomes an item click on the enclosing AdapterView, which is either the direct
 * parent or, when rippleInAdapter is set, one found further up. Otherwise it is a plain click on
 * the wrapped child view.
 */
package com.main.common.view;

import android.widget.AdapterView;

class MaterialRippleClickRunnable implements Runnable {
    final MaterialRippleLayout rippleLayout;

    MaterialRippleClickRunnable(MaterialRippleLayout layout) {
        this.rippleLayout = layout;
    }

    @Override
    public void run() {
        if (rippleLayout.eventCancelled) {
            return;
        }

        if (rippleLayout.getParent() instanceof AdapterView) {
            performAdapterClick((AdapterView) rippleLayout.getParent());
        } else {
            if (rippleLayout.rippleInAdapter) {
                performAdapterClick(rippleLayout.findParentAdapterView());
            } else {
                rippleLayout.childView.performClick();
            }
        }
    }

    private void performAdapterClick(AdapterView adapterView) {
        // The position is looked up for the ripple layout itself. The item id falls back to 0
        // without an adapter, and no click fires when the view has INVALID_POSITION.
        final int position = adapterView.getPositionForView(rippleLayout);
        long itemId = adapterView.getAdapter() != null
                ? adapterView.getAdapter().getItemId(position) : 0;
        if (position != AdapterView.INVALID_POSITION) {
            adapterView.performItemClick(rippleLayout, position, itemId);
        }
    }
}
