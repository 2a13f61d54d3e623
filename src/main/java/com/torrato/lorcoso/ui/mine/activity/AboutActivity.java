/*
 * Shows the about screen: the bar is titled "关于我们" and the version label is filled with the
 * installed app version. The screen makes no network calls of its own.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.torrato.foundation.utils.AppUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.txt_version)
    TextView mTxtVersion;

    @Override
    protected BaseModel createModel() {
        // A plain BaseModel is enough because this screen loads nothing from a server.
        return new BaseModel();
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("关于我们").builder();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A version name of "1.2.0" is shown as "v1.2.0".
        this.mTxtVersion.setText(String.format("v%s", AppUtils.getAppVersionName(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout;
    }

}
