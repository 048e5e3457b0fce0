/*
 * Groups static factories that call platform constructors for ad-selection impression reports and
 * for credential-service requests, options, caller info and error types. Each factory returns the
 * new object, with its arguments passed in the same order it received them. Eight empty static
 * methods sit alongside the factories. The class is abstract and has no instance members, so it is
 * used only through these static calls.
 */
package unnamed;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.content.pm.SigningInfo;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CallingAppInfo;

public abstract class RequestFactory {
    /**
     * The long comes first, then the config, matching the order of the ReportImpressionRequest
     * constructor.
     */
    public static ReportImpressionRequest newReportImpressionRequest(long j, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(j, adSelectionConfig);
    }

    /**
     * The body is empty: calling this method, or any of the seven like it that follow, has no
     * effect.
     */
    public static void noOp1() {
    }

    public static void noOp2() {
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }

    public static void noOp5() {
    }

    public static void noOp6() {
    }

    public static void noOp7() {
    }

    public static void noOp8() {
    }

    /**
     * Takes the error type first, then the message. The exception is returned, not thrown, so the
     * caller decides whether to throw it. The same holds for the create and get variants below.
     */
    public static ClearCredentialStateException newClearCredentialStateException(String str, String str2) {
        return new ClearCredentialStateException(str, str2);
    }

    public static ClearCredentialStateRequest newClearCredentialStateRequest(Bundle bundle) {
        return new ClearCredentialStateRequest(bundle);
    }

    public static CreateCredentialException newCreateCredentialException(String str, String str2) {
        return new CreateCredentialException(str, str2);
    }

    public static GetCredentialException newGetCredentialException(String str, String str2) {
        return new GetCredentialException(str, str2);
    }

    /**
     * Passes the type, the data bundle and the calling app's info to the constructor unchanged.
     */
    public static BeginCreateCredentialRequest newBeginCreateCredentialRequest(String str, Bundle bundle, CallingAppInfo callingAppInfo) {
        return new BeginCreateCredentialRequest(str, bundle, callingAppInfo);
    }

    public static BeginGetCredentialOption newBeginGetCredentialOption(String str, String str2, Bundle bundle) {
        return new BeginGetCredentialOption(str, str2, bundle);
    }

    /**
     * Package name, signing info, then origin, passed straight to the CallingAppInfo constructor
     * in that order.
     */
    public static CallingAppInfo newCallingAppInfo(String str, SigningInfo signingInfo, String str2) {
        return new CallingAppInfo(str, signingInfo, str2);
    }
}
