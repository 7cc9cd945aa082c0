package com.dranonor.login_module

import com.dranonor.login_module.login.LoginRepository
import com.dranonor.login_module.login.LoginViewModel
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil

/** Helpers of the account-side tests: a fresh session, a phone login. */
object AccountTesting {
    /** Call from @Before: no one is logged in. */
    fun freshSession() = LoginManager.logOut()

    /** Logs [phone] in as the login page does: an SMS code, then the code. */
    fun loginAs(phone: String) {
        val vm = LoginViewModel(LoginRepository())
        vm.getVerificationCode(phone)
        waitUntil("SMS code") { server.lastSmsCode(phone) != null }
        vm.loginOrRegister(phone, server.lastSmsCode(phone)!!)
        waitUntil("login") { LoginManager.isLogined() }
    }
}
