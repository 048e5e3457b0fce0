/*
 * Holds one Context and uses it for two unrelated callbacks. One builds the SQLite open helper for
 * the work-manager database from a configuration. The other passes deep-link strings to the app's
 * deep-link handler.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.qualadex.android.AirshipAutopilot;
import com.urbanairship.actions.DeepLinkListener;

public final class DatabaseFactoryDeepLinkListener implements SupportSQLiteOpenHelper.Factory, DeepLinkListener {
    public final Context context;

    public DatabaseFactoryDeepLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return ((WorkDatabase.Companion) null).a(this.context, configuration);
    }

    /**
     * The string is forwarded as received, and the handler's boolean result is returned unchanged
     * to the deep-link caller.
     */
    @Override
    public final boolean onDeepLink(String str) {
        return AirshipAutopilot.handleDeeplink(this.context, str);
    }
}
