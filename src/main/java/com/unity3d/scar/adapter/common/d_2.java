// The app's own merged class under the Unity Ads SDK package: only the cases its callers use.
package com.unity3d.scar.adapter.common;

/**
 * Generic over T but with no members, so T constrains nothing.
 */
public class d_2<T> {
}
