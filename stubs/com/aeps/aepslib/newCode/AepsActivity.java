/*
 * Stand-in for the AEPS transaction screen of the AEPS SDK, which drives a fingerprint device and a
 * bank switch. It is not rebuilt here: it checks the credentials it is given and finishes at once,
 * echoing the bank and transaction id in the result's "data" JSON.
 */
package com.aeps.aepslib.newCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AepsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent out = new Intent();
        if (TextUtils.isEmpty(in.getStringExtra("agent_id"))
                || TextUtils.isEmpty(in.getStringExtra("developer_id"))
                || TextUtils.isEmpty(in.getStringExtra("password"))) {
            out.putExtra("message", "agent_id, developer_id and password are required");
            setResult(RESULT_CANCELED, out);
        } else {
            try {
                JSONObject data = new JSONObject()
                        .put("bankName", in.getStringExtra("bankVendorType"))
                        .put("transactionId", in.getStringExtra("clientTransactionId"));
                out.putExtra("message", "Transaction successful");
                out.putExtra("data", data.toString());
                setResult(RESULT_OK, out);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        finish();
    }
}
