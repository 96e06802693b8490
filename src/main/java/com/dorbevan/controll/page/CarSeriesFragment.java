/*
 * Lists the car series that belong to the brand chosen on the previous page. onCreateView binds
 * lvCarSeries through ButterKnife, and onDestroyView unbinds it. onViewCreated reads the
 * "SortModel" object, attaches the item click listener, then loads the series. initToolbar reads
 * the serialData.json asset and parses it into CarSeriesBean objects. filterSeries then keeps the
 * ones that match and hands them to the list.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.dorbevan.common.TextAssetReader;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.CarSeriesAdapter;
import com.dorbevan.controll.bean.CarSeriesBean;
import com.dorbevan.controll.bean.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 车辆选择车系
 */
public class CarSeriesFragment extends BaseUserFragment {
    @BindView(R.id.lvCarSeries)
    ListView lvCarSeries;
    CarSeriesAdapter seriesAdapter;
    SortModel carMessage;
    /**
     * The same list object is reused on every filter pass and given to each new adapter.
     */
    List<CarSeriesBean> filteredSeries = new ArrayList<>();
    private Unbinder unbinder;
    private String seriesJson;
    private List<CarSeriesBean> seriesList;
    private SortModel carBaseInfo;

    public CarSeriesFragment() {
    }

    private void initToolbar() {
        // The asset text is parsed by org.json, turned back into a string, and then parsed by
        // fastjson into beans. On JSONException, only the stack trace is printed.
        seriesJson = TextAssetReader.readAssetText(getActivity(), "serialData.json");
        try {
            JSONArray obj = new JSONArray(seriesJson);
            seriesList = JSON.parseArray(obj.toString(), CarSeriesBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        filterSeries(seriesList);
    }

    private void bindListeners() {
        lvCarSeries.setOnItemClickListener(new CarSeriesItemClickListener(this));
    }


    @Override
    protected String getTitle() {
        return getResources().getString(R.string.car_series_title);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_series, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the object CarMessageFragment puts in the bundle under the same key.
        carBaseInfo = (SortModel) getBundle().getObject("SortModel");
        bindListeners();
        initToolbar();
    }
    /**
     * Keeps the series whose manufacturer ID equals the id of the "item_car_message" model.
     * filteredSeries is cleared first, so a second call does not add duplicates.
     */
    public void filterSeries(List<CarSeriesBean> seriesList) {
        // A new adapter is created on each call, and it is set on the list after filtering.
        carMessage = (SortModel) getBundle().getObject("item_car_message");
        seriesAdapter = new CarSeriesAdapter(getActivity());
        filteredSeries.clear();
        for (int i = 0; i < seriesList.size(); i++) {
            if (seriesList.get(i).getManufacturerID().equals(carMessage.getId())) {
                filteredSeries.add(seriesList.get(i));
            }
        }

        seriesAdapter.setList(filteredSeries);
        lvCarSeries.setAdapter(seriesAdapter);
    }
}
