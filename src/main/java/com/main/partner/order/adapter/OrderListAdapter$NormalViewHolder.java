/*
 * Binds one order row. It fills in the time, name, prices and status, picks an icon from the
 * product id, and routes row, cancel and pay clicks. bindItem reads the row from the owning
 * adapter and looks up strings and colors through that adapter's context. Cancel and pay go to the
 * adapter's OrderActionListener when one is set, while a row click opens the detail screen
 * directly. getGoodsType turns a product id into the type code shared by the icon choice, the
 * detail launch and the pay callback.
 */
package com.main.partner.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.order.activity.VipOrderDetailActivity;
import com.main.partner.order.mvp.model.OrderListModel;
import com.oblefen.androidclient.R;

class OrderListAdapter$NormalViewHolder extends ViewHolderBase {
  @BindView(R.id.iv_goods_image)
  ImageView ivGoodsImage;

  @BindView(R.id.ll_button_group)
  LinearLayout llButtonGroup;

  @BindView(R.id.ll_pay_price)
  LinearLayout llPayPrice;

  @BindView(R.id.tv_cancel_order_btn)
  TextView tvCancelOrderBtn;

  @BindView(R.id.tv_goods_name)
  TextView tvGoodsName;

  @BindView(R.id.tv_goods_price)
  TextView tvGoodsPrice;

  @BindView(R.id.tv_order_create_time)
  TextView tvOrderCreateTime;

  @BindView(R.id.tv_order_status)
  TextView tvOrderStatus;

  @BindView(R.id.tv_pay_immediately_btn)
  TextView tvPayImmediatelyBtn;

  @BindView(R.id.tv_pay_price)
  TextView tvPayPrice;

  /**
   * Supplies the rows, the context and the listener. The listener is read at click time, so
   * setting it after binding still takes effect.
   */
  final OrderListAdapter adapter;

  public OrderListAdapter$NormalViewHolder(OrderListAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
  }

  @Override
  public void bindItem(int position) {
    OrderListModel.DataBean.RowsBean item = this.adapter.getItem(position);
    // A null row leaves every view and listener as the previous binding left them.
    if(item != null) {
      // Multiplying by the long literal makes the product a long, so it cannot overflow int. For
      // example, 1,700,000,000 becomes 1,700,000,000,000.
      this.tvOrderCreateTime.setText(DateTimeUtils.formatWithPattern(item.getOrder_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
      this.updateGoodsImage(item.getProduct_id());
      this.tvGoodsName.setText(item.getName());
      this.tvGoodsPrice.setText(item.getSale_price());
      this.tvPayPrice.setText(item.getMoney());
      // Only statuses 0, 1 and 6 change the status text, color, price alignment and button group.
      // For any other value those views keep what the recycled row last showed. Status 0 shows the
      // buttons (VISIBLE) with the price aligned to START, while 1 and 6 hide them (GONE) and
      // align the price to END.
      switch(item.getPay_status()) {
        case 0: {
          this.tvOrderStatus.setText(this.adapter.context.getString(R.string.order_status_to_be_paid));
          this.tvOrderStatus.setTextColor(this.adapter.context.getResources().getColor(R.color.red_ff4b30));
          this.llPayPrice.setGravity(8388611);
          this.llButtonGroup.setVisibility(0);
          break;
        }
        case 1: {
          this.tvOrderStatus.setText(this.adapter.context.getString(R.string.order_status_completed));
          this.tvOrderStatus.setTextColor(this.adapter.context.getResources().getColor(R.color.color_b3_1a2734));
          this.llPayPrice.setGravity(8388613);
          this.llButtonGroup.setVisibility(8);
          break;
        }
        case 6: {
          this.tvOrderStatus.setText(this.adapter.context.getString(R.string.order_status_closed));
          this.tvOrderStatus.setTextColor(this.adapter.context.getResources().getColor(R.color.color_b3_1a2734));
          this.llPayPrice.setGravity(8388613);
          this.llButtonGroup.setVisibility(8);
          break;
        }
      }

      // The lambdas capture this bind's item and position, so a click reports the row as it was
      // when bound.
      this.getView().setOnClickListener(v -> onDetailClick(item, v));
      this.tvCancelOrderBtn.setOnClickListener(v -> onCancelClick(item, position, v));
      this.tvPayImmediatelyBtn.setOnClickListener(v -> onPayClick(item, position, v));
    }
  }

  private void onCancelClick(OrderListModel.DataBean.RowsBean item, int position, View v) {
    if(this.adapter.listener != null) {
      this.adapter.listener.cancelOrder(item, position);
    }
  }

  private void onDetailClick(OrderListModel.DataBean.RowsBean item, View v) {
    // Without a network the detail screen is not opened; only an error toast is shown.
    if(!NetworkUtils.isNetworkAvailable(this.adapter.context)) {
      ToastUtils.showNetworkError(this.adapter.context);
      return;
    }

    VipOrderDetailActivity.launch(this.adapter.context, item.getOrder_code(), this.getGoodsType(item.getProduct_id()), item.getTo_user_id());
  }

  private void onPayClick(OrderListModel.DataBean.RowsBean item, int position, View v) {
    if(this.adapter.listener != null) {
      // Passes the mapped goods type rather than the raw product id. For example, product "22"
      // reaches the listener as 8.
      this.adapter.listener.payOrder(item.getOrder_code(), this.getGoodsType(item.getProduct_id()), item.getTo_user_id(), position);
    }
  }

  // Maps a product id to the goods type used for the icons and the detail page.
  private int getGoodsType(String productId) {
    // The empty check also covers null, which the string switch below would otherwise reject with
    // a NullPointerException.
    if(TextUtils.isEmpty(productId)) {
      return 1;
    }

    // For example, "103" gives 12 and "104" gives 11. Any id not listed, such as "2", falls
    // through to 1, the same result as "1" and as an empty id.
    switch(productId) {
      case "21": {
        return 7;
      }
      case "22": {
        return 8;
      }
      case "31": {
        return 10;
      }
      case "32": {
        return 9;
      }
      case "103": {
        return 12;
      }
      case "104": {
        return 11;
      }
      case "9": {
        return 5;
      }
      case "1": {
        return 1;
      }
      case "11": {
        return 6;
      }
      case "26": {
        return 15;
      }
      case "5": {
        return 0;
      }
    }

    return 1;
  }

  /**
   * The image finally shown is decided by the second switch, which runs after the first and resets
   * visibility to VISIBLE before it. For example, "32" gives type 9, so logo_hj is set and then
   * replaced by vip_icon_huangjin. "26" gives 15: the first switch hides the image, it is made
   * visible again, and it is hidden once more at the end.
   */
  private void updateGoodsImage(String productId) {
    this.ivGoodsImage.setVisibility(0);
    switch(this.getGoodsType(productId)) {
      case 0: 
      case 6: 
      case 7: {
        this.ivGoodsImage.setImageResource(R.mipmap.logo_by);
        break;
      }
      case 1: 
      case 5: 
      case 8: {
        this.ivGoodsImage.setImageResource(R.mipmap.logo_bj);
        break;
      }
      case 2: 
      case 3: 
      case 4: 
      case 11: 
      case 12: {
        this.ivGoodsImage.setVisibility(4);
        break;
      }
      case 9: {
        this.ivGoodsImage.setImageResource(R.mipmap.logo_hj);
        break;
      }
      case 10: {
        this.ivGoodsImage.setImageResource(R.mipmap.logo_qt);
        break;
      }
      case 15: {
        this.ivGoodsImage.setVisibility(4);
        break;
      }
    }

    // The second pass replaces the logo with the VIP level icon.
    this.ivGoodsImage.setVisibility(0);
    switch(this.getGoodsType(productId)) {
      case 0: 
      case 6: 
      case 7: {
        this.ivGoodsImage.setImageResource(R.mipmap.vip_icon_baiyin);
        return;
      }
      case 1: 
      case 2: 
      case 8: {
        this.ivGoodsImage.setImageResource(R.mipmap.vip_icon_zuanshi);
        return;
      }
      case 3: 
      case 4: {
        break;
      }
      case 5: {
        this.ivGoodsImage.setImageResource(R.mipmap.vip_icon_bojin);
        return;
      }
      case 9: {
        this.ivGoodsImage.setImageResource(R.mipmap.vip_icon_huangjin);
        return;
      }
      case 10: 
      case 11: {
        this.ivGoodsImage.setImageResource(R.mipmap.vip_icon_qintong);
        return;
      }
      case 12: {
        this.ivGoodsImage.setImageResource(R.mipmap.vip_icon_heitie);
        return;
      }
      case 15: {
        break;
      }
      default: {
        return;
      }
    }
    // Reached only through the break cases 3, 4 and 15, leaving the image INVISIBLE so its space
    // is kept. All other cases return with the image visible.
    this.ivGoodsImage.setVisibility(4);
  }
}
