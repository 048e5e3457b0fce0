/*
 * Function1 that pairs a Uri and a String with one of two static calls. Which call runs is fixed
 * by the constructor's argument order rather than by a kind parameter.
 */
package unnamed;

import android.net.Uri;

import com.urbanairship.channel.ChannelApiClient;
import com.urbanairship.remotedata.ContactRemoteDataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriStringInvoker implements Function1 {
    public final int kind;
    public final String text;
    public final Uri uri;

    /**
     * Passing the Uri first sets kind 1, so invoke goes to ContactRemoteDataProvider and expects a
     * String argument.
     */
    public UriStringInvoker(Uri uri, String text) {
        this.kind = 1;
        this.uri = uri;
        this.text = text;
    }

    /**
     * Passing the String first sets kind 0, so invoke goes to ChannelApiClient and expects a Unit
     * argument.
     */
    public UriStringInvoker(String text, Uri uri) {
        this.kind = 0;
        this.text = text;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return ChannelApiClient.f(this.text, this.uri, (Unit) value);
            default:
                return ContactRemoteDataProvider.d(this.uri, this.text, (String) value);
        }
    }
}
