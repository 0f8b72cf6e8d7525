/*
 * Callback for a tapped product, giving its position first, then the model.
 */
package com.main.partner.vip.vip.adapter;

import com.main.partner.vip.vip.mvp.model.ProductModel;

public interface ProductPositionListener {
    void onProductPositionClick(int position, ProductModel vipProductModel);
}
