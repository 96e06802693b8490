/*
 * Single callback that hands over the text a picker selected.
 */
package com.dorbevan.controll.view.listener;

/**
 * A picker's chosen text.
 */
public interface OnItemSelectListener {
    void onItemSelected(String item);
}
