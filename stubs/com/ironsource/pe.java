// Stand-in for the ironSource SDK: pe, only the members the app calls.
package com.ironsource;

public class pe {
}
