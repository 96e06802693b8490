/*
 * Background thread that reads the bundled model list JSON from assets and parses it into
 * CarModelListBean objects. It stores them on the fragment and then signals the fragment's UI
 * handler with message 0.
 */
package com.dorbevan.controll.page;

import com.alibaba.fastjson.JSON;
import com.dorbevan.common.TextAssetReader;
import com.dorbevan.controll.bean.CarModelListBean;

import org.json.JSONArray;
import org.json.JSONException;

class CarModelLoadThread extends Thread {
    final CarTypeFragment carTypeFragment;

    CarModelLoadThread(CarTypeFragment fragment) {
        carTypeFragment = fragment;
    }

    @Override
    public void run() {
        String resourceText = TextAssetReader.readResourceText(carTypeFragment.getActivity(), "assets/modelList.json");
        JSONArray jsonArray = null;
        try {
            // Malformed text throws JSONException, which is only printed, so modelList keeps its
            // old value and no message is sent.
            jsonArray = new JSONArray(resourceText);
            carTypeFragment.modelList = JSON.parseArray(jsonArray.toString(), CarModelListBean.class);
            // The message is sent only after modelList is assigned, so the handler can read the
            // new list.
            carTypeFragment.uiHandler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
