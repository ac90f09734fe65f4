/*
 * Robolectric tests of the splash and login screens. The splash must hand over to login after
 * about four seconds, and a good login must store the user and open the delivery screen. Bad input
 * must be refused in order, and an unreachable service must show an error dialog.
 */
package com.Lanvebex.admin.transport;

import android.app.AlertDialog;
import android.content.Intent;

import com.Lanvebex.admin.transport.preferences.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.Lanvebex.admin.transport.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void splashStartsLoginAfterFourSeconds() {
        ActivityController<Splaxh> splash = Robolectric.buildActivity(Splaxh.class).setup();
        // No activity has started after 3.9 s of looper time but one has after 4.1 s, so the delay
        // lies between the two.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.textemail));
        assertNotNull(login.findViewById(R.id.signin_bn_tv));
    }

    @Test
    public void loginStoresTheUserAndOpensDeliveryUpdate() {
        Intent next = login("DELHI", "delhi123");
        assertEquals("Welcome DELHI", ShadowToast.getTextOfLatestToast());
        assertEquals(Recieved_Shipment.class.getName(), next.getComponent().getClassName());
        // The user name reaches the delivery screen as the username extra.
        assertEquals("DELHI", next.getStringExtra("username"));
        UserInfo userInfo = new UserInfo(RuntimeEnvironment.getApplication());
        assertEquals("DELHI", userInfo.carreeUserId());
        // The stored password is empty, while the user id and branch are kept.
        assertEquals("", userInfo.getpassword());
        assertEquals("DELHI", userInfo.get_branchname());
        assertTrue(userInfo.getLoggedStatus(RuntimeEnvironment.getApplication()));

        // A login screen opened while the user is logged in forwards straight to the delivery
        // screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(Recieved_Shipment.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The user id is checked before the password, and each refusal is shown by snackbar.
        click(login, R.id.signin_bn_tv);
        assertEquals("Please Enter UserId", snackbar(login));
        type(login, R.id.textemail, "DELHI");
        click(login, R.id.signin_bn_tv);
        assertEquals("Please Enter Password", snackbar(login));

        type(login, R.id.textpassword, "wrong");
        click(login, R.id.signin_bn_tv);
        // A wrong password starts no activity and leaves the user not logged in with an empty user
        // id.
        assertEquals("Error !!! Invalid User", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new UserInfo(login).getLoggedStatus(login));
        assertEquals("", new UserInfo(login).carreeUserId());
    }

    @Test
    public void anUnreachableServiceShowsTheErrorDialog() {
        String port = System.getProperty("https.proxyPort");
        // Port 1 as the HTTPS proxy makes the login request fail to connect; the old value is
        // restored in finally so later tests can reach the service.
        System.setProperty("https.proxyPort", "1");
        try {
            login("DELHI", "delhi123");
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The connection failure appears as an alert dialog, not as a toast.
        assertEquals("Uh-Oh something went wrong, please try again later", shadowOf(dialog).getMessage().toString());
    }
}
