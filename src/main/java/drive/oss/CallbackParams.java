/*
 * String map of OSS completion callback settings, passed to setCallbackParam.
 */
package drive.oss;

import java.util.HashMap;

public final class CallbackParams extends HashMap<String, String> {}
