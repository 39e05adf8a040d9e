/*
 * Empty PushCallback implementation passed as the first argument to PushManager.init during
 * startup.
 */
package app.startup;

import push.PushCallback;

public final class ConnectivityCallback implements PushCallback {
}
