package com.qualadex.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.model.Syncable;

import org.jsoup.nodes.Document;

/**
 * Renders content in a TextView, or in a ContentWebView when it holds rich markup, with at most
 * one child. Style setters such as setGravity, setTextSize, setTextColor or setStrikeThrough only
 * store a value that the next setContent uses, so call them first. setMaxLines and
 * setOnClickListener also update the current child.
 */
public class ContentSmartView extends FrameLayout {

    //region Fields

    protected Context mContext;
    protected String mText;
    protected String mTextColorString;
    protected int mTextColorInt;
    private Syncable mSyncable;
    protected float mTextAlpha = 1.0f;
    protected int mTextSize;
    protected int mMaxLines = Integer.MAX_VALUE;
    protected int mTextStyle;
    protected int mTextFontWeight;
    protected int mGravity;
    protected int mFontFamilyResourceId;
    protected String mHighlightAttributeId;
    protected float mLineHeightMultiplier;
    protected boolean bStrikeThrough;
    protected boolean bTextIsSelectable;
    boolean bInterceptTouch = false;

    private OnClickListener mOnClickListener;
    private ContentWebView.OnContentHeightChangedListener mContentHeightListener;

    //endregion

    //region Public methods

    public ContentSmartView(Context context) {
        this(context, null);
    }

    public ContentSmartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Debug.v();
        // The overridden setClickable also clears focusability. It runs before mContext is
        // assigned, so it must not use that field.
        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        mContext = context;

        if (attrs != null) {
            // Unset attributes fall back to a 1.2 line-spacing multiplier, selectable text, normal
            // style and weight, and no gravity. A font family of 0 keeps the view's own typeface.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContentSmartView);

            mTextSize = typedArray.getDimensionPixelSize(R.styleable.ContentSmartView_textSize, getResources().getDimensionPixelSize(R.dimen.text_smart_view_default));
            mLineHeightMultiplier = typedArray.getFloat(R.styleable.ContentSmartView_android_lineSpacingMultiplier, 1.2f);
            mTextStyle = typedArray.getInt(R.styleable.ContentSmartView_android_textStyle, Typeface.NORMAL);
            mTextFontWeight = typedArray.getInt(R.styleable.ContentSmartView_android_textFontWeight, getResources().getInteger(R.integer.font_weight_normal));
            mTextColorInt = typedArray.getColor(R.styleable.ContentSmartView_textColor, ContextCompat.getColor(mContext, R.color.mastery_text_900));
            mGravity = typedArray.getInt(R.styleable.ContentSmartView_android_gravity, Gravity.NO_GRAVITY);
            mFontFamilyResourceId = typedArray.getResourceId(R.styleable.ContentSmartView_android_fontFamily, 0);
            mHighlightAttributeId = typedArray.getString(R.styleable.ContentSmartView_highlightAttributeId);
            bTextIsSelectable = typedArray.getBoolean(R.styleable.ContentSmartView_android_textIsSelectable, true);

            typedArray.recycle();
        } else {
            mTextColorInt = ContextCompat.getColor(context, R.color.mastery_text_900);
            mTextSize = getResources().getDimensionPixelSize(R.dimen.text_smart_view_default);
            mLineHeightMultiplier = 1.2f;
            mTextStyle = Typeface.NORMAL;
            mTextFontWeight = getResources().getInteger(R.integer.font_weight_normal);
            mGravity = Gravity.NO_GRAVITY;
            bTextIsSelectable = true;
        }

        //create a string from the integer value
        mTextColorString = convertIntColorToString(mTextColorInt);
    }

    //endregion

    //region Static methods

    /**
     * Determines if a {@link Document} has any rich media in it. This applies to more than just
     * videos: math, images, links, tables, lists, sup/sub, spans, style elements and any element
     * with a style or class attribute count as rich media. This will signal that the content
     * will need to be rendered by an internal web view.
     *
     * @param doc the given {@link Document}
     * @return true if the content has rich media, false if it does not
     */
    public static boolean containsRichMedia(Document doc) {
        Debug.v();
        // A single match sends the content to the web view. Markup outside this list, such as
        // paragraphs, bold or line breaks, stays in a TextView.
        return !doc.select("math").isEmpty()
                || !doc.select("img").isEmpty()
                || !doc.select("a").isEmpty()
                || !doc.select("table").isEmpty()
                || !doc.select("[style]").isEmpty()
                || !doc.select("style").isEmpty()
                || !doc.select("ol").isEmpty()
                || !doc.select("ul").isEmpty()
                || !doc.select("li").isEmpty()
                || !doc.select("sup").isEmpty()
                || !doc.select("sub").isEmpty()
                || !doc.select("[class]").isEmpty()
                || !doc.select("span").isEmpty()
                || !doc.select("video").isEmpty()
                || !doc.select("audio").isEmpty();
    }

    //endregion

    //region Private methods

    /**
     * Converts the integer representation of color to a string.
     *
     * @param color integer color representation
     * @return string color representation
     */
    private String convertIntColorToString(int color) {
        // Keeps only the RGB bits as six hex digits, so alpha is dropped: 0x80FF0000 becomes
        // "#FF0000".
        String strColor = String.format("#%06X", (mTextColorInt) & 0xFFFFFF);
        Debug.v("Int color: %d, String color: %s", color, strColor);
        return strColor;
    }

    /**
     * Sets up the {@link TextView} used as the content.
     *
     * @param syncable the content parent object
     * @param text     the text to set to the view
     */
    private void setupAsTextView(final Syncable syncable, String text) {
        Debug.v();

        //clean out any current views, a web view may have been used previously
        removeAllViews();

        final HighlightableTextView textView = new HighlightableTextView(mContext, mHighlightAttributeId, bTextIsSelectable);
        textView.setTextColor(mTextColorInt);
        textView.setAlpha(mTextAlpha);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setMaxLines(mMaxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLineSpacing(0.0f, mLineHeightMultiplier);
        textView.setText(Utils.trim(Html.fromHtml(text.trim(), Html.FROM_HTML_MODE_LEGACY)), syncable);
        textView.setGravity(mGravity);

        Typeface typeface = textView.getTypeface();
        if (mFontFamilyResourceId != 0) {
            typeface = ResourcesCompat.getFont(mContext, mFontFamilyResourceId);
        }
        // Weight and italics apply on top of the font family resource when one is set, else on the
        // view's default typeface. Only a style of exactly ITALIC turns italics on. Boldness comes
        // from mTextFontWeight alone.
        typeface = Utils.createTypeface(typeface, mTextFontWeight, mTextStyle == Typeface.ITALIC);
        textView.setTypeface(typeface);

        if (bStrikeThrough) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        textView.setOnClickListener(mOnClickListener);

        addView(textView);

        //notify the listener about height changes
        if (mContentHeightListener != null) {
            // Posted so the height is read after this layout pass. Read right away, the new view
            // would not have been measured yet.
            textView.post(() -> {
                //send the measured view height via the listener
                mContentHeightListener.onHeightChanged(textView.getMeasuredHeight());
            });
        }
    }

    /**
     * Sets up the {@link ContentWebView} used as the content.
     *
     * @param syncable the content parent object
     * @param doc      the message to render in the {@link ContentWebView}
     */
    private void setupAsWebView(final Syncable syncable, final Document doc) {
        Debug.v();

        //the doc may have replaced a text view previously set, so be sure to clean out any views
        removeAllViews();

        final ContentWebView webView = new ContentWebView(mContext);
        // Added before setMaxLines, which sizes the current child through its FrameLayout params
        // and does nothing when there is no child.
        addView(webView);
        // apply the max lines height to the web view
        setMaxLines(mMaxLines);

        // The web view takes size in scaled pixels: 42 px with scaledDensity 3 gives 14. The cast
        // truncates, so 40 px gives 13.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // webview font size uses scaled px, text view uses normal px
        webView.setTextSize((int) (mTextSize / scaledDensity));

        webView.setTextColor(mTextColorString);
        webView.setAlpha(mTextAlpha);
        webView.setStrikeThrough(bStrikeThrough);
        webView.setHighlightAttributeId(mHighlightAttributeId);
        webView.setVerticalScrollBarEnabled(false);
        webView.setFontFamilyResourceId(mFontFamilyResourceId);

        webView.setOnClickListener(mOnClickListener);
        webView.setOnContentHeightChangedListener(mContentHeightListener);
        webView.setContent(syncable, null, doc, mTextFontWeight);
    }

    //endregion

    //region Public methods

    /**
     * Returns the loaded text from current view. If the view is a
     * web view, then the HTML representation of the web content
     * is returned.
     *
     * @return Returns the loaded text from current view.
     */
    public String getLoadedContent() {
        Debug.v();

        View renderedView = getRenderedView();
        if (renderedView != null) {
            if (renderedView instanceof ContentWebView) {
                return ((ContentWebView) renderedView).getContent();
            }

            // For a TextView child this is the raw text given to setContent, markup included, not
            // the displayed text.
            return mText;
        }

        return null;
    }

    public View getRenderedView() {
        Debug.v();
        // Each setup method removes old views first, so the first child is the only one.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public Syncable getSyncable() {
        return mSyncable;
    }

    public String getText() {
        return mText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When set, touches never reach the text or web child and go to this view instead.
        return bInterceptTouch || super.onInterceptTouchEvent(e);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        Debug.v();
        // clickable and focusable properties are the same...
        setFocusable(clickable);
        setFocusableInTouchMode(clickable);
    }

    /**
     * Common logic that determines whether or not a {@link TextView} or {@link ContentWebView}
     * should be used.
     *
     * @param syncable the object that contains content that will be rendered
     * @param text     the content to render
     */
    public void setContent(Syncable syncable, String text) {
        Debug.v(text);
        Debug.v("text: %s", text);
        if (text == null) {
            // Null is treated as empty text, which has no rich media and gives an empty TextView.
            text = "";
        }
        mText = text;
        mSyncable = syncable;

        Document doc = Utils.createJsoupDocument(text);

        boolean hasRichMediaInText = containsRichMedia(doc);
        Debug.v("Rich media: %b", hasRichMediaInText);

        // Whichever view is chosen, the content description is then set to the raw text, markup
        // included.
        if (hasRichMediaInText) {
            setupAsWebView(mSyncable, doc);
        } else {
            setupAsTextView(mSyncable, mText);
        }

        //provides accessibility text for the content
        setContentDescription(mText);
    }

    public void setGravity(int gravity) {
        Debug.v(gravity);
        mGravity = gravity;
    }

    /**
     * Sets flag to intercept touch before the child, allows for events behind view to not fire
     */
    public void setInterceptTouch(boolean bOntoThis) {
        Debug.v();
        bInterceptTouch = bOntoThis;
    }

    public void setLineHeightMultiplier(float lineHeightMultiplier) {
        Debug.v(lineHeightMultiplier);
        mLineHeightMultiplier = lineHeightMultiplier;
    }

    public void setMaxLines(int maxLines) {
        Debug.v("maxLines: %d", maxLines);
        mMaxLines = maxLines;
        View renderedView = getRenderedView();

        if (renderedView instanceof TextView) {
            ((TextView) renderedView).setMaxLines(mMaxLines);
        } else if (renderedView instanceof ContentWebView) {
            LayoutParams layoutParams = (LayoutParams) renderedView.getLayoutParams();
            // Treats a line as 1.365 times the text size: 42 px with 3 lines gives 171 px.
            // Integer.MAX_VALUE means no limit, so the web view wraps its content.
            layoutParams.height = (mMaxLines == Integer.MAX_VALUE) ? LayoutParams.WRAP_CONTENT : (int) (1.365f * mTextSize * mMaxLines);
            renderedView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
        View renderedView = getRenderedView();
        if (renderedView != null) {
            // Also stored, so a child built by a later setContent gets the same listener.
            renderedView.setOnClickListener(l);
        }
    }

    public void setOnContentHeightChangedListener(ContentWebView.OnContentHeightChangedListener onContentHeightChangedListener) {
        // Only read when content is set. A text child reports its measured height once, and a web
        // child is handed the listener.
        mContentHeightListener = onContentHeightChangedListener;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        Debug.v("strikeThrough: %b", strikeThrough);
        bStrikeThrough = strikeThrough;
    }

    public void setTextAlpha(float alpha) {
        Debug.v(alpha);
        mTextAlpha = alpha;
    }

    public void setTextColor(int textColorInt) {
        Debug.v(textColorInt);
        // Must be assigned before the conversion below, which formats mTextColorInt.
        mTextColorInt = textColorInt;
        //implement new color for the new int value
        mTextColorString = convertIntColorToString(textColorInt);
        Debug.v(mTextColorString);
    }

    /**
     * Sets the text font weight for the content view child
     *
     * @param textFontWeight new text weight setting
     */
    public void setTextFontWeight(int textFontWeight) {
        Debug.v("textFontWeight: %s", textFontWeight);
        mTextFontWeight = textFontWeight;
    }

    public void setTextSize(int pixelSize) {
        Debug.v(pixelSize);
        mTextSize = pixelSize;
    }

    //endregion
}
