/*
 * Receives presenter results for the package fragment and writes them into the fragment's private
 * state through its static access$ methods. showProductsUpdate stores the response, removes the
 * product with id 11 from the visible list, preselects a product from payType and then calls
 * refreshSelection. showMonthlyRenew stores the renewal status that pay() reads later.
 * showCouponList shows or hides the coupon row and repaints the current selection, and
 * showTransferInfo turns a recipient lookup into a confirm dialog. When either of the first two
 * receives a failed state, it shows a toast and finishes the host activity.
 */
package com.main.partner.vip.vip.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.transfer.model.UserInfoModel;
import com.main.partner.user.browserauth.LoginSignRequest;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.ProductModel;
import com.main.partner.vip.vip.mvp.model.VipCouponDetailModel;
import com.main.partner.vip.vip.mvp.model.VipGetCouponModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public final class VipPackageFragment$PackageViewCallback extends VipViewDelegate {
   final VipPackageFragment fragment;

   VipPackageFragment$PackageViewCallback(VipPackageFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void showProductsUpdate(ProductListModel model) {
      super.showProductsUpdate(model);
      // The loading view is dismissed before the state check, so the failure path also hides it.
      VipPackageFragment.access$dismissLoading(this.fragment);
      if (model.isState()) {
         VipPackageFragment.access$setProductListModel(this.fragment, model);
         // The first product with id 11 becomes the renew product; refreshSelection later swaps it
         // into the adapter in place of product 5 while the renew box is selected. The break makes
         // the first match win when ids repeat.
         for (ProductModel product : model.getProducts()) {
            if (TextUtils.equals(product.getId(), "11")) {
               VipPackageFragment.access$setRenewProduct(this.fragment, product);
               break;
            }
         }

         // Only the first product with id 1 is examined: when its isFirstRecharge() is 0, the
         // presenter's showLoading is called, and in every other case nothing happens.
         for (ProductModel product : model.getProducts()) {
            if (!TextUtils.equals(product.getId(), "1")) {
               continue;
            }
            if (product.isFirstRecharge() == 0) {
               VipPackageFragment.access$getPresenter(this.fragment).showLoading();
            }
            break;
         }

         // Builds the visible list from every product except id 11, keeping server order. For
         // example, ids [1, 5, 11, 9] become [1, 5, 9], and these indexes are what mSelectIndex
         // and adapter positions refer to.
         List<ProductModel> products = new ArrayList<>();
         for (ProductModel product : model.getProducts()) {
            if (!TextUtils.equals(product.getId().toString(), "11")) {
               products.add(product);
            }
         }

         VipPackageFragment.access$setProductList(this.fragment, products);
         // The server's default renew flag is read by refreshSelection only while isFirstLoad is
         // true.
         VipPackageFragment.access$setDefaultCheckRenew(this.fragment, model.isDefaultCheckRenew());
         // The adapter receives the filtered list before any selection is made, so its positions
         // line up with the indexes of mProductList.
         VipPackageFragment.access$getPackageAdapter(this.fragment).setProductList(VipPackageFragment.access$getProductList(this.fragment), this.fragment.isSelectSilver());
         String productId;
         // Maps the incoming payType to the product id to preselect. selectProductById sets
         // mSelectIndex to the last matching position and leaves it unchanged when the id is
         // absent. For example, payType 5 preselects id 9, and updateProductUi maps id 9 back to
         // type 5. Cases 0 and 6 both preselect id 5.
         switch (VipPackageFragment.access$getPayType$p(this.fragment)) {
         case 0:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "5");
            productId = "5";
            break;
         case 1:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "1");
            productId = "1";
            break;
         case 5:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "9");
            productId = "9";
            break;
         case 6:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "5");
            productId = "5";
            break;
         case 9:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "32");
            productId = "32";
            break;
         case 10:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "31");
            productId = "31";
            break;
         case 11:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "104");
            productId = "104";
            break;
         case 12:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "103");
            productId = "103";
            break;
         case 15:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "26");
            productId = "26";
            break;
         case 16:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "211");
            productId = "211";
            break;
         case 17:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "1203");
            productId = "1203";
            break;
         case 18:
            VipPackageFragment.access$selectProductById(this.fragment, VipPackageFragment.access$getProductList(this.fragment), "1204");
            productId = "1204";
            break;
         default:
            // Any other payType, such as the initView default of 8, selects index 0. An empty
            // filtered list makes get(0) throw IndexOutOfBoundsException here.
            VipPackageFragment.access$setSelectedIndex$p(this.fragment, 0);
            productId = VipPackageFragment.access$getProductList(this.fragment).get(0).getId();
            break;
         }

         // Every product whose id equals the chosen one is marked checked. Checks are only added
         // here, never cleared.
         boolean isSelect = false;
         for (ProductModel info : VipPackageFragment.access$getProductList(this.fragment)) {
            if (TextUtils.equals(info.getId().toString(), productId)) {
               info.setCheck(true);
               isSelect = true;
            }
         }

         // If the chosen id is missing, for example payType 9 with no product 32 in the list, the
         // first product is checked and the index is reset to 0, as in the default case.
         if (!isSelect) {
            VipPackageFragment.access$getProductList(this.fragment).get(0).setCheck(true);
            VipPackageFragment.access$setSelectedIndex$p(this.fragment, 0);
         }

         // The header is revealed only after a successful load. refreshSelection then applies the
         // renew state and draws the selected product.
         FrameLayout rootHeader = (FrameLayout) this.fragment._$_findCachedViewById(R.id.root_header_layout);
         rootHeader.setVisibility(View.VISIBLE);
         this.fragment.refreshSelection();
      } else {
         ToastUtils.show(this.fragment.getActivity(), model.getMessage(), 2);
         this.fragment.getActivity().finish();
      }
   }

   @Override
   public void showMonthlyRenew(MonthlyRenewModel renewModel) {
      VipPackageFragment.access$dismissLoading(this.fragment);
      // An empty model is stored first, so monthlyRenewModel is non-null after any response. pay()
      // treats null as data still loading, and the server model replaces the empty one only on
      // success.
      VipPackageFragment.access$setMonthlyRenew(this.fragment, new MonthlyRenewModel());
      if (renewModel.isState()) {
         VipPackageFragment.access$setMonthlyRenew(this.fragment, renewModel);
      } else {
         // An empty server message falls back to R.string.opt_fail, and the activity is then
         // finished.
         ToastUtils.show(this.fragment.getActivity(),
                 TextUtils.isEmpty(renewModel.getMessage()) ? this.fragment.getString(R.string.opt_fail) : renewModel.getMessage());
         this.fragment.getActivity().finish();
      }
   }

   @Override
   public void showCouponList(VipGetCouponModel couponModel) {
      // A failed state changes nothing, so the previously stored coupon detail and coupon row stay
      // as they were.
      if (couponModel.isState()) {
         VipCouponDetailModel data = couponModel.getData();
         VipPackageFragment.access$setCouponDetail(this.fragment, data);
         // A non-empty coupon id shows the icon, the label and the amount. The amount is "-¥"
         // followed by cash_cny, so cash_cny "10" displays "-¥10". An empty id hides all three
         // views.
         if (!TextUtils.isEmpty(VipPackageFragment.access$getCouponDetail(this.fragment).getCoupon_id())) {
            ImageView ivCoupon = (ImageView) this.fragment._$_findCachedViewById(R.id.iv_coupon);
            ivCoupon.setVisibility(View.VISIBLE);
            TextView tvCoupon = (TextView) this.fragment._$_findCachedViewById(R.id.tv_coupon);
            tvCoupon.setVisibility(View.VISIBLE);
            TextView tvCouponMoney = (TextView) this.fragment._$_findCachedViewById(R.id.tv_coupon_money);
            tvCouponMoney.setVisibility(View.VISIBLE);
            TextView tvCouponMoney2 = (TextView) this.fragment._$_findCachedViewById(R.id.tv_coupon_money);
            StringBuilder builder = new StringBuilder().append("-¥");
            VipCouponDetailModel detail = VipPackageFragment.access$getCouponDetail(this.fragment);
            tvCouponMoney2.setText(builder.append(detail != null ? detail.getCash_cny() : null).toString());
            TextView tvCouponMoney3 = (TextView) this.fragment._$_findCachedViewById(R.id.tv_coupon_money);
            org.jetbrains.anko.Sdk15ListenersKt.onClick(tvCouponMoney3, new VipPackageFragment$PackageViewCallback$CouponDetailClickListener(this));
         } else {
            ImageView ivCoupon = (ImageView) this.fragment._$_findCachedViewById(R.id.iv_coupon);
            ivCoupon.setVisibility(View.GONE);
            TextView tvCoupon = (TextView) this.fragment._$_findCachedViewById(R.id.tv_coupon);
            tvCoupon.setVisibility(View.GONE);
            TextView tvCouponMoney = (TextView) this.fragment._$_findCachedViewById(R.id.tv_coupon_money);
            tvCouponMoney.setVisibility(View.GONE);
         }

         // Repaints the current selection so the pay button reflects the new coupon; for product
         // 1, updateProductUi subtracts cash_cny from the price.
         VipPackageFragment.access$updateProductUi(this.fragment, VipPackageFragment.access$getSelectedIndex$p(this.fragment));
      }
   }

   @Override
   public void showTransferInfo(UserInfoModel userModel) {
      // Handles the lookup that pay() starts for card recharge with the typed phone or uid. Any
      // exception is printed and swallowed, so a malformed response leaves the page unchanged.
      try {
         if (userModel.isState()) {
            // The message formats privilege_card_open_hint1 with the raw input and the resolved
            // user id. The resolved id, not the typed text, is what the dialog passes on to the
            // pay activity.
            String result = this.fragment.getString(R.string.privilege_card_open_hint1,
                    VipPackageFragment.access$getRechargeInput$p(this.fragment), userModel.getUserId());
            String userId = userModel.getUserId();
            VipPackageFragment.access$showConfirmDialog(this.fragment, result, userId);
         } else if (userModel.errorCode == 40101000) {
            new LoginSignRequest(this.fragment.getActivity(), null).submitLogin(false);
         } else {
            ToastUtils.show(this.fragment.getActivity(), userModel.getMessage(), 2);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
