/*
 * Shows a grid of PreLauncherAdapter items; all setup happens in initView, and initData does
 * nothing.
 */
package com.dralelio.drama.business.home.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelio.drama.R;
import com.dralelio.drama.adapter.PreLauncherAdapter;
import com.dralelio.drama.uicomponent.base.BaseActivity;

public class PreLaunchActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public PreLauncherAdapter preLauncherAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.pre_launch_recycler);
        // Three cells per row; how many items appear depends on what the adapter supplies.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        preLauncherAdapter = new PreLauncherAdapter();
        recyclerView.setAdapter(preLauncherAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_launch;
    }
}
