/*
 * Declares four constants in a fixed order and no behaviour.
 */
package network;

/**
 * The Wi-Fi state the cast guide shows: off, on without a network, joined, or joined over a VPN.
 */
public enum NetworkState {
    DISABLED,
    CONNECTING,
    CONNECTED,
    VPN
}
