/*
 * Switches a debug mode on or off from the clipboard and forwards request data for display. init
 * compares the clipboard's plain text with the Base64 of the package name. A match stores the
 * debug flag as true in DebugSPreferences, hides the popup and starts DebugService; any other
 * clipboard state stops that service and stores false. The static intent remembers a service
 * started here, so stopService can stop it and repeated init calls return early. show builds a
 * JSON string from a URL, params and result, and passes it to DebugDataControl only while the
 * stored debug flag is true.
 */
package com.common.yundebug;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import java.util.List;

public class DebugCommand {
    /**
     * Set only by a matching init and cleared by stopService; non-null means this class started
     * DebugService.
     */
    private static Intent intent;

    /**
     * 停止调试服务
     */
    public static void stopService(Context context){
        try {
            if (intent != null){
                context.stopService(intent);
                intent = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据剪贴板内容开启或关闭调试服务
     */
    public static void init(Context context){
        // While a service started here is running, init returns without reading the clipboard, so
        // the debug state cannot be switched off through init.
        if (intent != null){return;}
        try {
            ClipboardManager mClipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!mClipboardManager.hasPrimaryClip()) return; // 是否有复制文字
            ClipDescription mClipDescription = mClipboardManager.getPrimaryClipDescription();
            if (mClipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
                ClipData.Item textCipItem = mClipboardManager.getPrimaryClip().getItemAt(0);
                if (textCipItem.getText() != null){ // 是否存在字符
                    String txt = textCipItem.getText().toString().trim();
                    // Base64.DEFAULT appends a trailing newline, which trim removes so the value
                    // can equal the trimmed clipboard text.
                    String strAppUid = Base64.encodeToString(context.getPackageName().getBytes(), Base64.DEFAULT).trim();
                    if (strAppUid.equals(txt)){ // 进入调试程序
                        DebugSPreferences.getInstance(context).setDebug(true);
                        // 首次进入调试时关闭弹窗
                        DebugSPreferences.getInstance(context).setIsShow(false);
                        intent = new Intent(context, DebugService.class);
                        context.startService(intent);
                    }else{ // 退出调试程序
                        context.stopService(new Intent(context, DebugService.class));
                        DebugSPreferences.getInstance(context).setDebug(false);
                    }
                }else{ // 退出调试程序
                    context.stopService(new Intent(context, DebugService.class));
                    DebugSPreferences.getInstance(context).setDebug(false);
                }
            }else{ // 退出调试程序
                context.stopService(new Intent(context, DebugService.class));
                DebugSPreferences.getInstance(context).setDebug(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        if (TextUtils.isEmpty(className))return false;
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services returned are checked, so a match beyond them reports
        // false.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        for (int i = 0; i < serviceList.size(); i++) {
            if(serviceList.get(i).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 展示
     */
    public static void show(Context context,String uri,String params,String result)
    {
        if (!DebugSPreferences.getInstance(context).getDebug()){return;}
        try {
            // params and result are inserted unquoted, so they must already be JSON values; the
            // url is quoted but not escaped.
            String data="{\"url\":\""+uri+"\",\"params\":"+params+",\"result\":"+result+"}";
            new DebugDataControl(context).show(data);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
