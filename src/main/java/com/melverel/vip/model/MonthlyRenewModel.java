/*
 * Holds one payment renewal record, fills it from a JSON server response, and carries it between
 * Android components as a Parcelable. ModelParser takes the inherited state and message from the
 * response. When state is true, it copies the data object into a default instance through the
 * setters, and it forces state to false on bad input. writeToParcel and the Parcel constructor
 * must handle the sixteen record fields in the same order, and equals, hashCode and toString cover
 * those same sixteen. getEffectiveEndTime falls back to one month after createTime when no
 * explicit end is stored, which holds for a freshly parsed instance because the parser never sets
 * endTimeExpire.
 */
package com.melverel.vip.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.message.model.BaseModel;

import java.util.Calendar;

import org.json.JSONObject;

public final class MonthlyRenewModel extends BaseModel implements Parcelable {

    private String renewalId;
    private int busType;
    private int paymentType;
    private String payment;
    private String userId;
    private String contractId;
    private boolean status;
    private boolean thirdStatus;
    private int lastOrderId;
    private long lastPayApplyTime;
    private long lastPayNotifyTime;
    private long lastPayTime;
    private int lastPayStatus;
    private long createTime;
    private long updateTime;
    /**
     * Every constructor sets these to 1 and 2 for isTypeOnce and isTypeContinue; they are not
     * parceled and take no part in equals, hashCode or toString.
     */
    private final int typeOnce;
    private final int typeContinue;
    private long endTimeExpire;

    /**
     * @return 支付类型是否为 {typeOnce}
     */
    public final boolean isTypeOnce() {
        return paymentType == typeOnce;
    }

    public final boolean isActive() {
        // Both flags must be true; the parser sets each one only when its JSON value is exactly 1.
        return status && thirdStatus;
    }

    /**
     * @return 支付类型是否为 {typeContinue}
     */
    public final boolean isTypeContinue() {
        return paymentType == typeContinue;
    }

    /**
     * 有效期
     *
     * @return 有效截止时间
     */
    public final long getEffectiveEndTime() {
        long effectiveEndTime;
        // Zero means no explicit end, which is both the default and what the parser leaves behind.
        if (endTimeExpire == 0) {
            // 未设置截止时间时取创建时间后一个月
            Calendar endTime = Calendar.getInstance();
            // createTime is treated as seconds and scaled to milliseconds, e.g. 86400 becomes
            // 86400000; the month is then added in the default time zone's calendar, so a start on
            // the 31st lands on the last day of a shorter following month.
            endTime.setTimeInMillis(createTime * 1000);
            endTime.add(Calendar.MONTH, 1);
            effectiveEndTime = endTime.getTimeInMillis();
        } else {
            // A stored end is returned unchanged, so callers get whatever unit setEndTimeExpire
            // was given.
            effectiveEndTime = endTimeExpire;
        }
        return effectiveEndTime;
    }

    public MonthlyRenewModel(Parcel parcel) {
        // Values are read in exactly the order writeToParcel writes them, and any nonzero byte
        // turns back into true.
        this(parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readByte() != 0,
                parcel.readByte() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong());
    }

    public MonthlyRenewModel() {
        // These defaults give paymentType 1, so a fresh instance reports isTypeOnce as true, and
        // every time value, endTimeExpire included, starts at zero.
        this("", 1, 1, "", "", "", false, false, 0, 0L, 0L, 0L, 0, 0L, 0L, 0L);
    }

    public MonthlyRenewModel(String renewalId, int busType, int paymentType, String payment, String userId, String contractId,
                             boolean status, boolean thirdStatus, int lastOrderId, long lastPayApplyTime, long lastPayNotifyTime,
                             long lastPayTime, int lastPayStatus, long createTime, long updateTime, long endTimeExpire) {
        this.renewalId = renewalId;
        this.busType = busType;
        this.paymentType = paymentType;
        this.payment = payment;
        this.userId = userId;
        this.contractId = contractId;
        this.status = status;
        this.thirdStatus = thirdStatus;
        this.lastOrderId = lastOrderId;
        this.lastPayApplyTime = lastPayApplyTime;
        this.lastPayNotifyTime = lastPayNotifyTime;
        this.lastPayTime = lastPayTime;
        this.lastPayStatus = lastPayStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.endTimeExpire = endTimeExpire;
        typeOnce = 1;
        typeContinue = 2;
    }

    public final void setRenewalId(String renewalId) {
        this.renewalId = renewalId;
    }

    public final String getRenewalId() {
        return renewalId;
    }

    public final void setBusType(int busType) {
        this.busType = busType;
    }


    /**
     * 支付类型
     * <p>
     * 1 - {typeOnce}
     * 2 - {typeContinue}
     */
    public final void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public final void setPayment(String payment) {
        this.payment = payment;
    }

    public final String getPayment() {
        return payment;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public final void setStatus(boolean status) {
        this.status = status;
    }

    public final void setThirdStatus(boolean thirdStatus) {
        this.thirdStatus = thirdStatus;
    }

    public final void setLastOrderId(int lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public final void setLastPayApplyTime(long lastPayApplyTime) {
        this.lastPayApplyTime = lastPayApplyTime;
    }

    public final void setLastPayNotifyTime(long lastPayNotifyTime) {
        this.lastPayNotifyTime = lastPayNotifyTime;
    }

    public final void setLastPayTime(long lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public final void setLastPayStatus(int lastPayStatus) {
        this.lastPayStatus = lastPayStatus;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setEndTimeExpire(long endTimeExpire) {
        this.endTimeExpire = endTimeExpire;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings may be null here; the order of these writes is the contract the Parcel
        // constructor reads against.
        parcel.writeString(renewalId);
        parcel.writeInt(busType);
        parcel.writeInt(paymentType);
        parcel.writeString(payment);
        parcel.writeString(userId);
        parcel.writeString(contractId);
        // Booleans travel as a single byte, 1 for true and 0 for false.
        parcel.writeByte(status ? (byte) 1 : 0);
        parcel.writeByte(thirdStatus ? (byte) 1 : 0);
        parcel.writeInt(lastOrderId);
        parcel.writeLong(lastPayApplyTime);
        parcel.writeLong(lastPayNotifyTime);
        parcel.writeLong(lastPayTime);
        parcel.writeInt(lastPayStatus);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeLong(endTimeExpire);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract requires this; createFromParcel hands the parcel to the Parcel
     * constructor.
     */
    public static final Creator<MonthlyRenewModel> CREATOR = new Creator<MonthlyRenewModel>() {
        @Override
        public MonthlyRenewModel createFromParcel(Parcel parcel) {
            return new MonthlyRenewModel(parcel);
        }

        @Override
        public MonthlyRenewModel[] newArray(int size) {
            return new MonthlyRenewModel[size];
        }
    };

    public static final ModelParser FACTORY = new ModelParser();

    public static final class ModelParser {

        /**
         * A null or empty response returns the default instance untouched, and a false state sets
         * only state and message. Malformed JSON, or a true state with no data object
         * (optJSONObject then returns null and the next call throws), lands in the catch, which
         * forces state to false and leaves any fields already set.
         */
        public final MonthlyRenewModel parse(String response) {
            MonthlyRenewModel monthlyRenewal = new MonthlyRenewModel();
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    monthlyRenewal.setState(response_json.optBoolean("state"));
                    monthlyRenewal.setMessage(response_json.optString("message"));
                    if (monthlyRenewal.isState()) {
                        JSONObject data = response_json.optJSONObject("data");
                        monthlyRenewal.setRenewalId(data.optString("renewal_id"));
                        // The opt getters turn missing keys into 0 or an empty string, so an
                        // absent payment_type makes both isTypeOnce and isTypeContinue false.
                        monthlyRenewal.setBusType(data.optInt("bus_type"));
                        monthlyRenewal.setPaymentType(data.optInt("payment_type"));
                        monthlyRenewal.setPayment(data.optString("payment"));
                        monthlyRenewal.setUserId(data.optString("user_id"));
                        monthlyRenewal.setContractId(data.optString("contract_id"));
                        // Only an exact 1 maps to true; 0, 2 or a missing key all give false.
                        monthlyRenewal.setStatus((data.optInt("status") == 1));
                        monthlyRenewal.setThirdStatus(data.optInt("third_status") == 1);
                        monthlyRenewal.setLastOrderId(data.optInt("last_order_id"));
                        monthlyRenewal.setLastPayApplyTime(data.optLong("last_pay_apply_time"));
                        monthlyRenewal.setLastPayNotifyTime(data.optLong("last_pay_notify_time"));
                        monthlyRenewal.setLastPayTime(data.optLong("last_pay_time"));
                        monthlyRenewal.setLastPayStatus(data.optInt("last_pay_status"));
                        monthlyRenewal.setCreateTime(data.optLong("create_time"));
                        // endTimeExpire is not read from the response, so it stays 0 and
                        // getEffectiveEndTime falls back to createTime.
                        monthlyRenewal.setUpdateTime(data.optLong("update_time"));
                    }
                } catch (Exception e) {
                    monthlyRenewal.setState(false);
                    e.printStackTrace();
                }
            }
            return monthlyRenewal;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MonthlyRenewModel)) {
            return false;
        }
        MonthlyRenewModel model = (MonthlyRenewModel) obj;
        // TextUtils.equals treats two nulls as equal; the inherited state and message and the type
        // constants take no part in the comparison.
        return TextUtils.equals(renewalId, model.renewalId)
                && busType == model.busType
                && paymentType == model.paymentType
                && TextUtils.equals(payment, model.payment)
                && TextUtils.equals(userId, model.userId)
                && TextUtils.equals(contractId, model.contractId)
                && status == model.status
                && thirdStatus == model.thirdStatus
                && lastOrderId == model.lastOrderId
                && lastPayApplyTime == model.lastPayApplyTime
                && lastPayNotifyTime == model.lastPayNotifyTime
                && lastPayTime == model.lastPayTime
                && lastPayStatus == model.lastPayStatus
                && createTime == model.createTime
                && updateTime == model.updateTime
                && endTimeExpire == model.endTimeExpire;

    }

    @Override
    public int hashCode() {
        // This combines the same fields as equals with the usual multiply-by-31 scheme, so equal
        // models hash alike.
        int result = renewalId != null ? renewalId.hashCode() : 0;
        result = 31 * result + busType;
        result = 31 * result + paymentType;
        result = 31 * result + (payment != null ? payment.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (contractId != null ? contractId.hashCode() : 0);
        result = 31 * result + (status ? 1 : 0);
        result = 31 * result + (thirdStatus ? 1 : 0);
        result = 31 * result + lastOrderId;
        // Each long is folded by XOR-ing its high and low halves before the int cast, e.g.
        // 4294967296 (1L << 32) folds to 1 rather than 0.
        result = 31 * result + (int) (lastPayApplyTime ^ (lastPayApplyTime >>> 32));
        result = 31 * result + (int) (lastPayNotifyTime ^ (lastPayNotifyTime >>> 32));
        result = 31 * result + (int) (lastPayTime ^ (lastPayTime >>> 32));
        result = 31 * result + lastPayStatus;
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (int) (endTimeExpire ^ (endTimeExpire >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Only the sixteen record fields are listed, leaving out the type constants and the
        // inherited state and message.
        return "MonthlyRenewModel(" +
                "renewalId=" + renewalId + ", " +
                "busType=" + busType + ", " +
                "paymentType=" + paymentType + ", " +
                "payment=" + payment + ", " +
                "userId=" + userId + ", " +
                "contractId=" + contractId + ", " +
                "status=" + status + ", " +
                "thirdStatus=" + thirdStatus + ", " +
                "lastOrderId=" + lastOrderId + ", " +
                "lastPayApplyTime=" + lastPayApplyTime + ", " +
                "lastPayNotifyTime=" + lastPayNotifyTime + ", " +
                "lastPayTime=" + lastPayTime + ", " +
                "lastPayStatus=" + lastPayStatus + ", " +
                "createTime=" + createTime + ", updateTime=" + updateTime + ", endTimeExpire=" + endTimeExpire + ")";
    }
}
