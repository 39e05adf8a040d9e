// Stand-in for the Moloco SDK: ConfigService, only the members the app calls.
package com.moloco.sdk.internal.services.config;

public class ConfigService {
}
