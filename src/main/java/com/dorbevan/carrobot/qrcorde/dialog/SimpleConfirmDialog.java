/*
 * A single-button dialog built on ActivityDialog. onCreate inflates obd_confirm_dialog into a
 * padded, centered vertical LinearLayout and wires the confirm view to onClick, which calls
 * SimpleConfirmListener.onConfirm when a listener is set. Back and outside touches cannot cancel
 * it; back instead dismisses it without notifying the listener. Views are looked up in onCreate,
 * so setNameText and setTextColor need the dialog to have been shown first.
 */
package com.dorbevan.carrobot.qrcorde.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.carrobot.qrcorde.R;

/**
 * 只有确认按钮的对话框
 */
public class SimpleConfirmDialog extends ActivityDialog implements View.OnClickListener {

    /**
     * May stay null, and confirm clicks are then ignored.
     */
    private SimpleConfirmListener listener;
    TextView nameView;
    TextView confirmView;

    public interface SimpleConfirmListener {
        void onConfirm();
    }

    public SimpleConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setNameText(String name) {
        nameView.setText(name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SimpleConfirmDialog.this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void buildLayout() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The 90-pixel side padding keeps the inflated content off the screen edges.
        layout.setPadding(90, 0, 90, 0);
        View confirmView = LayoutInflater.from(getContext()).inflate(R.layout.obd_confirm_dialog, null);
        layout.addView(confirmView);
        setContentView(layout);
        nameView = (TextView) findViewById(R.id.tv_name);
        this.confirmView = (TextView) findViewById(R.id.tv_confirm);
        this.confirmView.setOnClickListener(this);
    }

    /**
     * Read at click time, so it can be set or replaced after the dialog is shown.
     */
    public void setListener(SimpleConfirmListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        this.confirmView.setTextColor(color);
    }
}
