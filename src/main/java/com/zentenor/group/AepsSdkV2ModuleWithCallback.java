/*
 * Exposed to React Native as "MyModuleWithCallBack", it starts the library's HostActivity with
 * eight strings from JavaScript as extras under request code 999 and reports the result only
 * through toasts. The constructor's listener registration is what routes that result to
 * onActivityResult. performTask stands apart from this path and answers its JavaScript callback at
 * once.
 */
package com.zentenor.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.paysprint.onboardinglib.activities.HostActivity;

import java.util.Objects;

public class AepsSdkV2ModuleWithCallback extends ReactContextBaseJavaModule implements ActivityEventListener {

    private Callback callbackResult;
    private static ReactApplicationContext reactContext;

    AepsSdkV2ModuleWithCallback(ReactApplicationContext context) {
        super(context);
        context.addActivityEventListener(this);
        reactContext = context;
    }

    /**
     * Invokes the callback synchronously with fixed text; React Native allows one invocation per
     * callback, so nothing else may answer it.
     */
    @ReactMethod
    public void performTask(Callback callback) {
        // Simulate a task
        callback.invoke("Task completed");
    }

    @ReactMethod
    public void callNativeModule(
            String pId,
            String pApiKey,
            String mcode,
            String mobile,
            String firm,
            String email,
            String lat,
            String lng
    ) {
        Intent i = new Intent(reactContext, HostActivity.class);
        i.putExtra("pId", pId);
        i.putExtra("pApiKey", pApiKey);
        // Extra keys match by exact string, so mcode travels under "mCode" and must keep that
        // spelling.
        i.putExtra("mCode", mcode);
        i.putExtra("mobile", mobile);
        i.putExtra("lat", lat);
        i.putExtra("lng", lng);
        i.putExtra("firm", firm);
        i.putExtra("email", email);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = i.getExtras();
        int STATUS_CODE = 999;
        reactContext.startActivityForResult(i, STATUS_CODE, bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        final int STATUS_CODE = 999;
        // response is "" for null data or a missing message, while status turns null when the
        // statusCode extra is absent.
        String response = "", status = "";
        if (data != null) {
            response = Objects.toString(data.getStringExtra("message"), "");
            status = data.getStringExtra("statusCode");

        }

        if (requestCode == STATUS_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Boolean responsestatus = data.getBooleanExtra("status", false);
                int responsecode = data.getIntExtra("response", 0);
                String message = data.getStringExtra("message");
            }
            // This fixed text appears for every result of request 999, cancellations included.
            Toast.makeText(reactContext, "Activity.RESULT_OK", Toast.LENGTH_LONG).show();
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // Only other request codes ending in RESULT_CANCELED reach here; a non-empty message
            // adds a second identical toast.
            Toast.makeText(reactContext, "CANCELLED........", Toast.LENGTH_LONG).show();
            if (!response.equalsIgnoreCase("")) {
                try {
                    Toast.makeText(reactContext, "CANCELLED........", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    public String getName() {
        return "MyModuleWithCallBack";
    }
}
