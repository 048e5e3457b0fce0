/*
 * A one-argument Kotlin function that binds an int index and a target object. On invoke it passes
 * both, together with its argument, to one of three static methods chosen by kind. The
 * two-argument constructor fixes kind at 2 for an EventDao_Impl target, which the switch sends to
 * its default case.
 */
package unnamed;

import android.content.Context;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;

import com.qualadex.android.analytics.Analytics;
import com.urbanairship.analytics.data.EventDao_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedDispatchingFunction implements Function1 {
    public final int kind;
    public final int index;
    public final Object target;

    public IndexedDispatchingFunction(int index, EventDao_Impl target) {
        this.kind = 2;
        this.index = index;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        int kind = this.kind;
        Object target = this.target;
        int index = this.index;
        switch (kind) {
            case 0:
                return AmbiguousColumnResolver.a((ArrayList) target, index, (List) argument);
            case 1:
                return Analytics.incrementCustomDimensionOnValue((Context) target, index, (String) argument);
            default:
                return EventDao_Impl.a(index, (EventDao_Impl) target, (SQLiteConnection) argument);
        }
    }

    /**
     * The general constructor. Kind 0 expects an ArrayList target and a List argument, and kind 1
     * expects a Context and a String.
     */
    public IndexedDispatchingFunction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
}
