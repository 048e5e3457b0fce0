/*
 * Guava Supplier that delays SessionToken.b until get is called. It passes the captured context,
 * name, legacy session token and legacy controller in that order. Each get repeats the call rather
 * than caching a result.
 */
package unnamed;

import android.content.Context;

import androidx.media3.session.SessionToken;
import androidx.media3.session.legacy.MediaControllerCompat;
import androidx.media3.session.legacy.MediaSessionCompat;

import com.google.common.base.Supplier;

public final class SessionTokenSupplier implements Supplier {
    public final Context context;
    public final MediaControllerCompat controller;
    public final String name;
    public final MediaSessionCompat.Token token;

    public SessionTokenSupplier(Context context, String str, MediaSessionCompat.Token token, MediaControllerCompat mediaControllerCompat) {
        this.context = context;
        this.name = str;
        this.token = token;
        this.controller = mediaControllerCompat;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        return SessionToken.b(this.context, this.name, this.token, this.controller);
    }
}
