/*
 * A ValueCallback that takes a value produced by a web view and passes it, with two stored
 * objects, to one of three handlers: AirshipWebView for kind 0, ContentWebView for kind 1 and the
 * media view helper for any other kind.
 */
package unnamed;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.qualadex.android.ui.ContentWebView;
import com.urbanairship.android.layout.model.MediaModel;
import com.urbanairship.android.layout.view.MediaView$1;
import com.urbanairship.webkit.AirshipWebView;

// Receives a web view value and hands it to the handler selected by kind.
public final class WebValueCallback implements ValueCallback
{
    public final int kind;
    /**
     * Holds a different type per kind: an AirshipWebView for 0, a ContentWebView for 1 and a
     * MediaModel otherwise.
     */
    public final Object target;
    /**
     * Holds a Runnable for kind 0, an Activity for kind 1 and a String otherwise; the received
     * value is a Boolean for kind 0 and a String for the other kinds.
     */
    public final Object extra;
    
    public WebValueCallback(final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
    
    @Override
    public final void onReceiveValue(final Object o) {
        switch (this.kind) {
            default: {
                MediaView$1.c((MediaModel)this.target, (String)this.extra, (String)o);
                return;
            }
            case 1: {
                ContentWebView.submitMiraHighlight2((ContentWebView)this.target, (Activity)this.extra, (String)o);
                return;
            }
            case 0: {
                AirshipWebView.d((AirshipWebView)this.target, (Runnable)this.extra, (Boolean)o);
                return;
            }
        }
    }
}
