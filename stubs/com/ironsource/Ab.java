// Stand-in for the ironSource SDK: Ab, only the members the app calls.
package com.ironsource;

public class Ab {
}
