/*
 * Page with a download button that opens an app-store listing through an ACTION_VIEW intent on a
 * market: URI, or shows a toast when nothing can open it. onCreateView inflates the layout, binds
 * ButterKnife (which attaches the button to onClick) and sets up the shared activity toolbar.
 * onDestroyView releases that binding. The toolbar's back arrow gets a listener built with this
 * fragment, and handleClick goes back.
 */
package com.dorbevan.controll.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorbevan.common.ToastUtils;
import com.dorbevan.controll.MainActivity;
import com.dorbevan.controll.R;
import com.dorbevan.stack.WidgetNodeFragment;

public class GuideLiteFragment extends WidgetNodeFragment {

    private Unbinder unbinder;

    @OnClick(R.id.btn_dl)
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.carapp"));
        // resolveActivity returns null when no installed app handles the market URI. Checking
        // first keeps startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // The toast text says no app market is installed.
            ToastUtils.showShort("您的系统中没有安装应用市场");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout_ attributes on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_guide_lite, null);
        unbinder = ButterKnife.bind(this, view);
        setupToolbar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding detaches the button listener. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Toolbar back: leaves this page.
     */
    final void handleClick() {
        goBack();
    }

    private void setupToolbar() {
        // getWidget must return a MainActivity.ToolbarController, or this cast throws
        // ClassCastException.
        MainActivity.ToolbarController controller = (MainActivity.ToolbarController) getWidget();

        controller.setNavigationIcon(getResources().getDrawable(R.drawable.btn_back_new));
        controller.setTitle(getString(R.string.str_guide_lite_title));
        controller.setTitleVisible(true);
        controller.setSearchToolbarVisible(false);
        controller.setDrawerLocked(true);
        controller.setRightTextVisible(false);
        // The drawer is locked and the search bar and right text are hidden while this page shows
        // its own title and back icon.
        controller.toolbar.setNavigationOnClickListener(new GuideLiteClickListener(this));
    }
}
