/*
 * Sends message 1007 from the signed-in game to open the payment screen, then picks a payment
 * method. Each test checks the result dialog, that the screen finishes, and the result codes that
 * reach the listener set through ChannelSdkContext. Where a paid answer is wanted, the order is
 * marked paid on the server first.
 */
package com.draberio.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.calvevia.sdk.ChannelSdkContext;
import com.renritix.activity.OasisPaymentActivity;
import com.renritix.activity.OasispayWebActivity;
import com.renritix.view.ResultDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Payment: message 1007 to the SDK's payment screen and back to the game's listener. */
public class PayTest extends AppTest {

    /**
     * Codes from the listener, in arrival order, one per finished payment.
     */
    private final List<Integer> codes = new ArrayList<>();

    private OasisPaymentActivity pay(MainActivity main, String order) throws Exception {
        // Registered again for each payment with the current activity; every code goes into codes.
        ChannelSdkContext.init(main, (code, message, data) -> codes.add(code));
        main.nativeAndroid.callFromGame("1007", "{\"rmb\":6,\"level\":3,\"name\":\"60钻石\",\"desc\":\"钻石\",\"sid\":\"1\","
                + "\"roleId\":\"r1\",\"serverName\":\"一区\",\"roleName\":\"阿福\",\"id\":\"p6\",\"orderId\":\"" + order
                + "\",\"game_sign\":\"s\"}");
        OasisPaymentActivity pay = next();
        // The screen is ready once the payment settings fill the grid with two methods.
        idleUntil(() -> ((GridView) pay.findViewById(id("oasis_cardgrid"))).getAdapter().getCount() == 2);
        return pay;
    }

    private String text(Object owner, String view) {
        int id = id(view);
        // Looks up the same view id either in a dialog or in the payment screen.
        return ((TextView) (owner instanceof Dialog ? ((Dialog) owner).findViewById(id)
                : ((OasisPaymentActivity) owner).findViewById(id))).getText().toString();
    }

    private void closeResult(String shows) {
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(shows, text(result, "oasis_result_msg"));
        result.findViewById(id("oasis_result_close")).performClick();
        // Idles so the work posted by the close click runs before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void payOnTheWeb(MainActivity main, String order, boolean paid, String shows) throws Exception {
        OasisPaymentActivity pay = pay(main, order);
        // The name shown must equal "buyer", so this helper only fits the account signed in under
        // that name.
        assertEquals("buyer", text(pay, "oasis_usernametv"));
        assertEquals("0", text(pay, "oasis_pingtaitv"));
        assertEquals(server.qq, text(pay, "oasis_qqtv"));
        GridView methods = (GridView) pay.findViewById(id("oasis_cardgrid"));
        // A one-element array lets the waiting lambda store the intent it finds.
        Intent[] page = new Intent[1];
        shadowOf(methods).performItemClick(1);
        idleUntil(() -> (page[0] = nextIntent()) != null);
        // The page is left once with back, then the method is tapped again.
        OasispayWebActivity left = Robolectric.buildActivity(OasispayWebActivity.class, page[0]).setup().get();
        left.onBackPressed();
        // The page's back result is handed to the payment screen by hand with receiveResult.
        shadowOf(pay).receiveResult(page[0], shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        // After the page was left with back, tapping the same method again must still open a page
        // for the same order.
        shadowOf(methods).performItemClick(1);
        idleUntil(() -> (page[0] = nextIntent()) != null);
        assertTrue(page[0].getStringExtra("url").endsWith("/pay?billno=" + order));

        OasispayWebActivity web = Robolectric.buildActivity(OasispayWebActivity.class, page[0]).setup().get();
        // payResult gets the text the result dialog must show and whether the order was paid.
        web.payResult(shows, paid);
        shadowOf(pay).receiveResult(page[0], shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        closeResult(shows);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWebPaymentShowsAndReportsThePagesOutcome() throws Exception {
        MainActivity main = signIn("buyer", "pw");
        payOnTheWeb(main, "A1", false, "订单未支付");
        server.markPaid("A2");
        payOnTheWeb(main, "A2", true, "支付成功");
        // The unpaid order gives code 4 and the paid one gives 3, in that order.
        assertEquals(Arrays.asList(4, 3), codes);
    }

    @Test
    public void aPaidOrderPaidWithThePlatformReportsSuccess() throws Exception {
        server.markPaid("B1");
        OasisPaymentActivity pay = pay(signIn("buyer2", "pw"), "B1");
        // Tapping item 0 for an order the server already marks paid leads to the success dialog
        // and code 3.
        shadowOf((GridView) pay.findViewById(id("oasis_cardgrid"))).performItemClick(0);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        closeResult("支付成功");
        assertEquals(Arrays.asList(3), codes);
    }

    @Test
    public void aPayMessageMissingAKeyOpensNoPaymentScreen() throws Exception {
        MainActivity main = signIn("buyer3", "pw");
        main.nativeAndroid.callFromGame("1007", "{\"rmb\":6,\"level\":3}");
        // Without the other keys, no payment screen is started.
        assertNull(nextIntent());
    }
}
