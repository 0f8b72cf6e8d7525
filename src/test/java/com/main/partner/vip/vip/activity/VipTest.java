package com.main.partner.vip.vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.main.disk.file.DiskStandIn;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Json;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;

/** Buying capacity or VIP (ExpandCapacityActivity): the offers from the stand-in shown, the agreement asked for, an order refused unpaid; the account's space cards listed. */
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
    public void theSpaceCardRowListsTheAccountsCards() throws Exception {
        server = SignedIn.server("alice", "secret1");
        List<java.util.Map<String, Object>> cards = AccountCentre.coupons(server.account("alice"));
        cards.add(Json.obj("coupon", "Space card 1TB", "space", "1TB", "used", 0, "expired", 0, "to_user", "alice", "expired_time", 1900000000L));
        cards.add(Json.obj("coupon", "Space card 2TB", "space", "2TB", "used", 1, "expired", 0, "to_user", "alice", "expired_time", 1900000000L));
        AccountCentre.safeKey(server.account("alice")).set(DigestUtils.toHexString("135790")); // the row asks for the safe key to be set first
        SignedIn.signIn("alice", "secret1");
        VipMainActivity vip = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        vip.onVipCardClick(); // the space card row of the service cards
        Intent[] next = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (next[0] = shadowOf(vip).getNextStartedActivity()) != null, 10000));
        assertEquals(VipCardListActivity.class.getName(), next[0].getComponent().getClassName());

        VipCardListActivity list = Robolectric.buildActivity(VipCardListActivity.class, next[0]).setup().get();
        TextView title = list.findViewById(R.id.title);
        assertTrue(SignedIn.waitFor(() -> title.getText().toString().endsWith("(1/2)"), 10000));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        assertEquals(2, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }
}
