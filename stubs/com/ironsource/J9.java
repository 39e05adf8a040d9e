// Stand-in for the ironSource SDK: J9, only the members the app calls.
package com.ironsource;

public class J9 {
}
