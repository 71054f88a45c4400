/*
 * Shows the POS preference screen from an XML resource and limits the linesFeed entry to numeric
 * input between 1 and 15. An out-of-range value opens an alert and is rejected, so the stored
 * value stays unchanged; each resume reports the screen view through FirebaseFunc.
 */
package com.JalriVan.HandyPOS.ui.setting

import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat

import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.R

class SettingsFragmentPOS : PreferenceFragmentCompat() {

    private var prefs: SharedPreferences? = null
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_pos, rootKey)
        findPreference<EditTextPreference>("linesFeed")?.apply {
            setOnBindEditTextListener {
                it.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }?.apply {
            setOnPreferenceChangeListener { preference, newValue ->
                if (preference is EditTextPreference) {
                    val value = newValue.toString().toIntIKP()
                    // Bounds are inclusive, so 1 and 15 are saved while 0 or 16 is refused;
                    // returning false keeps the old value.
                    if (value < 1 || value > 15) {
                        AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.myDialog)).apply {
                            setTitle(Extensions.getString(R.string.InvalidInput))
                            setMessage(Extensions.getString(R.string.InvalidLineFeed))
                            setPositiveButton(R.string.Aceptar, null)
                            show()
                        }
                        false
                    } else true
                } else true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)
    }
}
