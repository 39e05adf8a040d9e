// Stand-in for the Moloco SDK: ProtoServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services.proto;

public class ProtoServiceImpl {
}
