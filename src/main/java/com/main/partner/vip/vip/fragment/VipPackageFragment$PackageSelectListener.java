/*
 * Listens for taps on the package list and is set on VipPackageAdapter in initView. A tap forwards
 * the tapped position to updateProductUi, which stores it as mSelectIndex, redraws prices and
 * agreement links, and derives payType from the product id.
 */
package com.main.partner.vip.vip.fragment;

import com.main.partner.vip.vip.adapter.ProductClickListener;
import com.main.partner.vip.vip.mvp.model.ProductModel;

public final class VipPackageFragment$PackageSelectListener implements ProductClickListener {
   final VipPackageFragment fragment;

   VipPackageFragment$PackageSelectListener(VipPackageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProductClick(ProductModel model, int index) {
      VipPackageFragment.access$updateProductUi(this.fragment, index);
   }
}
