/*
 * Builds one activity from a launch intent and resumes the React context with it. It then keeps
 * the modules from MyAppPackage in a map by getName() for module(name) to hand out. After a module
 * starts a screen, runStartedActivity takes that request from the activity's shadow, creates the
 * screen and passes its result code and intent to the context. toasts reads the application-wide
 * toast list, so it covers every host made in a test.
 */
package com.zentenor.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays React Native's part under Robolectric: a ReactApplicationContext resumed with an activity,
 * the modules of MyAppPackage by name, and activity results handed to the context.
 */
class ReactHost {
    final ReactApplicationContext reactContext =
            new ReactApplicationContext(RuntimeEnvironment.getApplication());
    final Activity activity;
    private final Map<String, NativeModule> modules = new HashMap<>();

    /** deepLink: the data of the intent that opened the activity, or null for none. */
    ReactHost(String deepLink) {
        // ACTION_VIEW with the parsed URI, or with no data for null, lets tests reach both the
        // found and the missing deep-link paths.
        Intent launch = new Intent(Intent.ACTION_VIEW, deepLink == null ? null : Uri.parse(deepLink));
        activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        // onHostResume makes this activity the context's current activity, from which modules can
        // start screens.
        reactContext.onHostResume(activity);
        for (NativeModule module : new MyAppPackage().createNativeModules(reactContext)) {
            // Names are keys, so a repeated getName() would keep only the last module.
            modules.put(module.getName(), module);
        }
    }

    @SuppressWarnings("unchecked")
    <T extends NativeModule> T module(String name) {
        // A name that is not registered gives null.
        return (T) modules.get(name);
    }

    /**
     * Runs the screen a module started for a result, and hands that result to the context as React
     * Native does. Returns what was started.
     */
    IntentForResult runStartedActivity() throws ClassNotFoundException {
        // This takes the next start request off the shadow's queue. With none queued it is null,
        // and the next line throws a NullPointerException.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Class<? extends Activity> screenClass = Class.forName(
                started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create() runs, since both screens set their result and finish inside onCreate.
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).create().get();
        // The request code is passed unchanged, which lets each module's listener tell its own
        // result (300, 999) from the others.
        reactContext.onActivityResult(activity, started.requestCode,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return started;
    }

    /** The texts of the toasts shown so far, in order. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Reads the private "text" field of each toast's shadow by reflection.
            texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }
}
