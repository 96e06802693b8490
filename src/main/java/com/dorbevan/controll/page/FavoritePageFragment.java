/*
 * Shows favorites in a RecyclerView through RecyclerFavoriteAdapter and, on lazy load, may start a
 * background FavoriteSyncRunnable depending on the bound HUD's software version. onViewCreated
 * sets the inherited finished flag, finds the list, builds the adapter and reads the HUD record.
 * onLazyLoad does nothing before that and relies on the adapter already being built.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.aibase.common.ThreadPoolManager;
import com.dorbevan.common.RomUtils;
import com.dorbevan.common.db.model.BindDeviceInfo;
import com.dorbevan.control.db.helper.BindDeviceHelper;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.RecyclerFavoriteAdapter;
import com.dorbevan.stack.NodeFragment;

public class FavoritePageFragment extends NodeFragment {

    RecyclerFavoriteAdapter adapter;
    private RecyclerView recyclerView;

    private BindDeviceInfo favoriteModel;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // finished is set true only in onViewCreated, so a lazy load that arrives earlier returns
        // here and never reaches the still-null adapter.
        if (!finished) {
            return;
        }
        // The background sync runs only when a HUD is bound and RomUtils accepts its software
        // version (the drawer opens this page for a tyre sensor alone too). notifyLazyLoad runs
        // either way and does not wait for the sync.
        if (favoriteModel != null && RomUtils.isVersionAtLeast420000000(favoriteModel.getSoftwareVer())) {
            ThreadPoolManager.getInstance().addAsyncTask(new FavoriteSyncRunnable(this));
        }
        AILog.e("FavoritePageFragment","lazyLoadData");
        adapter.notifyLazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.favorite_page_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        finished = true;
        findViews(view);
        loadIfReady();
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
    }


    /**
     * Builds a new adapter every time and rereads the HUD record; findHudDevice may give null when
     * no HUD is bound, which onLazyLoad checks before reading the version.
     */
    private void loadIfReady() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerFavoriteAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        favoriteModel = BindDeviceHelper.getInstance(getActivity()).findHudDevice();
    }

}
