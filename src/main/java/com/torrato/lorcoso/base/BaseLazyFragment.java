/*
 * Variant of the base fragment built on LazyLoadFragment. It keeps its inflated root view while
 * the view is not destroyed, and it defers initView and initData until the fragment is first
 * visible. onActivityCreated registers on the event bus when asked and creates the model.
 * onDestroyView unbinds the views and clears both the cached root and the model, so the next
 * onCreateView inflates, binds and builds them again. The bus registration is removed in onDetach.
 */
package com.torrato.lorcoso.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrato.foundation.base.LazyLoadFragment;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.utils.event.BusProvider;

public abstract class BaseLazyFragment<T extends BaseModel> extends LazyLoadFragment {

  protected abstract T createModel();

  public abstract int getLayoutId();

  public T mModel;

  public ViewGroup getContentView() {
    return viewGroup;
  }

  private ViewGroup viewGroup;

  private View mRootView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // A cached root is reused instead of inflated again; ButterKnife binds only when a new root is
    // inflated, so bindings are made once per root.
    if (mRootView == null) {
      mRootView = inflater.inflate(getLayoutId(), container, false);
      mUnbind = ButterKnife.bind(this, mRootView);
    } else {
      //缓存的rootView需要判断是否已经被加过parent
      // 如果有parent需要从parent删除,
      // 要不然会发生这个view已经有parent的错误。
      ViewGroup parent = (ViewGroup) mRootView.getParent();
      if (parent != null) {
        parent.removeView(mRootView);
      }
    }
    // The container is recorded on every call, including when the cached root is reused, so that
    // inflateContentView uses the current parent.
    viewGroup = container;
    return mRootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    registerEvent();
    // The model is created only when it is null; because onDestroyView clears it, each view
    // recreation builds a new one.
    if (mModel == null) {
      mModel = createModel();
      if (mModel == null)
        throw new NullPointerException("createModel 不为null");
    }
  }

  // The model is built by now: the views and data are set up once, when first shown.
  @Override
  protected void onFragmentFirstVisible() {
    initView();
    initData();
  }

  private Unbinder mUnbind;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mUnbind != null)
      mUnbind.unbind();
    // With the cache cleared here, the reuse branch in onCreateView applies only when onCreateView
    // runs again without an onDestroyView in between.
    mRootView = null;
    mModel = null;
  }

  protected boolean needRegisterEvent() {
    return false;
  }

  /**
   * 是否已注册事件
   */
  private boolean isRegisterEvent;

  @Override
  public void onDetach() {
    super.onDetach();
    unRegisterEvent();
  }

  private void registerEvent() {
    // Registration happens at most once until onDetach clears the flag.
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
    // Every activity started from this fragment gets the slide-from-right transition.
    super.startActivity(intent);
    enterActivityAnimation();
  }

  /**
   * Activity 入场动画
   */
  public void enterActivityAnimation() {
    getActivity().overridePendingTransition(R.anim.activity_slide_from_right,
        R.anim.activity_slide_to_left);
  }


}
