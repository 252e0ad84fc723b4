/*
 * Robolectric tests that drive the account screens through their real views. Each test builds an
 * activity, types into its fields and taps its buttons. It then waits with Portal.awaitToast or
 * Portal.await for the asynchronous reply, because the Retrofit callbacks arrive later than the
 * click. After that it checks the stored MyData values, the next started activity and the account
 * as Portal.server holds it. Helpers create accounts straight through the MyAppApis interface, so
 * a test can start from a known password. freshMobile gives each account its own number, so tests
 * never collide on the duplicate-mobile rule.
 */
package com.jalrivo.aicrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrivo.aicrp.AppInterface.MyAppApis;
import com.jalrivo.aicrp.Bean.MyData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Guest or login, log in, register, forgot password by OTP, change password; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    @BeforeClass
    public static void server() throws Exception {
        Portal.start();
    }

    @Test
    public void guestChoiceOpensLoginOrHomeAsGuest() {
        MyData data = new MyData(RuntimeEnvironment.getApplication());
        // A token is stored first, so the later empty-token check proves that continuing as a
        // guest clears it.
        data.setUserToken("old-token");
        Activity guest = Robolectric.buildActivity(ContinueGuestActivity.class).setup().get();

        guest.findViewById(R.id.login_btn).performClick();
        // startedClass takes the next started intent, so each click is checked before the next
        // click queues another intent.
        assertEquals(LoginActivity.class.getName(), startedClass(guest));

        guest.findViewById(R.id.continue_btn).performClick();
        Intent home = shadowOf(guest).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the two flags checks that both bits are set, whatever other flags the
        // intent also carries.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, home.getFlags() & flags);
        assertEquals("", data.getUserToken());
        assertTrue(guest.isFinishing());
    }

    @Test
    public void loginStoresTokenAndOpensHome() {
        // The account is created directly through the API, so this test only exercises the login
        // screen.
        String mobile = freshMobile();
        account(mobile, "pass1234");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.register_here).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(login));
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals(ForgotPassword.class.getName(), startedClass(login));

        type(login, R.id.mobile, mobile);
        type(login, R.id.password, "pass1234");
        login.findViewById(R.id.user_login).performClick();
        Portal.awaitToast("Login Successfully");
        MyData data = new MyData(login);
        // The token is checked with the server rather than against a fixed string, since the
        // server issues it.
        assertTrue(Portal.server.tokenValid(data.getUserToken()));
        assertEquals("1", data.getUserLogin());
        assertEquals(HomeActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerCreatesAccountThenRefusesSameMobile() {
        String mobile = freshMobile();
        Activity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // fillRegister picks 9 March 2015 in the date picker, which the server stores as
        // "2015-03-09".
        fillRegister(first, mobile);
        Portal.awaitToast("Registered Successfully");
        Map<String, String> saved = Portal.server.account(mobile);
        assertEquals("Meena", saved.get("name"));
        assertEquals("2015-03-09", saved.get("dob"));
        assertEquals("meena@mail.com", saved.get("email"));
        assertEquals("Guntur", saved.get("location"));
        assertEquals("pw-meena", saved.get("password"));
        assertTrue(Portal.server.tokenValid(new MyData(first).getUserToken()));
        assertEquals(HomeActivity.class.getName(), startedClass(first));

        Activity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(again, mobile);
        // Registering the same mobile again must show the app's duplicate toast, keep the form
        // open and start no activity.
        Portal.awaitToast("Mobile number already exits!");
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordResetsItByOtp() throws Exception {
        String mobile = freshMobile();
        account(mobile, "old-pass");
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.mobile, mobile);
        forgot.findViewById(R.id.submit).performClick();
        Portal.awaitToast("OTP will be sent to your registered mobile number");

        Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((TextView) otpDialog.findViewById(R.id.security)).setText(Portal.server.lastOtp(mobile));
        otpDialog.findViewById(R.id.conti).performClick();
        Portal.awaitToast("Your Otp Number is Verified.");

        // The reset-password dialog is a DialogFragment added under the tag "this". requireDialog
        // throws if it has no dialog yet.
        Dialog reset = ((DialogFragment) forgot.getSupportFragmentManager().findFragmentByTag("this")).requireDialog();
        ((TextView) reset.findViewById(R.id.newpass)).setText("new-pass");
        ((TextView) reset.findViewById(R.id.conformpass)).setText("new-pas");
        reset.findViewById(R.id.positive_button).performClick();
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());

        ((TextView) reset.findViewById(R.id.conformpass)).setText("new-pass");
        reset.findViewById(R.id.positive_button).performClick();
        // Closing the dialog while the request is still running checks that the reply is still
        // handled after the dialog is gone.
        reset.findViewById(R.id.close_button).performClick(); // closed before the reply arrives
        // Runs the dismissal transaction now, before waiting for the reply.
        forgot.getSupportFragmentManager().executePendingTransactions();
        Portal.awaitToast("Your Password has changed. Login now");
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(forgot.isFinishing());
        // A direct login through the API confirms on the server that the new password works and
        // the old one no longer does.
        assertTrue(api().postToUserLogin(Map.of("mobile", mobile, "password", "new-pass")).execute().isSuccessful());
        assertFalse(api().postToUserLogin(Map.of("mobile", mobile, "password", "old-pass")).execute().isSuccessful());
    }

    /** A request that fails on the network leaves the form open, so the user can send it again. */
    @Test
    public void aFailedRequestKeepsTheFormOpen() throws Exception {
        String mobile = freshMobile();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.mobile, "9876543210");
        // ChangePassword sends the token stored in MyData, so a valid token from a fresh account
        // is stored before the activity is built.
        new MyData(RuntimeEnvironment.getApplication()).setUserToken(account(freshMobile(), "cur-pass"));
        Activity change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(change, R.id.current_password, "cur-pass");
        type(change, R.id.new_password, "next-pass");
        type(change, R.id.confirm_pass, "next-pass");
        // The three requests are sent inside Portal.down. Each form's loading panel going back to
        // GONE shows that its failure callback has run.
        Portal.down(() -> {
            fillRegister(register, mobile);
            forgot.findViewById(R.id.submit).performClick();
            change.findViewById(R.id.change_password).performClick();
            for (Activity form : new Activity[]{register, forgot, change}) {
                Portal.await(() -> form.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
            }
        });
        assertFalse(register.isFinishing() || forgot.isFinishing() || change.isFinishing());
        // The same register form is submitted again after the block, and this time it succeeds.
        // This shows the failed attempt left the form usable.
        register.findViewById(R.id.user_register).performClick();
        Portal.awaitToast("Registered Successfully");
        assertEquals("Meena", Portal.server.account(mobile).get("name"));
    }

    @Test
    public void changePasswordWithLoggedInToken() {
        String mobile = freshMobile();
        new MyData(RuntimeEnvironment.getApplication()).setUserToken(account(mobile, "cur-pass"));
        Activity change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(change, R.id.current_password, "cur-pass");
        type(change, R.id.new_password, "next-pass");
        type(change, R.id.confirm_pass, "next-pass");
        change.findViewById(R.id.change_password).performClick();
        Portal.awaitToast("Password changed Successfully");
        assertTrue(change.isFinishing());
        assertEquals("next-pass", Portal.server.account(mobile).get("password"));
    }

    @Test
    public void mobileAndEmailRules() {
        // A ten-digit number starting with 9 passes. The same length starting with 5 fails, as do
        // eight digits and letters.
        assertTrue(RegisterActivity.isValidMobile("9876543210"));
        assertFalse(RegisterActivity.isValidMobile("5876543210"));
        assertFalse(RegisterActivity.isValidMobile("98765432"));
        assertFalse(RegisterActivity.isValidMobile("abcdefghij"));

        // isValidEmail is an instance method, so an activity is built, but without setup, since
        // its views are not needed.
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).get();
        // A dotted name and a two-part domain pass. A missing dot in the domain, a space, or a
        // one-letter last part fails.
        assertTrue(form.isValidEmail("meena.k@mail.co.in"));
        assertFalse(form.isValidEmail("meena@mail"));
        assertFalse(form.isValidEmail("meena k@mail.com"));
        assertFalse(form.isValidEmail("meena@mail.c"));
    }

    @Test
    public void eachFormNamesItsEmptyField() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.user_register).performClick();
        // With every field empty, register reports the name first, so its checks run with the name
        // ahead of the others.
        assertEquals("enter name", error(register, R.id.input_layout_name));

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile, "9876543210");
        login.findViewById(R.id.user_login).performClick();
        assertEquals("Please enter password", error(login, R.id.input_layout_password));

        Activity forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        forgot.findViewById(R.id.submit).performClick();
        // ForgotPassword reports an empty mobile by a toast, not by a TextInputLayout error as the
        // other forms do.
        assertEquals("enter mobile number", ShadowToast.getTextOfLatestToast());

        Activity change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(change, R.id.current_password, "cur-pass");
        change.findViewById(R.id.change_password).performClick();
        assertEquals("enter new password", error(change, R.id.input_layout_newPassword));
    }

    @Test
    public void changePasswordMismatchIsNotSent() {
        String mobile = freshMobile();
        new MyData(RuntimeEnvironment.getApplication()).setUserToken(account(mobile, "cur-pass"));
        Activity change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(change, R.id.current_password, "cur-pass");
        type(change, R.id.new_password, "next-pass");
        // The confirmation has a trailing space, which counts as a mismatch. The server's password
        // must therefore stay "cur-pass".
        type(change, R.id.confirm_pass, "next-pass ");
        change.findViewById(R.id.change_password).performClick();
        assertEquals("Password mismatched", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals("cur-pass", Portal.server.account(mobile).get("password"));
    }

    @Test
    public void wrongOtpIsRefused() {
        String mobile = freshMobile();
        account(mobile, "old-pass");
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.mobile, mobile);
        forgot.findViewById(R.id.submit).performClick();
        Portal.awaitToast("OTP will be sent to your registered mobile number");

        Dialog otpDialog = ShadowDialog.getLatestDialog();
        // Picks a wrong OTP that cannot equal the real one: "000000", or "111111" when the real
        // OTP happens to be "000000".
        String wrong = "000000".equals(Portal.server.lastOtp(mobile)) ? "111111" : "000000";
        ((TextView) otpDialog.findViewById(R.id.security)).setText(wrong);
        otpDialog.findViewById(R.id.conti).performClick();
        Portal.awaitToast("Invalid OTP");
        // After a refused OTP no reset-password fragment has been added.
        assertNull(forgot.getSupportFragmentManager().findFragmentByTag("this"));
    }

    @Test
    public void offlineLoginShowsSnackbar() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no active network the app's connection check fails, so the Snackbar shows and
        // nothing is sent.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, R.id.mobile, "9876543210");
        type(login, R.id.password, "secret123");
        login.findViewById(R.id.user_login).performClick();
        // The Snackbar text is found by searching every text under the content view, not by a
        // toast.
        Portal.await(() -> Portal.texts(login.findViewById(android.R.id.content))
                .contains("Sorry! Not connected to internet"));
        assertEquals("", new MyData(login).getUserToken());
    }

    @Test
    public void wrongPasswordOnLoginShowsServerMessage() {
        String mobile = freshMobile();
        account(mobile, "right-pass");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, "wrong-pass");
        login.findViewById(R.id.user_login).performClick();
        Portal.awaitToast("Invalid mobile number or password");
        // A rejected login stores no token, keeps the screen open and starts nothing.
        assertEquals("", new MyData(login).getUserToken());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    private static int serial;

    /** A ten-digit mobile not yet used in this JVM. */
    private static String freshMobile() {
        // Microseconds plus a rising serial, taken modulo one billion and padded to nine digits,
        // follow the digit "7". For example, 1234567890123 gives 567890123 and the mobile
        // "7567890123". The serial keeps two calls within the same microsecond apart.
        return "7" + String.format("%09d", (System.nanoTime() / 1000 + serial++) % 1_000_000_000L);
    }

    private static MyAppApis api() {
        // A new client is built per call, aimed at the same base URL the app uses.
        return new Retrofit.Builder().baseUrl(BaseUrl.baseurl)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyAppApis.class);
    }

    /** Creates an account on the server directly; returns its token. */
    private static String account(String mobile, String password) {
        // Any exception is rethrown as an AssertionError, so callers need no throws clause. That
        // includes the NullPointerException that body() gives when an error reply has no parsed
        // body.
        try {
            return api().postToRegistration(Map.of("name", "Test", "email", "t@mail.com", "mobile", mobile,
                    "password", password, "dob", "2000-01-01", "location", "Here")).execute().body().getToken();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void fillRegister(Activity form, String mobile) {
        type(form, R.id.name, "Meena");
        type(form, R.id.mobile, mobile);
        // Tapping the age field opens a DatePickerDialog. updateDate takes a zero-based month, so
        // 2 means March.
        form.findViewById(R.id.age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2015, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's listener, so the age field is filled before the
        // form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.location, "Guntur");
        type(form, R.id.email, "meena@mail.com");
        type(form, R.id.password, "pw-meena");
        form.findViewById(R.id.user_register).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int layoutId) {
        // String.valueOf turns a missing error into "null", so a test fails on a clear value
        // rather than a NullPointerException.
        return String.valueOf(((TextInputLayout) a.findViewById(layoutId)).getError());
    }

    private static String startedClass(Activity a) {
        // This takes the next started intent and returns its target class name. It throws a
        // NullPointerException when no activity was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}
