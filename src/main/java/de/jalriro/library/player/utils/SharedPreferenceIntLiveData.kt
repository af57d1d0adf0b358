/*
 * Supplies an Int read of the given key to SharedPreferenceLiveData. The key's default value is
 * returned when nothing is stored.
 */
package de.jalriro.library.player.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("CommitPrefEdits")
class SharedPreferenceIntLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Int) : SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Int) = sharedPrefs.getInt(key, defValue)
}
