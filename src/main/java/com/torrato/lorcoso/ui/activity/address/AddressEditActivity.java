/*
 * Lets the user add or edit a delivery address in one form. If an address arrives in the intent,
 * the form is filled from it and saving sends an edit with its address_id; otherwise id stays 0
 * and saving sends a new address. A text-changed callback on all four fields enables save only
 * when each field is filled, and the region field opens a picker at the bottom of the screen that
 * sets the province, city and area names. Saving checks the phone number, asks for confirmation,
 * calls AddressModel and, on success, returns ADD_RESULT_CODE and closes the screen.
 */
package com.torrato.lorcoso.ui.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torrato.foundation.utils.JudgeInfoUtils;
import com.torrato.foundation.utils.address.AddressPickerView;
import com.torrato.foundation.utils.alertdialog.MyAlertDialog;
import com.torrato.foundation.utils.customtext.PhoneTextWatcher;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.model.method.AddressModel;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * 地址编辑
 */
public class AddressEditActivity extends BaseActivity<AddressModel> {

    @BindView(R.id.consignee_name)
    EditText consigneeName;
    @BindView(R.id.consignee_phone)
    EditText consigneePhone;
    @BindView(R.id.consignee_province)
    EditText consigneeProvince;
    @BindView(R.id.consignee_detail)
    EditText consigneeDetail;
    @BindView(R.id.consignee_save)
    Button consigneeSave;
    @BindView(R.id.consignee_default)
    ImageView mConsigneeDefault;
    /**
     * Starts as "1" to match the default icon, which initView selects; the default toggle switches
     * it between "1" and "0".
     */
    private String mSetDefault = "1";
    private TorratoAddressModel mAddress;

    /**
     * Trimmed copies made by onTextChanged; saving uses these for name and detail, but reads phone
     * again from the field.
     */
    private String name;
    private String province;
    private String detail;
    private String phone;

    /**
     * Sent to the server as separate parts; they come from the passed address or from the picker,
     * never from the text of the region field.
     */
    private String mProvinceName;
    private String mCityName;
    private String mAreaName;
    /**
     * 0 means a new address; any other value comes from address_id and makes saving call
     * address_edit.
     */
    private int id = 0;

    public static int ADD_REQUEST_CODE = 5;
    /**
     * Set on a successful add or edit so the caller knows to refresh.
     */
    public static int ADD_RESULT_CODE = 6;

    @Override
    protected AddressModel createModel() {
        return new AddressModel(this);
    }

    /**
     * 跳转到收货地址编辑界面
     *
     * @param activity
     * @param addressModel
     */
    public static void startActivity(Activity activity, TorratoAddressModel addressModel, int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        // Without an address the extra is left out, getSerializableExtra in initView returns null,
        // and the screen opens in add mode.
        if (addressModel != null) {
            intent.putExtra("address", addressModel);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mAddress = (TorratoAddressModel) getIntent().getSerializableExtra("address");
        // The default icon starts selected in both modes, so an edited address is saved as default
        // unless the user turns it off.
        mConsigneeDefault.setSelected(true);
        consigneeSave.setEnabled(false);
        if (mAddress != null) {
            NavigationBar.getInstance(this).setTitle("编辑地址")
                    .builder();
            id = mAddress.address_id;
            consigneeName.setText(mAddress.true_name);
            consigneePhone.setText(mAddress.mob_phone);
            consigneeProvince.setText(mAddress.area_info);
            mProvinceName = mAddress.province_name;
            mCityName = mAddress.city_name;
            mAreaName = mAddress.area_name;
            consigneeDetail.setText(mAddress.address);
            consigneeDetail.requestFocus();
            // Puts the cursor after the existing detail text; this assumes the passed address has
            // a non-null address field.
            consigneeDetail.setSelection(mAddress.address.length());
        } else {
            NavigationBar.getInstance(this).setTitle("新增地址")
                    .builder();
        }
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initData() {
        PhoneTextWatcher.bind(consigneePhone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @OnTextChanged(value = {R.id.consignee_name, R.id.consignee_phone, R.id.consignee_province, R.id.consignee_detail}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s) {
        name = consigneeName.getText().toString().trim();
        phone = consigneePhone.getText().toString().trim();
        province = consigneeProvince.getText().toString().trim();
        detail = consigneeDetail.getText().toString().trim();
        // Example: name "A", phone "1", region "x" and a detail of only spaces trims detail to
        // empty and falls to the last branch, so save stays off; selected mirrors enabled for
        // styling.
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(province)) {
            consigneeSave.setSelected(false);
            consigneeSave.setEnabled(false);
        } else if (!TextUtils.isEmpty(detail)) {
            consigneeSave.setSelected(true);
            consigneeSave.setEnabled(true);
        } else {
            consigneeSave.setSelected(false);
            consigneeSave.setEnabled(false);
        }

    }

    @OnClick({R.id.consignee_save, R.id.consignee_province, R.id.consignee_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.consignee_province: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AddressPickerView pickerView = new AddressPickerView(this);
                builder.setCustomTitle(pickerView);
                builder.setCancelable(true);
                // The dialog has to be shown before its window's attributes are changed below,
                // which set it full width at the bottom of the screen.
                final AlertDialog hintDialog = builder.show();
                pickerView.setSelectAddressListener(new AddressPickerView.ISelectAddressListener() {
                    @Override
                    public void onSelectAddress(String provinceName, String cityName, String areaName) {
                        hintDialog.dismiss();
                        mProvinceName = provinceName;
                        mCityName = cityName;
                        mAreaName = areaName;
                        // The names are kept separate for saving and joined without spaces for
                        // display, so "A", "B" and "C" show as "ABC".
                        consigneeProvince.setText(provinceName + cityName + areaName);
                    }

                    @Override
                    public void cancel() {
                        hintDialog.dismiss();
                    }
                });
                Window dialogWindow = hintDialog.getWindow();
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                break;
            }
            case R.id.consignee_save:
                // Removes the spaces inside the number as well, so digits grouped with spaces
                // still pass isMobilePhoneVerify, and this stripped number is what gets sent.
                phone = consigneePhone.getText().toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(phone) && JudgeInfoUtils.isMobilePhoneVerify(phone)) {
                    final MyAlertDialog confirmDialog = new MyAlertDialog.Builder(this).setWidthRatio(0.8f).setContentView(R.layout.dialog_custom_two)
                            .setText(R.id.dialog_negative, "取消")
                            .setText(R.id.dialog_positive, "确定")
                            .setText(R.id.dialog_title, "提示")
                            .setText(R.id.dialog_message, "确认保存?").show();
                    confirmDialog.setOnClickListener(R.id.dialog_negative, v -> confirmDialog.dismiss());
                    // Captured because inside the anonymous callbacks below, this refers to the
                    // callback and not to the activity.
                    AddressEditActivity activity = this;
                    confirmDialog.setOnClickListener(R.id.dialog_positive, v -> {
                        confirmDialog.dismiss();
                        // The id is sent as a string in the edit call; both calls pass the same
                        // default flag and the same address parts.
                        if (id == 0) {
                            mModel.address_add(name, phone, mProvinceName, mCityName, mAreaName,
                                    detail, mSetDefault, new BaseModel.BaseModelIB() {
                                        @Override
                                        public void successful(Object data) {
                                            ToastUtils.show("新增地址成功");
                                            activity.setResult(ADD_RESULT_CODE);
                                            activity.finish();
                                        }

                                        @Override
                                        public void failed(ResultsModel resultsModel) {
                                            // On failure the screen stays open and shows the
                                            // server's error message.
                                            ToastUtils.show(resultsModel.getErrorMsg());
                                        }
                                    });
                        } else {
                            mModel.address_edit(id + "", name, phone, mProvinceName, mCityName, mAreaName, detail
                                    , mSetDefault, new BaseModel.BaseModelIB() {
                                        @Override
                                        public void successful(Object data) {
                                            ToastUtils.show("地址修改成功");
                                            activity.setResult(ADD_RESULT_CODE);
                                            activity.finish();
                                        }

                                        @Override
                                        public void failed(ResultsModel resultsModel) {
                                            ToastUtils.show(resultsModel.getErrorMsg());
                                        }
                                    });

                        }
                    });
                } else {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                break;
            case R.id.consignee_default:
                // Switches the icon and the flag together, so the value sent always matches what
                // the icon shows.
                if (mConsigneeDefault.isSelected()) {
                    mConsigneeDefault.setSelected(false);
                    mSetDefault = "0";
                } else {
                    mSetDefault = "1";
                    mConsigneeDefault.setSelected(true);
                }
                break;
            default:
                break;

        }
    }
}
