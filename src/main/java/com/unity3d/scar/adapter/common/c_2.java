/*
 * A one-constant enum, so AD_NOT_LOADED_ERROR has ordinal 0 and values() has length one.
 */
package com.unity3d.scar.adapter.common;

/** The adapter error types the callers raise. */
public enum c_2 {
    AD_NOT_LOADED_ERROR
}
