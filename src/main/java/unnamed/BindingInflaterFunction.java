/*
 * Exposes two view-binding inflate calls as a Kotlin three-argument function that takes an
 * inflater, a parent and an attach flag; the type picks the binding class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.qualadex.android.databinding.FragmentQuestionContainerBinding;
import com.qualadex.android.databinding.FragmentTerminologyContainerBinding;

import kotlin.jvm.functions.Function3;

public final class BindingInflaterFunction implements Function3 {
    public final int type;

    public BindingInflaterFunction(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Arguments are cast on each call, so a wrong type throws ClassCastException and a null
        // attach flag throws NullPointerException on unboxing. Type 0 inflates the question
        // container and any other value the terminology container.
        switch (this.type) {
            case 0:
                return FragmentQuestionContainerBinding.inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
            default:
                return FragmentTerminologyContainerBinding.inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
        }
    }
}
