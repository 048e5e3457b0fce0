/*
 * Renders an asset's HTML in a WebView after rewriting it off the main thread. setContent hides
 * the view and passes a jsoup Document to one shared background executor. There onProcessDocument
 * adds fonts, click hooks, stored MathML images or MathJax, CMS and color CSS, and saved
 * highlights, then posts the markup back to the main thread to load against the asset base URL.
 * Page scripts call back through the WebInterface bound as "Android", which routes taps, highlight
 * taps, cloze picks and media play/stop events to listeners, action menus and analytics. Media
 * start events wait in mMediaEvents, keyed by media URL, until a stop event or destroy sends them
 * with a playback duration.
 */
package com.qualadex.android.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.mathml.MathmlUtils;
import com.qualadex.android.model.AnnotationAsset;
import com.qualadex.android.model.App;
import com.qualadex.android.model.AppAsset;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ContentWebView extends WebView {

    /**
     * Keys into analytics property maps. Media Type holds Video or Audio. Time Start and Time End
     * hold System.currentTimeMillis values as strings. The presence of either time key is what
     * marks an event as a media start or end in trackAnalyticsEvent.
     */
    public static final String PROPERTY_MEDIA_TYPE = "Media Type";
    public static final String PROPERTY_MEDIA_VIDEO = "Video";
    public static final String PROPERTY_MEDIA_AUDIO = "Audio";
    public static final String PROPERTY_TIME_START = "Time Start";
    public static final String PROPERTY_TIME_END = "Time End";

    /**
     * Format arguments: %1$s is passed as the string to Android.onClickClozeDropdown, which
     * reaches WebViewCallback.onValueSelected on the main thread. %2$s is a class from
     * HtmlClozeDropdownCssClassNames and %3$s is the shown text.
     */
    public static final String HTML_CLOZE_DROPDOWN_X_CLICKIDENTIFIER_X_CSSCLASS_X_TEXT_FRONT = "<span onclick=\"Android.onClickClozeDropdown('%1$s')\" class=\"%2$s\">%3$s</span>";
    /**
     * Format with an icon span before the text span: %1$s icon class (one of the Icon names in
     * HtmlHighlightCssClassNames), %2$s element id, %3$s text class, %4$s text.
     */
    public static final String HTML_HIGHLIGHT_X_ICONCSSCLASS_X_IDENTIFIER_X_CSSCLASS_X_TEXT_BACK = "<span class=\"%1$s\"></span><span id=\"%2$s\" class=\"%3$s\">%4$s</span>";
    public static final String HTML_CLOZE_DROPDOWN_X_CSSCLASS_X_TEXT_BACK_ANSWER = "<span class=\"%1$s\"></span><span class=\"%2$s\">%3$s</span>";
    /**
     * Format arguments: %2$s is the starting class and %5$s the text. %3$d must be an integer; it
     * reaches WebViewCallback.onValueSelected through onClickHighlight. The inline script looks
     * the element up by %4$s and flips its class between highlight-selected and
     * highlight-non-selected on each tap, so %4$s must equal %1$s for the span to toggle itself.
     */
    public static final String HTML_HIGHLIGHT_X_IDENTIFIER_X_CSSCLASS_X_CLICKIDENTIFIER_X_IDENTIFIER_X_TEXT_FRONT = "<span id=\"%1$s\" class=\"%2$s\" onclick=\"Android.onClickHighlight('%3$d'); (function() { var el=getElementById('%4$s'); el.className = el.className === 'highlight-selected' ? 'highlight-non-selected' : 'highlight-selected'; }());\">%5$s</span>";
    /**
     * Three-line legend. %1$s, %2$s and %3$s are the captions for the selected-correct,
     * selected-incorrect and non-selected-correct styles, each drawn after its checkmark icon
     * span.
     */
    public static final String HTML_HIGHLIGHT_LEGEND_X_X_X = "<span class=\"highlight-checkmark-correct\"></span><span style=\"line-height: 2.5;\" class=\"highlight-selected-correct\">%1$s</span><br/>" +
                                                             "<span class=\"highlight-checkmark-incorrect\"></span><span style=\"line-height: 2.5;\" class=\"highlight-selected-incorrect\">%2$s</span><br/>" +
                                                             "<span class=\"highlight-checkmark-correct\"></span><span style=\"line-height: 2.5;\" class=\"highlight-non-selected-correct\">%3$s</span>";

    /**
     * Run through evaluateJavascript. Highlighter is defined by highlighter.js, which
     * onProcessDocument injects only when a Syncable asset is set. The two Mira scripts read the
     * page's text selection and then clear it.
     */
    public static final String JS_CREATE_HIGHLIGHT = "Highlighter.createHighlight();";
    public static final String JS_REMOVE_HIGHLIGHT = "Highlighter.removeHighlight('%s');";
    public static final String JS_MIRA_HIGHLIGHT_CREATE = "(function(){return window.getSelection().toString()})()";
    public static final String JS_MIRA_HIGHLIGHT_REMOVE = "window.getSelection().removeAllRanges()";

    private static final String CSS_FONT_WEIGHT = "<style>body {font-weight: %s; vertical-align: -0.650ex}path {stroke-width: 40}</style>";
    /**
     * onProcessDocument fills this with ten arguments in order: eight copies of the text color for
     * the body through link rules, then the odd table row background, then the highlight
     * background. After formatting, %% becomes a single percent sign, giving line-height:142%.
     */
    private static final String CSS_HTML_STYLE_OVERRIDE = "<style>" +
                                                          "body {color:%s !important; margin:0; padding:0; line-height:142%%;}" +
                                                          "p {color:%s !important;}" +
                                                          "p[style] {color:%s !important;}" +
                                                          "span[style] {color:%s !important;}" +
                                                          "table[style] {color:%s !important;}" +
                                                          "td[style] {color:%s !important;}" +
                                                          "div[style] {color:%s !important;}" +
                                                          "a {color:%s !important; opacity:0.85 !important;}" +
                                                          "img {background-color: white !important; padding:6px !important;}" +
                                                          "table tr:nth-child(odd) {background-color:%s !important;}" +
                                                          ".highlight {background-color:%s !important;}" +
                                                          "</style>";

    private static final String DEFAULT_CSS_INTER = "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_thin.ttf\");" +
                                                    "    font-weight: 100;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_thin_italic.ttf\");" +
                                                    "    font-weight: 100;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_extra_light.ttf\");" +
                                                    "    font-weight: 200;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_extra_light_italic.ttf\");" +
                                                    "    font-weight: 200;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_light.ttf\");" +
                                                    "    font-weight: 300;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_light_italic.ttf\");" +
                                                    "    font-weight: 300;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_regular.ttf\");" +
                                                    "    font-weight: 400;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_italic.ttf\");" +
                                                    "    font-weight: 400;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_medium.ttf\");" +
                                                    "    font-weight: 500;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_medium_italic.ttf\");" +
                                                    "    font-weight: 500;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_semi_bold.ttf\");" +
                                                    "    font-weight: 600;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_semi_bold_italic.ttf\");" +
                                                    "    font-weight: 600;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_bold.ttf\");" +
                                                    "    font-weight: 700;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_bold_italic.ttf\");" +
                                                    "    font-weight: 700;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_extra_bold.ttf\");" +
                                                    "    font-weight: 800;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_extra_bold_italic.ttf\");" +
                                                    "    font-weight: 800;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_black.ttf\");" +
                                                    "    font-weight: 900;" +
                                                    "    font-style: normal;" +
                                                    "}" +
                                                    "@font-face {" +
                                                    "    font-family: \"inter\";" +
                                                    "    src: url(\"file:///android_res/font/inter_black_italic.ttf\");" +
                                                    "    font-weight: 900;" +
                                                    "    font-style: italic;" +
                                                    "}" +
                                                    "body {" +
                                                    "    font-family: 'inter';" +
                                                    "    background-color: transparent !important;" +
                                                    "}";

    /**
     * Same scheme as the Inter set, but with only weights 400, 600 and 700.
     * createDefaultHtmlTemplate uses it only when the font resource id equals R.font.crimson_text.
     */
    private static final String DEFAULT_CSS_CRIMSON_TEXT = "@font-face {" +
                                                           "    font-family: \"crimson_text\";" +
                                                           "    src: url(\"file:///android_res/font/crimson_text_regular.ttf\");" +
                                                           "    font-weight: 400;" +
                                                           "    font-style: normal;" +
                                                           "}" +
                                                           "@font-face {" +
                                                           "    font-family: \"crimson_text\";" +
                                                           "    src: url(\"file:///android_res/font/crimson_text_italic.ttf\");" +
                                                           "    font-weight: 400;" +
                                                           "    font-style: italic;" +
                                                           "}" +
                                                           "@font-face {" +
                                                           "    font-family: \"crimson_text\";" +
                                                           "    src: url(\"file:///android_res/font/crimson_text_semi_bold.ttf\");" +
                                                           "    font-weight: 600;" +
                                                           "    font-style: normal;" +
                                                           "}" +
                                                           "@font-face {" +
                                                           "    font-family: \"crimson_text\";" +
                                                           "    src: url(\"file:///android_res/font/crimson_text_semi_bold_italic.ttf\");" +
                                                           "    font-weight: 600;" +
                                                           "    font-style: italic;" +
                                                           "}" +
                                                           "@font-face {" +
                                                           "    font-family: \"crimson_text\";" +
                                                           "    src: url(\"file:///android_res/font/crimson_text_bold.ttf\");" +
                                                           "    font-weight: 700;" +
                                                           "    font-style: normal;" +
                                                           "}" +
                                                           "@font-face {" +
                                                           "    font-family: \"crimson_text\";" +
                                                           "    src: url(\"file:///android_res/font/crimson_text_bold_italic.ttf\");" +
                                                           "    font-weight: 700;" +
                                                           "    font-style: italic;" +
                                                           "}" +
                                                           "body {" +
                                                           "    font-family: 'crimson_text';" +
                                                           "    background-color: transparent !important;" +
                                                           "}";

    /**
     * Defines onClickStopPropagate, which stops the event before it bubbles to the body, whose
     * onClick attribute calls Android.onClick. A tap on an image, annotation or media element is
     * therefore reported once as that element and not also as a general page tap.
     */
    private static final String JS_ONCLICK = "<script>" +
                                             "function onClickStopPropagate(e, type, data, textContent) { " +
                                             "var evt = e ? e:window.event; if (evt.stopPropagation) evt.stopPropagation(); " +
                                             "if (evt.cancelBubble!=null) evt.cancelBubble = true; Android.onClickElement(type, data, textContent);" +
                                             "}" +
                                             "</script>";

    /**
     * Starts the highlighter once the data-highlights attributes are in place. Tapping a restored
     * highlight reports its id with the highlight type, which opens the remove-highlight menu
     * through onClickElement.
     */
    private static final String JS_RESTORE_HIGHLIGHTS = "<script type='text/javascript'> Highlighter.init({" +
                                                        "  onClick: function(hid) {" +
                                                        "   Android.onClickElement('" + DataType.HIGHLIGHT + "', hid, '');" +
                                                        "  }" +
                                                        " }); </script>";

    private static final String JS_MATHML_SUPPORT = "<script type='text/x-mathjax-config'>" +
                                                    "MathJax.Hub.Config({ " +
                                                    "showMathMenu:false," +
                                                    "messageStyle:'none'," +
                                                    "jax:['input/MathML','output/HTML-CSS']," +
                                                    "extensions:['mml2jax.js']," +
                                                    "'HTML-CSS':{linebreaks:{automatic:true}}" +
                                                    "});" +
                                                    "MathJax.Hub.Queue(function() { Android.onMathJaxRenderCompleted(); });" +
                                                    "</script>" +
                                                    "<script type='text/javascript' src='MathJax/MathJax.js'></script>";

    /**
     * Run from onPageFinished, once the element can be looked up. A page with no element whose id
     * is showMore is left unchanged.
     */
    private static final String JS_ON_SHOW_MORE_CLICK = "(function() { " +
                                                        "var element = document.getElementById(\"showMore\"); " +
                                                        "if (element) { " +
                                                        " console.log(\"Found element id: showMore\"); " +
                                                        " element.addEventListener(\"click\", " +
                                                        "   function() {" +
                                                        "    Android.onClickElement('show_more', '', '');" +
                                                        "   } " +
                                                        " ); " +
                                                        "}" +
                                                        "}())";

    /**
     * A relative path, resolved against the asset base URL like the MathJax script.
     */
    private static final String JS_HIGHLIGHTER = "<script type='text/javascript' src='highlighter/highlighter.js'></script>";

    /**
     * Pauses every audio and video element on the page. Pausing media that were playing fires
     * their onPause hooks from setClickListeners, which report stop events.
     */
    private static final String JS_PAUSE_EMBEDDED_MEDIA = "(function() { " +
                                                          "var medias = document.querySelectorAll('audio, video'); " +
                                                          "medias.forEach(function(media) { " +
                                                          " media.pause(); " +
                                                          "})" +
                                                          "}())";

    /**
     * An annotation type used only as a namespace for String constants. The values are CSS class
     * names that the highlight formats and the legend above refer to.
     */
    public @interface HtmlHighlightCssClassNames {

        String TextSelected = "highlight-selected";
        String TextSelectedCorrect = "highlight-selected-correct";
        String TextSelectedIncorrect = "highlight-selected-incorrect";
        String TextNonSelected = "highlight-non-selected";
        String TextNonSelectedCorrect = "highlight-non-selected-correct";
        String IconCorrect = "highlight-checkmark-correct";
        String IconIncorrect = "highlight-checkmark-incorrect";
        String IconNone = "";
    }

    /**
     * CSS class names for the states of the cloze dropdown spans built from the cloze format
     * constants.
     */
    public @interface HtmlClozeDropdownCssClassNames {

        String Unselected = "cloze-unselected-v2";
        String Selected = "cloze-selected-v2";
        String Correct = "cloze-correct-v2";
        String Incorrect = "cloze-incorrect-v2";
    }

    /**
     * One worker is shared by all instances, so documents from every ContentWebView are processed
     * one at a time in submission order. The content provider queries inside the processing
     * therefore run off the main thread.
     */
    private final static ExecutorService sExecutorService = Executors
            .newSingleThreadExecutor();
    /**
     * Open media playback sessions. Each media URL maps to a one-entry SparseArray that holds the
     * start event's string resource id and its property map. Access synchronizes on the map
     * itself, because it is written from the JavaScript bridge thread and drained in destroy on
     * the main thread.
     */
    private final HashMap<String, SparseArray<HashMap<String, String>>> mMediaEvents = new HashMap<>();
    /**
     * Created while the view is constructed, so it posts to that thread's looper. Bridge callbacks
     * and the background processing use it to reach the UI.
     */
    protected Handler mHandler = new Handler();
    protected boolean bStrikeThrough;
    protected int mFontFamilyResourceId;
    protected Context mContext;
    protected String mContent;
    protected String mTextColorString;
    /**
     * When set, written as data-highlightable-id on the body, so saved highlights for that id are
     * applied to the whole body.
     */
    protected String mHighlightAttributeId;
    private boolean mImageClickEnabled = true;
    private boolean mStyleOverrideEnabled = true;
    private boolean mExcludeCmsCss = false;
    /**
     * Asset whose highlights are loaded and saved. When null, no highlighter script is injected
     * and highlight taps are ignored.
     */
    private Syncable mSyncableAsset;
    private OnContentHeightChangedListener mOnContentHeightChangedListener;
    private OnClickListener mOnClickListener;
    private WebViewCallback mWebViewCallback;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to place the floating remove-highlight
     * menu.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Extra analytics properties merged into every tracked event. They override event properties
     * that have the same key.
     */
    private HashMap<String, String> mProperties;

    //-- Constructors

    public ContentWebView(Context context) {
        super(context);
        // Each constructor ends in setupView, so the clients, the bridge and the settings are the
        // same however the view is created.
        setupView(context);
    }

    public ContentWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupView(context);
    }

    public ContentWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupView(context);
    }

    //-- Class Methods

    @Override
    public void destroy() {
        // Sends an ended event for any playback still open, then releases the WebView.
        Debug.v();

        // Iterate over a copy of the keys, since entries are removed inside the loop.
        synchronized (mMediaEvents) {
            for (String mediaUrl : new ArrayList<>(mMediaEvents.keySet())) {
                SparseArray<HashMap<String, String>> mediaEvent = mMediaEvents.remove(mediaUrl);
                // Entries are created only by trackAnalyticsEvent, with the start event's id at
                // index 0. For the play types in onClickElement that id is event_viewed_av_track,
                // so entries with any other key are dropped without an event.
                if (mediaEvent == null || mediaEvent.keyAt(0) != R.string.event_viewed_av_track) {
                    continue;
                }

                // If user exits web page before we receive a playback stop event,
                // then submit the playback stop event without the property "Time End".
                trackMediaEndEvent(R.string.event_ended_av_track, mediaEvent, System.currentTimeMillis());
            }
        }

        super.destroy();
    }

    /**
     * Read at the next document processing. When true, the CMS theme CSS is not added to the head.
     */
    public void disableCmsCss(boolean disable) {
        mExcludeCmsCss = disable;
    }

    /**
     * Read when a tap arrives, so it applies without a reload. When disabled, image taps are still
     * reported by the page, but onClickElement does not open the fullscreen viewer.
     */
    public void disableImageClick(boolean disable) {
        Debug.v("disable: %b", disable);
        mImageClickEnabled = !disable;
    }

    /**
     * Read during document processing. When disabled, the color override stylesheet is left out
     * and the content keeps its own colors.
     */
    public void disableStyleOverride(boolean disable) {
        Debug.v("disable: %b", disable);
        mStyleOverrideEnabled = !disable;
    }

    /**
     * Returns the HTML after processing, or null until the first document has been processed.
     */
    public String getContent() {
        return mContent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Remember the raw touch position; it anchors the floating action menu.
            mTouchX = event.getRawX();
            mTouchY = event.getRawY();
            if (!hasFocus()) {
                requestFocus();
            }
        }
        // The event is always passed on, so WebView scrolling and selection keep their usual
        // behavior.
        return super.onTouchEvent(event);
    }

    /**
     * Convenience overloads. They pass null properties and font weight 0, which adds no
     * font-weight style.
     */
    public void setContent(final Syncable syncableAsset, final String content,
                           final int fontWeight) {
        setContent(syncableAsset, null, content, fontWeight);
    }

    public void setContent(final Syncable syncableAsset, final String content) {
        setContent(syncableAsset, null, content);
    }

    public void setContent(final Syncable syncableAsset,
                           final HashMap<String, String> properties,
                           final String content) {
        setContent(syncableAsset, properties, content, 0);
    }

    public void setContent(final Syncable syncableAsset,
                           final HashMap<String, String> properties,
                           final String content,
                           final int fontWeight) {
        Debug.v(content);
        // A null string is parsed as an empty document instead of failing.
        Document document = Utils.createJsoupDocument(content != null ? content : "");
        setContent(syncableAsset, properties, document, fontWeight);
    }

    /**
     * Runs asynchronously, and the script result is ignored.
     */
    public void pauseEmbeddedMedia() {
        Debug.v();
        evaluateJavascript(JS_PAUSE_EMBEDDED_MEDIA, null);
    }

    public void setContent(final Syncable syncableAsset,
                           final HashMap<String, String> properties,
                           final Document document,
                           final int fontWeight) {
        // Changes view state, so it runs on the main thread. The rewriting is queued on the shared
        // executor, and the view stays invisible until the page reports that it is visible.
        Debug.v();

        // Hide web view; it is shown again once the page is rendered.
        setVisibility(INVISIBLE);

        // Stored before submission, so supportsActionMenu below and the background step both see
        // the new asset and properties.
        mSyncableAsset = syncableAsset;
        mProperties = properties;

        // Without an action menu, consume long clicks so no text selection starts.
        if (!supportsActionMenu()) {
            setLongClickable(false);
            setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            setHapticFeedbackEnabled(false);
        } else {
            setLongClickable(true);
            setOnLongClickListener(null);
            setHapticFeedbackEnabled(true);
        }

        // The processing reads mFontFamilyResourceId, mTextColorString, bStrikeThrough and the
        // other setters' fields when it runs, not at submission. Set them before calling
        // setContent.
        sExecutorService.submit(() -> onProcessDocument(document, fontWeight));
    }

    /**
     * Chooses the font set in createDefaultHtmlTemplate. Only R.font.crimson_text selects Crimson
     * Text; any other value, including 0, gives Inter.
     */
    public void setFontFamilyResourceId(int fontFamilyResourceId) {
        Debug.v("fontFamilyResourceId: %s", fontFamilyResourceId);
        mFontFamilyResourceId = fontFamilyResourceId;
    }

    public void setHighlightAttributeId(String highlightAttributeId) {
        Debug.v(highlightAttributeId);
        mHighlightAttributeId = highlightAttributeId;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        Debug.v();
        mOnClickListener = listener;
    }

    public void setOnContentHeightChangedListener(OnContentHeightChangedListener listener) {
        Debug.v();
        mOnContentHeightChangedListener = listener;
    }

    /**
     * When true, each element directly under body is wrapped in its own s element during
     * processing. Text nodes directly in body are not wrapped, because children() returns only
     * elements.
     */
    public void setStrikeThrough(boolean strikeThrough) {
        Debug.v(strikeThrough);
        bStrikeThrough = strikeThrough;
    }

    /**
     * Expected to be a CSS color string. Used in the override stylesheet and to recolor stored
     * MathML images.
     */
    public void setTextColor(String colorString) {
        Debug.v(colorString);
        mTextColorString = colorString;
    }

    /**
     * Applies immediately through WebSettings, unlike the style setters, which wait for the next
     * processing.
     */
    public void setTextSize(int sizePixels) {
        Debug.v(sizePixels);
        WebSettings webSettings = getSettings();
        webSettings.setDefaultFontSize(sizePixels);
    }

    /**
     * Receives the values passed by the onclick hooks of the cloze and highlight format spans.
     */
    public void setWebViewCallback(WebViewCallback webViewCallback) {
        Debug.v();
        mWebViewCallback = webViewCallback;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The callback passed in is not used; the highlight and Mira menu is built in its place.
        Debug.v();

        // Replace the default text selection menu with the highlight menu.
        return super.startActionMode(new ActionMode.Callback2() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Each menu item has its own click listener, so nothing is handled here.
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                addCreateHighlightActionMode(mode, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {}

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed after creation.
                return false;
            }
        }, type);
    }

    /**
     * Hides the view while MathJax renders; onMathJaxRenderCompleted sets it visible again.
     * Passing false leaves visibility unchanged.
     */
    public void useMathmlFallback(boolean useFallback) {
        Debug.v(useFallback);

        if (useFallback) {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Shared by the close items. Finishing the mode dismisses the floating menu.
     */
    private static boolean onFinishActionModeSelected(ActionMode mode, MenuItem item) {
        mode.finish();
        return true;
    }

    /**
     * Builds an empty page whose head holds the font CSS and a viewport that fits the device width
     * and blocks zooming.
     */
    private static String createDefaultHtmlTemplate(int fontFamilyResId) {
        Debug.v("fontFamilyResourceId: %d", fontFamilyResId);
        String css;
        if (R.font.crimson_text == fontFamilyResId) {
            css = DEFAULT_CSS_CRIMSON_TEXT;
        } else {
            css = DEFAULT_CSS_INTER;
        }
        return "<html><head><meta name='viewport' content='width=device-width, user-scalable=no'><style>" + css + "</style></head><body></body></html>";
    }

    private void addCreateHighlightActionMode(final ActionMode actionMode,
                                              final Menu menu) {
        Debug.v();

        // Highlight is offered only for a highlightable asset. Ask Mira is offered only when Mira
        // is available and the hosting BaseActivity allows it. With neither, the menu has no
        // items.
        if (menu != null) {
            // Add action mode: Highlight
            if (mSyncableAsset != null && mSyncableAsset.isHighlightable()) {
                menu.add(R.string.highlight).setOnMenuItemClickListener(
                        item -> onCreateHighlightSelected(actionMode, item));
            }

            // Add action mode: Mira
            if (Mira.isAvailable()) {
                Activity activity = Utils.getActivity(mContext);
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = ((BaseActivity) activity);
                    if (baseActivity.isMiraHighlightAvailable()) {
                        menu.add(R.string.ask_mira).setOnMenuItemClickListener(
                                item -> onAskMiraSelected(baseActivity, actionMode, item));
                    }
                }
            }
        }
    }

    /**
     * Used for taps on an existing highlight. Any items already in the mode's menu are cleared and
     * replaced with Remove Highlight and Close, and hid is passed on to the removal script.
     */
    private void addRemoveHighlightActionMode(final ActionMode actionMode,
                                              final String hid) {
        Debug.v(hid);
        final Menu menu = actionMode.getMenu();
        if (menu != null) {
            menu.clear();

            // Add action mode: remove highlight
            menu.add(R.string.remove_highlight)
                .setOnMenuItemClickListener(
                        item -> onRemoveHighlightSelected(hid, actionMode, item));

            // Add action mode: close
            menu.add(R.string.close)
                .setIcon(R.drawable.icon_close)
                .setOnMenuItemClickListener(item -> onFinishActionModeSelected(actionMode, item));
        }
    }

    /**
     * Builds the properties for a media play or stop event. eventValue is PROPERTY_TIME_START or
     * PROPERTY_TIME_END and receives the current time in milliseconds; trackAnalyticsEvent uses
     * that key to tell a start from an end. For attachmentIdString "42", property_av_id becomes
     * "42", and if attachment 42 loads, its name becomes property_av_title.
     */
    private HashMap<String, String> createEmbeddedMediaUrlProperties(String mediaUrl,
                                                                     String attachmentIdString,
                                                                     String type,
                                                                     String eventValue) {
        Debug.v("url: %s, attachmentId: %s", mediaUrl, attachmentIdString);
        HashMap<String, String> urlProperties = new HashMap<>();
        urlProperties.put(mContext.getString(R.string.property_media_name), mediaUrl);
        urlProperties.put(eventValue, String.valueOf(System.currentTimeMillis()));
        urlProperties.put(ContentWebView.PROPERTY_MEDIA_TYPE, type);

        if (!TextUtils.isEmpty(attachmentIdString)) {
            urlProperties.put(mContext.getString(R.string.property_av_id), attachmentIdString);

            try {
                // A non-numeric id throws here and is caught below, so only the id property is
                // kept.
                int attachmentId = Integer.parseInt(attachmentIdString);
                AttachmentAsset attachmentAsset = AssetHelper
                        .loadAttachment(mContext, attachmentId);

                Debug.v("attachmentAsset: %s", attachmentAsset);
                if (attachmentAsset != null) {
                    urlProperties.put(mContext
                                              .getString(R.string.property_av_title),
                                      attachmentAsset.getName());
                }
            } catch (Exception e) {
                // Ignore errors; the title property is left out.
            }
        }

        return urlProperties;
    }

    /**
     * Removes a highlight from storage using the JSON returned by the highlighter. The update
     * happens only when an asset is set and the JSON parses to a state with non-empty text;
     * otherwise a toast appears only if showErrorOnFailure is set. The true flag marks a removal;
     * onHighlightSaved passes false for a save.
     */
    private void deleteHighlight(final String highlightJson,
                                 final boolean showErrorOnFailure) {
        Debug.v("Highlight to delete: %s", highlightJson);
        HighlightState remove = HighlightState.fromHighlighterJson(highlightJson);
        if (mSyncableAsset != null && remove != null
                && !TextUtils.isEmpty(remove.getHighlightText())) {
            AssetHelper.updateHighlight(mContext, remove, mSyncableAsset, true);
            trackAnalyticsEvent(R.string.event_remove_highlighted_text);
        } else if (showErrorOnFailure) {
            Toast.makeText(mContext, mContext.getString(R.string.cannot_delete_highlight)
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The selection is read asynchronously. The action mode is finished right away, before the
     * callback delivers the text.
     */
    private boolean onAskMiraSelected(final Activity activity,
                                      final ActionMode actionMode,
                                      final MenuItem item) {
        evaluateJavascript(JS_MIRA_HIGHLIGHT_CREATE,
                           value -> onMiraHighlightSubmitted(activity, value));
        actionMode.finish();
        return true;
    }

    /**
     * The mode stays open until onHighlightSaved finishes it with the highlighter's JSON result.
     */
    private boolean onCreateHighlightSelected(final ActionMode actionMode,
                                              final MenuItem item) {
        evaluateJavascript(JS_CREATE_HIGHLIGHT,
                           value -> onHighlightSaved(actionMode, value));
        return true;
    }

    private void onDeleteHighlightConfirmed(final ActionMode actionMode,
                                            final String highlightJson) {
        deleteHighlight(highlightJson, true);
        actionMode.finish();
    }

    /**
     * Saves only when the JSON parses, the error code is 0 and the highlighted text is non-empty.
     * Error code 100 shows the multiple-sections message; any other failure, including a null
     * parse, shows the generic message. The mode is finished on both paths.
     */
    private void onHighlightSaved(final ActionMode actionMode,
                                  final String highlightJson) {
        Debug.v("highlight: %s; highlightableAsset: %s", highlightJson, mSyncableAsset);

        HighlightState highlightState = HighlightState.fromHighlighterJson(highlightJson);
        Debug.v("highlightState: %s", highlightState);

        if (mSyncableAsset != null && highlightState != null && highlightState.getJsErrorCode() == 0 && !TextUtils
                .isEmpty(highlightState.getHighlightText())) {
            AssetHelper.updateHighlight(mContext, highlightState, mSyncableAsset, false);

            // Analytics
            trackAnalyticsEvent(R.string.event_highlighted_text);
        } else {
            int id = R.string.cannot_save_highlight;
            if (highlightState != null && highlightState.getJsErrorCode() == 100) {
                id = R.string.cannot_highlight_multiple_sections;
            }

            Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
        }

        actionMode.finish();
    }

    /**
     * evaluateJavascript returns "null" when there is no selection. The length check above 2
     * excludes an empty quoted string. For a selection of abc, the callback gets the five
     * characters "abc" including the quotes, and abc is what is submitted.
     */
    private void onMiraHighlightSubmitted(final Activity activity,
                                          final String selectedText) {
        // callback is invoked with text wrapped quotes (e.g. "text highlighted").
        if (selectedText != null
                && !selectedText.equals(String.valueOf((Object) null))
                && selectedText.length() > 2) {

            // Strip the quotes, pass raw text to Mira.
            String subselected = selectedText.substring(1, selectedText.length() - 1);
            Debug.v("Selected text for Mira: %s", subselected);

            // The activity was checked to be a BaseActivity before the Ask Mira item was added, so
            // the cast holds.
            BaseActivity baseActivity = ((BaseActivity) activity);
            baseActivity.submitMiraHighlight(subselected);

            // Clear the current text selection.
            evaluateJavascript(JS_MIRA_HIGHLIGHT_REMOVE, null);
        }
    }

    /**
     * Runs on sExecutorService. The order is fonts and click hooks, then MathML, head scripts and
     * styles, strike-through and highlights; last, the serialized HTML is posted to the main
     * thread. Style elements appended later win over earlier ones of equal specificity, so the
     * override CSS comes after the CMS CSS.
     */
    private void onProcessDocument(final Document document, final int fontWeight) {
        Debug.v();

        Document doc;
        // A document with no html, head or body is placed inside the default template's body.
        // Otherwise the template text is appended to the first style element, which is created in
        // the head if none exists.
        if (document.html() == null && document.head() == null && document
                .body() == null) {
            doc = Utils.createJsoupDocument(createDefaultHtmlTemplate(mFontFamilyResourceId));
            Element body = doc.body();
            body.appendChild(document);
        } else {
            doc = document;

            Element style = doc.select("style").first();
            if (style == null) {
                Element head = doc.head();
                head.appendElement("style");

                style = doc.select("style").first();
            }

            if (style != null) {
                style.append(createDefaultHtmlTemplate(mFontFamilyResourceId));
            }
        }

        // Click hooks are added before MathML replacement and highlight restoration. Only img,
        // annotation, video and audio elements from the source receive them.
        doc = setClickListeners(doc);

        // Replace MathML with stored images; stays true if any formula could not be replaced.
        boolean mathMLPresent = false;
        final Elements mathElements = doc.getElementsByTag("math");
        if (mathElements.size() > 0) {
            for (Element mathElement : mathElements) {
                boolean replaced = false;
                String mathMLContent = mathElement.toString();
                // The MD5 of the element's full markup keys the stored image table, so identical
                // formulas share one stored SVG.
                String md5HashString = MathmlUtils.getMD5Hash(mathMLContent);

                if (md5HashString != null) {
                    ContentResolver contentResolver = mContext
                            .getContentResolver();
                    Cursor cursor = contentResolver
                            .query(DatabaseContract.MathmlImages
                                           .buildMathmlImageUri(md5HashString), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int svgColumnIndex = cursor
                                    .getColumnIndex("content");
                            if (svgColumnIndex != -1) {
                                String content = cursor.getString(svgColumnIndex);
                                // Recolored with the current text color, so formulas match the
                                // surrounding text.
                                content = MathmlUtils.getColoredImage(content, mTextColorString);
                                if (!TextUtils.isEmpty(content)) {
                                    // A DataNode is written out unescaped, so the SVG markup
                                    // enters the page as it is.
                                    DataNode svgNode = new DataNode(content);
                                    mathElement.replaceWith(svgNode);
                                    replaced = true;
                                }

                            }
                        }

                        cursor.close();
                    }
                }

                // The loop stops at the first formula with no stored image; that formula and any
                // later math elements stay as MathML for MathJax. With three formulas where the
                // second has no image, the first becomes SVG and the other two are rendered by
                // MathJax.
                if (!replaced) {
                    mathMLPresent = true;
                    break;
                }
            }
        }

        Element head = doc.head();
        if (head != null) {
            if (mathMLPresent) {
                // Inject MathJax to render the remaining MathML.
                DataNode jsNode = new DataNode(JS_MATHML_SUPPORT);
                head.appendChild(jsNode);
            }

            // Placed in the head, so Highlighter exists before the restore script in the body
            // calls Highlighter.init.
            if (mSyncableAsset != null) {
                DataNode jsNode = new DataNode(JS_HIGHLIGHTER);
                head.appendChild(jsNode);
            }

            if (!mExcludeCmsCss) {
                // The source of global style is managed through the Content Management System (CMS)
                AppAsset app = App
                        .getInstance(mContext);
                String releaseCss = app
                        .getThemeContentCss();
                // A missing theme still adds an empty style element.
                if (releaseCss == null) {
                    releaseCss = "";
                }
                Element defaultElement = new Element("style");
                defaultElement.append(releaseCss);
                head.appendChild(defaultElement);
            }

            // Zero means no weight style. For 600, the style sets body font-weight: 600 plus a
            // vertical alignment and an SVG path stroke width.
            if (fontWeight != 0) {
                String weightStyle = "<style>body {font-weight: " + fontWeight + "; vertical-align: -0.650ex}path {stroke-width: 40}</style>";
                DataNode weightNode = new DataNode(weightStyle);
                head.appendChild(weightNode);
            }

            if (mStyleOverrideEnabled) {
                // Eight copies of the text color fill the first eight placeholders of
                // CSS_HTML_STYLE_OVERRIDE.
                ArrayList<String> args = new ArrayList<>(Collections.nCopies(8, mTextColorString));

                // Masking with 0xFFFFFF drops the alpha byte, so %06X gives a CSS hex color;
                // 0xFF1A2B3C becomes #1A2B3C. Both colors come from resources, so they follow the
                // day/night theme.
                int bkgdWhite = mContext.getColor(R.color.day_night_brand_background_primary) & 0xFFFFFF;
                args.add(String.format("#%06X", bkgdWhite));

                int highlight = mContext.getColor(R.color.day_night_highlight) & 0xFFFFFF;
                args.add(String.format("#%06X", highlight));

                // Locale.US keeps the formatting independent of the device locale.
                String htmlStyleOverride = String
                        .format(Locale.US, CSS_HTML_STYLE_OVERRIDE, args.toArray());
                DataNode jsNode = new DataNode(htmlStyleOverride);
                head.appendChild(jsNode);
            }
        }

        // Each direct child element gets its own s wrapper, so the structure inside every child is
        // unchanged.
        if (bStrikeThrough) {
            doc.body().children().wrap("<s></s>");
        }

        if (mSyncableAsset != null) {
            // Loads the saved highlights grouped by highlightable id; the map is looked up for
            // each element below.
            HashMap<String, ArrayList<HighlightState>> highlightStateMap = AssetHelper
                    .loadHighlightStatesForHighlightableAsset(mContext.getContentResolver(),
                                                              null, mSyncableAsset);

            Element body = doc.body();
            if (mHighlightAttributeId != null) {
                body.attr("data-highlightable-id", mHighlightAttributeId);
            }

            // Includes the body itself when mHighlightAttributeId was set above. An element whose
            // id has no saved highlights gets no data-highlights attribute.
            Elements elementsWithHighlightId = body.getElementsByAttribute(
                    "data-highlightable-id");

            for (final Element element : elementsWithHighlightId) {
                String highlightableId = element.attr("data-highlightable-id");
                ArrayList<HighlightState> highlightStates = highlightStateMap
                        .get(highlightableId);
                if (highlightStates != null) {
                    String json = HighlightState.toHighlighterJson(highlightStates);
                    element.attr("data-highlights", json);
                }
            }

            // Placed before the first body script, so highlights are restored before other inline
            // body scripts run. When there is no script, it goes at the end of the body.
            Elements scriptTags = body.getElementsByTag("script");
            if (scriptTags.size() != 0) {
                Element firstScriptTag = scriptTags.first();
                firstScriptTag.before(JS_RESTORE_HIGHLIGHTS);
            } else {
                body.append(JS_RESTORE_HIGHLIGHTS);
            }
        }

        // Written on the background thread and read on the main thread by onReloadContent through
        // the posted runnable.
        mContent = doc.toString();

        final boolean useMathmlFallback = mathMLPresent;
        mHandler.post(() -> onReloadContent(useMathmlFallback));
    }

    /**
     * The id is escaped before it is spliced into the script. The highlighter's JSON result goes
     * to onDeleteHighlightConfirmed, which reports a failure with a toast.
     */
    private boolean onRemoveHighlightSelected(final String id,
                                              final ActionMode actionMode,
                                              final MenuItem item) {
        evaluateJavascript("Highlighter.removeHighlight('" + escapeJsString(id) + "');",
                           value -> onDeleteHighlightConfirmed(actionMode, value));
        return true;
    }

    private void onReloadContent(final boolean mathMLPresent) {
        Debug.v();
        loadContent(mContent, mathMLPresent);
    }

    /**
     * The asset base URL makes relative script paths such as MathJax/MathJax.js and
     * highlighter/highlighter.js load from the app's assets. A null MIME type and encoding use the
     * WebView defaults.
     */
    private void loadContent(final String content, final boolean mathMLPresent) {
        Debug.v();
        useMathmlFallback(mathMLPresent);
        loadDataWithBaseURL("file:///android_asset/", content, null, null, null);
    }

    /**
     * Adds JavaScript hooks so page taps reach WebInterface. Images and annotations with
     * data-hlt-ignore set to true get no hook.
     */
    private Document setClickListeners(final Document document) {
        Debug.v("Document: %s", document);

        // Add onClick listener to the body
        Element body = document.body();
        if (body != null) {
            // A general tap on the content. Element handlers stop propagation, so they do not also
            // fire this.
            body.attr("onClick", "Android.onClick()");
        }

        Element head = document.head();
        if (head != null) {
            DataNode onClickNode = new DataNode(JS_ONCLICK);
            head.appendChild(onClickNode);
        }

        // Add onClick listener to the images
        Elements elements = document.getElementsByTag("img");
        for (final Element element : elements) {
            if (!Boolean.parseBoolean(element.attr("data-hlt-ignore"))) {
                element.attr("onClick", "onClickStopPropagate(event, 'image', this.src)");
            }

            Debug.v("element: %s", element);
        }

        // Add onClick listener to the annotations
        elements = document.select("span[class=annotation]");
        for (final Element element : elements) {
            if (!Boolean.parseBoolean(element.attr("data-hlt-ignore"))) {
                // Matches only spans whose class attribute is exactly annotation. The data-id
                // attribute is passed as the annotation id and the span's text as the tag.
                element.attr("onClick", "onClickStopPropagate(event, 'annotation', getAttribute('data-id'), this.textContent)");
            }

            Debug.v("element: %s", element);
        }

        // Add onClick listener to the video tags
        elements = document.getElementsByTag("video");
        for (final Element element : elements) {
            String url = "";
            String attachmentId = "";
            // Only the first source child is read. A video with no source child reports an empty
            // URL and attachment id.
            Element source = element.getElementsByTag("source").first();
            if (source != null) {
                url = source.attr("src");
                attachmentId = source.attr("data-hlt-attachment-id");
            }
            // Escaped before it is spliced into single-quoted JavaScript inside an attribute. The
            // script engine decodes the escapes, so the bridge receives the original URL, which
            // then keys mMediaEvents.
            url = escapeJsString(url);
            attachmentId = escapeJsString(attachmentId);

            // Play reports a start, and both pause and end report a stop, so each play/pause cycle
            // opens and closes one session. The attachment id travels in the textContent argument
            // of onClickElement.
            element.attr("onPlay", "Android.onClickElement('" + DataType.VIDEO_PLAY + "', '" + url + "', '" + attachmentId + "')");
            element.attr("onPause", "Android.onClickElement('" + DataType.VIDEO_STOP + "', '" + url + "', '" + attachmentId + "')");
            element.attr("onEnded", "Android.onClickElement('" + DataType.VIDEO_STOP + "', '" + url + "', '" + attachmentId + "')");
            // A tap on the control only stops propagation, so the body's general click does not
            // fire.
            element.attr("onClick", "onClickStopPropagate(event, 'video', '')");
        }

        // Add onClick listener to the audio tags
        elements = document.getElementsByTag("audio");
        // Same wiring as video, with the audio event types.
        for (final Element element : elements) {
            String url = "";
            String attachmentId = "";
            Element source = element.getElementsByTag("source").first();
            if (source != null) {
                url = source.attr("src");
                attachmentId = source.attr("data-hlt-attachment-id");
            }
            url = escapeJsString(url);
            attachmentId = escapeJsString(attachmentId);
            element.attr("onPlay", "Android.onClickElement('" + DataType.AUDIO_PLAY + "', '" + url + "', '" + attachmentId + "')");
            element.attr("onPause", "Android.onClickElement('" + DataType.AUDIO_STOP + "', '" + url + "', '" + attachmentId + "')");
            element.attr("onEnded", "Android.onClickElement('" + DataType.AUDIO_STOP + "', '" + url + "', '" + attachmentId + "')");
            element.attr("onClick", "onClickStopPropagate(event, 'audio', '')");
        }

        return document;
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Shared setup for all constructors. In the layout editor only the basic view flags are set;
     * the clients, bridge and settings are skipped.
     */
    private void setupView(Context context) {
        Debug.v();

        setFocusable(false);

        // Disable force dark for this web view.
        setForceDarkAllowed(false);

        mContext = context;

        if (isInEditMode())
            return;

        setWebChromeClient(new ChromeClient());
        setWebViewClient(new WebClient());
        // Transparent, so the host layout shows behind the page's transparent body.
        setBackgroundColor(Color.TRANSPARENT);
        // Full width and as tall as the content, which is the height the height listener reports.
        setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                                     , ViewGroup.LayoutParams.WRAP_CONTENT));

        // Exposed as Android, the name every injected script calls. Its annotated methods run on a
        // WebView background thread, so they post UI work to mHandler.
        addJavascriptInterface(new WebInterface(this), "Android");
        WebSettings webSettings = getSettings();

        // JavaScript is needed for the click hooks, the highlighter and MathJax. File access lets
        // file URLs load, and LOAD_NO_CACHE makes every load skip the cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Decides in setContent whether long presses may start text selection. Returns true when the
     * asset can be highlighted or Mira is available.
     */
    private boolean supportsActionMenu() {
        return ((mSyncableAsset != null && mSyncableAsset
                .isHighlightable()) || Mira.isAvailable());
    }

    private void trackAnalyticsEvent(int resourceId) {
        trackAnalyticsEvent(resourceId, null);
    }

    /**
     * Merges mProperties last, so on a shared key the view-level value wins. Events with Time
     * Start or Time End take the media path and return early. All other events get the asset id
     * and type and are sent at once.
     */
    private void trackAnalyticsEvent(int resourceId,
                                     HashMap<String, String> eventProperties) {
        Debug.v();

        HashMap<String, String> properties = new HashMap<>();
        if (eventProperties != null) {
            properties.putAll(eventProperties);
        }
        if (mProperties != null) {
            properties.putAll(mProperties);
        }

        // Handle special case for Media Playback start/end events.
        // We track playback start and end events for certain media page elements
        // (e.g. embedded video played from within an HTML page).
        String mediaUrl = null;
        boolean mediaEventStart = false;
        boolean mediaEventEnd = false;
        if (eventProperties != null) {
            // The presence of a key decides start or end, not its value.
            mediaEventStart = eventProperties.containsKey(PROPERTY_TIME_START);
            mediaEventEnd = eventProperties.containsKey(PROPERTY_TIME_END);
            mediaUrl = eventProperties.get(mContext.getString(R.string.property_media_name));
        }

        Debug.v("mediaEventStart: %b, mediaEventEnd: %b, mediaUrl: %s", mediaEventStart, mediaEventEnd, mediaUrl);

        if (mediaEventStart || mediaEventEnd) {
            // Media events use the av resource keys for the asset, not the asset id and type keys
            // used for ordinary events.
            if (mSyncableAsset != null) {
                properties.put(mContext
                                       .getString(R.string.property_av_resource_id), String
                                       .valueOf(mSyncableAsset.getId()));
                properties.put(mContext
                                       .getString(R.string.property_av_resource_type), mSyncableAsset.getType());
            }

            // The stored map keeps Time Start and Media Type, which trackMediaEndEvent needs; only
            // the copy sent now drops them. A second start for the same URL replaces the earlier
            // session, which is then never sent.
            if (mediaEventStart) {
                SparseArray<HashMap<String, String>> mediaEvent = new SparseArray<>();
                mediaEvent.append(resourceId, properties);
                synchronized (mMediaEvents) { mMediaEvents.put(mediaUrl, mediaEvent); }

                HashMap<String, String> propertiesStartEvent = new HashMap<>(properties);

                // Some properties should not be submitted in the start event:
                propertiesStartEvent.remove(ContentWebView.PROPERTY_MEDIA_TYPE);
                propertiesStartEvent.remove(ContentWebView.PROPERTY_TIME_START);

                // Track playback start event with proper ID
                Analytics.trackEvent(mContext, mContext.getString(resourceId), propertiesStartEvent);
            }

            if (mediaEventEnd) {
                SparseArray<HashMap<String, String>> mediaEvent;
                synchronized (mMediaEvents) { mediaEvent = mMediaEvents.remove(mediaUrl); }

                // Parsed as milliseconds. A missing value gives 0, which skips the duration below.
                String timeEnd = eventProperties.remove(ContentWebView.PROPERTY_TIME_END);
                trackMediaEndEvent(resourceId, mediaEvent, timeEnd != null ? Long
                        .parseLong(timeEnd) : 0);
            }
            return;
        }

        if (mSyncableAsset != null) {
            properties.put(mContext
                                   .getString(R.string.property_asset_id), String
                                   .valueOf(mSyncableAsset.getId()));
            properties.put(mContext
                                   .getString(R.string.property_asset_type), mSyncableAsset.getType());
        }

        // Track analytics event
        Analytics.trackEvent(mContext, mContext.getString(resourceId), properties);
    }

    // Track the end of a media playback event.
    //
    // The start event's resource id and properties are stored in the mediaEvent SparseArray,
    // always as the first item, at index 0 in the array.
    private void trackMediaEndEvent(int resourceId,
                                    SparseArray<HashMap<String, String>> mediaEvent,
                                    long timeEnd) {
        Debug.v("eventResId: %s, mediaEvent: %s", resourceId, mediaEvent);

        if (mediaEvent != null) {
            // keyAt(0) reads the single entry. The event is sent under the end resource id, but
            // with the start event's stored properties.
            int startResourceId = mediaEvent.keyAt(0);
            HashMap<String, String> mediaEventProperties = mediaEvent.get(startResourceId);

            // Calculate duration
            String timeStart = mediaEventProperties.remove(ContentWebView.PROPERTY_TIME_START);
            long mediaPlaybackTimeStart = timeStart != null ? Long.parseLong(timeStart) : 0;
            long mediaPlaybackTimeEnd = timeEnd;
            Debug.v("eventTimeStart: %s, eventTimeEnd: %s", mediaPlaybackTimeStart, mediaPlaybackTimeEnd);
            // The duration is in whole seconds and truncated: a start of 1,000,000 and an end of
            // 1,045,900 give 45. If either time is 0, no time-spent property is added, but the
            // event is still sent.
            if (mediaPlaybackTimeStart > 0 && mediaPlaybackTimeEnd > 0) {
                long mediaPlaybackTime = (mediaPlaybackTimeEnd - mediaPlaybackTimeStart)
                        / 1000;
                Debug.v("mediaPlaybackTime: %d", mediaPlaybackTime);

                String mediaType = mediaEventProperties.remove(ContentWebView.PROPERTY_MEDIA_TYPE);
                Debug.v("mediaType: %s", mediaType);
                // Video records time spent viewing and audio records time spent listening; any
                // other type adds neither.
                if (mediaType != null) {
                    switch (mediaType) {

                        case ContentWebView.PROPERTY_MEDIA_VIDEO:
                            mediaEventProperties.put(mContext
                                                             .getString(R.string.property_time_spent_viewing)
                                    , String
                                            .valueOf(mediaPlaybackTime));
                            break;

                        case ContentWebView.PROPERTY_MEDIA_AUDIO:
                            mediaEventProperties.put(mContext
                                                             .getString(R.string.property_time_spent_listening)
                                    , String
                                            .valueOf(mediaPlaybackTime));
                            break;
                    }
                }
            }
            Analytics.trackEvent(mContext, mContext.getString(resourceId), mediaEvent.get(startResourceId));
        }
    }

    /**
     * Type strings that page scripts pass to onClickElement. They must equal the literals in the
     * injected HTML and scripts, such as 'image', 'annotation', 'video', 'audio' and 'show_more'.
     */
    public static class DataType {

        public static final String HIGHLIGHT = "highlight";
        public static final String ANNOTATION = "annotation";
        public static final String VIDEO_PLAY = "video_play";
        public static final String VIDEO_STOP = "video_stop";
        public static final String AUDIO_PLAY = "audio_play";
        public static final String AUDIO_STOP = "audio_stop";
        public static final String VIDEO = "video";
        public static final String AUDIO = "audio";
        public static final String IMAGE = "image";
        public static final String SHOW_MORE = "show_more";

    }

    /**
     * Hands HTML5 fullscreen video to the hosting BaseActivity. In any other activity, fullscreen
     * requests do nothing.
     */
    public class ChromeClient extends WebChromeClient {

        private ChromeClient() {}

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            Debug.v();
            Activity activity = Utils.getActivity(mContext);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideHTML5FullscreenVideo();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Debug.v();
            Activity activity = Utils.getActivity(mContext);
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showHTML5FullscreenVideo(view, callback);
            }
        }
    }

    /**
     * Receives the measured height 100 ms after each page finishes loading.
     */
    public interface OnContentHeightChangedListener {

        void onHeightChanged(int height);
    }

    /**
     * Methods called from page JavaScript on a WebView background thread. Each one that touches
     * views or listeners posts to the main thread. Whether a listener is set is checked when the
     * call arrives.
     */
    public class WebInterface {

        private final WebView webView;

        public WebInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void onClick() {
            Debug.v();
            if (mOnClickListener != null) {
                mHandler.post(this::handleOnClick);
            }
        }

        @JavascriptInterface
        public void onClickClozeDropdown(String value) {
            Debug.v("value: %s", value);
            if (mWebViewCallback != null) {
                mHandler.post(() -> handleClozeDropdownSelected(value));
            }
        }

        @JavascriptInterface
        public void onClickElement(String type, String data, String textContent) {
            Debug.v("type: %s, data: %s, textContent: %s", type, data, textContent);
            switch (type) {

                case DataType.IMAGE:
                    Debug.v("imageClickEnabled: %b, url: %s", mImageClickEnabled, data);
                    if (mImageClickEnabled) {
                        mHandler.post(() -> handleOpenImage(data));
                    }
                    break;

                case DataType.ANNOTATION:
                    // The annotation is loaded on the bridge thread, and data is parsed as an
                    // integer id. The overlay also needs mContext itself to be a BaseActivity.
                    AnnotationAsset annotation = AssetHelper
                            .loadAnnotation(mContext.getContentResolver(), Integer.parseInt(data));
                    Debug.v("annotation: %s", annotation);
                    if (annotation != null && mContext instanceof BaseActivity) {
                        mHandler.post(() -> handleShowAnnotationOverlay(annotation, textContent));
                    }
                    break;

                case DataType.SHOW_MORE:
                    Debug.v("Clicked Show More button");
                    if (mOnClickListener != null) {
                        // A temporary view carrying R.id.more lets the click listener tell Show
                        // More apart from a page tap, which passes the web view.
                        View view = new View(mContext);
                        view.setId(R.id.more);
                        mHandler.post(() -> handleViewClick(view));
                    }
                    break;

                case DataType.VIDEO_PLAY:
                    Debug.v("onVideoPlay url: %s", data);
                    // Media events are tracked directly on the bridge thread, which is why
                    // mMediaEvents is accessed under its own lock.
                    trackAnalyticsEvent(R.string.event_viewed_av_track,
                                        createEmbeddedMediaUrlProperties(data, textContent,
                                                                         PROPERTY_MEDIA_VIDEO,
                                                                         PROPERTY_TIME_START));
                    break;

                case DataType.AUDIO_PLAY:
                    Debug.v("onAudioPlay url: %s", data);
                    trackAnalyticsEvent(R.string.event_viewed_av_track,
                                        createEmbeddedMediaUrlProperties(data, textContent,
                                                                         PROPERTY_MEDIA_AUDIO,
                                                                         PROPERTY_TIME_START));
                    break;

                case DataType.VIDEO_STOP:
                    Debug.v("onVideoStop url: %s", data);
                    trackAnalyticsEvent(R.string.event_ended_av_track,
                                        createEmbeddedMediaUrlProperties(data, textContent,
                                                                         PROPERTY_MEDIA_VIDEO,
                                                                         PROPERTY_TIME_END));
                    break;

                case DataType.AUDIO_STOP:
                    Debug.v("onAudioStop url: %s", data);
                    trackAnalyticsEvent(R.string.event_ended_av_track,
                                        createEmbeddedMediaUrlProperties(data, textContent,
                                                                         PROPERTY_MEDIA_AUDIO,
                                                                         PROPERTY_TIME_END));
                    break;

                // Taps on the media controls are only logged.
                case DataType.AUDIO:
                    Debug.v("onAudioClick");
                    break;

                case DataType.VIDEO:
                    Debug.v("onVideoClick");
                    break;

                case DataType.HIGHLIGHT:
                    // No menu opens when the highlight id is empty or the view has no asset.
                    if (mSyncableAsset != null && !TextUtils.isEmpty(data)) {
                        mHandler.post(() -> handleHighlightActionMode(data));
                    }
                    break;
            }
        }

        @JavascriptInterface
        public void onClickHighlight(String value) {
            Debug.v("value: %s", value);
            if (mWebViewCallback != null) {
                mHandler.post(() -> handleHighlightSelected(value));
            }
        }

        @JavascriptInterface
        public void onMathJaxRenderCompleted() {
            Debug.v();
            // Show the web view once MathJax has rendered.
            if (webView != null) {
                webView.post(this::handleMathJaxRenderCompleted);
            }
        }

        @JavascriptInterface
        public void removeHighlight(String elementId) {
            // Deletes from storage without a toast on failure, unlike the remove-highlight menu
            // path.
            mHandler.post(() -> handleRemoveHighlight(elementId));
        }

        private void handleClozeDropdownSelected(String value) {
            mWebViewCallback.onValueSelected(value);
        }

        /**
         * The hosting BaseActivity is looked up from mContext here. The floating menu is placed at
         * the last touch point through onGetContentRect.
         */
        private void handleHighlightActionMode(String value) {
            Activity activity = Utils.getActivity(mContext);
            if (!(activity instanceof BaseActivity)) {
                return;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            // TYPE_FLOATING shows the menu near the rectangle set in onGetContentRect, which here
            // is the zero-size point of the last touch.
            baseActivity.startActionMode(new ActionMode.Callback2() {

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                    addRemoveHighlightActionMode(mode, value);
                    return true;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {}

                @Override
                public void onGetContentRect(android.view.ActionMode mode, View view, Rect outRect) {
                    super.onGetContentRect(mode, view, outRect);

                    // Use raw touch coordinates for floating menu
                    outRect.set((int) mTouchX, (int) mTouchY, (int) mTouchX, (int) mTouchY);
                }

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                    return false;
                }

            }, ActionMode.TYPE_FLOATING);
        }

        private void handleHighlightSelected(String value) {
            mWebViewCallback.onValueSelected(value);
        }

        private void handleMathJaxRenderCompleted() {
            webView.setVisibility(VISIBLE);
        }

        private void handleOnClick() {
            mOnClickListener.onClick(webView);
        }

        private void handleOpenImage(String url) {
            Utils.openImageUrlInFullscreen(mContext, url);
        }

        private void handleRemoveHighlight(String elementId) {
            deleteHighlight(elementId, false);
        }

        /**
         * The cast holds because onClickElement checked that mContext is a BaseActivity before
         * posting this.
         */
        private void handleShowAnnotationOverlay(AnnotationAsset annotation,
                                                 String desiredTag) {
            ((BaseActivity) mContext)
                    .showAnnotationOverlay(annotation, desiredTag, mSyncableAsset);
        }

        private void handleViewClick(View view) {
            mOnClickListener.onClick(view);
        }
    }

    /**
     * Receives the string from a cloze or highlight span's onclick, on the main thread.
     */
    public interface WebViewCallback {

        void onValueSelected(String value);
    }

    /**
     * Shows the page, reports its height and sends every link tap to the app instead of loading it
     * in this view.
     */
    public class WebClient extends WebViewClient {

        private WebClient() {}

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Debug.v();

            // Shown as soon as the new page is first drawn, which ends the hiding done in
            // setContent.
            view.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Attach the click handler of the "show more" element.
            evaluateJavascript(JS_ON_SHOW_MORE_CLICK, null);

            view.setVisibility(VISIBLE);

            // Skipped when no listener is set. The height is read on the main thread from the view
            // passed to this callback.
            if (mOnContentHeightChangedListener != null) {
                // Delay so the view is measured before notifying the height change.
                view.postDelayed(() -> {
                    int measuredHeight = view.getMeasuredHeight();
                    mOnContentHeightChangedListener.onHeightChanged(measuredHeight);
                }, 100);
            }
        }

        /**
         * Always returns true, so the WebView never navigates itself. A link that matches an app
         * navigation item opens as a deep link. A mailto link opens the support email intent when
         * an activity is found. Anything else, including a navigation link when no activity is
         * found, opens in a custom tab.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            Debug.v("url: %s", uri.toString());

            Context context = view.getContext();
            Activity activity = Utils.getActivity(context);
            NavigationItemAsset navigationItemAsset = Utils.getNavigationItemAssetFromUri(context, uri);
            Debug.v("navigationItemAsset: %s", navigationItemAsset);
            if (activity != null && navigationItemAsset != null) {
                FragmentFactory.startDeeplinkNavigationItem(activity, navigationItemAsset);
            } else if (activity != null && "mailto".equalsIgnoreCase(uri.getScheme())) {
                Utils.SupportEmailIntentBuilder supportEmailIntentBuilder = new Utils.SupportEmailIntentBuilder(activity);
                supportEmailIntentBuilder.setUri(uri)
                                         .startIntent();
            } else {
                Utils.openUrlInCustomTabs(context, uri.toString(), mContext.getString(R.string.value_web_view));
            }

            return true;
        }
    }
}
