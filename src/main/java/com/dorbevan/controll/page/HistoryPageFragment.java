/*
 * Page that lists history entries in a RecyclerView with a vertical LinearLayoutManager and a
 * RecyclerHistoryAdapter. onViewCreated sets the inherited finished flag and builds the adapter.
 * onLazyLoad from NodeFragment asks the adapter to load only once that flag is set, so lazy
 * loading cannot reach an adapter that does not exist yet.
 */
package com.dorbevan.controll.page;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorbevan.aibase.common.AILog;
import com.dorbevan.controll.R;
import com.dorbevan.controll.bean.RecyclerHistoryAdapter;
import com.dorbevan.stack.NodeFragment;

public class HistoryPageFragment extends NodeFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    Unbinder unbinder;

    private RecyclerHistoryAdapter adapter;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Before onViewCreated runs, finished is not set here and adapter is still null, so the
        // load is skipped.
        if (finished) {
            AILog.e("HistoryPageFragment", "lazyLoadData");
            adapter.notifyLazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against container without attaching it, so the container's layout
        // params apply to the root.
        View view = inflater.inflate(R.layout.fragment_historypage, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mRecyclerView back to null in this fragment.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AILog.e("HistoryPageFragment", "onViewCreated");
        // The flag and the adapter are set in the same call, so any onLazyLoad that passes the
        // check finds a built adapter.
        finished = true;
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter is created with the activity context, so getActivity must not be null when
        // the view is created.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
