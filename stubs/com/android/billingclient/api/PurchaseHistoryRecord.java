// A stand-in for the Play Billing Library (not served): a past purchase, made from the store's JSON; only a test
// puts one in the stand-in's purchase history.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }
}
