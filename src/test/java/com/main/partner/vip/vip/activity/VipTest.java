package com.main.partner.vip.vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.disk.file.DiskStandIn;
import com.main.partner.order.activity.VipOrderDetailActivity;
import com.main.partner.order.fragment.OrderListFragment;
import com.main.partner.user2.activity.ForeverVipActivity;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import standin.Json;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;

/** Buying capacity or VIP (ExpandCapacityActivity, VipPayActivity): the offers from the stand-in shown, the agreement asked for, an order refused unpaid and listed; the account's space cards and VIP coupons listed; the forever page. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theOffersAreShownAndAnOrderIsRefusedUnpaid() throws Exception {
        server = SignedIn.server("alice", "secret1");
        SignedIn.signIn("alice", "secret1");
        ExpandCapacityActivity shop = Robolectric.buildActivity(ExpandCapacityActivity.class).setup().get();
        TextView product = shop.findViewById(R.id.tv_product_name);
        assertTrue(SignedIn.waitFor(() -> "VIP month".contentEquals(product.getText()), 10000));

        shop.findViewById(R.id.ex_cap_pay_submit_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> shop.getString(R.string.ex_cap_check_agreement_first_and_continue).equals(DiskStandIn.toastText()), 5000));
        List<String> agreed = AccountCentre.agreements(server.account("alice"));
        assertTrue(agreed.isEmpty());

        ((CheckBox) shop.findViewById(R.id.ex_cap_checkbox)).setChecked(true);
        shop.findViewById(R.id.itc_alipay).performClick();
        SignedIn.waitFor(() -> false, 1100); // the pay button takes one tap a second
        shop.findViewById(R.id.ex_cap_pay_submit_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> shop.getString(R.string.pay_error_defaul).equals(DiskStandIn.toastText()), 10000));
        assertEquals(List.of("2"), agreed);
    }

    @Test
    public void theWeixinPayRetryOfTheShopIsHeardFromThisAppOnly() throws Exception {
        server = SignedIn.server("alice", "secret1");
        SignedIn.signIn("alice", "secret1");
        ExpandCapacityActivity shop = Robolectric.buildActivity(ExpandCapacityActivity.class).setup().get();
        Intent retry = new Intent(ExpandCapacityActivity.WX_PAY_RETRY_ACTION);
        List<ShadowApplication.Wrapper> heard = new ArrayList<>();
        for (ShadowApplication.Wrapper r : shadowOf(shop.getApplication()).getRegisteredReceivers()) {
            if (r.broadcastReceiver.getClass().getEnclosingClass() == ExpandCapacityActivity.class && r.intentFilter.match(shop.getContentResolver(), retry, false, "VipTest") >= 0) heard.add(r);
        }
        assertEquals(1, heard.size());
        assertTrue((heard.get(0).flags & Context.RECEIVER_NOT_EXPORTED) != 0); // another app's broadcast would start a Weixin order
    }

    @Test
    public void theSpaceCardRowListsTheAccountsCards() throws Exception {
        server = SignedIn.server("alice", "secret1");
        List<Map<String, Object>> cards = AccountCentre.coupons(server.account("alice"));
        cards.add(Json.obj("type", "space", "coupon", "Space card 1TB", "space", "1TB", "used", 0, "expired", 0, "to_user", "alice", "expired_time", 1900000000L));
        cards.add(Json.obj("type", "space", "coupon", "Space card 2TB", "space", "2TB", "used", 1, "expired", 0, "to_user", "alice", "expired_time", 1900000000L));
        AccountCentre.safeKey(server.account("alice")).set(DigestUtils.toHexString("135790")); // the row asks for the safe key to be set first
        SignedIn.signIn("alice", "secret1");
        VipMainActivity vip = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        vip.onVipCardClick(); // the space card row of the service cards
        VipCardListActivity list = Robolectric.buildActivity(VipCardListActivity.class, started(vip, VipCardListActivity.class)).setup().get();
        TextView title = list.findViewById(R.id.title);
        assertTrue(SignedIn.waitFor(() -> title.getText().toString().endsWith("(1/2)"), 10000));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        assertEquals(2, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void theCouponRowListsTheAccountsVipCouponsAndThePackageTab() throws Exception {
        server = SignedIn.server("alice", "secret1");
        List<Map<String, Object>> cards = AccountCentre.coupons(server.account("alice"));
        cards.add(Json.obj("type", "vip", "coupon", "VIP month card", "space", "", "used", 0, "to_user", "alice", "expired_time", 1900000000L));
        cards.add(Json.obj("type", "vip", "coupon", "VIP package card", "space", "", "used", 0, "to_user", "alice", "expired_time", 1900000000L,
                "coupon_group_type", "JXS_COUPON_PACKAGE"));
        cards.add(Json.obj("type", "space", "coupon", "Space card 1TB", "space", "1TB", "used", 0, "to_user", "alice", "expired_time", 1900000000L));
        AccountCentre.safeKey(server.account("alice")).set(DigestUtils.toHexString("135790"));
        SignedIn.signIn("alice", "secret1");
        VipMainActivity vip = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        RecyclerView serviceCards = vip.findViewById(R.id.recycler_view);
        assertTrue(SignedIn.waitForTime(() -> serviceCards.getChildCount() > 1, 10000));
        // the coupon card, before the space card; a card drops a tap within 800 ms of the last on AppUtils' throttle (the sign-in's)
        SignedIn.pressThrottled(SignedIn.APP_THROTTLE, 800, () -> serviceCards.getChildAt(0).performClick());
        VipCouponPackageActivity coupons = Robolectric.buildActivity(VipCouponPackageActivity.class, started(vip, VipCouponPackageActivity.class)).setup().get();
        List<Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        assertTrue(SignedIn.waitForTime(() -> countText(tabs.get(0)).endsWith(" 2") && countText(tabs.get(1)).endsWith(" 1"), 10000)); // all VIP coupons, the package's
    }

    @Test
    public void theForeverRowOpensTheForeverPage() throws Exception {
        server = SignedIn.server("alice", "secret1");
        AccountCentre.safeKey(server.account("alice")).set(DigestUtils.toHexString("135790"));
        server.account("alice").data("account.mobile", () -> "13800000000"); // the row asks for a bound mobile first
        SignedIn.signIn("alice", "secret1");
        VipMainActivity vip = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        vip.onVipForeverClick();
        ForeverVipActivity forever = Robolectric.buildActivity(ForeverVipActivity.class, started(vip, ForeverVipActivity.class)).setup().get();
        WebView page = forever.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://vip.vendor.example/forever/info/?token="));
    }

    @Test
    public void theOpenButtonsOrderIsRefusedUnpaidAndListedToBePaid() throws Exception {
        server = SignedIn.server("alice", "secret1");
        AccountCentre.orders(server.account("alice")).add(Json.obj("order_code", "9001", "product_id", "vip_year", "to_user_id", "0", "name", "VIP year",
                "sale_price", "150", "money", "150", "payment", "alipay_2_mbl", "order_time", 1700000000L, "kind", "vip", "paid", true));
        SignedIn.signIn("alice", "secret1");
        VipMainActivity vip = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        vip.findViewById(R.id.btn_open_vip).performClick();
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, started(vip, VipPayActivity.class)).setup().get();
        TextView product = pay.findViewById(R.id.tv_product_name);
        assertTrue(SignedIn.waitFor(() -> "VIP month".contentEquals(product.getText()), 10000));
        pay.findViewById(R.id.ex_cap_pay_submit_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> pay.getString(R.string.ex_cap_check_agreement_first_and_continue).equals(DiskStandIn.toastText()), 5000));
        ((CheckBox) pay.findViewById(R.id.ex_cap_checkbox)).setChecked(true);
        pay.findViewById(R.id.itc_alipay).performClick();
        SignedIn.waitFor(() -> false, 1100); // the pay button takes one tap a second
        pay.findViewById(R.id.ex_cap_pay_submit_btn).performClick();
        assertTrue(SignedIn.waitForTime(() -> pay.getString(R.string.pay_error_00115).contentEquals(String.valueOf(SignedIn.dialogText())), 10000));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get(); // no screen in the build holds the order list
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderListFragment.newInstance(-1)).commitNow();
        ListView rows = host.findViewById(R.id.lv_list_view);
        assertTrue(SignedIn.waitForTime(() -> rows.getChildCount() == 2, 10000));
        assertEquals("VIP year", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_goods_name)).getText().toString());
        rows.getChildAt(0).performClick(); // the order just refused
        VipOrderDetailActivity detail = Robolectric.buildActivity(VipOrderDetailActivity.class, started(host, VipOrderDetailActivity.class)).setup().get();
        TextView status = detail.findViewById(R.id.tv_order_status);
        assertTrue(SignedIn.waitFor(() -> detail.getString(R.string.order_status_to_be_paid).contentEquals(status.getText()), 10000));
        assertEquals("VIP month", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anEmptyOrderListShowsAnOrderPlacedSinceWhenTheUserComesBack() throws Exception {
        server = SignedIn.server("alice", "secret1");
        SignedIn.signIn("alice", "secret1");
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup(); // no screen in the build holds the order list
        FragmentActivity host = shown.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderListFragment.newInstance(-1)).commitNow();
        ListViewExtensionFooter rows = host.findViewById(R.id.lv_list_view);
        assertTrue(SignedIn.waitForTime(() -> rows.getState() == ListLoadState.HIDE, 10000)); // the first load answered: no orders
        assertEquals(0, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        SignedIn.waitForTime(() -> false, 1000); // the list loads twice on opening (onActivityCreated, then onResume), on two threads: the later answer lands too

        AccountCentre.orders(server.account("alice")).add(Json.obj("order_code", "9002", "product_id", "vip_year", "to_user_id", "0", "name", "VIP year",
                "sale_price", "150", "money", "150", "payment", "alipay_2_mbl", "order_time", 1700000000L, "kind", "vip", "paid", true));
        shown.pause().resume(); // the user leaves the list and comes back
        assertTrue(SignedIn.waitForTime(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1, 10000));
    }

    private static Intent started(android.app.Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String countText(Fragment tab) {
        return ((TextView) tab.getView().findViewById(R.id.tv_vip_count_transfer)).getText().toString();
    }
}
