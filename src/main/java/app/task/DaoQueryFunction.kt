/*
 * Function object whose id selects one of three jobs, each casting captured and arg to the types
 * its branch needs, so a mismatched pair throws ClassCastException. Id 0 forwards to qa_2.a. Id 1
 * queries a SqlConnection for the workspec row whose id equals the captured string and rebuilds it
 * as a WorkSpec holding a nested Constraints, or returns null when no row matches. Any other id
 * logs a CorruptionException raised for a PreferenceStore and returns a new MutablePrefs instead
 * of rethrowing.
 */
package app.task

import android.util.Log
import app.datastorecore.CorruptionException
import app.prefs.MutablePrefs
import app.roomutil.StatementUtil
import app.settings.PreferenceStore
import app.sqlite.SqlConnection
import app.work.Constraints
import app.workmodel.WorkConverters
import app.workmodel.WorkSpec
import com.inmobi.media.e6_2
import com.inmobi.media.qa_2

/**
 * captured is the qa_2 receiver, the work id string or the PreferenceStore, depending on id.
 */
class DaoQueryFunction(val captured: Any, val id: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                qa_2.a(captured as qa_2, arg as e6_2)
            }
            1 -> {
                // arg must be a SqlConnection; the statement prepared from it is closed in the
                // finally block whether reading succeeds or throws.
                val connection = arg as SqlConnection
                val sql = "SELECT * FROM workspec WHERE id=?"
                val statement = connection.prepare(sql)
                try {
                    // Parameter indexes start at 1, so this binds the only placeholder; if
                    // captured is not a String the cast throws here and the finally still closes
                    // the statement.
                    statement.bindText(1, captured as String)
                    // Every column position is resolved by name once, before stepping, so the
                    // reads below follow column names rather than the table's column order.
                    val idIndex = StatementUtil.getColumnIndexOrThrow(statement, "id")
                    val stateIndex = StatementUtil.getColumnIndexOrThrow(statement, "state")
                    val workerClassNameIndex = StatementUtil.getColumnIndexOrThrow(statement, "worker_class_name")
                    val inputMergerClassNameIndex = StatementUtil.getColumnIndexOrThrow(statement, "input_merger_class_name")
                    val inputIndex = StatementUtil.getColumnIndexOrThrow(statement, "input")
                    val outputIndex = StatementUtil.getColumnIndexOrThrow(statement, "output")
                    val initialDelayIndex = StatementUtil.getColumnIndexOrThrow(statement, "initial_delay")
                    val intervalDurationIndex = StatementUtil.getColumnIndexOrThrow(statement, "interval_duration")
                    val flexDurationIndex = StatementUtil.getColumnIndexOrThrow(statement, "flex_duration")
                    val runAttemptCountIndex = StatementUtil.getColumnIndexOrThrow(statement, "run_attempt_count")
                    val backoffPolicyIndex = StatementUtil.getColumnIndexOrThrow(statement, "backoff_policy")
                    val backoffDelayDurationIndex = StatementUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration")
                    val lastEnqueueTimeIndex = StatementUtil.getColumnIndexOrThrow(statement, "last_enqueue_time")
                    val minimumRetentionDurationIndex = StatementUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration")
                    val scheduleRequestedAtIndex = StatementUtil.getColumnIndexOrThrow(statement, "schedule_requested_at")
                    val runInForegroundIndex = StatementUtil.getColumnIndexOrThrow(statement, "run_in_foreground")
                    val outOfQuotaPolicyIndex = StatementUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy")
                    val periodCountIndex = StatementUtil.getColumnIndexOrThrow(statement, "period_count")
                    val generationIndex = StatementUtil.getColumnIndexOrThrow(statement, "generation")
                    val nextScheduleTimeOverrideIndex = StatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex = StatementUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val stopReasonIndex = StatementUtil.getColumnIndexOrThrow(statement, "stop_reason")
                    val traceTagIndex = StatementUtil.getColumnIndexOrThrow(statement, "trace_tag")
                    val backoffOnSystemInterruptionsIndex = StatementUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex = StatementUtil.getColumnIndexOrThrow(statement, "required_network_type")
                    val requiredNetworkRequestIndex = StatementUtil.getColumnIndexOrThrow(statement, "required_network_request")
                    val requiresChargingIndex = StatementUtil.getColumnIndexOrThrow(statement, "requires_charging")
                    val requiresDeviceIdleIndex = StatementUtil.getColumnIndexOrThrow(statement, "requires_device_idle")
                    val requiresBatteryNotLowIndex = StatementUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low")
                    val requiresStorageNotLowIndex = StatementUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex = StatementUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex = StatementUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                    val contentUriTriggersIndex = StatementUtil.getColumnIndexOrThrow(statement, "content_uri_triggers")
                    // Stays null unless step finds a row, and that null is what this branch
                    // returns for an unknown id.
                    var workSpec: WorkSpec? = null
                    // step is called once, so only the first matching row is read and any further
                    // rows are ignored.
                    if (statement.step()) {
                        val workSpecId = statement.getText(idIndex)
                        // State, backoff policy, out-of-quota policy and network type are stored
                        // as integers; each long is narrowed to Int and turned back into its typed
                        // value by WorkConverters.
                        val state = WorkConverters.toState(statement.getLong(stateIndex).toInt())
                        val workerClassName = statement.getText(workerClassNameIndex)
                        val inputMergerClassName = statement.getText(inputMergerClassNameIndex)
                        val blob = statement.getBlob(inputIndex)
                        val input = androidx.work.b_2.b_3.a(blob)
                        val output = androidx.work.b_2.b_3.a(statement.getBlob(outputIndex))
                        val initialDelay = statement.getLong(initialDelayIndex)
                        val intervalDuration = statement.getLong(intervalDurationIndex)
                        val flexDuration = statement.getLong(flexDurationIndex)
                        val runAttemptCount = statement.getLong(runAttemptCountIndex).toInt()
                        val policy = WorkConverters.toBackoffPolicy(statement.getLong(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationIndex)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex)
                        // Booleans are stored as integers: 0 reads as false and any non-zero
                        // value, such as 1 or 2, reads as true.
                        val runInForeground = statement.getLong(runInForegroundIndex).toInt() != 0
                        val policy2 = WorkConverters.toOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyIndex).toInt())
                        val periodCount = statement.getLong(periodCountIndex).toInt()
                        val generation = statement.getLong(generationIndex).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = statement.getLong(stopReasonIndex).toInt()
                        // trace_tag and backoff_on_system_interruptions are the columns read
                        // behind an isNull check; a SQL NULL in either is kept as Kotlin null
                        // rather than read as text or a number.
                        val traceTag = if (statement.isNull(traceTagIndex)) null else statement.getText(traceTagIndex)
                        val backoffFlag = if (statement.isNull(backoffOnSystemInterruptionsIndex)) null else statement.getLong(backoffOnSystemInterruptionsIndex).toInt()
                        // Turns the nullable int into a nullable Boolean: null stays null, 0
                        // becomes false and anything else true, so an unset flag stays distinct
                        // from false.
                        val booleanValue = backoffFlag?.let { it != 0 }
                        val policy3 = WorkConverters.toNetworkType(statement.getLong(requiredNetworkTypeIndex).toInt())
                        // The network request and the content URI triggers are stored as blobs and
                        // decoded by WorkConverters.
                        val taskExtras = WorkConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex))
                        val requiresCharging = statement.getLong(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex)
                        val set = WorkConverters.toContentUriTriggers(statement.getBlob(contentUriTriggersIndex))
                        // The constraint columns are first grouped into a Constraints object,
                        // which becomes the tenth WorkSpec argument; both constructors take their
                        // arguments by position, so the order must match their parameter lists.
                        workSpec = Constraints(
                            taskExtras,
                            policy3,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            set
                        ).let {r->
                            WorkSpec(workSpecId, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                intervalDuration, flexDuration, r, runAttemptCount, policy,
                                backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                runInForeground, policy2, periodCount, generation, nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration, stopReason, traceTag, booleanValue)
                        }
                    }
                    // The value is produced inside try, and only then does the finally close the
                    // statement.
                    workSpec
                } finally {
                    // Runs on the found, not-found and exception paths alike, so the prepared
                    // statement is released in every case.
                    statement.close()
                }
            }
            else -> {
                // Logs a warning tagged with PreferenceStore's simple class name, naming the store
                // and the current process id, with the CorruptionException attached so its stack
                // trace is logged too.
                Log.w(
                    PreferenceStore::class.simpleName,
                    "CorruptionException in " + (captured as PreferenceStore).name + " DataStore running in process " + android.os.Process.myPid(),
                    arg as CorruptionException
                )
                // The exception is only logged, not rethrown; a new MutablePrefs built with true
                // and 1 is returned in its place.
                MutablePrefs(true, 1)
            }
        }
    }
}
