// A stand-in for the Play Billing Library (not served): a past purchase; the stand-in store has
// none to give.
package com.android.billingclient.api;

/**
 * Unlike the library's record, it has no getters.
 */
public class PurchaseHistoryRecord {
}
