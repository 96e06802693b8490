/*
 * Focus-change listener bound to an AutoCompleteEdit; its callback does nothing for any focus
 * change, so attaching it changes no behaviour.
 */
package com.dorbevan.controll.view;

import android.view.View;

class AutoCompleteFocusListener implements View.OnFocusChangeListener {
    final AutoCompleteEdit autoCompleteEdit;

    AutoCompleteFocusListener(AutoCompleteEdit autoCompleteEdit) {
        this.autoCompleteEdit = autoCompleteEdit;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
