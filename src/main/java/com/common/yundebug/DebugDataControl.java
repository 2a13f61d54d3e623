/*
 * Shows debug data in a DebugDialog only when the context is an Activity. The static mDialog is
 * shared by every instance, so each show call replaces the previous dialog and dismisses it. The
 * new dialog is shown only while the stored isShow flag is true.
 */
package com.common.yundebug;

import android.app.Activity;
import android.content.Context;

public class DebugDataControl
{

    private static DebugDialog mDialog;
    private Context mContext;

    public DebugDataControl(Context context)
    {
        this.mContext = context;
    }

    public void show(String data)
    {

        try {
            if (mContext == null) {return;}
            if (mContext instanceof Activity) {
                // One dialog for all controls: the last request's dialog gives way to this one.
                DebugDialog last = mDialog;
                mDialog = new DebugDialog(mContext,data);
                if (last != null) {last.dismiss(); }
                if (DebugSPreferences.getInstance(mContext.getApplicationContext()).getIsShow() && !((Activity) mContext).isFinishing()){
                    mDialog.show();
                }else if (!((Activity) mContext).isFinishing()){
                    mDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
