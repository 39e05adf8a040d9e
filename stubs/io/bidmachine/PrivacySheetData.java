// Stand-in for the BidMachine SDK: PrivacySheetData, only the members the app calls.
package io.bidmachine;

public class PrivacySheetData {
}
