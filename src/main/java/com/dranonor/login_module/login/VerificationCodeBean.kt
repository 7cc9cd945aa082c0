package com.dranonor.login_module.login

/**
 * The answer to a verification-code request; only its arrival matters.
 */
class VerificationCodeBean
