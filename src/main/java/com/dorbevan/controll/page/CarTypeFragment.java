/*
 * Shows the car models that match the chosen series and model year. initToolbar reads the
 * "car_base_message" SortModel and the "car_year_list" CarSeriesBean from the bundle. It then
 * shows the loading dialog and starts CarModelLoadThread. When message 0 reaches handleMessage,
 * the dialog closes, modelList is filtered into filteredModels and the list is filled.
 * onDestroyView unbinds the views and drops pending messages on uiHandler.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.http.http.HttpTrigger;
import com.dorbevan.common.MessageHandler;
import com.dorbevan.common.WeakHandler;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.ArrayListAdapter;
import com.dorbevan.controll.bean.CarModelListBean;
import com.dorbevan.controll.bean.CarSeriesBean;
import com.dorbevan.controll.bean.CarTypeAdapter;
import com.dorbevan.controll.bean.SortModel;
import com.dorbevan.controll.server.internet.CarNumberRequest;
import com.dorbevan.controll.view.LoadingDialogHelper;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息
 */
public class CarTypeFragment extends BaseUserFragment implements MessageHandler {

    @BindView(R.id.lvCarType)
    ListView lvCarType;
    /**
     * handleMessage filters this list when message 0 arrives.
     */
    List<CarModelListBean> modelList;
    private Unbinder unbinder;
    private List<CarModelListBean> filteredModels = new ArrayList<>();
    private CarSeriesBean carMessage;
    SortModel baseInfo;
    LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    long lastUpdate = 0;
    /**
     * Handler tied to this fragment. onDestroyView clears its pending messages.
     */
    WeakHandler<CarTypeFragment> uiHandler = new WeakHandler<>(this);

    public CarTypeFragment() {
    }

    private void initToolbar() {
        NodeFragmentBundle bundle = getBundle();
        baseInfo = (SortModel) bundle.getObject("car_base_message");
        carMessage = (CarSeriesBean) bundle.getObject("car_year_list");
        loadingDialog.show(getActivity());
        new CarModelLoadThread(CarTypeFragment.this).start();
    }

    private void bindListeners() {
        lvCarType.setOnItemClickListener(new CarModelItemClickListener(this));
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.car_type_title);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                loadingDialog.dismiss();
                // filterModels runs before the attachment check. The adapter is built only while
                // the fragment still has an activity.
                filterModels(modelList);
                if (getActivity() != null && isAdded()) {
                    ArrayListAdapter<CarModelListBean> carTypeAdapter = new CarTypeAdapter
                            (getActivity());
                    // When nothing matches, a single row with the "no match" text is added, so the
                    // list is never blank.
                    if (filteredModels.size() == 0) {
                        CarModelListBean car = new CarModelListBean();
                        car.setName(getResources().getString(R.string.car_type_no_match));
                        filteredModels.add(car);
                    }
                    carTypeAdapter.setList(filteredModels);
                    lvCarType.setAdapter(carTypeAdapter);
                }
                break;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_type, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Passing null removes every pending callback and message, so a message 0 queued after the
        // view is gone is never handled.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        initToolbar();
    }

    public void queryModels(SortModel carMessage) {
        loadingDialog.show(getActivity());
        // CarTypeResponseHandler receives the reply together with the same SortModel.
        HttpTrigger.send(new CarNumberRequest(getActivity(), carMessage), new
                CarTypeResponseHandler(this, carMessage));
    }
    /**
     * Returns "" if any part is empty. Otherwise it joins the parts with "-", so "B", "M", "2015",
     * "S" gives "B-M-2015-S".
     */
    String joinCarInfo(String brand, String alternateNames, String
            modelYears, String carTypeName) {
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(alternateNames) || TextUtils
                .isEmpty(modelYears) || TextUtils.isEmpty(carTypeName)) {
            return "";
        }
        return brand + "-" + alternateNames + "-" + modelYears + "-" + carTypeName;
    }

    /**
     * A model matches when its serial ID equals the series id and its model year equals the
     * chosen year (baseInfo's modelYears). Results replace the previous contents of filteredModels.
     */
    private void filterModels(List<CarModelListBean> models) {
        filteredModels.clear();
        for (CarModelListBean car : models) {
            // equals is called on the series id and on the chosen year. A model whose serial ID or
            // year is null therefore simply does not match.
            if (carMessage.getId().equals(car.getSerialID())
                    && baseInfo.getModelYears().equals(car.getModelYear())) {
                filteredModels.add(car);
            }
        }
    }
}
