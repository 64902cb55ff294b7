/*
 * Follows a fast-lane coupon from its list through the coupon detail and the card payment form to
 * the billing dialog. The list is reached either from the landing's combo coupon tab or from a
 * business detail's fast-lane button. Helpers build rows straight from the adapter and read texts
 * through AppHost.texts, so checks don't depend on which rows are laid out. Payments are declined
 * unless a test turns approval on in BackendServer. The one test that does so resets it in a
 * finally block.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Fast-lane coupons, their detail checks, the payment form and the billing result. */
@RunWith(AppTestRunner.class)
public class FastLaneTest {

    @Test
    public void comboCouponTabListsOnlyComboCouponsAndPaysUnpaid() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        // The combo coupon tab leads to the search screen, where this business's results list a
        // single combo coupon.
        landing.findViewById(R.id.imageview_combocoupon_landing).performClick();
        AppHost.settle();
        openSakuraSushi(landing);
        ListView list = landing.findViewById(R.id.listview_fastlane);
        assertEquals(1, list.getAdapter().getCount());
        View combo = row(list, "Fast lane plus a drink....");
        // The row shows the old price $30, the new price $24 and the discount: 30 less 20% of 30
        // is 24.
        assertTrue(AppHost.texts(combo).containsAll(List.of("Sakura Sushi", "$30", "$24", "20.00% off")));
        View buy = combo.findViewById(R.id.payment_button_fastlanelist);
        // The buy button stays disabled until the row itself is tapped.
        assertFalse(buy.isEnabled());
        combo.performClick();
        assertTrue(buy.isEnabled());
        buy.performClick();
        AppHost.settle();
        assertTrue(screen(landing).containsAll(List.of("Combo Coupon", "Get 20.00% off", "$24")));
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        assertTrue(screen(landing).containsAll(List.of("Combo Coupon", "1", "$30", "$34.50")));
        fillCard(landing, "Demo User", "4111111111111111", "123");
        // year(landing, 1) picks next year so the card is not expired; the payment is still
        // declined because approval is off.
        year(landing, 1);
        landing.findViewById(R.id.payment_button_fastlane_Payment).performClick();
        AppHost.settle();
        assertEquals(List.of("The payment failed. Please try again.", "OK"), dialogTexts());
        // Closing the failure dialog returns to the payment form with its fields still filled.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog).performClick();
        AppHost.settle();
        assertTrue(screen(landing).containsAll(List.of("Pay Now", "Demo User")));
    }

    @Test
    public void couponListRefusesExpiredAndSoldOutAndAsksQuantityAndPickUpTime() {
        Activity landing = openFastLaneFromBusinessDetail();
        ListView list = landing.findViewById(R.id.listview_fastlane);
        // Titles come in adapter order; the second one, Fastlane Ticket, is the expired offer.
        assertEquals(List.of("Fast-Pickup", "Fastlane Ticket", "Fast-Delivery", "Fast-Buy"), titles(list));
        View expired = row(list, "Fastlane Ticket");
        // An expired row hides its buy button, and tapping the row shows the expiry notice
        // instead.
        assertEquals(View.GONE, expired.findViewById(R.id.payment_button_fastlanelist).getVisibility());
        expired.performClick();
        AppHost.settle();
        assertEquals("This offer has expired.", dialogTexts().get(0));
        ShadowDialog.getLatestDialog().dismiss();

        buy(list, "Fast-Buy");
        AppHost.settle();
        assertEquals("Nothing is left of this offer today.", dialogTexts().get(0));
        // A sold-out coupon still opens its detail, but without the pay button.
        assertEquals(View.GONE, landing.findViewById(R.id.payment_button_fastlane_Detail).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        landing.findViewById(R.id.back_fastlane_Detail_imageview).performClick();
        AppHost.settle();
        list = landing.findViewById(R.id.listview_fastlane);
        buy(list, "Fast-Pickup");
        AppHost.settle();
        Spinner quantity = landing.findViewById(R.id.Quality_text_textview_fastlane_Detail);
        // There are ten quantity choices. Selection 2 is the third choice, so the form later shows
        // quantity 3 and 3 × $20 = $60.00.
        assertEquals(10, quantity.getAdapter().getCount());
        quantity.setSelection(2);
        AppHost.settle();
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        assertEquals("Please select a pick-up time.", dialogTexts().get(0));
        ShadowDialog.getLatestDialog().dismiss();
        landing.findViewById(R.id.Timepicker_fastlane).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime(9, 5) followed by the positive button sets the pick-up time, which the
        // payment screen shows zero-padded as 09:05.
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        assertTrue(screen(landing).containsAll(List.of("Fast-Pickup", "3", "$20", "09:05", "$60.00", "Pay Now")));
    }

    @Test
    public void paymentFormRefusesEachBadField() {
        Activity landing = openFastLaneFromBusinessDetail();
        buy(landing.findViewById(R.id.listview_fastlane), "Fast-Delivery");
        AppHost.settle();
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        EditText name = landing.findViewById(R.id.Name_On_Card_text_FastlanePayment);
        EditText card = landing.findViewById(R.id.CreditCard_No_text_FastlanePayment);
        EditText cvv = landing.findViewById(R.id.CCV_Code_text_FastlanePayment);
        // Each case holds name, card number, CVV and the expected error, with exactly one bad
        // field while the others are valid.
        String[][] cases = {
                {"", "4111111111111111", "123", "Please enter the name on the card."},
                {"Demo.User", "4111111111111111", "123", "The name on the card must not contain special characters."},
                {"Demo User", "", "123", "Please enter the card number."},
                {"Demo User", "4111-1111-1111", "123", "Please enter a valid card number."},
                {"Demo User", "411111111111", "123", "Please enter a valid card number."},
                {"Demo User", "4111111111111111", "", "Please enter the CVV code."},
                {"Demo User", "4111111111111111", "12a", "Please enter a valid CVV code."}};
        for (String[] c : cases) {
            fillCard(landing, c[0], c[1], c[2]);
            landing.findViewById(R.id.payment_button_fastlane_Payment).performClick();
            // The field to check follows from which value is bad. A name other than Demo User
            // means the name field; otherwise a number not starting with the full 16-digit card
            // means the card field; otherwise it is the CVV. For example, {Demo User,
            // 411111111111, 123} picks the card field.
            EditText wrong = c[0].equals("Demo User") ? (c[1].startsWith("4111111111111111") ? cvv : card) : name;
            assertEquals(c[3], String.valueOf(wrong.getError()));
            // The refused field must also take focus.
            assertTrue(wrong.hasFocus());
        }
    }

    @Test
    public void approvedPaymentWithDeliveryOptionSellsCouponsAndReturnsToList() {
        Activity landing = openFastLaneFromBusinessDetail();
        buy(landing.findViewById(R.id.listview_fastlane), "Fast-Delivery");
        AppHost.settle();
        Spinner quantity = landing.findViewById(R.id.Quality_text_textview_fastlane_Detail);
        // Counts the quantity choices before the sale, to compare with the count after it.
        int left = quantity.getAdapter().getCount();
        quantity.setSelection(1);
        ((Spinner) landing.findViewById(R.id.Select_Delivery_Option__text_spinner_fastlane_Detail)).setSelection(1);
        AppHost.settle();
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        // Selection 1 is quantity 2 at $8 each. Delivery option 1 is the 5-8 items band at $7.50,
        // shown again as the $07.50 charge. $31.00 is the expected total.
        assertTrue(screen(landing).containsAll(List.of("Fast-Delivery", "2", "$8", "5-8 Items $7.50", "$07.50", "$31.00")));
        fillCard(landing, "Demo User", "4111111111111111", "123");
        year(landing, 1);
        // Approval is switched back off in finally even if the click throws, so other tests still
        // get declines.
        stubserver.BackendServer.approvePayments(true);
        try {
            landing.findViewById(R.id.payment_button_fastlane_Payment).performClick();
            AppHost.settle();
        } finally {
            stubserver.BackendServer.approvePayments(false);
        }
        assertEquals(List.of("Your payment was successful.", "OK"), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog).performClick();
        AppHost.settle();
        ListView list = landing.findViewById(R.id.listview_fastlane);
        buy(list, "Fast-Delivery");
        AppHost.settle();
        quantity = landing.findViewById(R.id.Quality_text_textview_fastlane_Detail);
        // Two coupons were sold, so the quantity spinner must offer two fewer choices, e.g. 8
        // where it offered 10 before.
        assertEquals(left - 2, quantity.getAdapter().getCount());
    }

    @Test
    public void comboChargesAreShownInCents() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        landing.findViewById(R.id.imageview_combocoupon_landing).performClick();
        AppHost.settle();
        ((TextView) landing.findViewById(R.id.keyword_edittext_listsearch)).setText("Menya");
        landing.findViewById(R.id.search_button_listsearch).performClick();
        AppHost.settle();
        ((ListView) landing.findViewById(R.id.listview_listsearch)).getChildAt(0).performClick();
        AppHost.settle();
        ListView list = landing.findViewById(R.id.listview_fastlane);
        View combo = row(list, "Ramen, gyoza and no queue....");
        combo.performClick();
        combo.findViewById(R.id.payment_button_fastlanelist).performClick();
        AppHost.settle();
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        // Combo charges must appear as dollars with two decimals: $2.70 extra, with $20.70 in both
        // the payable and amount fields.
        assertEquals("$2.70", text(landing, R.id.Extra_amt_pay_text_FastlanePayment));
        assertEquals("$20.70", text(landing, R.id.Payable_Amount_text_FastlanePayment));
        assertEquals("$20.70", text(landing, R.id.Amount_text_FastlanePayment));
    }

    @Test
    public void expiredCardIsRefusedAndAnUnreadableReplyAsksToTryLater() {
        // yearsFromNow of -1 selects last year, which must be refused with the expiry dialog.
        Activity landing = payForDelivery(-1);
        assertEquals(List.of("The card has expired. Please check the expiration date.", "OK"), dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();
        ((com.alvafen.waittimer1.Fragment.FastLanePaymentFragment) landing.getFragmentManager()
                .findFragmentById(R.id.frame_container)).onGetResponse_FastLane_payment("{}");
        AppHost.settle();
        assertEquals("Something went wrong. Please try again later.", dialogTexts().get(0));
    }

    @Test
    public void paymentResultStaysOpenAfterRotation() {
        Activity landing = payForDelivery(1);
        // Recreating the activity while the decline dialog shows must keep it. It is found again
        // as the DialogFragment tagged "dialog", with the same texts and a working OK button.
        Activity again = AppHost.recreate(landing);
        Dialog result = ((android.app.DialogFragment) again.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertEquals(List.of("The payment failed. Please try again.", "OK"), AppHost.texts(result.getWindow().getDecorView()));
        result.findViewById(R.id.button_dialog).performClick();
        AppHost.settle();
        assertFalse(result.isShowing());
    }

    @Test
    public void expiredOffersRowReusedForAValidOfferShowsItsPaymentButton() {
        Activity landing = openFastLaneFromBusinessDetail();
        ListView list = landing.findViewById(R.id.listview_fastlane);
        // Row 1 is the expired offer, so its fresh view has the button hidden. Passing that view
        // as convertView for row 0 checks that a recycled row gets its button shown again.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.payment_button_fastlanelist).getVisibility());
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.payment_button_fastlanelist).getVisibility());
    }

    /** Buys a Fast-Delivery coupon from Sakura Sushi's list and pays with a card expiring the given years from now. */
    private static Activity payForDelivery(int yearsFromNow) {
        Activity landing = openFastLaneFromBusinessDetail();
        buy(landing.findViewById(R.id.listview_fastlane), "Fast-Delivery");
        AppHost.settle();
        landing.findViewById(R.id.payment_button_fastlane_Detail).performClick();
        AppHost.settle();
        fillCard(landing, "Demo User", "4111111111111111", "123");
        year(landing, yearsFromNow);
        landing.findViewById(R.id.payment_button_fastlane_Payment).performClick();
        AppHost.settle();
        return landing;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity openFastLaneFromBusinessDetail() {
        Activity landing = AppHost.logInToLanding("demo@app-host.example", "demo1234");
        openSakuraSushi(landing);
        landing.findViewById(R.id.fastlane_button_businessdetail).performClick();
        AppHost.settle();
        return landing;
    }

    private static void openSakuraSushi(Activity landing) {
        ((TextView) landing.findViewById(R.id.keyword_edittext_listsearch)).setText("Sakura");
        landing.findViewById(R.id.search_button_listsearch).performClick();
        AppHost.settle();
        ((ListView) landing.findViewById(R.id.listview_listsearch)).getChildAt(0).performClick();
        AppHost.settle();
    }

    private static void fillCard(Activity landing, String name, String number, String cvv) {
        ((TextView) landing.findViewById(R.id.Name_On_Card_text_FastlanePayment)).setText(name);
        ((TextView) landing.findViewById(R.id.CreditCard_No_text_FastlanePayment)).setText(number);
        ((TextView) landing.findViewById(R.id.CCV_Code_text_FastlanePayment)).setText(cvv);
    }

    private static void year(Activity landing, int fromNow) {
        Spinner years = landing.findViewById(R.id.Expiration_Date_yearspinner_FastlanePayment);
        // The spinner index is the chosen year's offset from the constant base year: current year
        // plus fromNow, minus that base. This assumes the spinner lists consecutive years starting
        // at the base.
        years.setSelection(Calendar.getInstance().get(Calendar.YEAR) + fromNow - 2016);
        AppHost.settle();
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with no convertView, so every adapter position is read whether or
            // not the ListView has laid it out.
            out.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.businessname_textview_fastlanelist)).getText().toString());
        }
        return out;
    }

    private static void buy(ListView list, String title) {
        View button = row(list, title).findViewById(R.id.payment_button_fastlanelist);
        // Fails if the buy button is disabled, so callers must pass a row whose button is already
        // enabled.
        assertTrue(button.isEnabled());
        button.performClick();
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppHost.texts(row).contains(text)) {
                return row;
            }
        }
        // The first row containing the text anywhere wins; if no row matches, the test fails with
        // the text named.
        throw new AssertionError(text + " is not listed");
    }

    private static List<String> screen(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless a dialog is currently showing, so a dismissed earlier dialog is never read.
        assertTrue(dialog != null && dialog.isShowing());
        return AppHost.texts(dialog.getWindow().getDecorView());
    }
}
