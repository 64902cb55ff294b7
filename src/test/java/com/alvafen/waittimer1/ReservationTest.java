/*
 * Takes the reservation screen of one business from its detail page through to a sent request,
 * checking the business details shown, the date and time pickers, the guest counter and the
 * replies. The date and time are checked against the server's current time, so a past date, or an
 * early time on today, is refused and the field keeps its placeholder. Every reply arrives as a
 * message dialog tagged "dialog"; message reads it and presses OK, so each call consumes one
 * message. Guests are sent to login and brought back to the same reservation screen, and the
 * pickers and the sent message are restored when the activity is recreated.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Reserving a table at a business, opened from its detail screen. */
@RunWith(AppTestRunner.class)
public class ReservationTest {

    @Test
    public void userReservesATable() {
        Activity landing = reservationOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        // The instruction text is trimmed first because the screen may show surrounding
        // whitespace.
        assertEquals("Please arrive 10 minutes early. Tables are held for 15 minutes.", text(landing, R.id.Instruction_Txtview).trim());
        // Opening hours are loaded into a WebView, so the test reads the data last passed to
        // loadDataWithBaseURL.
        assertEquals("Mon-Sat 11:00-22:00", shadowOf((WebView) landing.findViewById(R.id.txt_hours_of_operation_reservation))
                .getLastLoadDataWithBaseURL().data);
        assertEquals("+81-3-1234-5678", text(landing, R.id.txt_phone_reservation));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(landing, tomorrow);
        // A chosen date is shown as MM/dd/yyyy.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(tomorrow.getTime()), text(landing, R.id.datepicker));
        pickTime(landing, 9, 5);
        assertEquals("09:05", text(landing, R.id.timepicker));
        landing.findViewById(R.id.minus_Button_Reservation).performClick();
        landing.findViewById(R.id.Plus_Button_Reservation).performClick();
        landing.findViewById(R.id.Plus_Button_Reservation).performClick();
        landing.findViewById(R.id.minus_Button_Reservation).performClick();
        // The result is 2 whether the count starts at 1 with a floor of 1 (1, 2, 3, 2) or starts
        // at 2 (1, 2, 3, 2).
        assertEquals("2", text(landing, R.id.No_of_Guest_Textview));
        ((EditText) landing.findViewById(R.id.Information_Txtview)).setText("Window seat");
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        assertEquals("Your reservation has been sent.", message(landing));
        // After OK the business detail fragment is showing again.
        assertTrue(landing.getFragmentManager().findFragmentByTag("Businessdetail").isVisible());
    }

    @Test
    public void guestIsSentToLoginAndComesBackToTheReservation() {
        Activity landing = reservationOf(AppHost.launch());
        landing.findViewById(R.id.reserve_button).performClick();
        // Logging in from the reservation must bring the user back to Landing with the reservation
        // open, not to the Landing start screen.
        AppHost.submitLogin(AppHost.awaitStartedActivity(1000), AppHost.newUser(), "secret12", false);
        Activity back = AppHost.open(AppHost.awaitStartedActivity(1000));
        assertTrue(back instanceof LandingActivity);
        assertTrue(back.getFragmentManager().findFragmentByTag("Reservation").isVisible());
        assertEquals("+81-3-1234-5678", text(back, R.id.txt_phone_reservation));
    }

    @Test
    public void datesAndTimesBeforeTheServerTimeAreRefused() {
        Activity landing = reservationOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        landing.findViewById(R.id.timepicker).performClick();
        AppHost.settle();
        // The time field refuses input until a date has been chosen.
        assertEquals("Please select a date first.", message(landing));
        // The refusal message quotes the server date as MM/dd/yy, and the test expects it to equal
        // today's local date.
        String serverDate = new SimpleDateFormat("MM/dd/yy").format(new java.util.Date());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(landing, day);
        assertEquals("Please select a date on or after " + serverDate, message(landing));
        day.set(1930, Calendar.MARCH, 1);
        pickDate(landing, day);
        assertEquals("Please select a date on or after " + serverDate, message(landing));
        // A refused date leaves the placeholder text in the field.
        assertEquals("Date", text(landing, R.id.datepicker));
        pickDate(landing, Calendar.getInstance());
        // On today's date midnight is already past, so it is refused.
        pickTime(landing, 0, 0);
        assertTrue(message(landing).startsWith("Please select a time later than "));
        assertEquals("Time", text(landing, R.id.timepicker));
        pickTime(landing, 23, 59);
        assertEquals("23:59", text(landing, R.id.timepicker));
        // A time already accepted does not stop a later, earlier time from being refused.
        pickTime(landing, 0, 0);
        assertTrue(message(landing).startsWith("Please select a time later than "));
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(landing, day);
        pickTime(landing, 0, 0);
        // On tomorrow's date the same midnight is accepted.
        assertEquals("00:00", text(landing, R.id.timepicker));
    }

    @Test
    public void missingDateTimeOrInformationIsRefused() {
        Activity landing = reservationOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        assertEquals("Please select a date and a time.", message(landing));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(landing, day);
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        // A date alone still counts as missing both date and time.
        assertEquals("Please select a date and a time.", message(landing));
        pickTime(landing, 12, 30);
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        EditText information = landing.findViewById(R.id.Information_Txtview);
        assertEquals("Please enter the information.", String.valueOf(information.getError()));
        // A missing information field shows an error on that field and opens no dialog.
        assertNull(landing.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void failureAndDateTimeFailureRepliesShowTheirMessages() {
        Activity landing = reservationOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(landing, day);
        pickTime(landing, 0, 0);
        ((EditText) landing.findViewById(R.id.Information_Txtview)).setText("Birthday");
        ((EditText) landing.findViewById(R.id.No_of_Guest_Textview)).setText("0");
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        assertEquals("The reservation could not be made. Please try again.", message(landing));
        ((EditText) landing.findViewById(R.id.No_of_Guest_Textview)).setText("3");
        // Only the date moves back to today, and the earlier 00:00 time stays, so the server
        // refuses the date and time.
        pickDate(landing, Calendar.getInstance());
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        assertEquals("The business does not take reservations at the selected date and time.", message(landing));
    }

    @Test
    public void clearedGuestCountCountsUpFromOne() {
        Activity landing = reservationOf(AppHost.launch());
        ((EditText) landing.findViewById(R.id.No_of_Guest_Textview)).setText("");
        // With the count cleared, minus then plus gives 1.
        landing.findViewById(R.id.minus_Button_Reservation).performClick();
        landing.findViewById(R.id.Plus_Button_Reservation).performClick();
        assertEquals("1", text(landing, R.id.No_of_Guest_Textview));
    }

    @Test
    public void datePickerSurvivesARecreate() {
        Activity landing = reservationOf(AppHost.launch());
        landing.findViewById(R.id.datepicker).performClick();
        AppHost.settle();
        Activity again = AppHost.recreate(landing);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) again.getFragmentManager()
                .findFragmentByTag("DatePicker")).getDialog();
        assertTrue(picker.isShowing());
        // The refusal below shows that the recreated picker still reports its choice to the
        // screen.
        picker.updateDate(1930, Calendar.MARCH, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(message(again).startsWith("Please select a date on or after "));
    }

    @Test
    public void sentReservationMessageShowsAgainAfterRotationAndItsOkClosesIt() {
        Activity landing = reservationOf(AppHost.logInToLanding(AppHost.newUser(), "secret12"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(landing, tomorrow);
        pickTime(landing, 9, 5);
        ((EditText) landing.findViewById(R.id.Information_Txtview)).setText("Window seat");
        landing.findViewById(R.id.reserve_button).performClick();
        AppHost.settle();
        Activity again = AppHost.recreate(landing);
        assertEquals("Your reservation has been sent.", message(again));
        // The OK pressed inside message removed the restored dialog.
        assertNull(again.getFragmentManager().findFragmentByTag("dialog"));
    }

    /** Search tab -> Restaurants -> Sushi -> Sakura Sushi -> its reservation button. */
    private static Activity reservationOf(Activity landing) {
        AppHost.openSakuraSushi(landing);
        // Settling lets the reservation screen load the business details before the tests read
        // them.
        landing.findViewById(R.id.reservation_button_businessdetail).performClick();
        AppHost.settle();
        return landing;
    }

    private static void pickDate(Activity landing, Calendar day) {
        landing.findViewById(R.id.datepicker).performClick();
        AppHost.settle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) landing.getFragmentManager()
                .findFragmentByTag("DatePicker")).getDialog();
        // Calendar months count from 0, and so do the picker's months.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    private static void pickTime(Activity landing, int hour, int minute) {
        landing.findViewById(R.id.timepicker).performClick();
        AppHost.settle();
        // The time picker is read as the latest shown dialog, since no fragment tag is used for
        // it.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
    }

    /** Reads the open message dialog and presses its OK button. */
    private static String message(Activity landing) {
        DialogFragment dialog = (DialogFragment) landing.getFragmentManager().findFragmentByTag("dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        String text = AppHost.texts(root).get(0);
        // Pressing OK here closes the dialog, so the next call reads a newer message; with no
        // dialog open, the lookup above returns null and the call fails.
        root.findViewById(R.id.button_dialog).performClick();
        AppHost.settle();
        return text;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
