/*
 * Lets the member enter a withdrawal amount up to the stored available balance and submit it. The
 * balance comes from DatasStore's current member, both for the figure shown and for the limit the
 * text watcher checks on every change. After initView disables submit, only the watcher enables it
 * again. The withdraw-all button fills the field with the balance, which fires the watcher. Submit
 * passes the raw field text to CommentModel.cashAdd, closes the screen on success and toasts the
 * error on failure.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * @Description: 提现界面
 */

public class WithdrawActivity extends BaseActivity<CommentModel> {

    @BindView(R.id.tixian_count)
    TextView tixianCount;
    /**
     * Amount field; its text is sent exactly as typed when submitting.
     */
    @BindView(R.id.edt_money)
    EditText tixianTixian;
    @BindView(R.id.tixian_quanbutixian)
    TextView tixianQuanbutixian;
    @BindView(R.id.tixian_submit)
    TextView tixianSubmit;
    @BindView(R.id.tixian_explain)
    WebView tixianExplain;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    protected CommentModel createModel() {
        return new CommentModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("可提现金额").builder();

        // Shown once, when the title bar is set, and not redrawn here later; the watcher reads the
        // current stored value on each check instead.
        tixianCount.setText("" + DatasStore.getCurMember().available_predeposit);
        // Enables submit only for a positive amount no larger than the balance; any other text
        // disables it.
        tixianTixian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is not a number (empty, or a lone ".") or a zero balance disables
                // submit before any parse is tried.
                if (s.toString().matches("\\d+\\.?\\d*|\\.\\d+") && DatasStore.getCurMember().available_predeposit != 0) {
                    // Parsing runs on each keystroke. Example: balance 50, input 50 enables,
                    // 50.01 or 0 disables.
                    if (Double.parseDouble(s + "") > 0 && Double.parseDouble(s + "") <= DatasStore.getCurMember().available_predeposit) {
                        tixianSubmit.setBackgroundResource(R.drawable.shape_tixian_submit);
                        tixianSubmit.setClickable(true);
                    } else {
                        tixianSubmit.setBackgroundResource(R.drawable.shape_tixian_unsubmit);
                        tixianSubmit.setClickable(false);
                    }
                } else {
                    // Signs and exponents such as '-5' or '1e3' fail the pattern as well, so they
                    // also end here even though parseDouble could read them.
                    tixianSubmit.setBackgroundResource(R.drawable.shape_tixian_unsubmit);
                    tixianSubmit.setClickable(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initView() {
        // Binding the click made submit clickable; it waits for an amount the watcher accepts.
        tixianSubmit.setClickable(false);
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        context.startActivity(intent);
    }


    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.tixian_quanbutixian, R.id.tixian_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tixian_quanbutixian:
                // With a nonzero balance, setText puts the balance into the field and runs the
                // watcher, which enables submit when the balance is positive; a zero balance only
                // shows a toast.
                if (DatasStore.getCurMember().available_predeposit != 0) {
                    tixianTixian.setText(DatasStore.getCurMember().available_predeposit + "");
                } else {
                    ToastUtils.show("无可提现金额");
                }
                break;
            case R.id.tixian_submit:
                // Touch clicks reach here only while submit is clickable, that is, after the
                // watcher accepted the current text.
                withdraw();
                break;
            default:
                break;
        }
    }

    /**
     * On success the screen closes. On failure the server's message is shown and the entered
     * amount stays in the field for editing.
     */
    private void withdraw() {
        mModel.cashAdd(getMoney(), new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ToastUtils.show("提现成功");
                WithdrawActivity.this.finish();
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtils.show(model.getErrorMsg());
            }
        });
    }

    /**
     * Returns the text with no trimming or number formatting; for example, '12.50' is sent as
     * '12.50'.
     */
    private String getMoney() {
        return tixianTixian.getText().toString();
    }
}
