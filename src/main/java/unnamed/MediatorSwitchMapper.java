/*
 * A one-argument function bound to a MediatorLiveData. It either passes an Integer to the static
 * updateLiveData helper of the Mira companion, or hands the value to one of two Transformations
 * helpers used by switchMap, and it returns each helper's result.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.Transformations$switchMap$2;

import com.qualadex.android.assistant.Mira;

import kotlin.jvm.functions.Function1;

// Feeds a value into the mediator live data, in the way selected by kind.
public final class MediatorSwitchMapper implements Function1
{
    public final int kind;
    public final MediatorLiveData liveData;
    
    public MediatorSwitchMapper(final MediatorLiveData liveData, final int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // Only kind 0 casts its argument, to Integer; the other branches pass the value through
        // uncast.
        switch (this.kind) {
            case 0: {
                return Mira.Companion.updateLiveData(this.liveData, (Integer)o);
            }
            case 1: {
                return Transformations.e(this.liveData, o);
            }
            default: {
                return Transformations$switchMap$2.a(this.liveData, o);
            }
        }
    }
}
