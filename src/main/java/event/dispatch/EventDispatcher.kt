/*
 * Runs the tasks configured for an event type. dispatchAsync works on a background dispatcher,
 * drops events whose target view or current page is animating, and passes the event's task list to
 * processTasks. processTasks keeps only tasks whose permissions are empty or all granted. If one
 * of them has type 21, it is taken out and its key is sent as a network request URL, and a
 * TaskContinuation holding the other tasks goes to the request's result listener. Otherwise the
 * kept tasks go straight to executeTasks, which calls TaskExecutor for each task and catches
 * errors per task.
 */
package event.dispatch

import androidx.datastore.preferences.protobuf.v_2
import b10.Logger
import g10.ValueConverter
import java.util.EnumMap
import k00.AnimationInterceptorRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.command.ActionHost
import m10.NetworkRequest
import m10.RequestMode
import qv.NetworkRequestFactory
import r00.PermissionHelper
import v00.ViewScope
import vz.NetworkModule
import z00.EventTaskParams
import z00.EventType
import app.ui.icons.CoroutineDispatchers

/**
 * Holds a fixed map from event type to task list and runs coroutines in the given view scope, with
 * background work on coroutineDispatchers.
 */
class EventDispatcher(
    val sourceName: String,
    val validator: PermissionHelper,
    val interceptor: AnimationInterceptorRegistry,
    val sender: TaskExecutor,
    coroutineScope: ViewScope,
    val coroutineDispatchers: CoroutineDispatchers,
    listenersByType: Map<EventType, List<EventTaskParams>>?
) {

    val scope: CoroutineScope = coroutineScope

    /**
     * Callback for the permission request: a non-null result list goes back through processTasks,
     * so it is filtered by permission again. A null result runs the saved tasks through
     * executeTasks with no new filtering.
     */
    inner class TaskContinuation(
        val eventType: EventType,
        val tasks: List<EventTaskParams>,
        vararg val params: Any
    ) : (List<EventTaskParams>?) -> Unit {
        override fun invoke(result: List<EventTaskParams>?) {
            result?.let { task ->
                processTasks(task, eventType, *params)
            } ?: executeTasks(tasks, eventType, *params)
        }
    }

    /**
     * A null map becomes an empty EnumMap, so every lookup returns null and dispatchAsync does
     * nothing.
     */
    val listenersByType: Map<EventType, List<EventTaskParams>> =
        listenersByType ?: EnumMap<EventType, List<EventTaskParams>>(EventType::class.java)

    fun dispatchAsync(
        eventType: EventType,
        vararg params: Any
    ) {
        scope.launch(coroutineDispatchers.background()) {
            // The event type is put first, so index 0 is the type and index 1 is the first param;
            // dispatchAsync(t, 5, "a") gives [t, 5, "a"].
            val errarList = params.asList().toMutableList()
            errarList.add(0, eventType)
            val state = interceptor.state
            val logReport = errarList.getOrNull(0)
            // тип зарегестрированного event'а, для обработки анимаций
            val isAdEvent = if (logReport is EventType) {
                // Only intercepted types whose first param is an Int are checked, and that Int is
                // used as a view id.
                errarList.getOrNull(1) is Int && AnimationInterceptorRegistry.interceptedEventTypes.contains(logReport)
            } else false

            val isIntercepted = isAdEvent && run {
                // -1 означает, что текущей страницы нет
                val actualPageViewId = interceptor.currentPageId()?.takeIf { it != -1 }
                val currentPageState = actualPageViewId?.let { state.viewStates[it] }
                val isActualPageAnimated = currentPageState?.isAnimating?.get() ?: false
                // This cast cannot fail, because isAdEvent already checked that index 1 is an Int.
                val viewId = errarList.getOrNull(1) as Int
                val targetViewState = state.viewStates[viewId]
                val targetViewAnimated = targetViewState?.isAnimating?.get() ?: false
                // The event is dropped if either the current page or the target view is animating;
                // a view id missing from viewStates counts as not animating.
                val intercepted =  isActualPageAnimated || targetViewAnimated
                Logger.log(
                    "AdAnimationEventInterceptor",
                    "Intercept result=$intercepted; eventType=${errarList.getOrNull(0)}; viewId=$viewId",
                    false
                )
                intercepted
            }
            if (isIntercepted) {
                //Не обрабатываем евенты во время анимации
                return@launch
            }

            // An event type with no registered tasks is ignored.
            listenersByType[eventType]?.let { task ->
                processTasks(task, eventType, *params)
            }
        }
    }

    fun executeTasks(
        tasks: List<EventTaskParams>,
        eventType: EventType,
        vararg params: Any
    ) {
        // Tasks run in list order, and each has its own try block, so one task that throws does
        // not stop the tasks after it.
        for (task in tasks) {
            val type = task.type
            val target = task.target
            val key = task.key
            try {
                // The branch is picked by the index that v_2.a returns for the type, not by the
                // raw type value.
                when (v_2.a(type)) {
                    0 -> sender.applyValue(eventType, type, key)
                    1 -> sender.sendValue(eventType, type, key, *params)
                    2 -> sender.trackValue(eventType, type, key, *params)
                    3 -> sender.completeTask(eventType, type)
                    4 -> sender.cancelTask(eventType, type)
                    5 -> sender.sendToTarget(eventType, type, target, *params)
                    6 -> sender.notifyTarget(eventType, type, target, *params)
                    7 -> {
                        sender.logTask(eventType, type, "target - %s", target)
                        // The cast assumes callbacks is an ActionHostBinding; if it is not, the
                        // ClassCastException is caught below and only this task is skipped.
                        val host = (sender.callbacks as ActionHost.ActionHostBinding).host
                        val components = host.components
                        // openTarget runs in the host's own scope, so it may finish after the loop
                        // has moved on to later tasks.
                        components.coroutineScope().launch(components.dispatchers.background()) {
                            host.openTarget(target)
                        }
                    }
                    8 -> sender.invokeTarget(eventType, type, target, *params)
                    9 -> sender.trackTarget(eventType, type, target, *params)
                    10 -> sender.forwardToTarget(eventType, type, target, *params)
                    11 -> sender.setTargetValue(eventType, type, target, key)
                    12 -> sender.updateTargetValue(eventType, type, target, key)
                    13 -> sender.sendTargetValue(eventType, type, target, key, *params)
                    14 -> {
                        sender.logTask(eventType, type, "target - %s", target)
                        val host = (sender.callbacks as ActionHost.ActionHostBinding).host
                        val components = host.components
                        components.coroutineScope().launch(components.dispatchers.background()) {
                            host.closeTarget(target)
                        }
                    }
                    15 -> sender.toggleTargetValue(eventType, type, target, key)
                    16 -> sender.storeValue(eventType, type, key)
                    17 -> {
                        val stateGroups = key?.toString()
                        // A null or blank key sends nothing to stateGroupHandler and only logs the
                        // missing value.
                        if (!stateGroups.isNullOrBlank()) {
                            sender.logTask(eventType, type, "%s", stateGroups)
                            (sender.callbacks as ActionHost.ActionHostBinding).host.stateGroupHandler.apply(stateGroups)
                        } else {
                            TaskExecutor.logMissingValue(eventType, type, "state groups value")
                        }
                    }
                    18 -> {
                        sender.logTask(eventType, type, null)
                        (sender.callbacks as ActionHost.ActionHostBinding).host.container?.pause()
                    }
                    19 -> {
                        sender.logTask(eventType, type, null)
                        (sender.callbacks as ActionHost.ActionHostBinding).host.container?.resume()
                    }
                    // This branch only logs, because permission requests are handled in
                    // processTasks before executeTasks is called.
                    20 -> if (Logger.isEnabled) {
                        Logger.log(
                            "Event",
                            "RequestPermission task must not be executed with other tasks! Check integration!",
                            true
                        )
                    }
                    21 -> {
                        sender.logTask(eventType, type, null)
                        (sender.callbacks as ActionHost.ActionHostBinding).host.container?.close()
                    }
                    else -> Unit
                }
            } catch (e: Throwable) {
                // Any Throwable is logged and swallowed, including errors from the sender calls.
                Logger.e(e)
            }
        }
    }

    private fun processTasks(
        tasks: List<EventTaskParams>,
        eventType: EventType,
        vararg params: Any
    ) {
        // Оставляем только задачи, у которых все разрешения выданы
        val errTask = tasks.filter { task ->
            task.permission.isEmpty() ||
                validator.permissionChecker.areGranted(task.permission.map { it.toString() })
        }.toMutableList()

        // 21 - тип задачи RequestPermission
        val permissionTask = errTask.find { t -> t.type == 21 }
        // Only the first type-21 task is removed; any others stay in the list and reach
        // executeTasks.
        if (permissionTask != null) {
            errTask.remove(permissionTask)
        }
        if (permissionTask != null) {
            // The first param, converted to a String, is passed to the response parser; with no
            // params it is null.
            val responseData = params.firstOrNull()?.let {
                ValueConverter.instance.convert(it, null) as String?
            }
            // The continuation captures the filtered tasks, with the permission task already
            // removed, together with the original params.
            val continuation = TaskContinuation(eventType, errTask, *params)
            val url = permissionTask.key?.toString()
            if (!url.isNullOrBlank()) {
                sender.logTask(eventType, 21, "%s", url)
                val binding = sender.callbacks as ActionHost.ActionHostBinding
                val sourceName = sender.sourceName
                if (NetworkModule.requestBuilder != null) {
                    val headers = HashMap<String, String>()
                    val body = HashMap<String, String>()
                    NetworkRequest(
                        url,
                        2,
                        headers,
                        body,
                        RequestMode.Manual,
                        null,
                        NetworkRequestFactory.PermissionResponseParser(eventType, sourceName, responseData, errTask),
                        NetworkRequestFactory.ErrorParser(),
                        NetworkRequestFactory.ResultListener(continuation),
                        null
                    ).execute(NetworkRequest.defaultQueue)
                    // The remaining tasks now run only when the request's listener calls the
                    // continuation.
                    return
                }
                Logger.log(binding.host.logTag, "Can't request PermissionRequest. NetworkRequestBuilder is null", true)
                // With no request builder, the remaining tasks run at once as if the request had
                // returned no list.
                continuation.invoke(null)
                return
            }
            TaskExecutor.logMissingValue(eventType, 21, "request permission url")
            // A null or blank URL falls back the same way, and the remaining tasks still run.
            continuation.invoke(null)
            return
        }
        // If there is no permission task, the filtered tasks run at once on the current thread.
        executeTasks(errTask, eventType, *params)
    }
}
