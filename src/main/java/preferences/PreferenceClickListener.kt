package preferences

import androidx.preference.Preference

/**
 * One listener for a preference's clicks and changes. A click is always handled; a change is
 * stored when onPreferenceChange returns true.
 */
interface PreferenceClickListener : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    fun onClick(preference: Preference)

    override fun onPreferenceClick(preference: Preference): Boolean {
        onClick(preference)
        return true
    }
}
