/*
 * Supplies a String read to SharedPreferenceLiveData. Because the default is non-null, a missing
 * key yields that default, which the non-null assertion accepts.
 */
package de.jalriro.library.player.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("CommitPrefEdits")
class SharedPreferenceStringLiveData(sharedPrefs: SharedPreferences, key: String, defValue: String) : SharedPreferenceLiveData<String>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: String) = sharedPrefs.getString(key, defValue)!!
}
