/*
 * Robolectric tests that drive the three modules through ReactHost, whose activity was opened with
 * a deep link. A test calls a module method and then usually calls runStartedActivity, which
 * creates the HostActivity or AepsActivity screen that was started and hands its result to the
 * context. Callbacks and result toasts happen only at that point. The assertions read the started
 * intent, the values recorded by callbacks and the toast texts. JUnit builds a new instance for
 * each test, so host, callNative and callbackValues start fresh every time.
 */
package com.zentenor.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.aeps.aepslib.newCode.AepsActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.paysprint.onboardinglib.activities.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {

    /**
     * The deep link carries code=AB12, which referralCodeComesFromTheDeepLink expects to get back.
     */
    private final ReactHost host = new ReactHost("zentenor://refer?code=AB12");
    /**
     * The generic module() casts by the type of the assignment, so a name bound to another module
     * class fails here with a ClassCastException.
     */
    private final MyNativeModule callNative = host.module("CallNative");
    private final List<Object> callbackValues = new ArrayList<>();
    /** A JavaScript callback that records the value it is called with. */
    private final Callback record = args -> callbackValues.add(args[0]);

    /** The onboarding screen was started for request 999 with the caller's location and no new task. */
    private static void assertOnboardingStarted(IntentForResult started) {
        assertEquals(HostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(999, started.requestCode);
        assertEquals("12.9", started.intent.getStringExtra("lat"));
        assertEquals("77.5", started.intent.getStringExtra("lng"));
        // getFlags must equal exactly NO_ANIMATION, so any added flag such as NEW_TASK fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.intent.getFlags());
    }

    @Test
    public void packageRegistersTheThreeModulesByName() {
        ReactApplicationContext context = host.reactContext;
        List<String> names = new ArrayList<>();
        for (NativeModule module : new MyAppPackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        assertEquals(Arrays.asList("MyModule", "MyModuleWithCallBack", "CallNative"), names);
        assertTrue(new MyAppPackage().createViewManagers(context).isEmpty());
    }

    @Test
    public void testSdkPrints() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflush stream makes each println land in the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            callNative.testSDK();
        } finally {
            // Restoring System.out in finally keeps a failing call from leaving later output going
            // into this buffer.
            System.setOut(out);
        }
        // trim drops the line separator that println adds after the text.
        assertEquals("TSET SDK", printed.toString().trim());
    }

    @Test
    public void aepsTransactionReachesTheCallback() throws Exception {
        callNative.callNativeModule("agent1", "dev1", "secret", record);
        // Creating AepsActivity here produces the result that onActivityResult delivers, and that
        // result is what fills callbackValues.
        IntentForResult started = host.runStartedActivity();

        assertEquals(AepsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(300, started.requestCode);
        assertEquals("agent1", started.intent.getStringExtra("agent_id"));
        assertEquals(R.color.colorPrimaryDark, started.intent.getIntExtra("primary_dark_color", 0));
        // The transaction id is made when the call runs, so it is read back from the started
        // intent. AepsActivity echoes it, with the bankVendorType extra, in its "data" JSON. The
        // expected string therefore shows the module joining the message, the bank ICICI and this
        // id with the fixed spacing.
        String transactionId = started.intent.getStringExtra("clientTransactionId");
        // The first toast is the developer id passed in.
        assertEquals("dev1", ReactHost.toasts().get(0));
        assertEquals(Arrays.asList("Transaction successfulICICI     " + transactionId + "  "), callbackValues);
    }

    @Test
    public void referralCodeComesFromTheDeepLink() {
        // The error callback records "error", so a failed lookup would show up in the list instead
        // of AB12.
        callNative.getReferralData(record, args -> callbackValues.add("error"));
        assertEquals(Arrays.asList("AB12"), callbackValues);
    }

    @Test
    public void aepsVersion2ToastsTheOnboardingMessage() throws Exception {
        callNative.callAepsVersion2("p1", "key1", "M1", "9000000000", "Firm", "a@b.in", "12.9", "77.5");
        assertOnboardingStarted(host.runStartedActivity());

        List<String> toasts = ReactHost.toasts();
        // The first toast is the API key, and the last is HostActivity's message built from mCode
        // M1 and firm Firm.
        assertEquals("key1", toasts.get(0));
        assertEquals("Merchant M1 (Firm) onboarded", toasts.get(toasts.size() - 1));
    }

    @Test
    public void myModuleToastsTheResultCode() throws Exception {
        AepsSdkV2Module myModule = host.module("MyModule");
        myModule.callNativeModule("p1", "key1", "M1", "9000000000", "Firm", "a@b.in", "12.9", "77.5");
        assertOnboardingStarted(host.runStartedActivity());

        assertEquals("p1", ReactHost.toasts().get(0));
        // Activity.RESULT_OK is -1, so the expected toast text is "-1".
        assertEquals("" + Activity.RESULT_OK, ReactHost.toasts().get(1));
    }

    @Test
    public void performTaskCallsBack() {
        AepsSdkV2ModuleWithCallback withCallback = host.module("MyModuleWithCallBack");
        withCallback.performTask(record);
        assertEquals(Arrays.asList("Task completed"), callbackValues);
    }

    @Test
    public void myModuleWithCallbackToastsOnResult() throws Exception {
        AepsSdkV2ModuleWithCallback withCallback = host.module("MyModuleWithCallBack");
        withCallback.callNativeModule("p1", "key1", "M1", "9000000000", "Firm", "a@b.in", "12.9", "77.5");
        assertOnboardingStarted(host.runStartedActivity());

        // Unlike MyModule's toast, this one is the literal text "Activity.RESULT_OK", not the
        // number.
        assertTrue(ReactHost.toasts().contains("Activity.RESULT_OK"));
    }

    @Test
    public void cancelledAepsResultReachesCallbackAndOtherModulesToastCancelled() throws Exception {
        // An empty password makes AepsActivity finish with RESULT_CANCELED and its message. That
        // message reaches the callback, while the other modules only toast the cancel.
        callNative.callNativeModule("agent1", "dev1", "", record);
        host.runStartedActivity();

        assertEquals(Arrays.asList("agent_id, developer_id and password are required"), callbackValues);
        assertTrue(ReactHost.toasts().contains("CANCELLED........"));

        // A cancel with no message extra is toasted and not passed on.
        int toastCount = ReactHost.toasts().size();
        // No screen runs here. The same host activity and request code 300 are fed to the context
        // directly, with an intent that has no extras.
        host.reactContext.onActivityResult(host.activity, 300, Activity.RESULT_CANCELED, new Intent());
        assertEquals(1, callbackValues.size());
        // The new result must add exactly two toasts and leave the callback list unchanged.
        assertEquals(toastCount + 2, ReactHost.toasts().size());
    }

    @Test
    public void requestCode400JoinsMessageAndStatusCode() {
        callNative.callNativeModule("agent1", "dev1", "secret", record);
        // No screen is run, so only this hand-made result for request 400 arrives. The expected
        // value is the message and the statusCode joined by one space, "Done" + " " + "200".
        Intent result = new Intent().putExtra("message", "Done").putExtra("statusCode", "200");
        host.reactContext.onActivityResult(host.activity, 400, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList("Done 200"), callbackValues);
    }

    @Test
    public void referralDataErrors() {
        new ReactHost("zentenor://refer").<MyNativeModule>module("CallNative")
                .getReferralData(args -> callbackValues.add("found"), record);
        // A null deep link means the launch intent has no data at all, which gives the second
        // message.
        new ReactHost(null).<MyNativeModule>module("CallNative")
                .getReferralData(args -> callbackValues.add("found"), record);
        assertEquals(Arrays.asList("No referral code found in the deep link.", "No deep link data found."),
                callbackValues);
    }
}
