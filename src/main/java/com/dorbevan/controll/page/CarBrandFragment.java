/*
 * Lists car brands for picking, with a letter side bar for jumping. onViewCreated first reads the
 * current SortModel from the bundle, then attaches side bar, scroll and item listeners built from
 * this fragment. initToolbar then loads brandData.json from assets, tags every brand with its
 * pinyin initial, checks the brand whose name matches the current one and hands the list to a
 * SortAdapter. The listeners share this fragment's adapter and displayList, and getSectionLetter
 * maps a list position to the letter shown for its section.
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

import com.dorbevan.common.PinyinHelper;
import com.dorbevan.common.TextAssetReader;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.SortAdapter;
import com.dorbevan.controll.bean.SortModel;
import com.dorbevan.controll.view.CommonSideBar;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CarBrandFragment extends BaseUserFragment {
    List<SortModel> displayList;
    SortModel selectedModel;
    SortAdapter adapter;
    @BindView(R.id.lv_car_type)
    ListView lvCarType;
    @BindView(R.id.sideBar_index)
    CommonSideBar sidebarIndex;
    private Unbinder unbinder;

    private List<SortModel> brandList = null;
    private PinyinHelper pinyinHelper;

    @Override
    protected String getTitle() {
        return this.getResources().getString(R.string.string_save_car_brand);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_car_brand,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initToolbar, whose loop compares every brand name with this model's
        // name.
        selectedModel = (SortModel)getBundle().getObject("SortModel");
        setupListeners();
        initToolbar();
    }

    private void initToolbar() {
        pinyinHelper = PinyinHelper.getInstance();
        String brandData = TextAssetReader.readResourceText(getActivity(), "assets/brandData.json");
        try {
            // The text is parsed with org.json first and then re-serialised for fastjson. On a
            // JSONException only the stack trace is printed, and brandList keeps its previous
            // value.
            JSONArray dataArray = new JSONArray(brandData);
            brandList = com.alibaba.fastjson.JSON.parseArray(dataArray.toString(),SortModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SortModel> modelList = assignSortLetters(brandList);
        // brandList and displayList end up as the same list instance that assignSortLetters edited
        // in place.
        brandList = displayList = modelList;
        for (int i = 0; i <displayList.size() ; i++) {
            // Every brand with a matching name gets checked, so duplicates are all checked and no
            // match leaves none checked.
            if(displayList.get(i).getName().equals(selectedModel.getName())){
                displayList.get(i).setLabelCheck(true);
            }
        }
        adapter = new SortAdapter(getActivity(), displayList);
        lvCarType.setAdapter(adapter);
    }

    private void setupListeners(){
        sidebarIndex.setOnTouchingLetterChangedListener(new CarBrandSideBarListener(this));
        lvCarType.setOnScrollListener(new CarBrandScrollListener(this));
        lvCarType.setOnItemClickListener(new CarBrandItemClickListener(this));
    }
    /**
     * 根据ListView的当前位置获取分类的首字母
     */
    String getSectionLetter(int position) {
        // Returns null when no adapter is set yet or when the position is at or past the item
        // count.
        if (adapter != null && adapter.getCount() > position) {
            Character c = adapter.getCarFirstLetters(position);
            /*
             * 首字母为'['时显示为#
             */
            if (c.equals('[')) {
                return "#";
            } else
                return c + "";
        } else {
            return null;
        }
    }

    /* 赋值sortLetters属性
     * 遍历整个数据源
     */
    private List<SortModel> assignSortLetters(List<SortModel> data) {
        // Example: a pinyin of baoma gives first letter B, so sortLetters becomes B and imageName
        // becomes baoma. A pinyin starting with a digit gets # and its imageName is left unset. An
        // empty pinyin would make substring throw StringIndexOutOfBoundsException.
        for (int i = 0, length = data.size(); i < length; i++) {
            //获取每一项数据的拼音
            String Pinyin = pinyinHelper.getPinyin(data.get(i).getName());
            if("zuoge".equals(Pinyin)){
                Pinyin = "ouge";
            }
            //取首字母
            String firstLetter = Pinyin.substring(0, 1).toUpperCase();

            //如果是字母则保存,否则保存为#
            if (firstLetter.matches("[A-Z]")) {
                data.get(i).setSortLetters(firstLetter.toUpperCase());
                data.get(i).setImageName(Pinyin);
            } else {
                data.get(i).setSortLetters("#");
            }
        }
        return data;
    }
}
