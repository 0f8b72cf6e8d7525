/*
 * Hosts the device page, whose content is a login-device list fragment placed in the activity's
 * device_content_container, and wires two buttons around it. onActivityCreated either creates and
 * adds that list or, after a restore, finds the one already in the container, and stores it in
 * mLoginManageListFragment. onShow, reloadLoginList and the device-code button read that field, so
 * they work only after onActivityCreated has run. The scan button asks for camera permission and
 * opens CaptureActivity once it is granted.
 */
package com.main.partner.device.fragment

import android.Manifest
import android.os.Bundle
import android.widget.TextView
import com.main.common.TedPermission.PermissionListener
import com.main.common.TedPermission.PermissionRequest
import com.main.common.component.base.BaseFragment
import com.main.common.component.zbar.CaptureActivity
import com.main.common.utils.ActivityLauncher
import com.main.common.utils.AppUtils
import com.main.partner.device.activity.DeviceTvMainActivity
import com.main.world.legend.menu.LoadCallback
import com.oblefen.androidclient.R
import com.oblefen.androidclient.ViewIds
import org.jetbrains.anko.onClick

/**
 * 设备主页面，内含登录设备列表
 */
class DeviceMainFragment : BaseFragment(), LoadCallback {

    override fun onHide() {
        TODO("not implemented")
    }

    /**
     * This relies on onActivityCreated having set the field; calling it earlier throws
     * (the cast of null fails).
     */
    override fun onShow() {
        (mLoginManageListFragment as LoadCallback).onShow()
    }

    companion object

    // 登录设备列表的
    var mLoginManageListFragment: DevicesLoginManageListFragment? = null


    override fun getLayoutResource(): Int {
        return R.layout.device_fragment_main
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null bundle means a fresh start, so the list is created here; after a restore the
        // fragment manager has already re-added it.
        if (savedInstanceState == null) {
            mLoginManageListFragment = DevicesLoginManageListFragment.newInstance(
                    true)

            // The activity's fragment manager is used, not a child manager, so the list sits in
            // the activity's container under the tag "DevicesLoginManageListFragment".
            activity!!.supportFragmentManager
                    .beginTransaction()
                    .add(R.id.device_content_container, mLoginManageListFragment!!,
                            "DevicesLoginManageListFragment")
                    .commitAllowingStateLoss()
        } else {
            // The cast throws if the container is empty or holds a fragment of another type.
            mLoginManageListFragment = activity!!.supportFragmentManager.findFragmentById(R.id.device_content_container) as DevicesLoginManageListFragment
        }

        requireView().findViewById<TextView>(ViewIds.tvDeviceCode)!!.onClick {
            // Clicks that AppUtils.isRapidRepeat flags as repeats are ignored, so a double tap
            // opens one screen, not two.
            if (AppUtils.isRapidRepeat()){
                return@onClick
            }
            // The launch flag is the inverse of isHasBoundDevice: false with a bound device, true
            // without one.
            if (mLoginManageListFragment!!.isHasBoundDevice)
                DeviceTvMainActivity.launch(activity, false)
            else
                DeviceTvMainActivity.launch(activity, true)

        }

        requireView().findViewById<TextView>(ViewIds.tvDeviceScan)!!.onClick {
            if (AppUtils.isRapidRepeat()){
                return@onClick
            }
            requestCameraPermission()
        }
    }

    fun setListPage(selectedPage: Int) {
        // Looks the list up in the container each time rather than using the field, so it works on
        // whatever fragment is there now.
        val fragment = activity!!.supportFragmentManager.findFragmentById(R.id.device_content_container) as DevicesLoginManageListFragment
        fragment.setListBottomMargin(selectedPage)
    }

    /**
     * 申请相机权限并打开扫描界面
     */
    private fun requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA, R.string.permission_camera_message,
                object : PermissionListener {
            override fun onPermissionDenied(helper: PermissionRequest, permissions: Array<out String>,
                                            grantedCount: Int, refusedCount: Int): Boolean {
                return false
            }

            override fun onPermissionGranted(helper: PermissionRequest, permissions: Array<out String>,
                                             grantedCount: Int, refusedCount: Int, neverNtips: Boolean): Boolean {
                // CaptureActivity opens only from the granted callback; the denied callback does
                // nothing.
                ActivityLauncher.startActivity(activity, CaptureActivity::class.java)
                return false
            }

        })
    }

    /**
     * Asks for the permission with the message explaining why, as the screens' checkUserPermission
     * does; the listener hears whether it was granted.
     */
    private fun requestPermission(permission: String, messageRes: Int, listener: PermissionListener) {
        // One request carries one permission with its explanation text, and start() runs it.
        val request = PermissionRequest(activity)
        request.setRationaleListener(listener)
        request.addPermission(permission, getString(messageRes))
        request.start()
    }

    fun reloadLoginList() {
        // Delegates to the list, which chooses between scrolling to the top and refreshing.
        mLoginManageListFragment!!.scrollToTopOrRefresh()
    }
}
