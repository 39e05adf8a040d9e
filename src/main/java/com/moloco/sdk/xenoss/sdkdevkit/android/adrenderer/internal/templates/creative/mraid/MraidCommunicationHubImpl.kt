/*
 * Prepares the MRAID bridge of an interstitial ad and keeps the page in sync with a state store.
 * reset() sets the state to Default and sends supports, state, placement type and the store's
 * current snapshot script to the bridge. It then restarts collectors on the store's state and
 * snapshot flows. Orientation properties are held in a flow that setOrientationPropertiesCoroutine
 * updates by emitting a new value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidOrientationCommands.OrientationProperties
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.MraidStateStore
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.RendererEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

/**
 * Hub between the template renderer and the MRAID JS bridge; tracks the MRAID state
 * and the current orientation properties.
 */
internal class MraidCommunicationHubImpl(
    private val context: Context,
    private val renderer: TemplateRenderer,
    private val eventHandler: RendererEventHandler,
) : MraidCommunicationHub {

    /**
     * Collectors launched by reset run on the main dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * The job is kept so that a later reset can cancel this collector before it starts a new one.
     */
    private var stateCollectorJob: Job? = null

    private var snapshotCollectorJob: Job? = null

    private val mraidBridge = MraidJsBridge(renderer = renderer)

    private val webViewHost: MraidWebViewHost = MraidWebViewHost(
        context = context,
        hub = this,
    )

    /**
     * The state is Default until reset or a collector changes it, and outside code can only read
     * it.
     */
    override var state: MraidState = MraidState.Default
        private set

    private val stateStore = MraidStateStore(
        renderer = renderer,
        context = context,
        scope = scope,
    )

    /**
     * The first value allows orientation changes and forces no orientation. A StateFlow skips a
     * new value that equals the current one.
     */
    internal val orientationPropertiesState: MutableStateFlow<OrientationProperties> =
        MutableStateFlow(
            value = OrientationProperties(
                allowOrientationChange = true,
                forceOrientation = ForceOrientation.None,
            ),
        )

    private val orientationPropertiesFlow: StateFlow<OrientationProperties> = orientationPropertiesState

    override fun reset() {
        state = MraidState.Default
        mraidBridge.evaluate("mraidbridge.setSupports(false,false,false,false,true)")
        mraidBridge.evaluate(
            "mraidbridge.setState(" + JSONObject.quote(state.value) + ")",
        )
        mraidBridge.evaluate(
            "mraidbridge.setPlacementType(" + JSONObject.quote("interstitial") + ")",
        )
        // The current snapshot is sent at once, before the collectors below are started.
        mraidBridge.evaluateSnapshot(stateStore.snapshotFlow.value.script)

        // Cancelling the old job first stops repeated resets from leaving two collectors calling
        // the same handler.
        stateCollectorJob?.cancel()
        stateCollectorJob = stateStore.stateFlow
            .onEach(this::stateChangeHandler)
            .launchIn(scope)

        snapshotCollectorJob?.cancel()
        snapshotCollectorJob = stateStore.snapshotFlow
            .onEach(this::snapshotChangeHandler)
            .launchIn(scope)
    }
}
