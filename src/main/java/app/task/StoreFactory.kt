/*
 * Id 0 forwards to Pc.a with the captured Pc and the argument as InMobiNative. Any other id takes
 * the captured PreferenceStore and the given Context and returns a single-element list holding a
 * PrefsMigration keyed by the store's name.
 */
package app.task

import android.content.Context
import app.datastore.MigrateAction
import app.datastore.MigrationDefaults
import app.datastore.ShouldMigrateCheck
import app.migration.MigrationConstants
import app.migration.PrefsMigration
import app.settings.PreferenceStore
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Pc

class StoreFactory (val captured: Any, val id: Int): (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when(id){
            0 ->{
                Pc.a(captured as Pc, arg as InMobiNative)
            }
            else ->{
                val store = captured as PreferenceStore
                val context = arg as Context
                val name = store.name
                val keysToMigrate = MigrationDefaults.keysToMigrate
                // The check receives the default key set, while the PrefsMigration itself receives
                // MigrationConstants.allKeys; the two key sets are passed separately.
                val shouldRunMigration = ShouldMigrateCheck(keysToMigrate, null)
                val migrate = MigrateAction(3, null)
                listOf(PrefsMigration(context, name, MigrationConstants.allKeys, shouldRunMigration, migrate))
            }
        }
    }
}
