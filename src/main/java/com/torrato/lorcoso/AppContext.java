/*
 * Application subclass that sets up process-wide services at start-up and exposes itself through a
 * static getter. onCreate first stores the instance. It then registers the network-state receiver,
 * the image loader, the activity lifecycle callbacks, the chat helper and the push and analytics
 * SDK, in that order. A static initializer installs default pull-to-refresh header and footer
 * factories when the class loads, before onCreate runs. checkLogin guards actions that need a
 * signed-in user, and loginOut signs the user out of the chat client.
 */
package com.torrato.lorcoso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.torrato.foundation.utils.LogUtil;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.enums.LoginType;
import com.torrato.lorcoso.helper.HXHelper;
import com.torrato.lorcoso.ui.activity.login.LoginActivity;
import com.torrato.lorcoso.ui.mine.activity.MessageListActivity;
import com.torrato.lorcoso.utils.AppRunningStatusCallbacks;
import com.torrato.lorcoso.utils.net.NetStateReceiver;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

public class AppContext extends MultiDexApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    // The static instance is set before the initializers below, so getInstance returns this object
    // from here on; before onCreate it returns null.
    application = this;
    NetStateReceiver.registerNetworkStateReceiver(this);
    ImageLoader.init(this);
    // Lifecycle events of every activity in the process are delivered to
    // AppRunningStatusCallbacks.
    registerActivityLifecycleCallbacks(new AppRunningStatusCallbacks(this));
    HXHelper.initHX(this);
    initUmeng();
  }

  /**
   * Sets up the push and analytics SDK with an app key, the channel "umeng", the phone device type
   * and a push secret. It enables the SDK's logging and sets the WeChat platform keys, then
   * registers for push and installs a handler for notification clicks.
   */
  private void initUmeng() {
    UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",
        UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
    UMConfigure.setLogEnabled(true);
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    PushAgent.getInstance(this).onAppStart();
    PushAgent mPushAgent = PushAgent.getInstance(this);
    // Registration reports back through this callback; a successful token is only written to the
    // log, and a failure is not acted on.
    mPushAgent.register(new IUmengRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
        LogUtil.i("deviceToken:" + deviceToken);
      }

      @Override
      public void onFailure(String errCode, String errDesc) {

      }
    });

    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
      @Override
      public void launchApp(Context context, UMessage msg) {
        // The base handler runs first; the message list screen is then started from the
        // application context, which has no activity task of its own.
        super.launchApp(context, msg);
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MessageListActivity.class);
        // <!--启动其他Activity必须添加FLAG_ACTIVITY_NEW_TASK flag-->
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }

      //消息处理回调
      @Override
      public void handleMessage(Context context, UMessage msg) {
        super.handleMessage(context, msg);
      }
    };
    mPushAgent.setNotificationClickHandler(notificationClickHandler);
  }


  static {
    //设置全局的Header构建器
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
      // Runs whenever a refresh layout needs a default header: it sets the layout's primary
      // colours to the app's primary and accent colours, then returns a classic header.
      layout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorAccent);
      return new ClassicsHeader(context);
    });

//设置全局的Footer构建器
    SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
      //指定为经典Footer
      return new ClassicsFooter(context).setDrawableSize(20);
    });
  }

  private static AppContext application;

  public static AppContext getInstance() {
    return application;
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  /**
   * 校验登陆
   */
  public boolean checkLogin(Activity activity) {
    // Returns the stored login flag unchanged; when it is false, a toast is shown and the phone
    // login screen is opened, so a caller should stop its action on false.
    boolean loggedIn = DatasStore.isLogin();
    if (!loggedIn) {
      ToastUtils.show("您还未登录");
      LoginActivity.startActivity(activity, LoginType.PHONE);
    }
    return loggedIn;
  }

  /**
   * 登出操作
   */
  public void loginOut() {
    // Passes true as the logout flag; the three callbacks do nothing, so the outcome is not
    // reported back to the caller.
    ChatClient.getInstance().logout(true, new Callback() {
      @Override
      public void onSuccess() {

      }

      @Override
      public void onError(int code, String error) {

      }

      @Override
      public void onProgress(int progress, String status) {

      }
    });
  }
}
