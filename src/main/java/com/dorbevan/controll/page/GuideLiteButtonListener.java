/*
 * Forwards clicks from a view wired up by GuideLiteFragment_ViewBinding to the fragment's
 * no-argument onClick, after Butter Knife's base class has filtered out rapid repeat clicks.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideLiteButtonListener extends DebouncingOnClickListener {

    final GuideLiteFragment_ViewBinding binding;

    final GuideLiteFragment             fragment;

    GuideLiteButtonListener(GuideLiteFragment_ViewBinding binding, GuideLiteFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override public void doClick(View v) {
        fragment.onClick();
    }
}
