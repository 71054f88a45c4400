package com.JalriVan.HandyPOS

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.UserPlan.Companion.process
import com.JalriVan.HandyPOS.databinding.DialogInitialModeBinding
import com.JalriVan.HandyPOS.databinding.DialogLoginBinding
import com.JalriVan.HandyPOS.stubs.GoogleSignInStandIn
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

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
                userExistsWithPassword()
            }
        }
    }

    /**
     * The automatic re-login of the last sub-user, from the email and password saved at their
     * login; without them, or when it fails, the initial mode is offered.
     */
    private fun userExistsWithPassword() {
        val email = Extensions.getParameter("lastSignedEmail", "")
        val passw = Extensions.getParameter("lastSignedP", "")
        if (email.isEmpty() || passw.isEmpty()) return showInitialMode()
        val user = UserObjItem(0, 0, "", "", email, AESCrypt().decrypt(passw, "ENCRYPTION_KEY_PLACEHOLDER"), "", "",
            Extensions.getMyAppVersion(this), Date(), 0, "", 0, "", "", "", "", "", "", 1, "", "", 0.0, "", 0, 0, "", 0,
            "", "", "", "", "", "", "", "", 1, 0)
        CodeShare().getSubUser(user, this) { (found, userData) ->
            if (!found) return@getSubUser showInitialMode()
            CodeShare.user.userData = userData
            if (!userData.isAdmin) userData.id_User = -userData.id_SubUser
            afterLogin(email) { launch { userExistsWithPasswordCheck() } }
        }
    }

    private fun showInitialMode() {
        val binding = DialogInitialModeBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(binding.root).setCancelable(false).show()
        binding.BtnGoPOS.setOnClickListener { dialog.dismiss(); ownerSignIn() }
        binding.BtnGoPOSByLogin.setOnClickListener { dialog.dismiss(); showLogin(false) }
        binding.BtnGoDemo.setOnClickListener { dialog.dismiss(); showLogin(true) }
        binding.BtnGoCatalog.setOnClickListener { dialog.dismiss(); goToCatalog = true; showLogin(false) }
    }

    // The owner signs in with Google; an account the server doesn't know opens NewAccount.
    private fun ownerSignIn() {
        val account = GoogleSignInStandIn.signIn() ?: return showInitialMode()
        CodeShare.user.account = account
        launch {
            val (found, userData) = API().getUserData(account.email!!, this@SplashActivity)
            when {
                found -> {
                    CodeShare.user.userData = userData
                    afterLogin(account.email!!) { launch { userExistsWithPasswordCheck() } }
                }
                userData.name == "User not exist" -> {
                    startActivity(Intent(this@SplashActivity, NewAccount::class.java))
                    finish()
                }
                else -> Extensions.showAlertDialog1Buttons(this@SplashActivity, getString(R.string.Aceptar),
                    getString(R.string.SystemInformation), userData.name, R.drawable.error_robot_oops128px, false) { showInitialMode() }
            }
        }
    }

    // A sub-user logs in with email and password; asDemo signs in to the demo group.
    private fun showLogin(asDemo: Boolean) {
        val binding = DialogLoginBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(binding.root).setCancelable(false).create()
        binding.BtnLogIn.setOnClickListener(DialogSubmitClickListener(binding.TxtEmail, binding.txtUserPassw, binding.TxtError, this,
            { result: Pair<Boolean, Boolean> -> if (result.first) afterLogin(binding.TxtEmail.text.toString().trim()) { launch { userExistsWithPasswordCheck() } } }, dialog))
        binding.BtnSeePassw.setOnClickListener {
            val shown = binding.txtUserPassw.transformationMethod is HideReturnsTransformationMethod
            binding.txtUserPassw.transformationMethod = if (shown) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            binding.BtnSeePassw.setImageResource(if (shown) R.drawable.eyeseewhite else R.drawable.eyedontsee)
        }
        binding.BtnCancel.setOnClickListener { dialog.dismiss(); goToCatalog = false; showInitialMode() }
        binding.LoginAsDemo.setOnClickListener { loginAsDemo(binding) }
        dialog.show()
        if (asDemo) loginAsDemo(binding)
    }

    // The server hands out the demo user's email and password ("email|password").
    private fun loginAsDemo(binding: DialogLoginBinding) {
        CodeShare().getSubUserDemo(this) { (ok, credentials) ->
            if (!ok) {
                binding.TxtError.text = credentials
                return@getSubUserDemo
            }
            CodeShare.setDemo(1)
            binding.TxtEmail.setText(credentials.splitIKP("|", 0))
            binding.txtUserPassw.setText(credentials.splitIKP("|", 1))
            binding.BtnLogIn.performClick()
        }
    }

    // After any login: analytics, the group's push topic, the last user, then the next screen.
    private fun afterLogin(email: String, next: () -> Unit) {
        val userData = CodeShare.user.userData!!
        FirebaseFunc.setLoginEvent(userData.id_User.toString(), CodeShare.isDemo())
        FirebaseFunc.setUserId()
        Firebase.messaging.subscribeToTopic("Group_${userData.id_Group}")
        Setting.lastSignedUser = email
        next()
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
