package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidOrientationCommands.OrientationProperties

/**
 * Internal coroutine that applies a new orientation properties update.
 *
 * It updates the [MraidCommunicationHubImpl.orientationPropertiesState] with a new value
 * of [OrientationProperties] built from the provided [allowOrientationChange] and [forceOrientation].
 *
 * @param allowOrientationChange Whether changing orientation is allowed.
 * @param forceOrientation The forced orientation mode.
 */
internal suspend fun MraidCommunicationHubImpl.setOrientationPropertiesCoroutine(
    allowOrientationChange: Boolean,
    forceOrientation: ForceOrientation,
) {
    // StateFlow keeps only the latest value, so a collector that falls behind sees just the newest
    // properties. A value equal to the current one (by equals) is not delivered again.
    orientationPropertiesState.emit(OrientationProperties(allowOrientationChange, forceOrientation))
}
