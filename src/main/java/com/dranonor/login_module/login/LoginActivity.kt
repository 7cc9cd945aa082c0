/*
 * Drives the phone-number login screen. It makes the status bar transparent, sends every button
 * tap through one onClick, and turns the view model's LiveData into UI changes. Taps call into
 * LoginViewModel, which answers through verificationCode and loginResult, both observed in
 * initView. verificationCode holds either a state word or the seconds left. loginVm is assigned in
 * initView, so onClick depends on initView having run first.
 */
package com.dranonor.login_module.login

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.baselibrary.widget.ui.BaseVmActivity
import com.dranonor.login_module.R
import com.dranonor.login_module.databinding.ActivityLoginBinding

class LoginActivity : BaseVmActivity<LoginViewModel, ActivityLoginBinding>(),
    View.OnClickListener {

    private lateinit var loginVm: LoginViewModel

    /**
     * Supplies the factory that builds the view model with a new LoginRepository, because
     * LoginViewModel's only constructor takes a repository.
     */
    override fun setVmFactory(): ViewModelProvider.Factory {
        return LoginVmFactory(LoginRepository())
    }

    override fun initView() {
        //创建沉浸式实例
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明色状态栏
            .init()
        // The activity is the listener for all seven views, so onClick tells them apart by
        // comparing the tapped view with each binding field.
        with(binding) {
            //点击监听
            this.bntLogin.setOnClickListener(this@LoginActivity)
            this.bntSendVerificationCode.setOnClickListener(this@LoginActivity)
            this.btnBack.setOnClickListener(this@LoginActivity)
            this.goPrivacyProtocol.setOnClickListener(this@LoginActivity)
            this.goUserProtocol.setOnClickListener(this@LoginActivity)
            this.goDisclaimersLeft.setOnClickListener(this@LoginActivity)
            this.goDisclaimersRight.setOnClickListener(this@LoginActivity)
        }
        loginVm = ViewModelProvider(this).get(LoginViewModel::class.java)
        // Any value other than the three state words is read as the seconds left, so "42" shows
        // "42 秒". "start" makes the button unclickable, which blocks repeat requests until "end"
        // restores it and its label.
        loginVm.verificationCode.observe(this) {
            when (it) {
                "start" -> {
                    binding.bntSendVerificationCode.isClickable =
                        false
                    ToastUtils.showLong("发送验证码成功")
                }
                "end" -> {
                    binding.bntSendVerificationCode.isClickable =
                        true
                    binding.bntSendVerificationCode.setText(R.string.send_verification_code)
                }
                "err" -> {
                    ToastUtils.showLong("发送验证码失败")
                }
                else -> {
                    binding.bntSendVerificationCode.text = "$it 秒"
                }
            }
        }
        // The message toast shows for success and failure alike; on success the screen also
        // closes.
        loginVm.loginResult.observe(this) {
            if (it.isSuccess()) {
                finish()
            }
            ToastUtils.showLong(it.getMsg())
        }
    }

    override fun onClick(it: View) {

        loginVm.getGamePackageInfo()

        with(binding) {
            when (it) {
                //登录
                this.bntLogin -> {
                    //判断是否已经阅读且同意协议
                    if (!this.checkHaveReadAndAgree.isChecked) {
                        //如果没有同意 提示用户并结束
                        ToastUtils.showLong(R.string.please_check_greement_first)
                        return
                    }
                    // Both fields are trimmed before sending, while the verification-code request
                    // below sends the phone text untrimmed.
                    val phoneNumber = this.loginPhoneNumber.text.trim().toString()
                    val verificodr = this.loginPassword.text.trim().toString()
                    loginVm.loginOrRegister(phoneNumber, verificodr)
                }
                //获取验证码
                this.bntSendVerificationCode -> {
                    loginVm.getVerificationCode(binding.loginPhoneNumber.text.toString())
                }
                this.btnBack -> {
                    finish()
                }
                this.goPrivacyProtocol -> {
                    viewModel.toPrivacyProtocolPage()
                }
                this.goUserProtocol -> {
                    viewModel.toUserProtocolPage()
                }
                // Both disclaimer links open the same page.
                this.goDisclaimersLeft -> {
                    viewModel.toDisclaimerslPage()
                }
                this.goDisclaimersRight -> {
                    viewModel.toDisclaimerslPage()
                }
            }
        }
    }


}
