/*
 * Shows the state of an auto-renewing VIP package and drives one request on it. restoreState takes
 * a MonthlyRenewModel from the fragment arguments. initView renders the expiry, next renewal,
 * package type and payment-platform tip from that model. onActivityCreated builds a
 * VipOrderPresenter, whose results come back through the callback field. The dispatch button leads
 * through a network check and a confirmation dialog to renewSubscription, which sends the model's
 * product id, renewal id and payment value to the presenter. A failed-code VipResponse arriving on
 * EventBus then toasts, posts a VipEventHolder event and finishes the activity.
 */
package com.main.partner.vip.vip.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.partner.vip.vip.api.VipDataSource;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.helper.VipEventHolder;
import com.main.partner.vip.vip.helper.VipResponse;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.ViewIds;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VipContinuousManageFragment extends VipBaseFragment {
   /**
    * Filled from the "monthly_renew_model" argument in restoreState, then replaced by the
    * callback when the presenter reports a model whose state flag is set.
    */
   public MonthlyRenewModel monthlyRenewModel;
   /**
    * Assigned in onActivityCreated. fetchRenewInfo, renewSubscription and onDestroyView throw
    * UninitializedPropertyAccessException if they run before that assignment.
    */
   public VipView presenter;
   /**
    * Maps a view id, as an Integer, to the View found for it; it is created lazily and emptied in
    * onDestroyView.
    */
   private HashMap viewCache;
   /**
    * Created with the fragment and handed to the presenter as its VipListView, so presenter
    * results reach this fragment through showMonthlyRenew and showOrder.
    */
   private final VipContinuousManageFragment$Callback callback = new VipContinuousManageFragment$Callback(this);
   public static final ContinuousManageFragmentFactory Companion = new ContinuousManageFragmentFactory(null);

   @Override
   public int getLayoutResource() {
      return R.layout.fragment_continuous_monthly;
   }

   /**
    * Called by the callback when a fresh model arrives; a null model throws instead of being
    * stored.
    */
   public final void setMonthlyRenewModel(MonthlyRenewModel model) {
      Intrinsics.checkParameterIsNotNull(model, "<set-?>");
      this.monthlyRenewModel = model;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Registration lets onEventMainThread receive VipResponse events; onDestroyView removes it.
      EventBusUtils.registerIfAbsent(this);
      FragmentActivity activity = this.getActivity();
      // A detached fragment has no activity, so this throws rather than building a data source
      // without a context.
      if(activity == null) {
         Intrinsics.throwNpe();
      }

      Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
      Context context = (Context)activity;
      VipDataSourceImpl dataSourceImpl = new VipDataSourceImpl(context);
      VipListView listView = (VipListView)this.callback;
      VipDataSource dataSource = (VipDataSource)dataSourceImpl;
      // The presenter must exist before fetchRenewInfo on the next line, which throws if this
      // field is still unset.
      this.presenter = (VipView)(new VipOrderPresenter(listView, dataSource));
      this.fetchRenewInfo();
      RoundedButton button = (RoundedButton)this._$_findCachedViewById(ViewIds.btn_continuous_dispatch);
      Intrinsics.checkExpressionValueIsNotNull(button, "btn_continuous_dispatch");
      Function1 dispatchClick = new VipContinuousManageFragment$DispatchClick(this);
      // The lambda adapts View.OnClickListener to the Function1, so each tap goes through
      // DispatchClick's repeat filter.
      button.setOnClickListener(v -> dispatchClick.invoke(v));
   }

   /**
    * Throws if the fragment has no arguments or no parcelable under "monthly_renew_model"; whoever
    * creates the fragment must put the model there under that key.
    */
   @Override
   protected void restoreState(Bundle savedInstanceState) {
      super.restoreState(savedInstanceState);
      Bundle arguments = this.getArguments();
      if(arguments == null) {
         Intrinsics.throwNpe();
      }

      Parcelable parcelable = arguments.getParcelable("monthly_renew_model");
      Intrinsics.checkExpressionValueIsNotNull(parcelable, "arguments!!.getParcelable(MONTHLY_RENEW_MODEL)");
      this.monthlyRenewModel = (MonthlyRenewModel)parcelable;
   }

   @Override
   protected void initView() {
      super.initView();
      TextView textView = (TextView)this._$_findCachedViewById(ViewIds.vipExpireTime);
      Intrinsics.checkExpressionValueIsNotNull(textView, "vipExpireTime");
      MonthlyRenewModel expireModel = this.monthlyRenewModel;
      if(expireModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      textView.setText((CharSequence)expireModel.getEndTimeExpireStr());
      textView = (TextView)this._$_findCachedViewById(ViewIds.vipExpireNextTime);
      Intrinsics.checkExpressionValueIsNotNull(textView, "vipExpireNextTime");
      MonthlyRenewModel nextRenewalModel = this.monthlyRenewModel;
      if(nextRenewalModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      textView.setText((CharSequence)nextRenewalModel.getNextRenewalTimeStr());
      String text;
      MonthlyRenewModel yearModel = this.monthlyRenewModel;
      if(yearModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      // The checks run in the order year, six months, month, so a model reporting more than one
      // type takes the first match; a model with none of them leaves the tip text and both images
      // as the layout set them.
      if(yearModel.isYearType()) {
         TextView tipView = (TextView)this._$_findCachedViewById(ViewIds.tv_vip_package_tip);
         Intrinsics.checkExpressionValueIsNotNull(tipView, "tv_vip_package_tip");
         text = this.getString(R.string.continuous_vip_year);
         tipView.setText((CharSequence)text);
         ImageView capIcon = (ImageView)this._$_findCachedViewById(ViewIds.cap_icon);
         FragmentActivity capActivity = this.getActivity();
         if(capActivity == null) {
            Intrinsics.throwNpe();
         }

         capIcon.setImageDrawable(ContextCompat.getDrawable((Context)capActivity, R.mipmap.personal_vip_year));
         ImageView iconBg = (ImageView)this._$_findCachedViewById(ViewIds.iv_icon_bg);
         FragmentActivity bgActivity = this.getActivity();
         if(bgActivity == null) {
            Intrinsics.throwNpe();
         }

         iconBg.setImageDrawable(ContextCompat.getDrawable((Context)bgActivity, R.mipmap.zdxf_card));
      } else {
         MonthlyRenewModel sixMonthModel = this.monthlyRenewModel;
         if(sixMonthModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
         }

         TextView tipView;
         if(sixMonthModel.is6MonthType()) {
            tipView = (TextView)this._$_findCachedViewById(ViewIds.tv_vip_package_tip);
            Intrinsics.checkExpressionValueIsNotNull(tipView, "tv_vip_package_tip");
            text = this.getString(R.string.continuous_vip_6month);
            tipView.setText((CharSequence)text);
            ImageView iconBg = (ImageView)this._$_findCachedViewById(ViewIds.iv_icon_bg);
            FragmentActivity bgActivity = this.getActivity();
            if(bgActivity == null) {
               Intrinsics.throwNpe();
            }

            iconBg.setImageDrawable(ContextCompat.getDrawable((Context)bgActivity, R.mipmap.zdxf_card));
            ImageView capIcon = (ImageView)this._$_findCachedViewById(ViewIds.cap_icon);
            FragmentActivity capActivity = this.getActivity();
            if(capActivity == null) {
               Intrinsics.throwNpe();
            }

            capIcon.setImageDrawable(ContextCompat.getDrawable((Context)capActivity, R.mipmap.personal_vip_month));
         } else {
            MonthlyRenewModel monthModel = this.monthlyRenewModel;
            if(monthModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
            }

            if(monthModel.isMonthType()) {
               tipView = (TextView)this._$_findCachedViewById(ViewIds.tv_vip_package_tip);
               Intrinsics.checkExpressionValueIsNotNull(tipView, "tv_vip_package_tip");
               text = this.getString(R.string.continuous_vip_month);
               tipView.setText((CharSequence)text);
               ImageView iconBg = (ImageView)this._$_findCachedViewById(ViewIds.iv_icon_bg);
               FragmentActivity bgActivity = this.getActivity();
               if(bgActivity == null) {
                  Intrinsics.throwNpe();
               }

               iconBg.setImageDrawable(ContextCompat.getDrawable((Context)bgActivity, R.mipmap.zdxf_card));
               ImageView capIcon = (ImageView)this._$_findCachedViewById(ViewIds.cap_icon);
               FragmentActivity capActivity = this.getActivity();
               if(capActivity == null) {
                  Intrinsics.throwNpe();
               }

               capIcon.setImageDrawable(ContextCompat.getDrawable((Context)capActivity, R.mipmap.personal_vip_month));
            }
         }
      }

      textView = (TextView)this._$_findCachedViewById(ViewIds.tv_tips);
      Intrinsics.checkExpressionValueIsNotNull(textView, "tv_tips");
      Object[] formatArgs = new Object[1];
      MonthlyRenewModel paymentModel = this.monthlyRenewModel;
      if(paymentModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      int paymentTipRes;
      // The platform string becomes the single format argument of dialog_fragment_tips; for
      // example, an iOS payment model fills it with dialog_fragment_tips_ios.
      if(paymentModel.isIOSPaymentType()) {
         paymentTipRes = R.string.dialog_fragment_tips_ios;
      } else {
         paymentTipRes = R.string.dialog_fragment_tips_android;
      }

      formatArgs[0] = this.getString(paymentTipRes);
      text = this.getString(R.string.dialog_fragment_tips, formatArgs);
      textView.setText((CharSequence)text);
   }

   /**
    * Starts the renew-info request through the presenter's onFinish; the answer arrives in
    * callback.showMonthlyRenew.
    */
   private final void fetchRenewInfo() {
      VipView presenter = this.presenter;
      if(presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      presenter.onFinish();
   }

   /**
    * Shows loading before the request. That loading is hidden either by callback.showOrder on
    * failure or by onEventMainThread; the last two arguments are always false and 0.
    */
   private final void renewSubscription() {
      this.showLoading();
      VipView presenter = this.presenter;
      if(presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      MonthlyRenewModel productModel = this.monthlyRenewModel;
      if(productModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      String productId = productModel.getProductId();
      MonthlyRenewModel renewalModel = this.monthlyRenewModel;
      if(renewalModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      String renewalId = renewalModel.getRenewalId();
      MonthlyRenewModel paymentModel = this.monthlyRenewModel;
      if(paymentModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
      }

      presenter.showRenewInfo(productId, renewalId, paymentModel.getPayment(), false, 0);
   }

   /**
    * A null event leaves result null and throws through throwNpe. Only a failed-code event with
    * the fragment still attached does anything; any other event leaves the loading shown.
    */
   public final void onEventMainThread(VipResponse event) {
      Boolean result;
      if(event != null) {
         result = event.isCodeFailed();
      } else {
         result = null;
      }

      if(result == null) {
         Intrinsics.throwNpe();
      }

      if(result && this.getActivity() != null) {
         this.hideLoading();
         Context context = (Context)this.getActivity();
         String message = event.getMessage();
         Intrinsics.checkExpressionValueIsNotNull(message, "event.msg");
         int messageLength = ((CharSequence)message).length();
         boolean messageEmpty = false;
         // An empty message selects the manage_vip_continuous_dispatch_success string instead of
         // the event text.
         if(messageLength == 0) {
            messageEmpty = true;
         }

         String toastText;
         if(messageEmpty) {
            toastText = this.getString(R.string.manage_vip_continuous_dispatch_success);
         } else {
            toastText = event.getMessage();
         }

         ToastUtils.show(context, toastText, 1);
         // The event is posted before finish so that listeners of VipEventHolder hear about it
         // while this screen closes.
         VipEventHolder.instance.postEvent();
         FragmentActivity activity = this.getActivity();
         if(activity == null) {
            Intrinsics.throwNpe();
         }

         activity.finish();
      }

   }

   /**
    * Without network it only shows the error toast. For an iOS payment type it shows an
    * information dialog whose single button has no listener, so no request is made. Otherwise the
    * confirmation dialog's OK button goes through ConfirmClick to renewSubscription, and Cancel
    * only dismisses.
    */
   private final void showCancelDialog() {
      int networkAvailable;
      // The int flag holds 1 when the network is reachable and 0 after the error toast has been
      // shown.
      if(NetworkUtils.isNetworkAvailable((Context)this.getActivity())) {
         networkAvailable = 1;
      } else {
         ToastUtils.showNetworkError((Context)this.getActivity());
         networkAvailable = 0;
      }

      if(networkAvailable != 0) {
         MonthlyRenewModel model = this.monthlyRenewModel;
         if(model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthlyRenewModel");
         }

         if(model.isIOSPaymentType()) {
            FragmentActivity activity = this.getActivity();
            if(activity == null) {
               Intrinsics.throwNpe();
            }

            Context context = (Context)activity;
            new AlertDialog.Builder(context).setMessage(R.string.apple_store_un_renew).setPositiveButton(R.string.i_know, (DialogInterface.OnClickListener)null).setCancelable(true).show();
         } else {
            FragmentActivity activity = this.getActivity();
            if(activity == null) {
               Intrinsics.throwNpe();
            }

            Context context = (Context)activity;
            new AlertDialog.Builder(context).setMessage((CharSequence)this.getString(R.string.manage_vip_continuous_dialog_message)).setPositiveButton(R.string.ok, (DialogInterface.OnClickListener)(new VipContinuousManageFragment$ConfirmClick(this))).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener)null).setCancelable(true).show();
         }
      }

   }

   /**
    * Unregistering comes first so no VipResponse reaches a fragment whose views are gone. The
    * presenter is then released, and the cache is cleared so views from the destroyed hierarchy
    * are not returned later. This throws if onActivityCreated never created the presenter.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      EventBusUtils.unregisterIfRegistered(this);
      VipView presenter = this.presenter;
      if(presenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
      }

      presenter.release();
      this.clearViewCache();
   }

   // Looks up a view by id once and keeps it for later calls.
   public View _$_findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      // A null from get means either a miss or a stored null, and both cases are looked up again.
      if(cached == null) {
         View root = this.getView();
         // Before the view exists this returns null without caching, so a later call after
         // onCreateView still finds the real view.
         if(root == null) {
            return null;
         }

         cached = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), cached);
      }

      return cached;
   }

   @Override
   public void clearViewCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   // Accessors used by the listener and callback classes.
   public static final void requestHideLoading(VipContinuousManageFragment fragment) {
      fragment.hideLoading();
   }

   /**
    * Only opens the dialog, or a toast without network; nothing is sent until the user confirms.
    */
   public static final void requestCancel(VipContinuousManageFragment fragment) {
      fragment.showCancelDialog();
   }

   public static final void requestRenew(VipContinuousManageFragment fragment) {
      fragment.renewSubscription();
   }
}
