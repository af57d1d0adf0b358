/*
 * Supplies a string-set read to SharedPreferenceLiveData. A missing key gives the non-null
 * default, and a stored set is returned as SharedPreferences hands it out, which its contract says
 * must not be modified.
 */
package de.jalriro.library.player.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("CommitPrefEdits")
class SharedPreferenceStringSetLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Set<String>) : SharedPreferenceLiveData<Set<String>>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Set<String>) = sharedPrefs.getStringSet(key, defValue)!!
}
