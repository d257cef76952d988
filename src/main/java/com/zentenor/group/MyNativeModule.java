/*
 * Launches two external activities for React Native under the name "CallNative" and turns their
 * results into text for JavaScript. callNativeModule runs test, which stores the JavaScript
 * callback in callbackResult and starts AepsActivity under request code 300, while
 * callAepsVersion2 runs callSDK, which starts HostActivity under 999 with no callback.
 * onActivityResult, wired up by the constructor's listener registration, branches on request and
 * result codes and hands text to callbackResult on the 300 and 400 success paths and on
 * cancellations of other requests. getReferralData separately reads a code from the current
 * activity's launch URI.
 */
package com.zentenor.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.aeps.aepslib.newCode.AepsActivity;
import com.aeps.aepslib.utils.Utils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.paysprint.onboardinglib.activities.HostActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class MyNativeModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static ReactApplicationContext reactContext;

    public MyNativeModule(ReactApplicationContext context) {
        super(context);
        context.addActivityEventListener(this);
        reactContext = context;
    }

    @ReactMethod
    public void testSDK() {
        System.out.println("TSET SDK");
    }

    @ReactMethod
    public void callNativeModule(String agent_id, String developer_id, String password, Callback callback) {
        Toast.makeText(reactContext, developer_id, Toast.LENGTH_LONG).show();
        test(agent_id, developer_id, password, callback);
    }

    /**
     * Exactly one callback fires: a launch URI with the query code=ABC gives "ABC" to
     * successCallback, while a URI lacking code, or no URI at all, sends the matching message to
     * errorCallback.
     */
    @ReactMethod
    public void getReferralData(Callback successCallback, Callback errorCallback) {
        // Get the current activity
        Activity activity = getCurrentActivity();
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String referralCode = data.getQueryParameter("code");
            if (referralCode != null) {
                successCallback.invoke(referralCode);
            } else {
                errorCallback.invoke("No referral code found in the deep link.");
            }
        } else {
            errorCallback.invoke("No deep link data found.");
        }
    }

    /**
     * Toasts pApiKey, then delegates; because no callback is taken, this launch's result shows up
     * only as a toast.
     */
    @ReactMethod
    public void callAepsVersion2(
            String pId,
            String pApiKey,
            String mcode,
            String mobile,
            String firm,
            String email,
            String lat,
            String lng
    ) {
        Toast.makeText(getReactApplicationContext(), pApiKey, Toast.LENGTH_LONG).show();
        callSDK(pId, pApiKey, mcode, mobile, firm, email, lat, lng);
    }

    private void callSDK(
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

    /**
     * Written only by test and read by the 300, 400 and cancellation branches, so those branches
     * answer whoever called callNativeModule last.
     */
    private Callback callbackResult;

    /**
     * The three color extras are resource ids, not color values; clientTransactionId comes from
     * Utils.createMultipleTransactionID on each call.
     */
    public void test(String agent_id, String developer_id, String password, Callback cb) {
        callbackResult = cb;
        Intent i = new Intent(reactContext, AepsActivity.class);
        i.putExtra("agent_id", agent_id);
        i.putExtra("developer_id", developer_id);
        i.putExtra("password", password);
        i.putExtra("primary_color", R.color.colorAccent);
        i.putExtra("accent_color", R.color.colorAccent);
        i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
        i.putExtra("clientTransactionId", Utils.createMultipleTransactionID());
        i.putExtra("bankVendorType", "ICICI");
        // CLEAR_TOP closes the activities above an AepsActivity that is already running in the
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        reactContext.startActivityForResult(i, 300, Bundle.EMPTY);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // These stay "" when data is null. A missing message extra also gives "", a missing
        // statusCode extra gives null.
        String response = "", status = "";
        final int STATUS_CODE = 999;
        if (data != null) {
            response = Objects.toString(data.getStringExtra("message"), "");
            status = data.getStringExtra("statusCode");
        }

        // Branches run in order: 300 and 400 count only with RESULT_OK, so their other outcomes
        // fall through to the RESULT_CANCELED check, while 999 is taken for any result.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {

            try {
                JSONObject dataobj = new JSONObject(data.getStringExtra("data"));
                // optString gives "" for a missing key; a message of "OK" with bankName "B"
                // produces text starting "OKB " because no space follows response.
                String responseString = response + dataobj.optString("bankName") + " " + dataobj.optString("bankrefrenceNo") +
                        " " + dataobj.optString("service") + " " + dataobj.optString("stanNo") + " " + dataobj.optString("transactionAmount") +
                        " " + dataobj.optString("transactionId") + " " + dataobj.optString("transactionNO") + " " + dataobj.optString("uidNo");
                callbackResult.invoke(responseString);
            } catch (JSONException e) {
                // Invalid JSON in the data extra sends back only the message text.
                e.printStackTrace();
                callbackResult.invoke(response);
            }
        } else if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            // A message of "done" with statusCode "200" gives "done 200"; an absent statusCode
            // gives "done null".
            String responseString = response + " " + status;
            callbackResult.invoke(responseString);
        } else if (requestCode == STATUS_CODE) {
            // Results from callSDK only toast the message extra and never reach a callback.
            if (resultCode == Activity.RESULT_OK) {
                Boolean responsestatus = data.getBooleanExtra("status", false);
                int responsecode = data.getIntExtra("response", 0);
                String message = data.getStringExtra("message");
                Toast.makeText(reactContext, message, Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // An empty message, null data included, skips the callback; the try keeps any
            // exception from invoke inside this handler.
            if (!response.equalsIgnoreCase("")) {
                try {
                    callbackResult.invoke(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getName() {
        return "CallNative";
    }


    private void showAlertDialog(String content) {
        // The only button's listener is empty, so pressing OKAY just closes the dialog.
        new AlertDialog.Builder(getReactApplicationContext())
                .setTitle("RESPONSE FROM SDK")
                .setMessage(content)
                .setNegativeButton("OKAY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
