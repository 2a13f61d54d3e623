package com.torrato.lorcoso.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrato.lorcoso.R;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.system.ActivityManager;

/**
 * Base of every screen: sets the layout from getLayoutId, binds the views, builds the title bar,
 * registers on the event bus when asked, then calls initView and initData. Screens are kept in
 * ActivityManager while they exist.
 */
public abstract class UiActivity extends AppCompatActivity {

  protected abstract int getLayoutId();

  /**
   * Builds the title bar (NavigationBar) or sets an immersive status bar; runs once the layout is
   * set and its views are bound, before initView.
   */
  protected abstract void setTitleBar();

  protected abstract void initView();

  protected abstract void initData();

  private Unbinder mUnbind;

  /**
   * 是否已注册事件
   */
  private boolean isRegisterEvent;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityManager.getInstance().attach(this);
    init();
  }

  /**
   * Sets up the screen once: layout, view binding, status bar, title bar and event registration,
   * then newInit.
   */
  public void init() {
    setContentView(getLayoutId());
    mUnbind = ButterKnife.bind(this);
    // A screen that draws under a transparent status bar sets it up itself in setTitleBar.
    if (!isTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }
    setTitleBar();
    // Registered before initView, so events posted while the views are set up reach this screen.
    registerEvent();
    newInit();
  }

  /**
   * Fills the bound views and loads the data: initView, then initData.
   */
  public void newInit() {
    initView();
    initData();
  }

  /**
   * True when the screen draws under a transparent status bar; otherwise the bar takes the
   * primary colour.
   */
  protected boolean isTransparentStatusBar() {
    return false;
  }

  /**
   * True when the screen has otto @Subscribe handlers and is to be registered on BusProvider's
   * bus while it exists.
   */
  protected boolean needRegisterEvent() {
    return false;
  }

  private void registerEvent() {
    if (needRegisterEvent() && !isRegisterEvent) {
      BusProvider.getInstance().register(this);
      isRegisterEvent = true;
    }
  }

  private void unRegisterEvent() {
    if (isRegisterEvent) {
      BusProvider.getInstance().unregister(this);
      isRegisterEvent = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unRegisterEvent();
    if (mUnbind != null) {
      mUnbind.unbind();
      mUnbind = null;
    }
    ActivityManager.getInstance().detach(this);
  }

  /**
   * The window's content frame, the parent the layout is set into.
   */
  public ViewGroup getContentView() {
    return findViewById(android.R.id.content);
  }

  /**
   * 此方法只是关联xml布局
   */
  protected View inflateContentView(int layoutResID) {
    return getLayoutInflater().inflate(layoutResID, getContentView(), false);
  }

  public void startActivity(Class<? extends Activity> clz) {
    startActivity(clz, null);
  }

  public void startActivity(Class<? extends Activity> clz, Bundle bundle) {
    Intent intent = new Intent(this, clz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  /** Runs the action on the main thread after the delay, as a view's postDelayed does. */
  public boolean postDelayed(Runnable action, long delayMillis) {
    return getWindow().getDecorView().postDelayed(action, delayMillis);
  }
}
