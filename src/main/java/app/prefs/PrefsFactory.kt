/*
 * Function object that constructs a PreferenceStore for a given Context.
 */
package app.prefs

import android.content.Context

object PrefsFactory : (Context) -> PreferenceStore {
    override fun invoke(obj: Context): PreferenceStore {
        return PreferenceStore(obj)
    }
}
