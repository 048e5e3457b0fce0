package com.qualadex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;
import com.qualadex.android.activity.QuestionnaireOnboardingActivity;
import com.qualadex.android.activity.UserAccountActivity;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * The start command (README): the host's part only. Starts the stub server, launches the activity that the
 * manifest declares as the launcher, lets the main looper run (and runs the content syncs the app requests),
 * follows the activities the app starts and hands their results back; does what a person does on the screens
 * shown (signs in as the README's user, answers the questionnaire that is due), and shows the one on screen:
 * its name, its visible texts and a PNG screenshot (target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The activities started so far, oldest first: each was started by the one before it. */
    private static final List<Activity> started = new ArrayList<>();
    /** The activity that started the next one for a result (the one it is told of), or null. */
    private static ComponentName caller;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Activity shown = launch();
            // what a person does: sign in as the README's user, then answer the questionnaire that is due
            if (shown instanceof UserAccountActivity) {
                press(shown.findViewById(R.id.log_in));
                submit(shown, "student@qualadex.example", "study-1234");
                shown = back();
            }
            if (shown instanceof QuestionnaireOnboardingActivity) {
                answer(shown);
                shown = back();
            }
            System.out.println("Showing: " + shown.getClass().getName());
            for (String text : visibleTexts(shown.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            View root = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    /** Launches the manifest's launcher activity and follows each activity it starts; returns the last. */
    static Activity launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app with the intent's activity and follows each activity it starts; returns the last. */
    static Activity launch(Intent intent) throws Exception {
        started.clear();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // as the process starts, the system creates the manifest's providers: androidx.startup's runs the initializers
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // the battery state that the system keeps as a sticky broadcast on every device
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        caller = null;
        return follow(intent);
    }

    /** Once the shown activity finishes, hands its result to the one that started it and follows what comes next. */
    static Activity back() throws Exception {
        Activity finished = started.remove(started.size() - 1);
        TestSupport.waitFor(finished::isFinishing);
        Activity previous = started.get(started.size() - 1);
        shadowOf(previous).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return follow(next(previous));
    }

    private static Activity follow(Intent intent) throws Exception {
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // as the system does, an activity started for a result is told who started it
            shadowOf(controller.get()).setCallingActivity(caller);
            started.add(controller.setup().get());
            intent = next(started.get(started.size() - 1));
        }
        return started.get(started.size() - 1);
    }

    /**
     * The main looper runs what is due over the next seconds, as time passes on a device, and the host runs the
     * syncs the app requests; returns the activity that this one starts, if any, and keeps whether it was for a result.
     */
    private static Intent next(Activity activity) throws Exception {
        Intent intent = null;
        for (int second = 0; second < 10 && !activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) == null; second++) {
            HostSyncManager.runRequestedSyncs(activity);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        caller = intent != null && shadowOf(activity).getNextStartedActivityForResult().requestCode >= 0 ? activity.getComponentName() : null;
        return intent;
    }

    /** Presses the view, as a tap would when it is enabled, and lets the main looper run. */
    static void press(View view) {
        if (!view.isEnabled()) {
            throw new AssertionError("not enabled: " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the text fields of the form on screen, in order, and presses its continue button. */
    static void submit(Activity activity, String... values) {
        View form = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container).getView();
        List<EditText> fields = new ArrayList<>();
        collect(form, EditText.class, fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        press(form.findViewById(R.id.continue_button));
    }

    /** Answers each screen of the questionnaire as a person would: the first answer and the screen's button. */
    static void answer(Activity questionnaire) {
        FragmentManager fragments = ((FragmentActivity) questionnaire).getSupportFragmentManager();
        Fragment[] screen = {null};
        for (int i = 0; i < 10; i++) {
            TestSupport.waitFor(() -> questionnaire.isFinishing() || fragments.findFragmentById(R.id.container) != screen[0]);
            if (questionnaire.isFinishing()) {
                return;
            }
            screen[0] = fragments.findFragmentById(R.id.container);
            View view = screen[0] == null ? null : screen[0].getView();
            ViewGroup answers = view == null ? null : view.findViewById(R.id.answers);
            if (answers != null && answers.getChildCount() > 0) {
                press(answers.getChildAt(0));
            }
            for (int id : new int[] {R.id.begin_button, R.id.button_submit, R.id.btn_next}) {
                if (view != null && view.findViewById(id) != null) {
                    press(view.findViewById(id));
                }
            }
        }
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
