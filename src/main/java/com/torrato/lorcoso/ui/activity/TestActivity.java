/*
 * A test screen with a fixed title and the test layout. Its view and data hooks are empty, so it
 * only shows what that layout contains.
 */
package com.torrato.lorcoso.ui.activity;

import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.UiActivity;

public class TestActivity extends UiActivity {

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("测试")
                .builder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
