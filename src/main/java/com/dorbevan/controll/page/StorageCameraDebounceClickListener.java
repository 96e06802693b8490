/*
 * Butter Knife debouncing listener for a view bound on the storage camera page. Accepted taps go
 * straight to the fragment's onClick, and rapid repeats are dropped by DebouncingOnClickListener.
 * The binding is kept but unused.
 */
package com.dorbevan.controll.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StorageCameraDebounceClickListener extends DebouncingOnClickListener {
    final StorageCameraFragment_ViewBinding binding;
    final StorageCameraFragment fragment;

    StorageCameraDebounceClickListener(StorageCameraFragment_ViewBinding storageCameraFragment_ViewBinding, StorageCameraFragment storageCameraFragment) {
        this.binding = storageCameraFragment_ViewBinding;
        this.fragment = storageCameraFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
