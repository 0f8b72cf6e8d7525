package com.main.partner.vip.vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.main.disk.file.DiskStandIn;
import com.oblefen.androidclient.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;

/** Buying capacity or VIP (ExpandCapacityActivity): the offers from the stand-in shown, the agreement asked for, an order refused unpaid. */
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
}
