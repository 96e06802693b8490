/*
 * Moves the account to a new phone number. onViewCreated binds the views, sets the listeners and
 * reads the old number from the stored user record. The send-code button checks the new number
 * locally and then posts a "check" upload. Requesting the code and submitting the change each go
 * through HttpTrigger, with a handler class that reports back into this fragment. A self-reposting
 * task on the fragment's handler runs the send button's countdown, and onDestroyView clears that
 * handler.
 */
package com.dorbevan.controll.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.PhoneValidator;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.AuthCodeRequest;
import com.dorbevan.controll.server.internet.ReplacePhoneRequest;
import com.dorbevan.controll.server.internet.SettingUploadRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.WidgetNodeFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplacePhoneFragment extends WidgetNodeFragment implements View.OnClickListener, MessageHandler {
    Button submitButton;
    ImageView clearButton;
    TextView sendCodeButton;
    /**
     * Created lazily by startCountdown and reused afterwards, so removeCallbacks in resetCountdown
     * can find the same instance.
     */
    public CountdownTask countdownTask;
    /**
     * Counts down the seconds shown on the send button; CountdownTask sets it back to 60 once it
     * drops below zero.
     */
    public int countdown = 60;
    String newPhone;
    private boolean isBind = true;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * Carries the countdown ticks; every pending post is removed in onDestroyView.
     */
    private WeakHandler<ReplacePhoneFragment> handler = new WeakHandler(this);
    private LinearLayout rootLayout;
    private EditText phoneInput;
    private String oldPhone;
    private EditText codeInput;
    private TextView oldPhoneText;
    private String code;
    public TextWatcher newPhoneWatcher = new ReplacePhoneTextWatcher(this);
    public TextWatcher codeWatcher = new ReplacePhoneTextWatcher2(this);
    /**
     * Compared with the auth_code_Wrong integer resource in resetCountdown to decide whether the
     * send button comes back enabled.
     */
    int codeState;
    int phoneState;
    /**
     * Length of the typed verification code (ReplacePhoneTextWatcher2).
     */
    int mode;


    /**
     * The toolbar's back: the new number is dropped and the page left.
     */
    final void clearPhoneInput() {
        phoneInput.setText("");
        goBack();
    }

    /**
     * The new number is stored: back to the user center.
     */
    final void onPhoneSaved() {
        goBack();
    }

    private void initData() {
        this.phoneInput.addTextChangedListener(this.newPhoneWatcher);
        this.codeInput.addTextChangedListener(this.codeWatcher);
        // The old number is the model value of the stored user record; it is later compared with
        // the new number and sent in the change request.
        this.oldPhone = UserInfoHelper.getInstance(getActivity()).getUserInfo().getModel();
        this.oldPhoneText.setText("原绑定号码：" + this.oldPhone);
    }

    private void bindListeners() {
        this.sendCodeButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.rootLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.phoneInput.setOnClickListener(this);
    }

    private void initToolbar() {
        MainActivity.ToolbarController mController = (MainActivity.ToolbarController) getWidget();
        mController.setTitleVisible(true);
        mController.setTitle(getResources().getString(R.string.replace_phone));
        mController.setNavigationIcon(getResources().getDrawable(R.drawable.iboost_btn_back_white));
        mController.toolbar.setNavigationOnClickListener(new ReplacePhoneClickListener(this));
    }

    /**
     * Removing the queued tick first stops the countdown. The send button is re-enabled only when
     * codeState equals auth_code_Wrong and stays disabled otherwise, and its label goes back to
     * the plain get-code text.
     */
    final void resetCountdown() {
        this.handler.removeCallbacks(this.countdownTask);
        if (this.codeState == getResources().getInteger(R.integer.auth_code_Wrong)) {
            this.sendCodeButton.setEnabled(true);
        } else {
            this.sendCodeButton.setEnabled(false);
        }
        this.sendCodeButton.setText(R.string.get_auth_code);
    }

    /**
     * Posting the task with no delay shows the first count at once; the task then reposts itself
     * every second.
     */
    public void startCountdown() {
        if (this.countdownTask == null) {
            this.countdownTask = new CountdownTask();
        }
        this.handler.post(this.countdownTask);
        this.sendCodeButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_new_phone: /*R.id.iv_delete_new_phone*/
                this.phoneInput.setText("");
                return;
            case R.id.llayout_root: /*R.id.llayout_root*/
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.rootLayout.getWindowToken(), 0);
                return;
            // Checks run in this order: network, new number non-empty, code non-empty, number
            // length equal to plat_number_length, and code length at most code_number_lentth. Only
            // when all of them pass is the change sent.
            case R.id.btn_submit: /*R.id.btn_submit*/
                if (!NetworkStateUtil.isNetWorkOK()) {
                    ToastUtils.showShort(getResources().getString(R.string.network_unavailable));
                    return;
                }
                this.newPhone = this.phoneInput.getText().toString().trim();
                this.code = this.codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(this.newPhone)) {
                    ToastUtils.showShort(getResources().getString(R.string.input_new_phone));
                    return;
                } else if (TextUtils.isEmpty(this.code)) {
                    ToastUtils.showShort(getResources().getString(R.string.input_auth_code));
                    return;
                } else if (this.newPhone.length() != getResources().getInteger(R.integer.plat_number_length)) {
                    ToastUtils.showShort(getResources().getString(R.string.phone_number_length_wrong));
                    return;
                } else if (this.code.length() <= getResources().getInteger(R.integer.code_number_lentth)) {
                    submitPhoneChange(this.oldPhone, this.newPhone, this.code);
                    return;
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.replace_auth_code_length_wrong));
                    return;
                }
            // The number must have the platform length, differ from the old number and pass
            // PhoneValidator before the check request is sent; each failure shows its own toast.
            case R.id.btn_send_code: /*R.id.btn_send_code*/
                if (!NetworkStateUtil.isNetWorkOK()) {
                    ToastUtils.showShort(getResources().getString(R.string.network_unavailable));
                    return;
                }
                this.newPhone = this.phoneInput.getText().toString().trim();
                if (this.newPhone.length() != getResources().getInteger(R.integer.plat_number_length)) {
                    ToastUtils.showShort(getResources().getString(R.string.plat_number_length_wrong));
                    return;
                } else if (this.oldPhone.equals(this.newPhone)) {
                    ToastUtils.showShort(getResources().getString(R.string.phone_number_is_old));
                    return;
                } else if (PhoneValidator.isValid(this.newPhone)) {
                    verifyNewPhone(this.newPhone);
                    return;
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.wrong_phone_number));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replace_phone, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, so no countdown tick runs
        // against views that are gone.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
        initData();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        initToolbar();
    }

    /**
     * A non-cancelable tips dialog that offers retry or cancel after a failed change; both
     * listeners receive the dialog created at the top.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        builder.setTitle(getResources().getString(R.string.dialog_title_tips));
        builder.setMessage(getResources().getString(R.string.warning_change_phone_failed));
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_retry), new ReplacePhoneRetryListener(this, dialog));
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new ReplacePhoneDismissListener(this, dialog));
        builder.setCancelable(false);
        builder.show();
    }

    private void verifyNewPhone(String newPhone) {
        // The send button is disabled before the request, so a second tap cannot send a second
        // check while the first is in flight.
        if (this.sendCodeButton.isEnabled()) {
            this.sendCodeButton.setEnabled(false);
        }
        // The body is {"type":"check","value":<new number>}. The plate and owner from the stored
        // record go with it, and the response goes to ReplacePhoneResponseHandler along with the
        // number.
        JSONObject body = new JSONObject();
        try {
            body.put("type", "check");
            body.put("value", newPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VehicleRecord record = UserInfoHelper.getInstance(getActivity()).getUserInfo();
        HttpTrigger.send(new SettingUploadRequest(body.toString(), record.getPlate(), record.getOwner()), new ReplacePhoneResponseHandler(this, newPhone));
    }

    private void bindViews(View view) {
        // The toolbar is also set up again in onWidgetVisible, each time the page is shown.
        initToolbar();
        this.rootLayout = (LinearLayout) view.findViewById(R.id.llayout_root);
        this.oldPhoneText = (TextView) view.findViewById(R.id.tv_old_phone);
        this.phoneInput = (EditText) view.findViewById(R.id.et_new_phone);
        this.codeInput = (EditText) view.findViewById(R.id.et_code);
        this.submitButton = (Button) view.findViewById(R.id.btn_submit);
        this.clearButton = (ImageView) view.findViewById(R.id.iv_delete_new_phone);
        this.sendCodeButton = (TextView) view.findViewById(R.id.btn_send_code);
    }

    /**
     * Shows the loading dialog, then asks for a code for the given number with isBind, which
     * starts as true; ReplacePhoneVerifyHandler receives the reply.
     */
    public void requestAuthCode(String phone) {
        this.loadingDialog.show(getActivity());
        HttpTrigger.send(new AuthCodeRequest(phone, this.isBind), new ReplacePhoneVerifyHandler(this));
    }

    /**
     * The full stored user record goes with the old number, the new number and the code;
     * ReplacePhoneSaveHandler receives the new number for use after the reply.
     */
    private void submitPhoneChange(String oldPhone, String newPhone, String code) {
        this.loadingDialog.show(getActivity());
        VehicleRecord record = UserInfoHelper.getInstance(getActivity()).getUserInfo();
        HttpTrigger.send(new ReplacePhoneRequest(oldPhone, newPhone, code, record), new ReplacePhoneSaveHandler(this, newPhone));
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Each tick first queues the next tick, one per_second_millis later, then shows the current
     * count and decrements it. Example: the labels go 60, 59 … 0; after 0 the count becomes -1, so
     * it is set back to 60 and resetCountdown removes the tick that was just queued, which ends
     * the loop after 61 ticks.
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            ReplacePhoneFragment.this.handler.postDelayed(ReplacePhoneFragment.this.countdownTask, (long) ReplacePhoneFragment.this.getResources().getInteger(R.integer.per_second_millis));
            ReplacePhoneFragment.this.sendCodeButton.setEnabled(false);
            ReplacePhoneFragment.this.sendCodeButton.setText("重新发送 (" + ReplacePhoneFragment.this.countdown + ")");
            ReplacePhoneFragment.this.countdown--;
            if (ReplacePhoneFragment.this.countdown < 0) {
                ReplacePhoneFragment.this.countdown = 60;
                ReplacePhoneFragment.this.resetCountdown();
            }
        }
    }
}
