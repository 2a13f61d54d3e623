/*
 * Base support fragment that inflates a subclass layout, binds its views with ButterKnife, builds
 * a model of type T and can subscribe to the event bus. onCreateView inflates the layout and binds
 * the views. onActivityCreated registers on the bus when asked, creates the model, then calls
 * initView and initData, so both can use bound views and mModel. onDestroyView drops the model and
 * unbinds the views, while the bus registration lasts until onDetach. Activities started through
 * this fragment get a slide transition.
 */
package com.torrato.lorcoso.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.utils.event.BusProvider;

public abstract class BaseFragment<T extends BaseModel> extends Fragment {

  protected abstract T createModel();

  public abstract int getLayoutId();

  public T mModel;
  protected View mStatusBarView;

  public ViewGroup getContentView() {
    return viewGroup;
  }

  private ViewGroup viewGroup;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    // The container is kept so that inflateContentView can inflate with this parent's layout
    // params without attaching to it.
    viewGroup = container;
    mUnbind = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    registerEvent();
    // onDestroyView nulls the model, so each newly created view gets a fresh model from
    // createModel.
    if (mModel == null) {
      mModel = createModel();
      if (mModel == null)
        throw new NullPointerException("createModel 不为null");
    }

    initView();
    initData();
  }

  private Unbinder mUnbind;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mModel = null;
    if (mUnbind != null)
      mUnbind.unbind();
  }

  protected boolean needRegisterEvent() {
    return false;
  }

  /**
   * 是否已注册事件
   */
  private boolean isRegisterEvent;

  private void registerEvent() {
    // The flag prevents a second register call if onActivityCreated runs again while the fragment
    // is still attached.
    if (needRegisterEvent() && !isRegisterEvent) {
      BusProvider.getInstance().register(this);
      isRegisterEvent = true;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    unRegisterEvent();
  }

  private void unRegisterEvent() {
    if (isRegisterEvent) {
      BusProvider.getInstance().unregister(this);
      isRegisterEvent = false;
    }
  }

  protected abstract void initView();

  protected abstract void initData();

  /**
   * 此方法只是关联xml布局
   */
  protected View inflateContentView(int layoutResID) {
    return getLayoutInflater().inflate(layoutResID, getContentView(), false);
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    // Every start from this fragment, including the class-based overloads below, passes through
    // here, so each one gets the slide animation.
    enterActivityAnimation();
  }

  public void startActivity(Class<? extends Activity> clz) {
    startActivity(clz, null);
  }

  public void startActivity(Class<? extends Activity> clz, Bundle bundle) {
    Intent intent = new Intent(getActivity(), clz);
    // Extras are copied only when a bundle is given; null starts the activity with an intent that
    // names only the target class.
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  /**
   * Activity 入场动画
   */
  public void enterActivityAnimation() {
    getActivity().overridePendingTransition(R.anim.activity_slide_from_right,
        R.anim.activity_slide_to_left);
  }

}
