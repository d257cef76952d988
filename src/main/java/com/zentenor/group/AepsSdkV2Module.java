/*
 * Starts the library's HostActivity from React Native under the name "MyModule", passing eight
 * strings from JavaScript as intent extras with request code 999. The constructor registers the
 * module as an activity event listener, so the activity's result arrives in onActivityResult,
 * which reacts only with toasts and sends nothing back to JavaScript. reactContext is static, so
 * each new instance replaces the context that both methods use.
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

public class AepsSdkV2Module extends ReactContextBaseJavaModule implements ActivityEventListener {

    private Callback callbackResult;
    private static ReactApplicationContext reactContext;

    AepsSdkV2Module(ReactApplicationContext context) {
        super(context);
        context.addActivityEventListener(this);
        reactContext = context;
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
        Toast.makeText(getReactApplicationContext(), pId, Toast.LENGTH_LONG).show();
        Intent i = new Intent(reactContext, HostActivity.class);
        i.putExtra("pId", pId);
        i.putExtra("pApiKey", pApiKey);
        i.putExtra("mCode", mcode);
        i.putExtra("mobile", mobile);
        i.putExtra("lat", lat);
        i.putExtra("lng", lng);
        i.putExtra("firm", firm);
        i.putExtra("email", email);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // getExtras hands back a copy of the extras, and that copy is passed as the options
        // bundle; HostActivity still gets the values through the intent itself.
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
        String response = "", status = "";
        // Without data, both strings stay "", and status becomes null if data has no statusCode
        // extra.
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
            // Adding "" picks the text overload of makeText, since a bare int would be read as a
            // string resource id; RESULT_OK shows "-1" and RESULT_CANCELED shows "0".
            Toast.makeText(reactContext, "" + resultCode, Toast.LENGTH_LONG).show();
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // Only a request code other than 999 that ends in RESULT_CANCELED gets here; a
            // non-empty message adds a second identical toast.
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
        return "MyModule";
    }
}
