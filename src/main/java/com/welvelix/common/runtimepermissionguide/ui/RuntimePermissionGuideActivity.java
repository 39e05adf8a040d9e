package com.welvelix.common.runtimepermissionguide.ui;

import com.welvelix.common.activity.ThinkActivity;

/**
 * Runtime permission guide screen. Registered with a log tag at start; nothing in this version
 * starts it.
 */
public class RuntimePermissionGuideActivity extends ThinkActivity {
}
