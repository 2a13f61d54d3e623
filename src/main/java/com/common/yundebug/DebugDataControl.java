package com.common.yundebug;

import android.app.Activity;
import android.content.Context;

public class DebugDataControl
{

    private DebugDialog mDialog;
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
                if (mDialog != null) {mDialog.dismiss(); }
                mDialog = new DebugDialog(mContext,data);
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
