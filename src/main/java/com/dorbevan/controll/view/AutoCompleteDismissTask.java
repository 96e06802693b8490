/*
 * Runnable that hides the owning edit's popup window, detaches its content view and clears the
 * edit's current selection.
 */
package com.dorbevan.controll.view;

class AutoCompleteDismissTask implements Runnable {
    final AutoCompleteEdit autoCompleteEdit;

    AutoCompleteDismissTask(AutoCompleteEdit autoCompleteEdit) {
        this.autoCompleteEdit = autoCompleteEdit;
    }

    @Override
    public void run() {
        try {
            autoCompleteEdit.popupWindow.dismiss();
            autoCompleteEdit.popupWindow.setContentView(null);
            autoCompleteEdit.selection = null;
        } catch (Exception e) {
            // If dismissing throws, the same content and selection reset runs, and then the popup
            // field is nulled.
            autoCompleteEdit.popupWindow.setContentView(null);
            autoCompleteEdit.selection = null;
            autoCompleteEdit.popupWindow = null;
        }
    }
}
