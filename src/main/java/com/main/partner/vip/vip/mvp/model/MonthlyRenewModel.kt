/*
 * Holds a membership auto-renewal record built from a JSON API response and passes it between
 * Android components as a Parcelable. parse sets the inherited state and message fields and, on
 * success, copies fields from the response's "data" object. writeToParcel and the Parcel
 * constructor must handle fields in the same order so an instance survives a round trip. The is*
 * helpers classify productType and paymentType by fixed integer codes.
 */
package com.main.partner.vip.vip.mvp.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.main.partner.settings.model.ApiResultBase
import com.oblefen.androidclient.DiskApplication
import com.oblefen.androidclient.R
import org.json.JSONObject

/**
 * 月度/年度会员
 */
data class MonthlyRenewModel(
        var renewalId: String = "",
        var productId: String = "11",
        var productType: Int = 1, //1月，2半年，3年
        var busType: Int = 1,
        var paymentType: Int = 1,// 缴费类型：1：微信 2：苹果支付
        var payment: String = "",
        var renewMember: Boolean = false,
        var createTime: Long = 0L,
        var nextRenewalTimeStr: String = "",
        var endTimeExpireStr: String = "",
        var paymentTypeDesc: String = ""
) : ApiResultBase(), Parcelable {
    /**
     * These are instance properties, not constants, and are outside the primary constructor, so
     * they take no part in equals, copy or the parcel.
     */
    val PAYMENT_TYPE_WEIXIN = 1

    val PAYMENT_TYPE_IOS = 2

    /**
     * Reads run in the same order as writeToParcel. readString() returns String?: a null string
     * throws here, as the constructor takes String.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    /**
     * True only for code 1; a missing "payment_type" key yields 0, which matches neither payment
     * helper.
     */
    fun isWxPaymentType(): Boolean {
        return paymentType == PAYMENT_TYPE_WEIXIN
    }

    fun isIOSPaymentType(): Boolean {
        return paymentType == PAYMENT_TYPE_IOS
    }

    /**
     * A missing "product_type" key yields 0, which makes all three product checks false.
     */
    fun isMonthType(): Boolean {
        return productType == 1
    }

    fun is6MonthType(): Boolean {
        return productType == 2
    }

    fun isYearType(): Boolean {
        return productType == 3
    }

    /**
     * The write order must mirror the Parcel constructor's read order, so a new field goes at the
     * same position in both; renewMember is stored as a byte, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(renewalId)
        parcel.writeString(productId)
        parcel.writeInt(productType)
        parcel.writeInt(busType)
        parcel.writeInt(paymentType)
        parcel.writeString(payment)
        parcel.writeByte(if (renewMember) 1 else 0)
        parcel.writeLong(createTime)
        parcel.writeString(nextRenewalTimeStr)
        parcel.writeString(endTimeExpireStr)
        parcel.writeString(paymentTypeDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MonthlyRenewModel> {
            override fun createFromParcel(parcel: Parcel): MonthlyRenewModel {
                return MonthlyRenewModel(parcel)
            }

            override fun newArray(size: Int): Array<MonthlyRenewModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Never returns null. Empty or null json returns defaults without touching state or
         * message, and malformed JSON sets isState false with a localized message.
         */
        fun parse(json: String?): MonthlyRenewModel {
            val model = MonthlyRenewModel()
            if (TextUtils.isEmpty(json)) return model
            try {
                val obj = JSONObject(json)
                model.isState = obj.optBoolean("state")
                model.message = obj.optString("message")
                if (model.isState) {
                    // If the state is true but there is no "data" object, the renewal fields keep
                    // their defaults; for example, productId stays "11".
                    val data = obj.optJSONObject("data") ?: return model
                    model.renewalId = data.optString("renewal_id")
                    model.productId = data.optString("product_id")
                    model.productType = data.optInt("product_type")
                    model.busType = data.optInt("bus_type")
                    model.paymentType = data.optInt("payment_type")
                    model.payment = data.optString("payment")

                    // renewMember is true only when both status and third_status equal 1; status 1
                    // with third_status 0 gives false.
                    val status = data.optInt("status") == 1
                    val thirdStatus = data.optInt("third_status") == 1

                    model.renewMember = status && thirdStatus
                    // The value is scaled by 1000 into milliseconds, so 60 becomes 60000.
                    model.createTime = data.optLong("create_time") * 1000L
                    model.endTimeExpireStr = data.optString("expire_desc")
                    model.nextRenewalTimeStr = data.optString("next_renewal_time_desc")
                    model.paymentTypeDesc = data.optString("payment_type_desc")
                }
            } catch (e: Exception) {
                // Fields assigned before the failure keep their values, but isState is forced
                // false, so callers should check it first.
                model.isState = false
                model.message = DiskApplication.getInstance().getString(R.string.parse_exception_message)
                e.printStackTrace()
            }
            return model
        }
    }
}
