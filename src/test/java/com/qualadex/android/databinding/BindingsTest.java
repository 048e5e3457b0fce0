/*
 * The test lists the compiled classes in the databinding output directory and loads each one whose
 * name ends in "Binding". It inflates each of them reflectively into a throwaway FrameLayout,
 * using the app's theme. A generated binding throws when a view it binds is missing, so inflating
 * it checks its views. The test then checks that the root is non-null and counts the bindings.
 */
package com.qualadex.android.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import com.qualadex.android.R;
import java.io.File;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each view binding that the build holds inflates its layout and finds every view it binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {
    @Test
    public void everyLayoutBindsItsViews() throws Exception {
        // Layouts that refer to theme attributes need the themed context to resolve them.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.HLT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test expects to be run from the
        // module root.
        File dir = new File("target/classes/com/qualadex/android/databinding");
        int bound = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.qualadex.android.databinding." + name.replace(".class", ""));
            ViewBinding binding;
            try {
                // The three-argument inflate is called with attachToParent false, so the parent is
                // used only for layout parameters.
                Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
            } catch (NoSuchMethodException merge) {
                Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context));
            }
            assertNotNull(name, binding.getRoot());
            bound++;
        }
        // Requiring more than 10 bindings stops an empty or wrong directory from passing with
        // nothing checked.
        assertTrue("bindings found: " + bound, bound > 10);
    }
}
