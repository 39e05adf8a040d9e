// Stand-in for the Moloco SDK: ProtoService, only the members the app calls.
package com.moloco.sdk.internal.services.proto;

public class ProtoService {
}
