// Stand-in for the Moloco SDK: NetworkType, the mediation network an impression's revenue comes from.
package com.moloco.sdk.internal.ilrd.model;

public enum NetworkType {
    LEVELPLAY,
    MAX
}
