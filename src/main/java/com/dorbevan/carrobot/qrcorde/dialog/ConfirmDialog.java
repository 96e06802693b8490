/*
 * A confirm dialog built on ActivityDialog with confirm, single-confirm and cancel views. onCreate
 * inflates common_dialog into a padded, centered vertical LinearLayout, looks up its text views
 * and routes their clicks to onClick. Either confirm view calls ConfirmListener.onConfirm, cancel
 * calls onCancel, and a cancel of the dialog itself reaches onCancel through DialogCancelListener.
 * The text setters use views found in onCreate, so they work only after the dialog has been shown
 * once.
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
 * 带确认和取消按钮的对话框
 */
public class ConfirmDialog extends ActivityDialog implements View.OnClickListener {

    /**
     * Package-private so DialogCancelListener can read it; while it is null every button does
     * nothing.
     */
    ConfirmListener listener;
    TextView nameView;
    TextView confirmView;
    TextView singleConfirmView;
    TextView cancelView;
    View spacerView;
    TextView titleView;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Keeps the labels of the two confirm views the same.
     */
    public void setConfirmText(String confirmText) {
        confirmView.setText(confirmText);
        singleConfirmView.setText(confirmText);
    }

    public void setNameText(String name) {
        nameView.setText(name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm || id == R.id.tv_single_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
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
        // Back dismisses directly, and dismiss does not fire the cancel listener, so the
        // ConfirmListener is not told.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialog.this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setCancelText(String cancelText) {
        cancelView.setText(cancelText);
    }

    private void buildLayout() {
        // Back and outside touches do not cancel, so back is handled only by onKeyDown.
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
        View confirmView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        layout.addView(confirmView);
        setContentView(layout);
        nameView = (TextView) findViewById(R.id.tv_name);
        spacerView = findViewById(R.id.sp_vert);
        singleConfirmView = (TextView) findViewById(R.id.tv_single_confirm);
        singleConfirmView.setOnClickListener(this);
        this.confirmView = (TextView) findViewById(R.id.tv_confirm);
        this.confirmView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Fires only on an explicit cancel() call, because the user cannot cancel this dialog.
        setOnCancelListener(new DialogCancelListener(this));
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Colors only the confirm views; the cancel view keeps its layout color.
     */
    public void setTextColor(int color) {
        this.confirmView.setTextColor(color);
        singleConfirmView.setTextColor(color);
    }
}
