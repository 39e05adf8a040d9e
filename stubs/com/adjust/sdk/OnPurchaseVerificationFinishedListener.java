// Stand-in for the Adjust SDK: OnPurchaseVerificationFinishedListener, told the outcome of a purchase check.
package com.adjust.sdk;

public interface OnPurchaseVerificationFinishedListener {
}
