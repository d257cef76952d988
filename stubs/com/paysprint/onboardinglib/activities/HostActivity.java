/*
 * Stand-in for the merchant-onboarding screen of the payment provider's SDK, which signs the
 * merchant in and runs KYC against the provider's own server. It is not rebuilt here: it reads the
 * extras the modules send and finishes at once with a result of the shape they read.
 */
package com.paysprint.onboardinglib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class HostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent out = new Intent();
        StringBuilder missing = new StringBuilder();
        for (String key : new String[] {"pId", "pApiKey", "mCode"}) {
            if (TextUtils.isEmpty(in.getStringExtra(key))) {
                missing.append(missing.length() == 0 ? "" : ", ").append(key);
            }
        }
        if (missing.length() > 0) {
            out.putExtra("status", false);
            out.putExtra("message", "Missing " + missing);
            setResult(RESULT_CANCELED, out);
        } else {
            out.putExtra("status", true);
            out.putExtra("response", 1);
            out.putExtra("statusCode", "200");
            out.putExtra("message", "Merchant " + in.getStringExtra("mCode") + " ("
                    + in.getStringExtra("firm") + ") onboarded");
            setResult(RESULT_OK, out);
        }
        finish();
    }
}
