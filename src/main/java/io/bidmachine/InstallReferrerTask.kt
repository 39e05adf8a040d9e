/*
 * Takes an install-referrer response code and stores the referrer details only when the code is OK
 * and the details hold some value. Conversion goes through the InstallInfoProvider of the
 * connection the callback belongs to. Any error while reading or saving goes to ErrorLog, and the
 * client connection is closed afterwards.
 */
package io.bidmachine

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.ReferrerDetails

import executor.SafeRunnable

import install.InstallInfo

import tasks.ErrorLog

class InstallReferrerTask(
    private val referrerCallback: InstallInfoProvider.Connection.ReferrerCallback,
    private val responseCode: Int
) : SafeRunnable {
    override fun runSafely() {
        val connection: InstallInfoProvider.Connection = referrerCallback.connection
        val client: InstallReferrerClient = connection.client
        val installInfoProvider: InstallInfoProvider = connection.provider
        // Any other response code skips reading and goes straight to closing the connection.
        if (responseCode == InstallReferrerResponse.OK) {
            try {
                val referrer: ReferrerDetails = client.installReferrer
                val newInstallInfo: InstallInfo = installInfoProvider.toInstallInfo(referrer)
                // Nothing is stored when the referrer reported no value at all.
                val isEmpty = newInstallInfo.installReferrer == null &&
                    newInstallInfo.installVersion == null &&
                    (newInstallInfo.referrerClickTimestamp ?: 0L) == 0L &&
                    (newInstallInfo.installBeginTimestamp ?: 0L) == 0L &&
                    (newInstallInfo.referrerClickServerTimestamp ?: 0L) == 0L &&
                    (newInstallInfo.installBeginServerTimestamp ?: 0L) == 0L &&
                    newInstallInfo.googlePlayInstant == null
                // A referrer with null text, version and instant flag and every timestamp null or
                // 0 counts as empty; a single click timestamp of 1 is enough to store it.
                if (!isEmpty) {
                    installInfoProvider.installInfo = newInstallInfo
                    // The in-memory copy is set first, then the same value is written to the
                    // context's preferences.
                    getPreferences(connection.context).edit {
                        saveATE(newInstallInfo)
                    }
                }
            } catch (e: Throwable) {
                ErrorLog.report(e)
            }
        }
        // Runs for every response code, and after a caught failure too.
        client.endConnection()
    }
}
