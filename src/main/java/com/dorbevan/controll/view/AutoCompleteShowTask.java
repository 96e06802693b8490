/*
 * Runnable that opens the edit's popup window as a drop-down on the anchor view the edit reports,
 * shifted by the edit's stored x and y offsets.
 */
package com.dorbevan.controll.view;

class AutoCompleteShowTask implements Runnable {
    final AutoCompleteEdit autoCompleteEdit;

    AutoCompleteShowTask(AutoCompleteEdit autoCompleteEdit) {
        this.autoCompleteEdit = autoCompleteEdit;
    }

    @Override
    public void run() {
        autoCompleteEdit.popupWindow.showAsDropDown(autoCompleteEdit.getDropDownAnchorView(), autoCompleteEdit.xOffset, autoCompleteEdit.yOffset);
    }
}
