package com.torrato.foundation.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Text that shows its first 4 lines, ending in "…" when there is more; a tap shows it all, and
 * another folds it again. New text starts folded.
 */
public class CollapsedTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private boolean mExpanded;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        applyLines();
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            applyLines();
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mExpanded = false;
        applyLines();
        super.setText(text, type);
    }

    private void applyLines() {
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
