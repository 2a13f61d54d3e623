/*
 * Generic base activity that owns a model of type T and shows a blocking dialog while the network
 * is down. onCreate wraps the two network callbacks in an observer. That observer is registered
 * with NetStateReceiver only between onResume and onPause, so only a foreground activity reacts to
 * network changes. init and newInit both create the model through createModel, once, before the
 * parent's version runs.
 */
package com.torrato.lorcoso.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.utils.net.NetChangeObserver;
import com.torrato.lorcoso.utils.net.NetStateReceiver;
import com.torrato.lorcoso.utils.net.NetUtils;

public abstract class BaseActivity<T extends BaseModel> extends UiActivity {

  protected abstract T createModel();

  public T mModel;

  private AlertDialog.Builder mBuilder;
  private AlertDialog mAlert = null;
  private Context mContext;

  /**
   * 网络变化的观察者
   */
  protected NetChangeObserver mNetChangeObserver = null;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    // 网络连接状态变化时转发给当前页面
    mNetChangeObserver = new NetChangeObserver() {
      @Override
      public void onNetConnected(NetUtils.NetType type) {
        BaseActivity.this.onNetworkConnected(type);
      }

      @Override
      public void onNetDisConnect() {
        BaseActivity.this.onNetworkDisConnected();
      }
    };
  }

  @Override
  public void init() {
    // A model that already exists is kept; a null result from createModel stops start-up with a
    // NullPointerException.
    if (mModel == null) {
      mModel = createModel();
      if (mModel == null)
        throw new NullPointerException("createModel 不为null");
    }
    super.init();
  }

  @Override
  public void newInit() {
    if (mModel == null) {
      mModel = createModel();
      if (mModel == null)
        throw new NullPointerException("createModel 不为null");
    }
    super.newInit();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 注册 网络状态广播监听者
    NetStateReceiver.registerObserver(mNetChangeObserver);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // 移除 网络状态广播监听者
    NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The model is dropped, and any network dialog still on screen is dismissed so that it does
    // not outlive the activity.
    mModel = null;
    if (mAlert != null) {
      mAlert.dismiss();
    }
  }

  //网络连接上时的监听事件
  protected void onNetworkConnected(final NetUtils.NetType type) {
    // Only the dialog that mAlert currently holds is dismissed, which is the one shown by the most
    // recent disconnect.
    if (mAlert != null) {
      mAlert.dismiss();
    }
  }

  //网络连接断开时间的监听事件
  protected void onNetworkDisConnected() {
    // A new, non-cancelable dialog is built on each disconnect; its negative button only shows a
    // toast and leaves the dialog closed.
    mBuilder = new AlertDialog.Builder(this);
    mAlert = mBuilder.setIcon(R.mipmap.ic_launcher).setCancelable(false)
        .setTitle("网络提醒").setMessage("网络连接失败,请检查网络")
        .setNegativeButton("取消", (dialog, which) -> Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show()).setPositiveButton("确定", (dialog, which) -> {
          // 跳转到系统的网络设置界面
          startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }).create();
    mAlert.show();
  }
}
