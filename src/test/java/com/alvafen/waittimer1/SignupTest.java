/*
 * Reaches the sign-up screen as a guest would and fills its twelve fields in FIELDS order. It then
 * checks field errors, the server's refusals, and the success path into Landing and a later login.
 * Gender, and in one test country, are chosen through the gender dialog fragment and the country
 * auto-complete, and fill passes null there so the choice stays. Dialogs are found as the fragment
 * tagged "dialog", and their texts are read from the dialog window. Names built from
 * System.nanoTime keep each new account from clashing with accounts left on the backend.
 */
package com.alvafen.waittimer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.alvafen.waittimer1.Activity.LandingActivity;
import com.alvafen.waittimer1.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** Sign up from the login screen, its field checks and the server's refusals. */
@RunWith(AppTestRunner.class)
public class SignupTest {

    /**
     * Order matters: fill's values and the case indexes refer to these positions, e.g. 8 is gender
     * and 10 is country.
     */
    private static final int[] FIELDS = {R.id.name_signup_edittext, R.id.lastname_signup_edittext,
            R.id.email_signup_edittext, R.id.confirm_email_signup_edittext, R.id.username_signup_edittext,
            R.id.mobileno_signup_edittext, R.id.password_signup_edittext, R.id.confirm_signup_edittext,
            R.id.select_gender_edittext, R.id.city_edittext, R.id.select_country_edittext, R.id.select_states_edittext};

    @Test
    public void newUserSignsUpReachesLandingAndLogsIn() {
        Activity signup = openSignup();
        AutoCompleteTextView country = signup.findViewById(R.id.select_country_edittext);
        AutoCompleteTextView state = signup.findViewById(R.id.select_states_edittext);
        // Three countries are offered; typing "Ind" and completing with the first drop-down entry
        // must pick India.
        assertEquals(3, country.getAdapter().getCount());
        country.requestFocus();
        country.setText("Ind");
        AppHost.settle();
        country.showDropDown();
        AppHost.settle();
        country.setListSelection(0);
        country.performCompletion();
        AppHost.settle();
        assertEquals("India", country.getText().toString());
        // Once India is chosen, the state adapter holds its states, and item 1 is Karnataka.
        assertEquals("Karnataka", state.getAdapter().getItem(1));
        signup.findViewById(R.id.select_gender_edittext).performClick();
        AppHost.settle();
        // Picking Female in the dialog writes it into the gender field, which fill below leaves
        // alone.
        dialog(signup).getDialog().findViewById(R.id.textView_femaleog).performClick();
        String name = "asha" + System.nanoTime();
        // Country is null as well, so India from the completion stays; the state is typed freely.
        fill(signup, "Asha", "Rao", name + "@app-host.example", name + "@app-host.example", name, "5550101",
                "pass1234", "pass1234", null, "Pune", null, "Maharashtra");
        signup.findViewById(R.id.signup_button).performClick();
        AppHost.settle();
        assertEquals(signup.getString(R.string.Succeesful_SignUp), dialogTexts(signup).get(0));
        dialog(signup).getDialog().findViewById(R.id.button_dialog).performClick();
        Intent next = AppHost.awaitStartedActivity(1000);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());

        Activity login = AppHost.logIn(name + "@app-host.example", "pass1234", false);
        // The gender chosen at sign-up must be in the session after logging in with the new
        // account.
        assertEquals("Female", new SessionManager(login).getStringData("gender"));
        assertEquals(LandingActivity.class.getName(), AppHost.awaitStartedActivity(1000).getComponent().getClassName());
    }

    @Test
    public void eachFieldCheckRefusesOnItsField() {
        Activity signup = openSignup();
        // 21 letters, used to trigger length_name for both name fields.
        String tooLong = "Abcdefghijklmnopqrstu";
        Object[][] cases = { // field index, bad value, error
                {0, "", R.string.empty_name}, {0, "Asha1", R.string.invalid_name}, {0, tooLong, R.string.length_name},
                {1, "", R.string.empty_lastname}, {1, "Ra-o", R.string.invalid_lastname}, {1, tooLong, R.string.length_name},
                {2, "asha@", R.string.invalid_emailaddress}, {3, "asha", R.string.invalid_emailaddress},
                {3, "b@app-host.example", R.string.confirmemail_error},
                {4, " ", R.string.empty_username}, {5, "", R.string.empty_mobileno},
                {6, " ", R.string.empty_password}, {6, "abc", R.string.min_length_password},
                {7, "pass12345", R.string.confirmpassword_hint_text}, {8, "", R.string.empty_gender},
                {9, "", R.string.empty_city}, {10, "", R.string.empty_country}, {11, "", R.string.empty_state}};
        // Each case starts from a fully valid set and spoils one field, so the expected error sits
        // on that field alone. The failure message names the value and the field index.
        for (Object[] c : cases) {
            String[] values = {"Asha", "Rao", "a@app-host.example", "a@app-host.example", "asha", "5550101",
                    "pass1234", "pass1234", "Female", "Pune", "India", "Maharashtra"};
            values[(Integer) c[0]] = (String) c[1];
            // fill also clears every error, so an error left by an earlier case cannot satisfy
            // this one.
            fill(signup, values);
            signup.findViewById(R.id.signup_button).performClick();
            TextView field = signup.findViewById(FIELDS[(Integer) c[0]]);
            // getError returns a CharSequence. String.valueOf makes it comparable to the resource
            // string and turns a missing error into "null".
            assertEquals(c[1] + " in field " + c[0], signup.getString((Integer) c[2]), String.valueOf(field.getError()));
        }
        AppHost.settle();
        // No refused case may reach the server: once settled, no dialog is up.
        assertNull(dialog(signup));
    }

    @Test
    public void takenUsernameOrEmailSaysSo() {
        Activity signup = openSignup();
        // Username demo is taken but the email is new. Confirm email is passed as null here and
        // copied from the email field below.
        fill(signup, "Asha", "Rao", "new" + System.nanoTime() + "@app-host.example", null, "demo", "5550101",
                "pass1234", "pass1234", "Female", "Pune", "India", "Maharashtra");
        ((TextView) signup.findViewById(FIELDS[3])).setText(((TextView) signup.findViewById(FIELDS[2])).getText());
        signup.findViewById(R.id.signup_button).performClick();
        AppHost.settle();
        assertEquals(signup.getString(R.string.UserExist_SignUp_error), dialogTexts(signup).get(0));
        dialog(signup).getDialog().findViewById(R.id.button_dialog).performClick();
        // Only email, confirm email and username change. The demo email with a new username must
        // now be refused as an existing email.
        fill(signup, null, null, "demo@app-host.example", "demo@app-host.example", "asha" + System.nanoTime(), null,
                null, null, null, null, null, null);
        signup.findViewById(R.id.signup_button).performClick();
        AppHost.settle();
        assertEquals(signup.getString(R.string.EmailExist_SignUp_error), dialogTexts(signup).get(0));
    }

    @Test
    public void genderAndSuccessDialogsSurviveRotation() {
        Activity signup = openSignup();
        signup.findViewById(R.id.select_gender_edittext).performClick();
        AppHost.settle();
        // The activity is recreated while the gender dialog is up. The restored fragment, found
        // again by tag, must write into the new activity's field.
        signup = AppHost.recreate(signup);
        dialog(signup).getDialog().findViewById(R.id.textView_femaleog).performClick();
        assertEquals("Female", ((TextView) signup.findViewById(FIELDS[8])).getText().toString());
        String name = "rio" + System.nanoTime();
        fill(signup, "Rio", "Sato", name + "@app-host.example", name + "@app-host.example", name, "5550102",
                "pass1234", "pass1234", null, "Osaka", "Japan", "Osaka");
        signup.findViewById(R.id.signup_button).performClick();
        AppHost.settle();
        // Recreating while the success dialog is up must keep the dialog, along with its OK
        // button's start of LandingActivity.
        signup = AppHost.recreate(signup);
        assertEquals(signup.getString(R.string.Succeesful_SignUp), dialogTexts(signup).get(0));
        dialog(signup).getDialog().findViewById(R.id.button_dialog).performClick();
        assertEquals(LandingActivity.class.getName(), AppHost.awaitStartedActivity(1000).getComponent().getClassName());
    }

    /** The app's way to sign-up: Settings tab as a guest, then the login screen's sign-up button. */
    private static Activity openSignup() {
        Activity landing = AppHost.launch();
        landing.findViewById(R.id.imageview_Setting_landing).performClick();
        Activity login = AppHost.open(AppHost.awaitStartedActivity(1000));
        AppHost.runStartedServices();
        login.findViewById(R.id.button_signup).performClick();
        return AppHost.open(AppHost.awaitStartedActivity(1000));
    }

    /** Types the values (in FIELDS order; null leaves a field as it is) and clears old error marks. */
    private static void fill(Activity signup, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            TextView field = signup.findViewById(FIELDS[i]);
            if (values[i] != null) {
                field.setText(values[i]);
            }
            field.setError(null);
        }
    }

    /**
     * Null when no dialog fragment is showing, which the field-check test relies on.
     */
    private static DialogFragment dialog(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    private static List<String> dialogTexts(Activity activity) {
        return AppHost.texts(dialog(activity).getDialog().getWindow().getDecorView());
    }
}
