/*
 * Provides a quantity stepper made of a minus button, a disabled EditText showing the amount and a
 * plus button, inflated from view_amount and sized from AmountView styled attributes. The buttons
 * keep the amount between 1 and goods_storage. Every text change is parsed back into amount in
 * afterTextChanged, which reports it to the OnAmountChangeListener. Because setGoods_amount and
 * the buttons both change the text, they also trigger that report.
 */
package com.torrato.lorcoso.ui.activity.shopcart.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrato.lorcoso.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private static final String TAG = "AmountView";

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    //商品当前数量，默认为1
    private int amount = 1;
    //商品库存，默认为100000
    private int goods_storage = 100000;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        etAmount.addTextChangedListener(this);

        //获取自定义属性值
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Button width defaults to wrap content and the text box width to 80 pixels. A button text
        // size of 0 means none was given, and the buttons then keep the size from the layout.
        int btnWidth = array.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        int tvWidth = array.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);
        array.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);
        int textSize = array.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);

        array.recycle();
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (textSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        LayoutParams tvParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);
        etAmount.setTextSize(10);
        // Disabled, so the amount changes only through the buttons or setGoods_amount.
        etAmount.setEnabled(false);

    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }
    public void setGoods_amount(int i) {
        amount = i;
        etAmount.setText(amount + "");
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }


    @Override
    public void onClick(View v) {

        // When a button changes the amount, setText already runs afterTextChanged and notifies the
        // listener, so the call below is a second report. At 1 or at goods_storage the text stays
        // unchanged, and only the call below reports.
        switch (v.getId()) {
            case R.id.btnDecrease:
                if (amount > 1) {
                    amount--;
                    etAmount.setText(amount+"");
                }
                break;
            case R.id.btnIncrease:
                if (amount < goods_storage) {
                    amount++;
                    etAmount.setText(amount+"");
                }
                break;
        }
        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }

    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int goods_num);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable editable) {

        if (editable.toString().isEmpty()) {
            amount = 1;
        } else {
            amount = Integer.valueOf(editable.toString());
        }

        // Above goods_storage the text is replaced with the stock value, which runs this method
        // again and reports that value. The return keeps the too-large amount from being reported.
        // With storage 10, setting 12 leads to a single report of 10.
        if (amount > goods_storage) {
            etAmount.setText(goods_storage + "");
            return;
        }
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
        //editText 光标一直在尾部
        if (!TextUtils.isEmpty(etAmount.getText().toString())) {
            etAmount.setSelection(etAmount.getText().toString().trim().length());
        }
    }


    public String getAmount() {
        return etAmount.getText().toString();
    }



}
