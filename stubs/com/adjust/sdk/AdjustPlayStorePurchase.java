// Stand-in for the Adjust SDK: AdjustPlayStorePurchase, a Play Store purchase to verify (a plain type).
package com.adjust.sdk;

public class AdjustPlayStorePurchase {
}
