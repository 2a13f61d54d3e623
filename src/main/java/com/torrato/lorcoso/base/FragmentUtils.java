/*
 * Switches which tab fragment is shown in the container R.id.frame, selected by tag. showFragment
 * looks the tag up in the FragmentManager. A missing fragment is created and added, while an
 * existing one is shown; in both cases the previously shown fragment is hidden in the same
 * transaction. lastFragment is the only state and must match what is on screen, so one instance
 * should handle all switches for a given FragmentManager.
 */
package com.torrato.lorcoso.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torrato.lorcoso.R;
import com.torrato.lorcoso.enums.Identity;
import com.torrato.lorcoso.ui.circle.CircleFragment;
import com.torrato.lorcoso.ui.education.EducationFragment;
import com.torrato.lorcoso.ui.home.HomeFragment;
import com.torrato.lorcoso.ui.mine.MineFragment;

public class FragmentUtils {

  private Fragment lastFragment = null;

  /**
   * 显示Fragment
   *
   * @param tag 标识
   */
  public void showFragment(String tag, FragmentManager fm) {
    Fragment fragment = fm.findFragmentByTag(tag);
    if (fragment == null) {
      fragment = createFragmentByTag(tag);
      addFragment(fragment, tag, fm);
    } else {
      showMyFragment(fragment, fm);
    }
    // The fragment is recorded at once, even though the committed transaction runs later;
    // commitAllowingStateLoss lets the switch go through after state has been saved.
    lastFragment = fragment;
  }

  /**
   * 通过find的方式，显示Fragment
   *
   * @param fragment 要显示的getFragment
   */
  private void showMyFragment(Fragment fragment, FragmentManager fm) {
    FragmentTransaction transaction = fm.beginTransaction();
    if (lastFragment != null) {
      transaction.hide(lastFragment);
    }
    transaction.show(fragment);
    transaction.commitAllowingStateLoss();
  }

  /**
   * 添加Fragment
   *
   * @param fragment 需要添加的getFragment
   * @param tag 与getFragment相匹配的tag
   */
  private void addFragment(Fragment fragment, String tag, FragmentManager fm) {
    FragmentTransaction ft = fm.beginTransaction();
    if (lastFragment != null) {
      ft.hide(lastFragment);
    }
    ft.add(R.id.frame, fragment, tag);
    ft.commitAllowingStateLoss();
  }


  /**
   * 根据tag创建对应的Fragment
   *
   * @param tag tag
   * @return 获取到的fragment对象
   */
  private Fragment createFragmentByTag(String tag) {
    // An unknown tag falls back to a new home fragment; for example, "SETTINGS" yields a
    // HomeFragment that is added under the tag "SETTINGS", so a later lookup finds it.
    switch (tag) {
      case "HOME":
        return HomeFragment.getInStance();
      case "CIRCLE":
        return CircleFragment.getInStance();
      case "EDUCATION":
        return EducationFragment.getInStance();
      case "MINE":
        return MineFragment.getInStance(Identity.COMMON);
      default:
        return HomeFragment.getInStance();
    }
  }
}
