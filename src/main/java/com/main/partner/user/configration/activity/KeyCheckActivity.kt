/*
 * Runs a security-password check for one caller, reports the outcome through
 * KeyCheckEvent.REPORTER and then closes. Startup reads the caller's signature, module key and
 * flags, builds the presenters, and if the network is up asks for the password version.
 * getVersionResult then chooses the set-up dialog, the older SafePasswordActivity, or the newer
 * check through SafePwdChecker. handleMessage acts on numeric message codes, and one code starts a
 * status lookup for moduleKey that may require the old password to be checked and a
 * FingerprintDialog to be opened. The nested classes keep a reference to the activity and end the
 * flow by calling its postSuccessEvent or finishWithResult.
 */
package com.main.partner.user.configration.activity

import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.common.log.Logger
import com.main.common.utils.AccountManager2
import com.main.common.utils.NetworkUtils
import com.main.common.utils.ToastUtils
import com.main.disk.file.uidisk.model.AuthToken
import com.main.life.diary.util.BackSucceedListener
import com.main.life.diary.util.SafeKeyHelper
import com.main.partner.user.activity.EmptyBaseBuilder
import com.main.partner.user.activity.GetGeneralTokenListener
import com.main.partner.user.activity.SecretBackPressedListener
import com.main.partner.user.activity.UpdateSecretKeyActivity
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity
import com.main.partner.user.activity.ValidateSecretKeyActivity
import com.main.partner.user.activity.ValidateSecretLauncher
import com.main.partner.user.cache2.ForwardingUserApi
import com.main.partner.user.cache2.UserApiImpl
import com.main.partner.user.configration.api.SafePwdChecker
import com.main.partner.user.configration.event.KeyCheckEvent
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter
import com.main.partner.user.configration.safekey.view.VersionView
import com.main.partner.user.configration.settings.PermissionSettings
import com.main.partner.user.configration.settings.PreferenceHelper
import com.main.partner.user.userinfo.FingerprintCallback
import com.main.partner.user.userinfo.FingerprintDialog
import com.main.partner.user.login.AppLockManager
import com.main.partner.user.model.CheckOldPasswordModel
import com.main.partner.user.presenter.SafeKeyPresenterImpl
import com.main.partner.user.presenter.SafeKeyView
import com.main.partner.user.presenter.SafeKeyViewWrapper
import com.main.partner.user.view.BindPhoneDialog
import com.oblefen.androidclient.DiskApplication
import com.oblefen.androidclient.R
import com.oblefen.androidclient.UI.SwipeBackActivity
import com.oblefen.androidclient.network.SettingUtil
import com.melverel.configration.activity.SafePasswordActivity
import rx.functions.Action1

/**
 * Implements BackSucceedListener so the set-up dialog can report back through onBackSucceed, and
 * VersionView so the version lookup ends in getVersionResult.
 */
class KeyCheckActivity : SwipeBackActivity(), BackSucceedListener, VersionView {

    /**
     * Created in setupActionBar with this activity as its view; initStatusBarConfig calls it, so
     * setupActionBar must run first or the lateinit access throws.
     */
    private lateinit var presenter: SafeKeyInteractor
    /**
     * Stays null until PasswordView.bindView assigns it; SafeKeyStatusCallback dereferences it
     * with !!, so a requireVerify status that arrives before binding throws.
     */
    var safeKeyPresenter: SafeKeyView? = null
    private lateinit var safePwdController: SafePwdChecker
    /**
     * Read from the VIP_KEY extra with default 0; launch never sets that extra, so activities
     * started through launch report vipType 0 in every event.
     */
    private var vipType: Int = 0
    /**
     * Set together with isSet in getVersionResult and later passed to startVerification on the
     * fingerprint dialog.
     */
    var isNew: Boolean = false
    var isSet: Boolean = false
    /**
     * The current verifier: stopped in onPause, cleared in onDestroy, and cleared before
     * disablePermanentMenuKey replaces it.
     */
    private var safetyVerifyLogic: FingerprintDialog? = null
    /**
     * Sent back in every KeyCheckEvent so the caller can tell which request the result belongs to.
     */
    private lateinit var signature: String
    private var isFromRecord: Boolean = false

    /**
     * Passed to SafePwdChecker when setupActionBar creates it.
     */
    private val mHandler = KeyCheckHandler(this)
    /**
     * Built when the activity is constructed and handed to SafeKeyPresenterImpl; its callbacks
     * drive the loading indicator, the error dialogs and the fingerprint step.
     */
    private val passwordView = KeyCheckActivity.PasswordView(this)

    /**
     * Used both as the key for the status lookup and as the preference key under which the lock
     * flag is saved.
     */
    private lateinit var moduleKey: String

     /**
      * Order matters: arguments are loaded before anything reads them, and the presenters exist
      * before initStatusBarConfig starts the version lookup.
      */
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments(savedInstanceState)
        setupActionBar()
        initStatusBarConfig()
    }

    private fun loadArguments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            vipType = intent.getIntExtra(VIP_KEY, 0)
            // getStringExtra/getString return String?: a missing signature or key throws here, as
            // the fields are non-null.
            signature = intent.getStringExtra(VIP_SIGNATURE)!!
            // The "vip_service" default applies only on a first start; after recreation the saved
            // value is used.
            moduleKey = intent.getStringExtra(VIP_CHECK_KEY) ?: "vip_service"
            isFromRecord = intent.getBooleanExtra(IS_FROM_RECORD, false)
        } else {
            // get from saved instance if activity have been recycled
            vipType = savedInstanceState.getInt(VIP_KEY)
            signature = savedInstanceState.getString(VIP_SIGNATURE)!!
            // The saved bundle always holds this key, because onSaveInstanceState writes moduleKey
            // after the default was already applied.
            moduleKey = savedInstanceState.getString(VIP_CHECK_KEY)!!
            isFromRecord = savedInstanceState.getBoolean(IS_FROM_RECORD, false)
        }
    }

    /**
     * Writes the same four keys that loadArguments reads, so a recreated activity reports under
     * the same signature and module.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putInt(VIP_KEY, vipType)
        outState?.putString(VIP_SIGNATURE, signature)
        outState?.putString(VIP_CHECK_KEY, moduleKey)
        outState?.putBoolean(IS_FROM_RECORD, isFromRecord)
    }

    /**
     * The SafeKeyPresenterImpl built here is not kept in a field; safeKeyPresenter is assigned
     * only through PasswordView.bindView.
     */
    private fun setupActionBar() {
        presenter = SafeKeySettingPresenter(this)
        safePwdController = SafePwdChecker(this, mHandler)
        val userApi = UserApiImpl(this)
        SafeKeyPresenterImpl(passwordView, ForwardingUserApi(userApi))
    }

    /**
     * Ignored once finishing, so a late message cannot post a second event. 3011 posts success
     * with the AuthToken's token; 3010 and 3012 show any non-empty text and report result 1; 3009
     * starts the status lookup; other codes do nothing. Each obj is cast to the type its code
     * expects.
     */
    fun handleMessage(msg: Message) {
        if (isFinishing) {
            return
        }
        when (msg.what) {
            3011 -> {
                val token = (msg.obj as AuthToken).token
                postSuccessEvent(token)
            }
            3010 -> {
                val err = msg.obj as String
                if (!TextUtils.isEmpty(err)) {
                    ToastUtils.show(this, err)
                }
                finishWithResult(1, "", "")
            }
            3009 ->
                checkSafeKeyStatus()
            3012 -> {
                val msg2 = msg.obj as String
                if (!TextUtils.isEmpty(msg2)) {
                    ToastUtils.show(this, msg2)
                }
                finishWithResult(1, "", "")
            }
        }
    }

    /**
     * Reports result 0; key stays empty except when GeneralTokenCallback passes one from the
     * password screen.
     */
    fun postSuccessEvent(token: String, key: String = "") {
        finishWithResult(0, token, key)
    }

    /**
     * Any earlier verifier is cleared first, so only one FingerprintDialog is live at a time.
     */
    fun disablePermanentMenuKey(): FingerprintDialog {
        if (safetyVerifyLogic != null) {
            safetyVerifyLogic!!.clear()
        }
        safetyVerifyLogic = FingerprintDialog(this, SafetyVerifyListenerImpl(this))
        return safetyVerifyLogic as FingerprintDialog
    }

    /**
     * The event is posted before finish. Result codes as used here: 0 for success with a token, 1
     * for an error, 2 for fallback or back pressed. For example, a fingerprint error after launch
     * posts (signature, 0, 1, "", "").
     */
    private fun finishWithResult(result: Int, generalToken: String, returnKey: String) {
        KeyCheckEvent.REPORTER.post(signature, vipType, result, generalToken, returnKey)
        finish()
    }

    /**
     * Without a network the screen closes without posting any event; otherwise the loading
     * indicator stays up until getVersionResult hides it.
     */
    private fun initStatusBarConfig() {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this)
            finish()
            return
        }
        showProgressLoading()
        presenter.loadSafeKeyVersion()
    }

    private fun openSafePwdController() {
        safePwdController.refresh()
    }

    private fun checkSafeKeyStatus() {
        Logger.log("jdoe", "checkSafeKeyOpenStatus====")
        // The result arrives in SafeKeyStatusCallback.
        SafeKeyHelper.getInstance().requestKeyInfo(this@KeyCheckActivity, moduleKey).subscribe(SafeKeyStatusCallback(this))
    }

    /**
     * Forever-VIP accounts go to the update screen; other accounts get a BindPhoneDialog built on
     * this activity.
     */
    fun gotoSecretKeySetting() {
        val account = DiskApplication.getInstance().account
        if (account.isForeverVip) {
            UpdateSecretKeyActivity.launch(this@KeyCheckActivity, true)
        } else {
            BindPhoneDialog(this@KeyCheckActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        if (safetyVerifyLogic != null) {
            safetyVerifyLogic!!.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (safetyVerifyLogic != null) {
            safetyVerifyLogic!!.clear()
        }
    }

    /**
     * A failed lookup shows a network error and leaves the screen open without an event. Without a
     * key, the request dialog reports back through onBackSucceed. An old-version key hands over to
     * SafePasswordActivity with the account mobile and closes this screen. Only a new-version key
     * that is already set reaches SafePwdChecker.
     */
    override fun getVersionResult(state: Boolean, isNew: Boolean, hasSecretKey: Boolean) {
        this@KeyCheckActivity.isNew = isNew
        isSet = hasSecretKey
        hideProgressLoading()
        if (!state) {
            ToastUtils.showNetworkError(this)
            return
        }
        // 没有安全密码的时候
        if (!hasSecretKey) {
            SafeKeyHelper.getInstance().showSafeKeyRequestDialog(this, this as BackSucceedListener, isFromRecord)
            return
        }
        if (!isNew) {
            //旧版密码，依旧弹出旧版输入安全密码界面
            SafePasswordActivity.launch(this, isNew, hasSecretKey, null, DiskApplication.getInstance().account.mobile)
            finish()
            return
        }
        //新版密码并且已设置安全密码
        Logger.log("jdoe", "getVersionResult: $isNew  $hasSecretKey")
        openSafePwdController()
    }

    /**
     * Success here uses the general token already held by SettingUtil rather than a fresh one.
     */
    override fun onBackSucceed() {
        val token = SettingUtil.getInstance().generalToken
        postSuccessEvent(token)
    }

    /**
     * Turns verifier outcomes into results: success gives 0, error gives 1, and fallback gives 2.
     */
    class SafetyVerifyListenerImpl(private val activity: KeyCheckActivity) : FingerprintCallback {

        override fun onCancel() {
            // Cancelling falls back to the password entry screen, whose back press reports 2 and
            // whose token callback reports success. An exception while launching it is only
            // printed, so this screen stays open with no event.
            try {
                ValidateSecretLauncher(activity)
                        .setSelfMobile(DiskApplication.getInstance().account.mobile)
                        .setModel(5)
                        .setGetGeneralTokenListener(GeneralTokenCallback(this))
                        .setSecretBackPressedListener(BackPressedCallback(this))
                        .launch(ValidateSecretKeyActivity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onSuccess(generalToken: String) {
            activity.postSuccessEvent(generalToken)
        }

        override fun onError(errorId: Int, errorMsg: String) {
            activity.finishWithResult(1, "", "")
        }

        override fun onFallback() {
            activity.finishWithResult(2, "", "")
        }

        internal class BackPressedCallback(private val SafetyVerifyListenerImpl: SafetyVerifyListenerImpl) : SecretBackPressedListener {

            override fun onSecretKeyBackPressed() {
                SafetyVerifyListenerImpl.activity.finishWithResult(2, "", "")
            }
        }

        internal class GeneralTokenCallback(private val SafetyVerifyListenerImpl: SafetyVerifyListenerImpl) : GetGeneralTokenListener {

            override fun onGetGeneralToken(success: Boolean, key: String, generalToken: String) {
                // When success is false nothing is posted and the activity stays open.
                if (success) {
                    SafetyVerifyListenerImpl.activity.postSuccessEvent(generalToken, key = key)
                }
            }
        }
    }

    class SafeKeyStatusCallback(private val activity: KeyCheckActivity) : Action1<Any> {

        override fun call(o: Any) {
            // Any value that is not a PermissionSettings makes this cast throw.
            handleSafeKeyStatus(o as PermissionSettings)
        }

        private fun handleSafeKeyStatus(safeKeyOpenStatus: PermissionSettings) {
            Logger.log("jdoe", "CheckSecurityKeyUtils====" + safeKeyOpenStatus.isState + " safeKeyOpenStatus.requireVerify:" + safeKeyOpenStatus.requireVerify)
            // When isState is false only a network error is shown, and the activity stays open
            // without an event.
            if (safeKeyOpenStatus.isState) {
                // The lock flag goes to AppLockManager and to preferences under moduleKey, so with
                // the default module it is saved as "vip_service".
                AppLockManager.getInstance().setLockEnabled(safeKeyOpenStatus.lockEnabled)
                PreferenceHelper.saveBoolean(activity.moduleKey, safeKeyOpenStatus.lockEnabled)

                // requireVerify leads to checkOldPassword and, through showOldPasswordResult, to
                // the fingerprint dialog; otherwise success is posted at once with the stored
                // general token.
                if (safeKeyOpenStatus.requireVerify) {
                    activity.safeKeyPresenter!!.checkOldPassword()
                } else {
                    val token = SettingUtil.getInstance().generalToken
                    activity.postSuccessEvent(token)
                }
            } else {
                ToastUtils.showNetworkError(activity)
            }
        }
    }

    class PasswordView(private val activity: KeyCheckActivity) : SafeKeyViewWrapper() {

        /**
         * Nothing is shown once finishing. The two listed codes get a short toast; any other code
         * opens a dialog with forget and cancel, and dismissing it finishes the activity without
         * posting an event.
         */
        override fun showMessageWithCode(message: String, code: Int) {
            if (activity.isFinishing) {
                return
            }
            when (code) {
                40101032, Int.MAX_VALUE -> ToastUtils.show(activity, message, 2)
                else -> AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.safe_pwd_forget), ForgetPasswordClickListener(this))
                        .setOnDismissListener(DismissListener(this))
                        .setCancelable(true)
                        .setNegativeButton(activity.getString(R.string.cancel), CancelClickListener(this))
                        .setCancelable(true)
                        .create().show()
            }
        }

        override fun showLoading(isShow: Boolean) {
            if (isShow) {
                activity.showProgressLoading()
            } else {
                activity.hideProgressLoading()
            }
        }

        override fun bindView(presenter: SafeKeyView) {
            activity.safeKeyPresenter = presenter
        }

        /**
         * Forwards to bindView, so either entry point sets activity.safeKeyPresenter.
         */
        override fun setPresenter(presenter: SafeKeyView) {
            bindView(presenter)
        }

        /**
         * Checks the network again before verifying; each call goes through
         * disablePermanentMenuKey, which replaces any earlier verifier.
         */
        override fun showOldPasswordResult(result: CheckOldPasswordModel) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity)
                return
            }
            activity.disablePermanentMenuKey().startVerification(activity.isNew, activity.isSet)
        }

        internal class DismissListener(private val SafeKeyViewWrapper: PasswordView) : DialogInterface.OnDismissListener {

            override fun onDismiss(dialog: DialogInterface) {
                SafeKeyViewWrapper.activity.finish()
            }
        }

        internal class ForgetPasswordClickListener(private val SafeKeyViewWrapper: PasswordView) : DialogInterface.OnClickListener {

            /**
             * With a mobile number on the account, opens the validation flow that targets
             * UpdateSecretKeyValidateActivity; without one, falls back to gotoSecretKeySetting.
             * The activity finishes in both cases.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                val account = DiskApplication.getInstance().account
                if (!TextUtils.isEmpty(account.mobile)) {
                    EmptyBaseBuilder(SafeKeyViewWrapper.activity)
                            .setMobile(DiskApplication.getInstance().account.mobile)
                            .setShowSafeMobile(true)
                            .setUserId(AccountManager2.getUserId())
                            .setTargetClass(UpdateSecretKeyValidateActivity::class.java)
                            .launch()
                } else {
                    SafeKeyViewWrapper.activity.gotoSecretKeySetting()
                }
                SafeKeyViewWrapper.activity.finish()
            }
        }

        internal class CancelClickListener(private val SafeKeyViewWrapper: PasswordView) : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                SafeKeyViewWrapper.activity.finish()
            }
        }
    }

    companion object {
        /**
         * VIP功能类型标识码
         */
        var VIP_KEY = "vip_key"
        var VIP_SIGNATURE = "vip_signature"
        /**
         *  是否从记录保险箱跳转校验安全密码
         */
        var IS_FROM_RECORD = "is_from_record"
        /**
         * 校验Key的模块标识
         */
        var VIP_CHECK_KEY = "vip_check_key"

        /**
         * Opens the check for the caller marked by signature (the KeyCheckEvent carries it back)
         * and the module moduleKey.
         */
        fun launch(context: Context, signature: String, moduleKey: String) {
            // Only the signature and module extras are set, so the started activity uses vipType 0
            // and isFromRecord false.
            val intent = Intent(context, KeyCheckActivity::class.java)
            intent.putExtra(VIP_SIGNATURE, signature)
            intent.putExtra(VIP_CHECK_KEY, moduleKey)
            context.startActivity(intent)
        }
    }

}
