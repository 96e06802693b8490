/*
 * Shows the user's saved plate number and car description, and lets them edit both. onViewCreated
 * runs initViews, initToolbar and bindListeners in that order, because the later steps use the
 * views that initViews looks up. The toolbar's right view checks the network, the province, the
 * number and the plate format before queryCarNumber sends the plate. Tapping the car row passes
 * the stored brand data to CarBrandFragment, and the province button opens a picker. Values sent
 * back to this page arrive through onBundleReceived, keyed by a code.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.aibase.phone.NetworkStateUtil;
import com.dorbevan.common.HudPreferences;
import com.dorbevan.common.InputTransformation;
import com.dorbevan.common.PhoneValidator;
import com.dorbevan.common.ProvincePicker;
import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.ChatManager;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.SortModel;
import com.dorbevan.controll.server.internet.CarNumberRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragmentBundle;
import com.dorbevan.stack.PageScrollListener;

/**
 * 车辆信息
 */
public class CarMessageFragment extends BaseUserFragment implements View.OnClickListener , PageScrollListener {
    private RelativeLayout brandLayout;
    private TextView carMessageText;
    TextView queryButton;
    Button provinceButton;
    EditText carNumberEdit;
    /**
     * Shown by queryCarNumber just before the request is sent.
     */
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /**
     * Created once with the fragment and attached to carNumberEdit in bindListeners.
     */
    private TextWatcher numberWatcher = new CarNumberWatcher(this);

    public CarMessageFragment() {
    }

    private void initToolbar() {
        // The stored plate is split after its first character. For example, "A12345" puts "A" on
        // the province button and "12345" in the edit field. A one-character plate leaves the
        // field empty, and an empty plate changes neither view.
        String licensePlateNumber = HudPreferences.getPlateNumber(getActivity());
        if (!TextUtils.isEmpty(licensePlateNumber)) {
            provinceButton.setText(licensePlateNumber.substring(0, 1));
            carNumberEdit.setText(licensePlateNumber.substring(1, licensePlateNumber.length()));
        }
        // Shows brand, model, age and style joined by dashes, or an empty string when any of the
        // four is missing.
        carMessageText.setText(joinCarInfo(HudPreferences.getBrand(getActivity()), HudPreferences
                .getModel(getActivity()), HudPreferences.getAge(getActivity()), HudPreferences
                .getStyle(getActivity())));
    }

    private void bindListeners() {
        queryButton.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        provinceButton.setOnClickListener(this);
        carNumberEdit.addTextChangedListener(numberWatcher);
        // The touch listener gets this fragment, so it can reach the fields above.
        carNumberEdit.setOnTouchListener(new CarMessageTouchListener(this));
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.car_message_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                // Focusability is removed before any check runs, so it stays off even when a check
                // returns early.
                carNumberEdit.setFocusable(false);

                if (!NetworkStateUtil.isNetWorkOK()) {
                    ToastUtils.showShort(getResources().getString(R.string.network_check_connection));
                    return;
                }
                String provinceName = provinceButton.getText().toString();
                String carNumber = carNumberEdit.getText().toString().trim();
                AILog.e("CarMessageFragment", "provinceName:" + provinceName + ",carNumber:" + carNumber);
                // The checks stop at the first problem in this order: province, then number. Each
                // problem shows its own toast.
                if (TextUtils.isEmpty(provinceName)) {
                    ToastUtils.showShort(getResources().getString(R.string.car_province_empty));
                    return;
                }
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtils.showShort(getResources().getString(R.string.car_plate_number_empty));
                    return;
                }
                // The province is joined to the uppercased number before validation. For example,
                // "A" and "b12cd" are checked as "AB12CD", and the same uppercased number is what
                // gets sent.
                boolean validCarNumber = PhoneValidator.isValid(provinceName + carNumber
                        .toUpperCase());
                if (validCarNumber) {
                    queryCarNumber(provinceName, carNumber.toUpperCase());
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.car_plate_number_invalid));
                }
                break;
            case R.id.rlCarMessage:
                // Builds a SortModel from the stored preferences and puts it in the bundle under
                // "SortModel", the key CarSeriesFragment reads from its own bundle.
                SortModel carBaseInfo = new SortModel();
                carBaseInfo.setName(HudPreferences.getBrand(getActivity()));
                carBaseInfo.setAlternateNames(HudPreferences.getModel(getActivity()));
                carBaseInfo.setModelYears(HudPreferences.getAge(getActivity()));
                carBaseInfo.setCarTypeName(HudPreferences.getStyle(getActivity()));

                NodeFragmentBundle bundle = getBundle();
                bundle.putObject("SortModel", carBaseInfo);
                ChatManager.openFragment(CarBrandFragment.class, bundle);
                break;
            case R.id.btnProvince:
                String text = provinceButton.getText().toString();
                // The current button text is passed to the picker, and the choice comes back
                // through CarMessageTextListener.
                ProvincePicker.getInstance(getActivity()).show(getActivity(), text, new
                        CarMessageTextListener(this));
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_message, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initToolbar();
        bindListeners();
    }

    private void initViews(View view) {
        brandLayout = (RelativeLayout) view.findViewById(R.id.rlCarMessage);
        carMessageText = (TextView) view.findViewById(R.id.tvCurrentCarMessage);
        provinceButton = (Button) view.findViewById(R.id.btnProvince);
        carNumberEdit = (EditText) view.findViewById(R.id.cleareditCarmessage);
        // The query trigger is the title bar's view, whose id is the tv_toolbar_right case in
        // onClick. It starts disabled.
        queryButton = getTitleView();
        queryButton.setEnabled(false);
        // The transformation method changes only how the text is displayed. getText still returns
        // what was typed, and onClick uppercases that itself.
        carNumberEdit.setTransformationMethod(new InputTransformation());
    }

    /**
     * Returns "" if any part is empty. Otherwise it joins the parts with "-", so "B", "M", "2015",
     * "S" gives "B-M-2015-S".
     */
    private String joinCarInfo(String brand, String alternateNames, String
            modelYears, String carTypeName) {
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(alternateNames) || TextUtils
                .isEmpty(modelYears) || TextUtils.isEmpty(carTypeName)) {
            return "";
        }
        return brand + "-" + alternateNames + "-" + modelYears + "-" + carTypeName;
    }

    public void queryCarNumber(String provinceName, String carNumber) {
        // The request carries province and number as one string, and CarMessageSubmitHandler
        // receives the reply.
        loadingDialog.show(getActivity());
        HttpTrigger.send(new CarNumberRequest(getActivity(), provinceName + carNumber), new
                CarMessageSubmitHandler(this));
    }

    @Override
    protected void onBundleReceived(NodeFragmentBundle bundle) {
        super.onBundleReceived(bundle);
        // Code 100 puts carNum into the plate field, and code 101 puts it into the car
        // description. Any other code, or an empty carNum, changes nothing.
        if (bundle.getInt("code") == 100) {
            if (!TextUtils.isEmpty(bundle.getString("carNum"))) {
                carNumberEdit.setText(bundle.getString("carNum"));
            }
        } else if (bundle.getInt("code") == 101) {
            if (!TextUtils.isEmpty(bundle.getString("carNum"))) {
                carMessageText.setText(bundle.getString("carNum"));
            }
        }
    }
}
