/*
 * Hosts two tabs, local music and robot music, in a ViewPager tied to a TabLayout, and sets up the
 * toolbar whenever the page becomes visible. Going back clears the scanned music list in
 * MusicSyncManager, which the local tab uses as its data.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.MusicTabAdapter;
import com.dorbevan.controll.music.MusicSyncManager;
import com.dorbevan.stack.NodeFragment;
import com.dorbevan.stack.WidgetNodeFragment;

import java.util.ArrayList;

public class MusicFragment extends WidgetNodeFragment {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.vp_fragment_music)
    ViewPager vpFragmentMusic;

    private ArrayList<Fragment> pages;
    private Unbinder binding;

    private void initPages() {
        pages = new ArrayList<>();
        // Tab order follows the list: local music first, robot music second.
        final LocalMusicFragment fragment1 = new LocalMusicFragment();
        RobotMusicFragment fragment2 = new RobotMusicFragment();

        pages.add(fragment1);
        pages.add(fragment2);
        MusicTabAdapter musicTabAdapter = new MusicTabAdapter(getChildFragmentManager(), pages);
        vpFragmentMusic.setAdapter(musicTabAdapter);
        // With two pages, a limit of 2 keeps both tab fragments attached while switching tabs.
        vpFragmentMusic.setOffscreenPageLimit(2);
        // The tabs take their titles from the adapter's page titles.
        mTabLayout.setupWithViewPager(vpFragmentMusic);
    }

    private void initToolbar() {
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();
        controller.setDrawerLocked(true);
        controller.setNavigationIcon(getResources().getDrawable(R.drawable.ic_chat_back));
        controller.setTitleVisible(true);
        controller.setTitle(getString(R.string.title_music));
        controller.toolbar.setNavigationOnClickListener(new MusicClickListener(this));
    }


    @Override
    public NodeFragment.ON_BACK_TYPE getBackType() {
        // On each back check, scannedMusics, which LocalMusicFragment uses as its list, is cleared
        // before the normal back handling runs.
        MusicSyncManager.getInstance().clearScanned();
        return super.getBackType();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_music, null);
        // Pages are created after binding because initPages needs vpFragmentMusic and mTabLayout.
        binding = ButterKnife.bind(this, view);
        initPages();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    protected void onWidgetVisible() {
        super.onWidgetVisible();
        // Reapplies the title, back icon and locked drawer each time the page becomes visible.
        initToolbar();
    }

}
