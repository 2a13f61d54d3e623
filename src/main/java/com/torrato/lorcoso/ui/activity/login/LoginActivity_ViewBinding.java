/*
 * Connects LoginActivity's view fields and its onViewClicked handler to the views under a root
 * view, using Butter Knife's Utils lookups. The constructor finds each required view, casts it
 * into the matching field of target, and for six clickable views keeps the view in a private field
 * and installs a DebouncingOnClickListener that forwards the click to target.onViewClicked. unbind
 * may run once, after construction. It nulls the activity's view fields, detaches each stored
 * listener and drops the stored views so the activity and its views can be released.
 */
package com.torrato.lorcoso.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.foundation.utils.customtext.CountdownView;
import com.torrato.lorcoso.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set in the constructor and cleared by unbind, which uses null to
     * detect a second call.
     */
    private LoginActivity target;
    /**
     * Each of these six fields holds a clickable view so unbind can remove its listener later.
     * They stay set from the constructor until unbind.
     */
    private View view7f09019c;
    private View view7f09019b;
    private View view7f090064;
    private View view7f09019f;
    private View view7f09019a;
    private View view7f09019e;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Binds against the window's decor view, so the lookups search the whole window. The
        // content view must already be set, or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted string names the member in that error message.
        target.mLlLoginTitle = Utils.findRequiredViewAsType(source, R.id.ll_login_title, "field 'mLlLoginTitle'", LinearLayout.class);
        target.mLoginUserPhone = Utils.findRequiredViewAsType(source, R.id.login_user_phone, "field 'mLoginUserPhone'", EditText.class);
        // A view that both fills a field and takes a click is found once with findRequiredView.
        // castView then types that same instance, so the field and the listener refer to one view.
        view = Utils.findRequiredView(source, R.id.login_delete_phone, "field 'mLoginDeletePhone' and method 'onViewClicked'");
        target.mLoginDeletePhone = Utils.castView(view, R.id.login_delete_phone, "field 'mLoginDeletePhone'", ImageView.class);
        view7f09019c = view;
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view routes to the same onViewClicked, which must tell them
                // apart by the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.mLoginAuthCode = Utils.findRequiredViewAsType(source, R.id.login_auth_code, "field 'mLoginAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_count_down, "field 'mLoginCountDown' and method 'onViewClicked'");
        target.mLoginCountDown = Utils.castView(view, R.id.login_count_down, "field 'mLoginCountDown'", CountdownView.class);
        view7f09019b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitle'", TextView.class);
        target.mLoginContent = Utils.findRequiredViewAsType(source, R.id.ll_login_content, "field 'mLoginContent'", LinearLayout.class);
        target.mLoginWx = Utils.findRequiredViewAsType(source, R.id.ll_login_wx, "field 'mLoginWx'", LinearLayout.class);
        target.mLoginBindContent = Utils.findRequiredViewAsType(source, R.id.ll_login_bind_content, "field 'mLoginBindContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login_bind_wx, "field 'mLoginBingWx' and method 'onViewClicked'");
        target.mLoginBingWx = Utils.castView(view, R.id.btn_login_bind_wx, "field 'mLoginBingWx'", Button.class);
        view7f090064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_user_login, "field 'mLoginUser' and method 'onViewClicked'");
        target.mLoginUser = Utils.castView(view, R.id.login_user_login, "field 'mLoginUser'", Button.class);
        view7f09019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // login_close and login_to_wx have no field on the activity; they are looked up only to
        // attach the handler. The stored reference is the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.login_close, "method 'onViewClicked'");
        view7f09019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_to_wx, "method 'onViewClicked'");
        view7f09019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here, before anything is touched, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released even while the activity object
        // lives on.
        target.mLlLoginTitle = null;
        target.mLoginUserPhone = null;
        target.mLoginDeletePhone = null;
        target.mLoginAuthCode = null;
        target.mLoginCountDown = null;
        target.mLoginTitle = null;
        target.mLoginContent = null;
        target.mLoginWx = null;
        target.mLoginBindContent = null;
        target.mLoginBingWx = null;
        target.mLoginUser = null;

        // Listeners are cleared before their views are dropped, since each anonymous listener
        // holds target and would otherwise keep the activity reachable from its view.
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;
        view7f09019b.setOnClickListener(null);
        view7f09019b = null;
        view7f090064.setOnClickListener(null);
        view7f090064 = null;
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
        view7f09019a.setOnClickListener(null);
        view7f09019a = null;
        view7f09019e.setOnClickListener(null);
        view7f09019e = null;
    }
}
