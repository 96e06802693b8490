/*
 * Lists the model years of the chosen car series. onCreateView binds lvCarYear through
 * ButterKnife, and onDestroyView unbinds it. onViewCreated attaches CarYearItemClickListener, then
 * initToolbar runs. initToolbar reads the CarSeriesBean from "car_year_list" and the SortModel
 * from "car_base_message". It splits the series' year string into rows and sets them on a new
 * CarYearAdapter.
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

import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.CarSeriesBean;
import com.dorbevan.controll.bean.CarYearAdapter;
import com.dorbevan.controll.bean.CarYearBean;
import com.dorbevan.controll.bean.SortModel;
import com.dorbevan.stack.NodeFragmentBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆选择款式
 */
public class CarYearFragment extends BaseUserFragment {
    @BindView(R.id.lvCarYear)
    ListView lvCarYear;

    List<CarYearBean> list;
    private Unbinder unbinder;
    CarSeriesBean carMessageList;
    SortModel carBaseInfo;
    CarYearAdapter carYearAdapter;

    public CarYearFragment() {
    }

    private void initToolbar() {
        NodeFragmentBundle bundle = getBundle();
        carMessageList = (CarSeriesBean) bundle.getObject("car_year_list");
        carBaseInfo = (SortModel) bundle.get("car_base_message");
        // parseYears must run before the adapter is built, because it creates the list the adapter
        // gets.
        parseYears(carMessageList.getModelYears());
        carYearAdapter = new CarYearAdapter(getActivity());
        carYearAdapter.setList(list);
        lvCarYear.setAdapter(carYearAdapter);
    }

    private void bindListeners() {
        lvCarYear.setOnItemClickListener(new CarYearItemClickListener(this));
    }


    @Override
    protected String getTitle() {
        return getResources().getString(R.string.car_year_title);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_year, null);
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
        bindListeners();
        initToolbar();
    }

    /**
     * Splits on commas, and each piece becomes one row named by it. For example, "2015,2016" gives
     * two rows. Java's split drops trailing empty pieces, so "2015,2016," also gives two rows,
     * while "" gives one row with an empty name.
     */
    private void parseYears(String years) {
        list = new ArrayList<>();
        String[] models = years.split(",");
        for (int i = 0; i < models.length; i++) {
            CarYearBean carYearBean = new CarYearBean();
            carYearBean.setName(models[i]);
            list.add(carYearBean);
        }
    }
}
