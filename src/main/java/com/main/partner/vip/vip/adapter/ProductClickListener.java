/*
 * Callback for a tapped product, passing its model and list position.
 */
package com.main.partner.vip.vip.adapter;

import com.main.partner.vip.vip.mvp.model.ProductModel;

public interface ProductClickListener {
    void onProductClick(ProductModel productModel, int position);
}
