/*
 * Edits a nickname in one text field and uploads it as a setting change. The field starts with the
 * stored user record's brand value and passes through a length filter and a text watcher. The
 * toolbar's right-hand text acts as the save button. Saving trims the text and refuses an empty
 * result with a toast. Otherwise it shows a loading dialog and sends the value with the record's
 * plate and owner, and NickNameUploadCallback receives the reply along with the trimmed nickname.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.server.internet.SettingUploadRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNickNameFragment extends BaseUserFragment implements View.OnClickListener {
  EditText  nickNameInput;
  TextView  saveButton;
  String nickName;
  ImageButton clearButton;

  LoadingDialogHelper progressHelper = new LoadingDialogHelper();

  @Override
  protected String getTitle() {
    return getString(R.string.align_title_setting_car_nick);
  }


  private void initNickName() {
    // Filters are set before the initial text, so that text also passes through the length filter
    // when setText applies it.
    nickNameInput.setFilters(new InputFilter[] { lengthFilter });
    nickNameInput.setText(UserInfoHelper.getInstance(getActivity()).getUserInfo().getBrand());
  }

  private void initListeners() {
    clearButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    // The watcher is added only after initNickName has set the starting text, so that setText call
    // never reaches the watcher.
    nickNameInput.addTextChangedListener(textWatcher);
    nickNameInput.setOnTouchListener(new NickNameTouchListener(this));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.id_clear_nick:
        nickNameInput.setText("");
        break;
      case R.id.tv_toolbar_right:
        nickNameInput.setFocusable(false);
        nickName = nickNameInput.getText().toString();
        // Leading and trailing spaces are dropped before the empty check. For example, "  " gives
        // the empty-name toast, while " Car " is sent as "Car".
        nickName = nickName.trim();
        if (TextUtils.isEmpty(nickName)) {
          ToastUtils.showShort(getResources().getString(R.string.car_text_nick_name_in_null));
        } else {
          uploadNickName(nickName);
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_setting_add_nick, null);
    return contentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // super.onViewCreated has already built the toolbar and set the right-hand title view for this
    // class, which is what lets initViews take the save button from getTitleView.
    initViews(view);
    initNickName();
    initListeners();
  }

  public void uploadNickName(String nickName) {
    progressHelper.show(getActivity());
    // The request body has the form {"type":"nickname","value":name} and is sent as a string
    // below.
    JSONObject data = new JSONObject();
    try {
      data.put("type","nickname");
      data.put("value",nickName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    VehicleRecord userInfo = UserInfoHelper.getInstance(getActivity()).getUserInfo();
    HttpTrigger.send(new SettingUploadRequest(data.toString(), userInfo.getPlate(), userInfo.getOwner()),
        new NickNameUploadCallback(this, nickName));

  }


  /**
   * The new nickname is stored: back to the user center.
   */
  final void onNickNameSaved() {
    goBack();
  }

  private void initViews(View view) {
    saveButton = getTitleView();
    // Save starts disabled when the view is set up.
    saveButton.setEnabled(false);
    nickNameInput = (EditText) view.findViewById(R.id.et_nick_name);
    clearButton = (ImageButton) view.findViewById(R.id.id_clear_nick);
  }

  private TextWatcher textWatcher = new NickNameTextWatcher(this);

  private final int maxLength = 14;
  private InputFilter lengthFilter = new AddNickNameInputFilter(this);
}
