/*
 * Turns a Rendering protobuf found under "rendering_configuration" in a ParamsProvider into a
 * report of which of its media URLs are already held by a media cache. getCacheParams first
 * converts the proto into a RenderConfig holding the watermark, orientation, load type and phases
 * with their assets, events and animations. buildCacheParams then walks the end phase and the
 * ordinary phases, gathers each asset's URLs and looks them up concurrently through the
 * MediaFileCacheManager that rendererProvider supplies. Unsupported input, a missing cache manager
 * or any thrown exception ends in an empty map, and the only key ever produced is
 * "adaptive_resources_cache".
 */
package app.bidmachine2

import android.graphics.Color
import app.mediacache.CacheEntry
import app.mediacache.MediaFileCacheManager
import common.ListenerHolder
import common.SubtitleRepository
import common.ValueConverter
import components.ComponentContext
import converter.PhaseComparator
import converter.RenderConverter
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.rendering.Rendering.Phase.Event.EventName
import java.util.EnumMap
import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import params.ParamsProvider
import renderer.AnimationType
import renderer.CacheAsset
import renderer.EventType
import renderer.ImageBackgroundFill
import renderer.LoadType
import renderer.Orientation
import renderer.RenderAnimation
import renderer.RenderConfig
import renderer.RenderEvent
import renderer.RenderMethod
import renderer.RenderPhase
import renderer.RenderTask
import renderer.UrlSource
import renderer.Watermark
import reporting.ErrorReporter
import tasks.TaskConverter
import viewability.ParamsConverter
import visibility.VisibilityParams

/**
 * Adapter whose result depends on rendererProvider: when the provider is null or returns null, no
 * lookups run and every call yields an empty map.
 */
class AdaptiveResourcesCacheParamsAdapter(
    private val rendererProvider: (() -> MediaFileCacheManager?)? = null
) : CacheParamsSource<ParamsProvider> {
    private val ioDispatcher: CoroutineDispatcher = ListenerHolder.instance.io()
    /**
     * Lookups launched here belong to this scope rather than the caller's coroutine, so cancelling
     * getCacheParams does not cancel them. SupervisorJob keeps one failed lookup from cancelling
     * the scope for later calls.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(ioDispatcher + SupervisorJob()) }

    /**
     * Returns an empty map for every unusable input, and the whole body sits in the try, so a
     * conversion or lookup exception also becomes an empty map rather than propagating.
     */
    override suspend fun getCacheParams(params: ParamsProvider): Map<String, Any>? = try {
        // A missing object or one of another type leaves through the early return with an empty
        // map.
        val rendering = if (params.getObject("rendering_configuration") is Rendering) {
            params.getObject("rendering_configuration") as? Rendering ?: Rendering.getDefaultInstance()
        } else {
            return emptyMap()
        }
        // Identity check against the default instance: a configuration equal to the protobuf
        // default carries nothing to cache, so it stops here.
        if (rendering === Rendering.getDefaultInstance())
            return emptyMap()
        rendering.run {
            // Fallback load type used when the configured cache type cannot be mapped.
            val loadType = LoadType.FullLoad
            val visibilityParams = VisibilityParams.default
            // A watermark is built only when the algorithm's ordinal is 1; any other algorithm or
            // a null configuration leaves the watermark null.
            val watermark = if (rendering.watermarkConfiguration != null) {
                val rawConfig = rendering.watermarkConfiguration
                when (rawConfig?.algorithm?.ordinal) {
                    1 -> {
                        // Payload ordinal 1 selects the bid id and any other value the creative
                        // id; a missing parameter becomes an empty string instead of dropping the
                        // watermark.
                        val content = when (rawConfig.payloadType?.ordinal) {
                            1 -> params.getString("bidId") ?: ""
                            else -> params.getString("creativeId") ?: ""
                        }
                        // An unparseable or absent colour falls back to black.
                        val value = SubtitleRepository.parseColor(
                            rawConfig.baseColorRgb
                        ) ?: Color.BLACK
                        // Ordinals 1, 2, 3, 5 and 6 map to explicit positions; every other
                        // ordinal, including 0 and 4, falls through to BOTTOM_LEFT.
                        val position = when (rawConfig.location?.ordinal) {
                            1 -> Watermark.Position.TOP_LEFT
                            2 -> Watermark.Position.TOP_CENTER
                            3 -> Watermark.Position.TOP_RIGHT
                            5 -> Watermark.Position.BOTTOM_CENTER
                            6 -> Watermark.Position.BOTTOM_RIGHT
                            else -> Watermark.Position.BOTTOM_LEFT
                        }
                        Watermark(content = content, color = value, position = position)
                    }

                    else -> null
                }
            } else {
                null
            }
            // A null conversion is treated as unsupported and makes the whole run block yield
            // null, which the elvis after it turns into an empty map.
            val viewability = ParamsConverter.toViewabilityParams(viewabilityConfiguration)
            if (viewability != null) {
                // One ComponentContext is shared by every component conversion across all phases,
                // so anything it records from an earlier phase is visible while later phases
                // convert.
                val assetRoleMap = ComponentContext()
                val phaseList = LinkedList<RenderPhase>()
                val customParams = HashMap<String, String>()
                // The system orientation and a null value both mean no forced orientation; invalid
                // or unrecognized values are reported and also give null.
                val orientation = when (rendering.getOrientation()) {
                    null, Rendering.Orientation.ORIENTATION_SYSTEM -> null
                    Rendering.Orientation.ORIENTATION_PORTRAIT -> Orientation.Portrait
                    Rendering.Orientation.ORIENTATION_LANDSCAPE -> Orientation.Landscape
                    Rendering.Orientation.ORIENTATION_INVALID, Rendering.Orientation.UNRECOGNIZED -> {
                        ErrorReporter.reportInvalid { "Invalid orientation: ${rendering.getOrientation()}" }
                        null
                    }

                    else -> {
                        ErrorReporter.reportUnknown { "Unknown orientation: ${rendering.getOrientation()}" }
                        null
                    }
                }
                val background = RenderConverter.toBackground(rendering.background)
                customParams.clear()
                // Copies the top-level custom params of the rendering, reached through the run
                // receiver.
                customParamsMap?.let(customParams::putAll)
                // A null result here, from null, invalid or unknown types, makes the RenderConfig
                // fall back to loadType, FullLoad.
                val cache = when (rendering.getCacheType()) {
                    null -> null

                    Rendering.CacheType.CACHE_TYPE_FULL_LOAD -> LoadType.FullLoad
                    Rendering.CacheType.CACHE_TYPE_PARTIAL_LOAD -> LoadType.PartialLoad
                    Rendering.CacheType.CACHE_TYPE_STREAM_LOAD -> LoadType.StreamLoad
                    Rendering.CacheType.CACHE_TYPE_INVALID, Rendering.CacheType.UNRECOGNIZED -> {
                        ErrorReporter.reportInvalid { "Invalid cache type: ${rendering.getCacheType()}" }
                        null
                    }

                    else -> {
                        ErrorReporter.reportUnknown { "Unknown cache type: ${rendering.getCacheType()}" }
                        null
                    }
                }
                // Holds the phase whose sequence is -1; if several phases have that sequence, the
                // last one in comparator order wins.
                var endPhase: RenderPhase? = null
                // Sorts a copy with PhaseComparator so that phaseList and the cache entries built
                // later follow the comparator's order, not the proto's order.
                phasesList
                    .toMutableList()
                    .sortedWith(PhaseComparator())
                    .forEach { rawPhase ->
                        val converted = if (rawPhase != null && rawPhase !== Rendering.Phase.getDefaultInstance()) {
                            val ads = ArrayList<CacheAsset>()
                            val controls = ArrayList<CacheAsset>()
                            val methods = ArrayList<RenderMethod>()
                            val events = HashMap<String, MutableMap<EventType, MutableList<RenderTask>>>()
                            val phaseCustomParams = HashMap<String, String>()
                            val animations = EnumMap<AnimationType, RenderAnimation>(AnimationType::class.java)
                            val stateGroups = ArrayList<String>()
                            val phaseBackground = RenderConverter.toBackground(rawPhase.background)
                            animations.clear()
                            // Conversion results are copied into an EnumMap, so each AnimationType
                            // keeps at most one animation.
                            animations.putAll(RenderConverter.toAnimations(rawPhase.animationsList).toMap())
                            stateGroups.clear()
                            stateGroups.addAll(rawPhase.stateGroupsList.toMutableList())
                            phaseCustomParams.clear()
                            rawPhase.customParamsMap?.let(phaseCustomParams::putAll)
                            // Same fallback as the watermark: an unparseable phase background
                            // colour becomes black.
                            val color = SubtitleRepository.parseColor(rawPhase.backgroundColor) ?: Color.BLACK
                            for (component in rawPhase.adsList) {
                                // Components that RenderConverter cannot convert are dropped
                                // silently, so ads and controls may be shorter than the proto
                                // lists.
                                RenderConverter.toComponent(component, assetRoleMap)?.let(ads::add)
                            }
                            for (component in rawPhase.controlsList) {
                                RenderConverter.toComponent(component, assetRoleMap)?.let(controls::add)
                            }
                            for (event in rawPhase.eventsList) {
                                // Default or null events are ignored, and unmapped event names are
                                // reported and skipped.
                                val renderEvent = if (event != null && event !== Rendering.Phase.Event.getDefaultInstance()) {
                                    val type = when (val name = event.name) {
                                        null -> null
                                        EventName.EVENT_NAME_ON_IMPRESSION -> EventType.OnImpression
                                        EventName.EVENT_NAME_ON_BILLABLE_IMPRESSION -> EventType.OnBillableImpression
                                        EventName.EVENT_NAME_ON_CLICK -> EventType.OnClick
                                        EventName.EVENT_NAME_ON_PROGRESS -> EventType.OnProgress
                                        EventName.EVENT_NAME_ON_NAVIGATE -> EventType.OnNavigate
                                        EventName.EVENT_NAME_ON_MUTE -> EventType.OnMute
                                        EventName.EVENT_NAME_ON_UNMUTE -> EventType.OnUnMute
                                        EventName.EVENT_NAME_ON_PAUSE -> EventType.OnPause
                                        EventName.EVENT_NAME_ON_RESUME -> EventType.OnResume
                                        EventName.EVENT_NAME_ON_SKIP -> EventType.OnSkip
                                        EventName.EVENT_NAME_ON_CLOSE -> EventType.OnClose
                                        EventName.EVENT_NAME_ON_START -> EventType.OnStart
                                        EventName.EVENT_NAME_ON_FIRST_QUARTILE -> EventType.OnFirstQuartile
                                        EventName.EVENT_NAME_ON_MIDPOINT -> EventType.OnMidpoint
                                        EventName.EVENT_NAME_ON_THIRD_QUARTILE -> EventType.OnThirdQuartile
                                        EventName.EVENT_NAME_ON_COMPLETE -> EventType.OnComplete
                                        EventName.EVENT_NAME_ON_USE_CUSTOM_CLOSE -> EventType.OnUseCustomClose
                                        EventName.EVENT_NAME_ON_SCHEDULED -> EventType.OnScheduled
                                        EventName.EVENT_NAME_ON_EXPAND -> EventType.OnExpand
                                        EventName.EVENT_NAME_ON_COLLAPSE -> EventType.OnCollapse
                                        EventName.EVENT_NAME_ON_CLICK_RESOLVED -> EventType.OnClickResolved
                                        else -> {
                                            ErrorReporter.reportUnknown { "Unknown event name: $name" }
                                            null
                                        }
                                    }
                                    if (type != null) {
                                        RenderEvent(type, event.source, TaskConverter.toTasks(event.tasksList))
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                // Events with no tasks are not stored. Tasks are grouped by
                                // source, then by event type, and repeated source/type pairs
                                // append to the same list, so two OnClick events from one source
                                // merge into one task list.
                                if (renderEvent != null && renderEvent.tasks.isNotEmpty()) {
                                    events.getOrPut(renderEvent.source) { EnumMap(EventType::class.java) }
                                        .getOrPut(renderEvent.type) { ArrayList() }
                                        .addAll(renderEvent.tasks)
                                }
                            }
                            // Only the method name is carried into the RenderPhase.
                            for (component in rawPhase.methodsList) {
                                methods.add(RenderMethod(component.name))
                            }
                            RenderPhase(
                                sequence = rawPhase.sequence,
                                background = phaseBackground,
                                backgroundColor = color,
                                ads = ads,
                                controls = controls,
                                methods = methods,
                                events = events,
                                customParams = phaseCustomParams,
                                animations = animations,
                                stateGroups = stateGroups,
                            )
                        } else {
                            null
                        }
                        converted?.let { phase ->
                            // A phase with sequence -1 is kept apart as the end phase
                            if (rawPhase.sequence == -1)
                                endPhase = phase
                            else
                                phaseList += phase
                        }
                    }
                RenderConfig(
                    load = cache ?: loadType,
                    phases = phaseList,
                    viewability = viewability,
                    visibilityParams = visibilityParams,
                    endPhase = endPhase,
                    orientation = orientation,
                    background = background,
                    watermark = watermark,
                    customParams = customParams,
                ).let { buildCacheParams(it) }
            } else {
                // Reached when viewability conversion fails; the null result becomes an empty map
                // after the run block.
                ErrorReporter.reportUnknown { "Unsupported viewability configuration" }
                null
            }
        } ?: emptyMap()
    } catch (_: Exception) {
        emptyMap()
    }

    /**
     * Adds the cache key only when the lookup list is non-empty, so a missing provider, a null
     * manager or no cached URLs all yield an empty map.
     */
    private suspend fun buildCacheParams(animationRole: RenderConfig): Map<String, Any> {
        return buildMap<String, Any> {
            val adaptiveResources = rendererProvider
                ?.invoke()
                ?.let { animationRole.loadResources(cacheProvider = it) }
            if (!adaptiveResources.isNullOrEmpty()) {
                put("adaptive_resources_cache", adaptiveResources)
            }
        }
    }

    /**
     * Entries for the end phase come first, followed by the ordinary phases in sorted order.
     */
    private suspend fun RenderConfig.loadResources(
        cacheProvider: MediaFileCacheManager,
    ): List<Map<String, Any>> {
        return buildList {
            endPhase?.let { phase -> addAll(phase.loadPhases(cacheProvider)) }
            addAll(
                phases.flatMap { phase ->
                    phase.loadPhases(cacheProvider)
                }
            )
        }
    }

    /**
     * Per phase, ad entries precede control entries and both carry the phase's sequence number.
     */
    private suspend fun RenderPhase.loadPhases(
        cacheProvider: MediaFileCacheManager,
    ): List<Map<String, Any>> {
        return buildList {
            addAll(ads.buildCacheEntries(phaseSequence = sequence, cacheProvider = cacheProvider))
            addAll(controls.buildCacheEntries(phaseSequence = sequence, cacheProvider = cacheProvider))
        }
    }

    /**
     * Builds one map per cached entry per asset. An asset with three cached URLs yields three
     * maps, each with the asset's view, the phase sequence and a nested "cache" map; dates are
     * stored as epoch milliseconds through getTime.
     */
    private suspend fun List<CacheAsset>.buildCacheEntries(
        phaseSequence: Int,
        cacheProvider: MediaFileCacheManager,
    ): List<Map<String, Any>> {
        return mutableListOf<Map<String, Any>>().apply {
            this@buildCacheEntries.forEach { asset ->
                val assetInfo = asset.collectAssetUrls(cacheProvider)
                addAll(
                    elements = assetInfo.map { info ->
                        mapOf(
                            "view" to asset.view,
                            "phase" to phaseSequence,
                            "cache" to mapOf(
                                "size" to info.size,
                                "mime" to info.mime,
                                "asset_usage_frequency" to info.usageFrequency,
                                "created_at" to info.createdAt.time,
                                "last_used_at" to info.lastUsedAt.time,
                                "ping" to g40.b_2.e((info.ping)),
                                "download_time" to g40.b_2.e((info.downloadTime))
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Collects the URLs into a set, so a URL appearing both in the source and in url1 is looked up
     * once.
     */
    private suspend fun CacheAsset.collectAssetUrls(
        cacheProvider: MediaFileCacheManager
    ): List<CacheEntry> {
        val assetUrls = buildSet<String> {
            // Source URLs are added without the validity check that url1 and url2 go through
            // below.
            source?.type
                ?.let { it as? UrlSource }
                ?.urls
                ?.let(this::addAll)
            url1
                ?.takeIf(ValueConverter::isValidUrl)
                ?.let(this::add)
            url2
                ?.takeIf(ValueConverter::isValidUrl)
                ?.let(this::add)
            // Background image URLs are included only when the style's fill is an image fill with
            // a URL source.
            style
                .background
                ?.fill
                ?.let { it as? ImageBackgroundFill }
                ?.image
                ?.source
                ?.type
                ?.let { it as? UrlSource }
                ?.urls
                ?.let(this::addAll)
        }
        // Starts one lookup per URL on the IO scope and waits for all of them. URLs not in the
        // cache give null and are filtered out. If any lookup throws, awaitAll rethrows and
        // getCacheParams's catch returns an empty map.
        return assetUrls.map { url ->
            scope.async { cacheProvider.getCached(url) }
        }.awaitAll().filterNotNull()
    }
}
