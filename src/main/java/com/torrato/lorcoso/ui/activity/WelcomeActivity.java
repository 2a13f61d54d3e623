/*
 * Shows the welcome layout for two seconds, then opens MainActivity on the HOME tab and closes
 * itself with a custom transition. A CountDownTimer started in initView drives the delay, and its
 * onFinish does the hand-off.
 */
package com.torrato.lorcoso.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.UiActivity;
import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.main.MainActivity;

public class WelcomeActivity extends UiActivity {

    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate even for a screen that closes at once; its timer is
        // cancelled in onDestroy.
        super.onCreate(savedInstanceState);
        // The flag is set when this launch brought an existing task to the front instead of
        // starting a new one, and in that case the screen closes at once.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
            finish();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // 2000 ms in total with 1000 ms ticks; onTick does nothing, so only the onFinish call at
        // the two-second mark has any effect.
        this.timer=new Timer(2000,1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the timer.
        if(timer!=null)
            timer.cancel();
    }

    class Timer extends CountDownTimer{

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            MainActivity.startActivity(WelcomeActivity.this, MainPosition.HOME);
            finish();
            // Called right after finish, so the two animations apply to this switch to the main
            // screen.
            overridePendingTransition(R.anim.activity_main_enter,R.anim.activity_main_exit);
        }
    }
}
