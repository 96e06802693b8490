/*
 * Shows the signed-in user's profile and routes its actions. onViewCreated binds views and
 * listeners, and refreshProfile then fills the avatar, nickname, phone and version from
 * UserInfoHelper's stored record; refreshProfile runs again on each onResume. The avatar and
 * middle row request storage and camera permission through UserCenterCallback. pickImage opens a
 * single-image selector, and its result (request code 2) is cropped to a square and uploaded.
 * Logout is confirmed through UserCenterDialogListener before logout sends a LogoutRequest.
 */
package com.dorbevan.controll.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevan.controll.R;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.DeviceUtil;
import com.dorbevan.common.CircleTransformation;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.common.db.model.VehicleRecord;
import com.dorbevan.control.db.helper.UserInfoHelper;
import com.dorbevan.controll.BindingPhoneNumberActivity;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.server.internet.LogoutRequest;
import com.dorbevan.controll.server.internet.UploadHeadRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UserCenterFragment extends BaseUserFragment implements View.OnClickListener, PageScrollListener {
	ImageView avatarView;
	private RelativeLayout carMessageLayout;
	private RelativeLayout extraLayout;
	private RelativeLayout helpFeedbackLayout;
	private RelativeLayout middleLayout;
	private Button logoutButton;
	private RelativeLayout nickNameLayout;
	private TextView nicknameView;
	private TextView phoneNumberView;
	private RelativeLayout phoneLayout;
	/**
	 * Set by initToolbar. onClick reads getModel from it, so it must not be used before
	 * refreshProfile has run from onViewCreated.
	 */
	private VehicleRecord userInfo;
	private TextView versionView;
	LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

	/**
	 * Only delegates to initToolbar, which rereads the stored record and redraws the profile
	 * views.
	 */
	private void refreshProfile() {
		initToolbar();
	}

	private void bindClickListeners() {
		nickNameLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		carMessageLayout.setOnClickListener(this);
		extraLayout.setOnClickListener(this);
		helpFeedbackLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	final void logout() {
		loadingDialog.show(getActivity());
		// The dialog is shown first, the LogoutRequest carries the stored record's plate and
		// owner, and LogoutResponseHandler receives the reply.
		VehicleRecord info = UserInfoHelper.getInstance(getActivity()).getUserInfo();
		HttpTrigger.send(new LogoutRequest(info.getPlate(), info.getOwner()), new LogoutResponseHandler(this));
	}

	private void showLogoutDialog() {
		CommonDialog.newInstance(getResources().getString(R.string.activity_user_profile_title),
				getResources().getString(R.string.activity_user_card_logout),
				getResources().getString(R.string.activity_user_card_logout_confirm),
				getResources().getString(R.string.activity_user_control_cancel), true,
				new UserCenterDialogListener(this)).show(getActivity().getSupportFragmentManager(),
						"UserCenterFragment");
	}

	final void pickImage() {
		try {
			// Single selection with a camera option; the result returns to this fragment's
			// onActivityResult with request code 2. A missing selector activity is only logged.
			me.nereo.multi_image_selector.MultiImageSelector.create(getActivity()).showCamera(true).single().start(this, 2);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void requestStoragePermission() {
		// Request code 1 for both permissions; UserCenterCallback receives the outcome, and the
		// storage-cropper string is the rationale text.
		requestPermissionsWithCallback(getString(R.string.permission_storage_cropper),
				new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA" }, 1,
				new UserCenterCallback(this));
	}

	@Override
	protected void onContentRefreshed() {
		super.onContentRefreshed();
		// Nickname and phone are updated only when the record has a brand; otherwise the views
		// keep their current text. An empty model shows the no-bind text, and MainActivity reloads
		// its nickname.
		VehicleRecord info = UserInfoHelper.getInstance(getActivity()).getUserInfo();
		if (!TextUtils.isEmpty(info.getBrand())) {
			nicknameView.setText(info.getBrand());
			if (!TextUtils.isEmpty(info.getModel())) {
				phoneNumberView.setText(info.getModel());
			} else {
				phoneNumberView.setText(R.string.user_center_no_bind);
			}
			MainActivity activity = (MainActivity) getActivity();
			if (activity != null) {
				activity.loadNickname();
			}
		}
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.activity_user_center_title);
	}

	/**
	 * Fills the profile views from the stored record rather than a toolbar: getVin is loaded as
	 * the avatar image, getBrand as the nickname, getModel as the phone (or the no-bind text),
	 * plus the package version.
	 */
	public void initToolbar() {
		userInfo = UserInfoHelper.getInstance(getActivity()).getUserInfo();
		if (!TextUtils.isEmpty(userInfo.getVin())) {
			// Picasso crops the image to a circle and fits it to avatarView, with
			// icon_head_sculpture shown while loading and on error; an empty value leaves the
			// current image.
			Picasso.with(getActivity()).load(userInfo.getVin()).transform(new CircleTransformation()).placeholder(R.drawable.icon_head_sculpture).error(R.drawable.icon_head_sculpture).fit()
					.into(avatarView);
		}
		if (!TextUtils.isEmpty(userInfo.getBrand())) {
			nicknameView.setText(userInfo.getBrand());
		}
		if (!TextUtils.isEmpty(userInfo.getModel())) {
			phoneNumberView.setText(userInfo.getModel());
		} else {
			phoneNumberView.setText(R.string.user_center_no_bind);
		}
		versionView.setText(DeviceUtil.getPackageVersion(getActivity()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 2 is the selector started in pickImage; the 203 case reads the cropper's result
		// through CropImage.getActivityResult.
		switch (requestCode) {
		case 2:
			// -1 is Activity.RESULT_OK; any other result, such as a cancel, returns quietly.
			if (resultCode != -1) {
				return;
			}
			// In single mode only the first path under "select_result" is used; an empty or null
			// list returns with no message.
			List<String> path = intent.getStringArrayListExtra("select_result");
			if (path != null && path.size() > 0) {
				String imgPath = path.get(0);
				if (!TextUtils.isEmpty(imgPath)) {
					// The cropper is started on the chosen file with a fixed 1:1 ratio and the app
					// name as its title; its outcome is handled in the 203 case.
					CropImage.ActivityBuilder cropBuilder = com.theartofdev.edmodo.cropper.CropImage.activity(Uri.fromFile(new File(imgPath)));
					cropBuilder.setFixAspectRatio(true);
					cropBuilder.setActivityTitle(getString(R.string.app_name));
					cropBuilder.setAspectRatio(1, 1);
					cropBuilder.start(getContext(), this);
					return;
				}
				ToastUtils.showShort(getString(R.string.image_path_not_exist));
				return;
			}
			return;
		case 203:
			// The crop result is read before resultCode is checked but used only on -1, where its
			// URI is uploaded; 204 shows the cropping error toast and other codes are ignored.
			CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(intent);
			if (resultCode == -1) {
				uploadAvatar(result.getUri());
				return;
			} else if (resultCode == 204) {
				ToastUtils.showShort(getString(R.string.cropping_image_error));
				return;
			} else {
				return;
			}
		default:
			return;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_middle:
		case R.id.btn_avatar:
			requestStoragePermission();
			return;
		case R.id.rl_car_message:
			ChatManager.openFragment(CarMessageFragment.class, new NodeFragmentBundle());
			return;
		case R.id.fl_logout:
			showLogoutDialog();
			return;
		case R.id.rl_help_feedback:
			ChatManager.openFragment(HelpFeedBackFragment.class, null);
			return;
		case R.id.rl_replace_phone:
			// An empty model means no phone is bound yet. In that case BindingPhoneNumberActivity
			// opens with the carNumberCode resource integer; otherwise ReplacePhoneFragment opens.
			if (TextUtils.isEmpty(userInfo.getModel())) {
				Intent intent = new Intent(getActivity(), BindingPhoneNumberActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("carNumberCode", getActivity().getResources().getInteger(R.integer.carNumberCode));
				intent.putExtras(bundle);
				startActivity(intent);
				return;
			}
			ChatManager.openFragment(ReplacePhoneFragment.class, null);
			return;
		case R.id.rl_name:
			ChatManager.openFragment(AddNickNameFragment.class, new NodeFragmentBundle());
			return;
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout params are not applied.
		return inflater.inflate(R.layout.fragment_user_center, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshProfile();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before the listeners and refreshProfile, which both dereference them.
		bindViews(view);
		bindClickListeners();
		refreshProfile();
	}

	private void bindViews(View view) {
		avatarView = (ImageView) view.findViewById(R.id.btn_avatar);
		nicknameView = (TextView) view.findViewById(R.id.tv_name);
		carMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_car_message);
		helpFeedbackLayout = (RelativeLayout) view.findViewById(R.id.rl_help_feedback);
		extraLayout = (RelativeLayout) view.findViewById(R.id.rl_extra);
		nickNameLayout = (RelativeLayout) view.findViewById(R.id.rl_name);
		middleLayout = (RelativeLayout) view.findViewById(R.id.rl_middle);
		phoneLayout = (RelativeLayout) view.findViewById(R.id.rl_replace_phone);
		logoutButton = (Button) view.findViewById(R.id.fl_logout);
		phoneNumberView = (TextView) view.findViewById(R.id.tv_bind_phone);
		versionView = (TextView) view.findViewById(R.id.tv_version);
	}

	/**
	 * The loading dialog is shown once the image opens. The image is read fully into memory and sent with the
	 * same plate and owner that logout uses.
	 */
	private void uploadAvatar(Uri cropImgUri) {
		InputStream inputStream = null;
		try {
			// If the cropped file cannot be opened, image_path_not_exist is shown and the method
			// returns before the loading dialog appears.
			inputStream = getActivity().getContentResolver().openInputStream(cropImgUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showShort(getString(R.string.image_path_not_exist));
			return;
		}
		loadingDialog.show(getActivity());
		byte[] data = readStreamToBytes(inputStream);
		UploadHeadRequest request = new UploadHeadRequest();
		VehicleRecord info = UserInfoHelper.getInstance(getActivity()).getUserInfo();
		request.setUploadData(data, info.getPlate(), info.getOwner());
		HttpTrigger.send(request, new AvatarResponseHandler(this));
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1; e.g. a 2500-byte image takes
	 * reads of 1024, 1024 and 452. An IOException ends the copy and returns the bytes read so far,
	 * possibly none.
	 */
	private byte[] readStreamToBytes(InputStream input) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			while (true) {
				int n = input.read(buffer);
				if (n == -1) {
					break;
				}
				output.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}
}
