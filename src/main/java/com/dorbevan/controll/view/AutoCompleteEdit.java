/*
 * EditText for the search box that adds two things. First, a TextWatcher that relays each text
 * change, together with this edit, to one TextChangeListener. Second, a lazily made PopupWindow
 * whose showing and hiding are posted as AutoCompleteShowTask and AutoCompleteDismissTask. The
 * anchor, offsets and Selection are kept here in package-private fields, and these tasks and
 * listeners are given this edit.
 */
package com.dorbevan.controll.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Edit text of the search box. Text changes are reported with the edit itself to one
 * TextChangeListener, and a drop-down popup can be shown under an anchor view.
 */
public class AutoCompleteEdit extends AppCompatEditText {

    /**
     * Created on the first showDropDown and reused after that; until then dismissDropDown does
     * nothing.
     */
    PopupWindow popupWindow;
    /**
     * Replaced by a fresh Selection on every showDropDown, so each popup starts with selected
     * true.
     */
    Selection selection;
    /**
     * Set together by setDropDownOffset; both are 0 until it is called.
     */
    int xOffset;
    int yOffset;
    private View dropDownAnchor;
    private TextChangeListener textChangeListener;

    public AutoCompleteEdit(Context context) {
        this(context, null);
    }

    public AutoCompleteEdit(Context context, AttributeSet attrs) {
        // editTextStyle as the default style attribute keeps the look of a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoCompleteEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The focus listener is handed this edit.
        setOnFocusChangeListener(new AutoCompleteFocusListener(this));
        // Each callback passes this edit as its first argument. With no listener set, changes are
        // dropped silently.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(AutoCompleteEdit.this, s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(AutoCompleteEdit.this, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(AutoCompleteEdit.this, s);
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setDropDownAnchor(View anchor) {
        this.dropDownAnchor = anchor;
    }

    /**
     * The view the popup hangs under: the set anchor, or this edit.
     */
    View getDropDownAnchorView() {
        return dropDownAnchor != null ? dropDownAnchor : this;
    }

    public void setDropDownOffset(int x, int y) {
        this.xOffset = x;
        this.yOffset = y;
    }

    /**
     * Shows the content in a popup under the anchor. A list content clears the held selection
     * when one of its rows gets selected.
     */
    public void showDropDown(View content) {
        // One PopupWindow per edit, reused for later shows.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
        }
        // The content is replaced on every show, so the same popup can present different views.
        popupWindow.setContentView(content);
        selection = new Selection();
        // Only AdapterView content gets the item-selected listener. Other content leaves selected
        // true.
        if (content instanceof AdapterView) {
            ((AdapterView<?>) content).setOnItemSelectedListener(new AutoCompleteItemSelectedListener(this));
        }
        // Show and dismiss are both posted to this view's queue, so they run on the UI thread in
        // the order they were called.
        post(new AutoCompleteShowTask(this));
    }

    public void dismissDropDown() {
        if (popupWindow != null) {
            post(new AutoCompleteDismissTask(this));
        }
    }

    /**
     * The row picked in the popup; selected is cleared when the list selection moves.
     */
    static class Selection {
        boolean selected = true;
    }

    public interface TextChangeListener {
        void beforeTextChanged(View editText, CharSequence s, int start, int count, int after);

        void onTextChanged(View editText, CharSequence s, int start, int before, int count);

        void afterTextChanged(View editText, Editable s);
    }
}
