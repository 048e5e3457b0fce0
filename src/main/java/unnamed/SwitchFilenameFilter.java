/*
 * A filename filter whose only state is caseIndex, which picks one of seven static predicates and
 * hands it the directory and name. Indices 0 and 1 use CrashlyticsReportPersistence, 2 uses
 * ErrorReportHandler, 3 to 5 use InstrumentUtility, and any other value uses Utility.a. The chosen
 * predicate's answer is returned unchanged as the accept decision.
 */
package unnamed;

import com.facebook.internal.Utility;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class SwitchFilenameFilter implements FilenameFilter {
    // Selects which filter decides acceptance.
    public final int caseIndex;

    public SwitchFilenameFilter(final int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean accept(final File file, final String s) {
        switch (this.caseIndex) {
            default: {
                // For example, caseIndex 6 or any negative value uses Utility.a.
                return Utility.a(file, s);
            }
            case 5: {
                return InstrumentUtility.a(file, s);
            }
            case 4: {
                return InstrumentUtility.c(file, s);
            }
            case 3: {
                return InstrumentUtility.b(file, s);
            }
            case 2: {
                return ErrorReportHandler.b(file, s);
            }
            case 1: {
                return CrashlyticsReportPersistence.b(file, s);
            }
            case 0: {
                return CrashlyticsReportPersistence.a(file, s);
            }
        }
    }
}
