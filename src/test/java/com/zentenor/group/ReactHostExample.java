/*
 * Calls each module method once against a single host whose deep link carries WELCOME42. Every
 * call that starts a screen is followed by runStartedActivity, because callbacks and result toasts
 * fire only once that result reaches the context. After each such step, printToasts prints just
 * the toasts added since its previous call. The test asserts nothing, so its printed log is the
 * output.
 */
package com.zentenor.group;

import com.facebook.react.bridge.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Does what React Native and the JavaScript app would do: gets the modules from MyAppPackage,
 * calls each @ReactMethod once, runs the screen each call starts and hands its result back, and
 * prints what each call gave back. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

    /**
     * Count of toasts already printed, used as the start index into the list from
     * ReactHost.toasts().
     */
    private int toastsSeen;

    private static Callback printing(String label) {
        // Arrays.toString prints every argument the callback got, for example "  AEPS callback:
        // [Transaction successful...]".
        return args -> System.out.println("  " + label + " callback: " + Arrays.toString(args));
    }

    private void printToasts() {
        List<String> toasts = ReactHost.toasts();
        for (String toast : toasts.subList(toastsSeen, toasts.size())) {
            System.out.println("  toast: " + toast);
        }
        // Moving the mark to the current size keeps the next call from printing these toasts
        // again.
        toastsSeen = toasts.size();
    }

    @Test
    public void run() throws Exception {
        ReactHost host = new ReactHost("zentenor://refer?code=WELCOME42");
        AepsSdkV2Module myModule = host.module("MyModule");
        AepsSdkV2ModuleWithCallback withCallback = host.module("MyModuleWithCallBack");
        MyNativeModule callNative = host.module("CallNative");

        System.out.println("CallNative.testSDK()");
        callNative.testSDK();
        System.out.println("CallNative.callNativeModule(agent1, dev1, secret, callback)");
        // Nothing prints from this callback until the next line runs the AEPS screen and delivers
        // its result.
        callNative.callNativeModule("agent1", "dev1", "secret", printing("AEPS"));
        host.runStartedActivity();
        printToasts();
        System.out.println("CallNative.getReferralData(success, error)");
        // No screen is started here, so one of the two callbacks prints at once with WELCOME42 or
        // an error message.
        callNative.getReferralData(printing("success"), printing("error"));
        System.out.println("CallNative.callAepsVersion2(P1, key1, M100, ...)");
        callNative.callAepsVersion2("P1", "key1", "M100", "9000000000", "Asha Stores", "asha@example.in", "28.61", "77.20");
        host.runStartedActivity();
        printToasts();
        System.out.println("MyModule.callNativeModule(P1, key1, M100, ...)");
        myModule.callNativeModule("P1", "key1", "M100", "9000000000", "Asha Stores", "asha@example.in", "28.61", "77.20");
        host.runStartedActivity();
        printToasts();
        System.out.println("MyModuleWithCallBack.performTask(callback)");
        // This also starts nothing, so the callback prints straight away, without a
        // runStartedActivity.
        withCallback.performTask(printing("task"));
        System.out.println("MyModuleWithCallBack.callNativeModule(P1, key1, M100, ...)");
        withCallback.callNativeModule("P1", "key1", "M100", "9000000000", "Asha Stores", "asha@example.in", "28.61", "77.20");
        host.runStartedActivity();
        printToasts();
    }
}
