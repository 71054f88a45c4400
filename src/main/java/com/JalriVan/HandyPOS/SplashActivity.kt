package com.JalriVan.HandyPOS

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.JalriVan.HandyPOS.UserPlan.Companion.process
import com.JalriVan.HandyPOS.databinding.DialogInitialModeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The launcher: loads the remote config (ini.json), stops at its maintenance message, and
 * otherwise offers the initial mode: owner sign-in, sub-user login, demo or catalog.
 */
class SplashActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    // makeReDir opens the catalog instead of the POS
    var goToCatalog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.setContext(this)

        CodeShare().getAppIniConfig(this) { result ->
            val ini = result.second
            if (result.first && ini != null) CodeShare.appOnStartStateAndSetting = ini
            if (CodeShare.appOnStartStateAndSetting.UnderMaintenance == 1) {
                Extensions.showAlertDialog1Buttons(this, getString(R.string.Aceptar), getString(R.string.SystemInformation),
                    CodeShare.appOnStartStateAndSetting.MaintenanceMsg, R.drawable.maintenance_service128px, false) { finish() }
            } else {
                showInitialMode()
            }
        }
    }

    private fun showInitialMode() {
        val binding = DialogInitialModeBinding.inflate(layoutInflater)
        AlertDialog.Builder(this).setView(binding.root).setCancelable(false).show()
    }

    /**
     * After a login: the plans of the group and the user's subscriptions.
     */
    suspend fun loadOthers(): Boolean {
        var loaded = false
        fetchPlans(this) { plans ->
            CodeShare.listOfPlan = plans.first.toMutableList()
            CodeShare.listOfUplan = plans.second.toMutableList()
            CodeShare.listOfUplan.process()
            loaded = true
        }
        return loaded
    }

    // Opens the POS or the catalog; a notification's extras ("msg") go on to it.
    fun makeReDir() {
        val next = Intent(this, if (goToCatalog) CatalogActivity::class.java else MainActivity::class.java)
        intent.extras?.let { next.putExtras(it) }
        startActivity(next)
        finish()
    }
}
