/*
 * NONE is the no-network case; WIFI and MOBILE are the connected kinds.
 */
package cloudmodel;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
    NONE, WIFI, MOBILE
}
