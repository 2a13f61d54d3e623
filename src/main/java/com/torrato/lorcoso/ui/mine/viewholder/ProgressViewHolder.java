/*
 * Shows task progress with an IndicatorSeekBar, a percentage text and a task description, all
 * filled from one ProgressModel by updateProgressInfo.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.mybean.ProgressModel;
import com.warkiz.widget.IndicatorSeekBar;

import java.text.NumberFormat;

public class ProgressViewHolder extends BaseViewHolder {

    private IndicatorSeekBar indicator;
    private TextView        txtProgress;
    private TextView        txtTask;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        indicator = itemView.findViewById(R.id.indicator);
        txtProgress = itemView.findViewById(R.id.txt_progress);
        txtTask = itemView.findViewById(R.id.txt_task);
    }

    public void updateProgressInfo(ProgressModel model) {
        // Only a positive current count sets the bar's max and progress, so 3 of 4 puts the bar at
        // 3 on a 0 to 4 scale. A zero or negative count changes only the tick labels, blanking the
        // first one and leaving max and progress as they were.
        if (model.getCur_count() > 0) {
            indicator.customTickTexts(new String[]{"0", model.getMax_count() + ""});
            indicator.setMax(model.getMax_count());
            indicator.setProgress(model.getCur_count());
        } else {
            indicator.customTickTexts(new String[]{"", model.getMax_count() + ""});
        }
        // The percentage is computed for any count, so 0 of 10 still gives 0.00% in an English
        // locale.
        txtProgress.setText(percent(model.getCur_count(), model.getMax_count()));
        txtTask.setText(model.getStr());
    }

    /**
     * Returns part/whole as a locale percent with at least two decimals, so 3 and 4 give "75.00%".
     * A whole of 0 gives an infinite or NaN ratio in the text.
     */
    public static String percent(double part, double whole) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(part / whole);
    }
}
