/*
 * Click listener for the check-network button that forwards each accepted click to
 * CircleListFragment.onCheckNetworkClick. DebouncingOnClickListener drops clicks that arrive in
 * quick succession.
 */
package com.main.world.circle.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CircleListCheckNetworkClick extends DebouncingOnClickListener {
    final CircleListFragment_ViewBinding binding;
    final CircleListFragment fragment;

    CircleListCheckNetworkClick(CircleListFragment_ViewBinding binding, CircleListFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCheckNetworkClick();
    }
}
