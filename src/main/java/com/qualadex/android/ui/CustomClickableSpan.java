package com.qualadex.android.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.qualadex.android.R;

/**
 * ClickableSpan with custom color and click listener.
 */
public class CustomClickableSpan extends ClickableSpan {

    private final Context mContext;
    private final View.OnClickListener mOnClickListener;
    private final int mLinkColor;

    /**
     * Creates a clickable span with custom color.
     * @param context context
     * @param linkColor color resource id
     * @param onClickListener click listener
     */
    public CustomClickableSpan(Context context, @ColorRes int linkColor, View.OnClickListener onClickListener) {
        mContext = context;
        mLinkColor = linkColor;
        mOnClickListener = onClickListener;
    }

    /**
     * Creates a clickable span with default color.
     * @param context context
     * @param onClickListener click listener
     */
    public CustomClickableSpan(Context context, View.OnClickListener onClickListener) {
        // Falls back to the floater_two color resource.
        this(context, R.color.floater_two, onClickListener);
    }

    /**
     * Called when span is clicked.
     * @param view view
     */
    @Override
    public void onClick(View view) {
        mOnClickListener.onClick(view);
    }

    /**
     * Called to update span visual style.
     * @param textPaint text paint
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // ClickableSpan's default drawing copies linkColor into the text color and underlines it,
        // so the color has to be set before the super call. The resource is resolved on every
        // draw.
        textPaint.linkColor = ContextCompat.getColor(mContext, mLinkColor);
        super.updateDrawState(textPaint);
    }

}
