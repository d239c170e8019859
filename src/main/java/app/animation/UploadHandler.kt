/*
 * Runs one of many unrelated small jobs chosen by kind, each reading a target of the type that
 * kind expects. Examples are finding the longest preview clock duration, reserving a DataStore
 * file, building a SQLite open helper, reading peer certificates, and finding or creating a Koin
 * scope. Kinds 1, 8, 13, 14 and 23 go through dispatch, which performs a side effect and yields
 * Unit. Kind 23 lands in dispatch's else branch and closes a Koin scope. The target must have the
 * type its kind casts to, or invoke throws ClassCastException.
 */
package app.animation

import androidx.compose.ui.tooling.animation.PreviewAnimationClock as ChatController
import android.app.Service
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.room.SharedSQLiteStatement as o0_2
import app.common.CoroutineScopes
import app.data.ConversationContext
import app.datastore.DataStoreHolder
import app.domain.ConversationHandler
import app.layout.DensityScope
import app.layout.MeasurerHolder
import app.map.PositionState
import app.navigation.GraphInflater
import app.navigation.NavHostHolder
import app.navigation.NavigationHost
import okhttp3.internal.connection.RealConnection as SocketHolder
import app.parameter.LoggerHolder
import app.platform.PlatformBridge
import app.provider.ApplicationProvider
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder as ReferenceHolder
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.scope.Scope as ScopeHolder
import app.session.SessionHolder
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper as DatabaseConfig
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper
import app.state.FloatStateHolder
import app.state.FloatStateImpl
import app.ui.SwitchController
import app.util.Unreachable
import com.google.android.gms.maps.model.LatLng
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import java.io.File
import java.security.cert.X509Certificate
import org.koin.android.scope.AndroidScopeComponent

internal class UploadHandler(
    private val target: Any?,
    private val kind: Int
) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                // Kind 0 serves as the duration source for infinite-transition clocks and is
                // recomputed on every call.
                val controller = this.target as ChatController
                // Longest duration over all tracked clocks, or 0 when there are none.
                val maxDuration = (controller.animationClockMap.values +
                    controller.transitionClockMap.values +
                    controller.booleanTransitionClockMap.values +
                    controller.animatedStateClockMap.values)
                    .maxOfOrNull { it.maxDuration() } ?: 0L
                // Infinite transitions contribute their per-iteration duration; for example, a
                // finite maximum of 300 and an iteration maximum of 500 give 500.
                val maxIterationDuration = controller.infiniteTransitionClockMap.values
                    .maxOfOrNull { it.maxDurationPerIteration() } ?: 0L
                maxOf(maxDuration, maxIterationDuration)
            }
            1 -> dispatch()
            2 -> {
                val layout = this.target as PopupLayout
                // True only when both values are non-null; if either is missing the result is
                // false.
                PopupLayout.i(layout) != null && layout.popupContentSize != null
            }
            3 -> DensityScope((this.target as MeasurerHolder).density)
            4 -> {
                val dataStore = this.target as DataStoreHolder
                // The path string is the key, so two File objects pointing at the same path
                // collide.
                val file = dataStore.produceFile.invoke() as File
                val absolutePath = file.absolutePath
                // A file may back only one active DataStore at a time.
                synchronized(DataStoreHolder.activeFilesLock) {
                    val activeFiles = DataStoreHolder.activeFiles
                    // The check and the add happen under one lock, so only one caller for a given
                    // path can pass; any later caller gets IllegalStateException.
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: " + file +
                            ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    // This branch never removes the path, so calling kind 4 twice for one file
                    // throws on the second call.
                    activeFiles.add(absolutePath)
                }
                file
            }
            5 -> (this.target as ViewModelStoreOwner).savedStateHandlesVM
            6 -> {
                this.target as NavHostHolder
                // The holder is only type-checked; every call returns a new inflater.
                GraphInflater()
            }
            7 -> CoroutineScopes.fromContext(this.target as Context)
            8 -> dispatch()
            9 -> o0_2.`_access$createNewStatement`(this.target as o0_2)
            10 -> {
                val config = this.target as DatabaseConfig
                val helper: SQLiteOpenHelper
                // With a name and the no-backup flag set, the database lives under
                // noBackupFilesDir. Otherwise the name is passed through unchanged, and for
                // SQLiteOpenHelper a null name means an in-memory database.
                if (config.name != null && config.useNoBackupDirectory) {
                    val context = config.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val file = File(noBackupFilesDir, config.name)
                    helper = OpenHelper(
                        config.context,
                        file.absolutePath,
                        ReferenceHolder(null, 28),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                } else {
                    helper = OpenHelper(
                        config.context,
                        config.name,
                        ReferenceHolder(null, 28),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                }
                // Applied here so the caller receives a helper that already carries the config's
                // write-ahead-logging flag.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            // The holder must actually be a FloatStateImpl; its value is read as a Number and
            // narrowed, so a Double 1.5 gives 1.5f.
            11 -> (((this.target as FloatStateHolder) as FloatStateImpl).value as Number).toFloat()
            12 -> PositionState(this.target as LatLng)
            13 -> dispatch()
            14 -> dispatch()
            15 -> {
                this.target as SessionHolder
                // The holder is only type-checked; if there is no current application, the !!
                // throws NullPointerException.
                ApplicationProvider.provide(ApplicationProvider.currentApplication()!!)
            }
            16 -> {
                // The view model's current conversation context is read once, at call time, and
                // wrapped in a new handler.
                val value = (this.target as ConversationsViewModel).a.value as ConversationContext
                ConversationHandler(value)
            }
            // Reading the Lazy creates the owner on the first call if it does not exist yet.
            17 -> ((this.target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            18 -> ApplicationProvider.provide((this.target as ConversationContext).application)
            19 -> this.target
            20 -> {
                // Throws NullPointerException when the connection has no handshake, as with a
                // plain-text connection; each peer certificate must be X.509 or the cast fails.
                val handshake = (this.target as SocketHolder).handshake()!!
                handshake.peerCertificates.map { it as X509Certificate }
            }
            21 -> {
                val service = this.target as Service
                // Throws IllegalStateException unless the service implements
                // AndroidScopeComponent.
                check(service is AndroidScopeComponent) { "Service should implement AndroidScopeComponent" }
                val container = service.getKoin()
                val scopeId = service.getScopeId()
                val registry = container.scopeRegistry
                // A scope already registered under the service's id is reused; a new one, with the
                // service as its source, is created only when none exists.
                val scope = registry.scopes[scopeId] as ScopeHolder?
                scope ?: container.createScope(
                    service.getScopeId(),
                    service.getScopeName(),
                    service
                )
            }
            22 -> this.target as PlatformBridge
            23 -> dispatch()
            else -> {
                "| >> parameters " + (this.target as LoggerHolder) + " "
            }
        }
    }

    /**
     * Handles the side-effect kinds for invoke and returns Unit. Kinds 1, 8, 13 and 14 have their
     * own branches; every other kind, which from invoke means 23, closes a Koin scope.
     */
    private fun dispatch() {
        when (this.kind) {
            1 -> {
                val holder = this.target as AndroidViewHolder
                if (holder.D) {
                    val update = holder.update
                    holder.M.c(holder, holder.N, update)
                }
            }
            8 -> (this.target as NavigationHost).refresh()
            13 -> (this.target as View).invalidate()
            // Always sets the switch to checked; it never toggles.
            14 -> (this.target as SwitchController).setChecked(true)
            else -> {
                // Closes the scope and removes it from its registry.
                val scope = this.target as ScopeHolder
                val logger = scope.container.logger
                val scopeId = scope.id
                // Logged before teardown, so the id is recorded even if a later step throws.
                logger.log("|- (-) Scope - id:'" + scopeId + "'")
                val callbacks = scope.callbacks
                // Each callback's owner must be an AndroidScopeComponent or the cast throws; the
                // list is emptied once all have run.
                for (callback in callbacks) {
                    (callback.owner as AndroidScopeComponent).c()
                }
                callbacks.clear()
                // The scope loses its source and is marked closed before any instances are
                // released.
                scope.source = null
                scope.closed = true
                val registry = scope.container.scopeRegistry
                val instances = registry.container.instanceRegistry.instances.values
                val dropped = ArrayList<Any?>()
                // Every scoped instance factory drops what it holds for this scope; other factory
                // types are left alone.
                for (instance in instances) {
                    if (instance is ScopedInstanceFactory) {
                        instance.drop(scope)
                    }
                }
                val iterator = dropped.iterator()
                if (iterator.hasNext()) {
                    Unreachable.report(iterator.next())
                    throw NullPointerException()
                }
                // The id is removed only after teardown, so afterwards kind 21 finds no scope for
                // that id and creates a new one.
                registry.scopes.remove(scopeId)
            }
        }
    }
}
