/*
 * Asks Google Play for a newer build when constructed, then starts an immediate or a flexible
 * update flow depending on the update priority and how many days the installed version has been
 * stale. The instance also registers itself as an install-state listener, so a finished flexible
 * download is installed right away. The hosting activity must forward its resume, result and
 * destroy callbacks to onResume, onActivityResult and onDestroy. currentType is set by the last
 * started flow and tells onResume which follow-up to perform.
 */
package com.quararo.food.ui.component

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdate(
    val activity: Activity,
) : InstallStateUpdatedListener {

    private var appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    private val MY_REQUEST_CODE: Int = 500
    /**
     * Defaults to flexible, so until a flow starts, onResume only looks for a downloaded flexible
     * update.
     */
    private var currentType = AppUpdateType.FLEXIBLE

    init {
        // The task is asynchronous, so its listener runs after init has returned and after the
        // install-state listener below is already registered.
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Priority runs from 0 to 5, and higher priorities need fewer stale days before an
                // update is forced. For example, priority 4 with 6 stale days goes immediate, with
                // 4 days goes flexible, and with 2 days starts nothing. When staleness is null,
                // both thresholds are skipped, so only priorities 5 and 1 can start a flow without
                // it.
                when ( appUpdateInfo.updatePriority()) {

                    // Priority 5 ignores staleness, and if immediate is not allowed nothing
                    // starts, because there is no flexible fallback.
                    5 -> if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    }
                    4 -> {
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! >= 5 && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.IMMEDIATE)) {
                                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                                // Returning here keeps the flexible check below from starting a
                                // second flow.
                                return@addOnSuccessListener
                            }
                        }
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! >= 3 && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.FLEXIBLE)) {
                                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                            }
                        }
                    }
                    // Priority 3 goes immediate from 30 days, otherwise flexible from 15 days.
                    3 -> {
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! >= 30 && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.IMMEDIATE)) {
                                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                                return@addOnSuccessListener
                            }
                        }
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! >= 15 && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.FLEXIBLE)) {
                                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                            }
                        }
                    }
                    // Priority 2 goes immediate from 90 days, otherwise flexible from 30 days.
                    2 -> {
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! >= 90 && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.IMMEDIATE)) {
                                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                                return@addOnSuccessListener
                            }
                        }
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! >= 30 && appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.FLEXIBLE)) {
                                startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                            }
                        }
                    }
                    // Priority 1 starts a flexible flow regardless of staleness.
                    1 -> startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    0 -> return@addOnSuccessListener
                }
            }
        }
        appUpdateManager.registerListener(this)
    }

    //update process start
    private fun startUpdate(appUpdateInfo: AppUpdateInfo, type: Int) {
        // The flow's result comes back through onActivityResult with this request code. The type
        // is recorded so onResume knows which follow-up applies.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo, type, activity, MY_REQUEST_CODE)
        currentType = type
    }

    /**
     * Unregisters so the manager stops calling this listener once the activity is going away.
     */
    fun onDestroy() {
        appUpdateManager.unregisterListener(this)
    }

    /**
     * Rechecks on every resume. A flexible update that is already downloaded gets installed, and
     * an immediate update still in progress is relaunched so the user returns to its screen.
     */
    fun onResume() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (currentType == AppUpdateType.FLEXIBLE) {
                //for flexible update
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
                    appUpdateManager.completeUpdate()
            } else if (currentType == AppUpdateType.IMMEDIATE) {
                //for AppUpdateType.IMMEDIATE update
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) startUpdate(appUpdateInfo,
                    AppUpdateType.IMMEDIATE)
            }
        }
    }

    //on Flexible update method
    override fun onStateUpdate(state: InstallState) {
        // Called by the manager as a flexible download progresses. Once the state is DOWNLOADED,
        // completeUpdate installs the update and restarts the app.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
        }
    }

    //callback for the update flow result
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Only results carrying this class's request code are handled. Any non-OK result,
        // including the user cancelling, shows a short toast.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(activity, "App Update failed !", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
