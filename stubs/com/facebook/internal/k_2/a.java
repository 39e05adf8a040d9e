// Stand-in for the Facebook SDK: a, only the members the app calls.
package com.facebook.internal.k_2;

public class a {
}
