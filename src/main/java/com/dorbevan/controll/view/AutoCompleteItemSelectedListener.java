/*
 * Adapter selection listener that clears the selected flag on the edit's current selection object
 * when a real item is chosen; a "nothing selected" callback is ignored.
 */
package com.dorbevan.controll.view;

import android.view.View;
import android.widget.AdapterView;

class AutoCompleteItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AutoCompleteEdit autoCompleteEdit;

    AutoCompleteItemSelectedListener(AutoCompleteEdit autoCompleteEdit) {
        this.autoCompleteEdit = autoCompleteEdit;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position of -1 means no valid item, so the flag is left alone; a null selection also
        // skips it.
        if (position != -1 && autoCompleteEdit.selection != null) {
            autoCompleteEdit.selection.selected = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
