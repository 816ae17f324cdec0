/*
 * Runs one Robolectric test class once per app, turning each app name into a package and loading
 * that app's activities and TVModel by reflection, while all apps share the R ids and the
 * preferences file named after app_name. Each test opens screens with setup() and drives them by
 * clicks, dialog buttons and list picks. After each step it drains the main looper so posted
 * callbacks finish before asserting. What a screen started is read from its shadow, the open
 * dialog from ShadowDialog, and stored settings straight from SharedPreferences. The tests rely on
 * empty preferences at the start of each run, so defaults such as FirstLaunch true hold.
 */
package com.eltavex.tvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the splash, remote and settings screens do, run for each of the seven apps; -Dapp=NAME runs one
 * app alone.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppsTest {
    /**
     * Each name is appended to com.eltavex.tvremote. to form the package under test; a name with
     * no such package makes Class.forName throw in every test for it.
     */
    private static final String[] APPS = {"bvd", "dsvt", "eirvis", "gtlp", "ingidi", "stsat", "videoco"};

    @Parameters(name = "{0}")
    public static List<Object[]> apps() {
        List<Object[]> apps = new ArrayList<>();
        for (String app : APPS) {
            // With no property set, getProperty returns its default, the name itself, so every app
            // passes; with app set to gtlp, only gtlp equals it.
            if (System.getProperty("app", app).equals(app)) {
                apps.add(new Object[] {app});
            }
        }
        return apps;
    }

    private final String pkg;
    private final Context context = RuntimeEnvironment.getApplication();

    public AppsTest(String app) {
        pkg = "com.eltavex.tvremote." + app;
    }

    /**
     * Unchecked because of erasure: a class that is not an Activity is not caught here.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(pkg + "." + name);
    }

    private ActivityController<? extends Activity> open(String name) throws Exception {
        // setup() runs the activity through create and resume, so work done there, such as showing
        // the rate prompt, has happened before the test looks.
        return Robolectric.buildActivity(screen(name)).setup();
    }

    private SharedPreferences prefs() {
        // Reads the same file and mode the screens write to, so assertions see exactly what they
        // stored.
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted dialog shows and click callbacks
        // complete first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog was ever shown or the latest one is closed, so assertNull(dialog())
        // means nothing is open.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Drains the looper so the button's listener and the dismiss have run before the caller
        // checks.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The class of the next activity that the given one started, or null. */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so a second call yields the next start or
        // null; the tests use this to count starts.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The IP dialog's edit field. */
    private static EditText input(AlertDialog dialog) {
        // setView places the EditText inside appcompat's custom frame, so it is that frame's first
        // child.
        return (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    private String[] tvModels() throws Exception {
        // get(null) works because the field is static; each app has its own TVModel class.
        return (String[]) Class.forName(pkg + ".TVModel").getField("TV_MODELS").get(null);
    }

    @Test
    public void splashScalesInTheLogoAndNextOpensTheRemote() throws Exception {
        Activity splash = open("SplashActivity").get();
        assertTrue(splash.findViewById(R.id.img_logo).getAnimation() instanceof ScaleAnimation);
        assertEquals("Ad", text(splash, R.id.adView));

        click(splash, R.id.btn_next);
        assertEquals(pkg + ".HomeActivity", started(splash));
        // Shows the splash finished itself after starting the remote.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void ratePromptYesOpensTheStoreOnceAndNoKeepsIt() throws Exception {
        Activity home = open("HomeActivity").get();
        AlertDialog prompt = dialog();
        assertEquals("Help This App",
                ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(context.getString(R.string.rate_alert),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // NO leaves FirstLaunch at its default true, so the prompt comes back on the next open.
        press(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertNull(started(home));
        assertTrue(prefs().getBoolean("FirstLaunch", true));

        home = open("HomeActivity").get();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        assertFalse(prefs().getBoolean("FirstLaunch", true));

        // Clears recorded dialogs so dialog() cannot return the earlier prompt; after YES this
        // third open shows none.
        ShadowDialog.reset();
        open("HomeActivity");
        assertNull(dialog());
    }

    @Test
    public void ratePromptWithoutAStoreAppShowsAToast() throws Exception {
        // Makes startActivity fail for intents that no activity resolves, as no store app exists
        // here, which drives the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open("HomeActivity");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Google play app not found!", ShadowToast.getTextOfLatestToast());
        // FirstLaunch is cleared even though the store could not open.
        assertFalse(prefs().getBoolean("FirstLaunch", true));
    }

    @Test
    public void keysShowTheInterstitialOnTheFirstPressAndNinePressesLaterNotCountingCancel() throws Exception {
        Activity home = open("HomeActivity").get();
        click(home, R.id.btn_power);
        assertEquals(AdActivity.class.getName(), started(home));
        // Cancel presses are not counted, so these nine leave the count at one.
        for (int i = 0; i < 9; i++) {
            click(home, R.id.btn_cancel);
        }
        // Counted presses 2 to 9 start nothing.
        for (int press = 2; press <= 9; press++) {
            click(home, R.id.btn_volume_up);
            assertNull("press " + press, started(home));
        }
        // Mute is the tenth counted press and shows the next ad.
        click(home, R.id.btn_mute);
        assertEquals(AdActivity.class.getName(), started(home));

        // The next ad is still loading at the tenth press: it shows on the first press after it loads.
        home = open("HomeActivity").get();
        // Clicks without idling, so the reloaded ad's load has not completed by the tenth press.
        for (int press = 1; press <= 10; press++) {
            home.findViewById(R.id.btn_power).performClick();
        }
        assertEquals(AdActivity.class.getName(), started(home));
        // Only one start across ten presses: the tenth found the ad still loading.
        assertNull(started(home));
        idle();
        click(home, R.id.btn_power);
        assertEquals(AdActivity.class.getName(), started(home));
    }

    @Test
    public void settingsKeyOpensSettingsWhoseRotationAndVibrateApplyOnReturn() throws Exception {
        ActivityController<? extends Activity> remote = open("HomeActivity");
        Activity home = remote.get();
        // Defaults before Settings: rotation unlocked and no vibration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        click(home, R.id.btn_cancel);
        // Gives any vibration time to be recorded before asserting none happened.
        Thread.sleep(200);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        click(home, R.id.btn_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(pkg + ".SettingsActivity", intent.getComponent().getClassName());
        // Settings is built from the very intent home started, so its writes reach the preferences
        // home reads.
        Activity settings = Robolectric.buildActivity(screen("SettingsActivity"), intent).setup().get();
        click(settings, R.id.chk_rotation);
        click(settings, R.id.chk_vibrate);
        // The new settings take effect only when home resumes.
        remote.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        click(home, R.id.btn_settings);
        // Polls in 10 ms steps for up to 5000 ms until a 50 ms vibration is recorded.
        for (int waited = 0; shadowOf(vibrator).getMilliseconds() != 50 && waited < 5000; waited += 10) {
            Thread.sleep(10);
        }
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        click(settings, R.id.chk_rotation);
        remote.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());
    }

    @Test
    public void tvIpDialogSavesWhatIsTypedShowsThePlaceholderWhenBlankAndCancelKeepsIt() throws Exception {
        Activity settings = open("SettingsActivity").get();
        String placeholder = context.getString(R.string.setting_tv_ip_sub_title);
        assertEquals(placeholder, text(settings, R.id.tv_ip_sub_title));

        click(settings, R.id.rl_tv_ip);
        AlertDialog dialog = dialog();
        assertEquals("TV IP Address",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        EditText input = input(dialog);
        input.setText("192.168.1.20");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("192.168.1.20", text(settings, R.id.tv_ip_sub_title));
        assertEquals("192.168.1.20", prefs().getString("TV_IP", null));

        click(settings, R.id.rl_tv_ip);
        dialog = dialog();
        input = input(dialog);
        assertEquals("192.168.1.20", input.getText().toString());
        input.setText("10.0.0.7");
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("192.168.1.20", text(settings, R.id.tv_ip_sub_title));
        assertEquals("192.168.1.20", prefs().getString("TV_IP", null));

        click(settings, R.id.rl_tv_ip);
        dialog = dialog();
        // Two spaces count as blank: the subtitle falls back to the placeholder, and a fresh
        // Settings shows it too, so the stored value also reads as blank.
        input(dialog).setText("  ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(placeholder, text(settings, R.id.tv_ip_sub_title));
        assertEquals(placeholder, text(open("SettingsActivity").get(), R.id.tv_ip_sub_title));
    }

    /** Opens the row's list, checks which entry is checked, and picks the given entry (-1: CANCEL). */
    private void pick(Activity settings, int row, int checked, int position) {
        click(settings, row);
        AlertDialog dialog = dialog();
        ListView list = dialog.getListView();
        // The checked row is the checkedIndex the screen passed to the dialog.
        assertEquals(checked, list.getCheckedItemPosition());
        if (position < 0) {
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            // A null view still reaches the single-choice listener, which dismisses the dialog.
            list.performItemClick(null, position, position);
            idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectionModePickerSavesTheIndexAndShowsTheName() throws Exception {
        Activity settings = open("SettingsActivity").get();
        assertEquals("IR Port", text(settings, R.id.tv_connection_mode_sub_title));
        // CANCEL writes nothing, so Connection_Index is absent.
        pick(settings, R.id.rl_connection_mode, 0, -1);
        assertEquals("IR Port", text(settings, R.id.tv_connection_mode_sub_title));
        assertFalse(prefs().contains("Connection_Index"));

        // Row 2 shows WiFi, and its index, not its name, is stored.
        pick(settings, R.id.rl_connection_mode, 0, 2);
        assertEquals("WiFi", text(settings, R.id.tv_connection_mode_sub_title));
        assertEquals(2, prefs().getInt("Connection_Index", 0));

        settings = open("SettingsActivity").get();
        assertEquals("WiFi", text(settings, R.id.tv_connection_mode_sub_title));
        // On reopen the stored index 2 is the checked row.
        pick(settings, R.id.rl_connection_mode, 2, -1);
    }

    @Test
    public void tvModelPickerSavesTheIndexAndShowsTheModel() throws Exception {
        String[] models = tvModels();
        Activity settings = open("SettingsActivity").get();
        assertEquals(models[0], text(settings, R.id.tv_model_sub_title));
        pick(settings, R.id.rl_tv_model, 0, -1);
        assertFalse(prefs().contains("TVModel_Index"));

        // Picking row 1 stores 1 and shows models[1].
        pick(settings, R.id.rl_tv_model, 0, 1);
        assertEquals(models[1], text(settings, R.id.tv_model_sub_title));
        assertEquals(1, prefs().getInt("TVModel_Index", 0));

        settings = open("SettingsActivity").get();
        assertEquals(models[1], text(settings, R.id.tv_model_sub_title));
        pick(settings, R.id.rl_tv_model, 1, -1);
    }

    @Test
    public void checkboxesSaveAtOnceAndShowTheirStateAgain() throws Exception {
        Activity settings = open("SettingsActivity").get();
        click(settings, R.id.chk_vibrate);
        // Each click writes its key at once with no save step; Rotation still reads false.
        assertTrue(prefs().getBoolean("Vibrate", false));
        assertFalse(prefs().getBoolean("Rotation", false));
        click(settings, R.id.chk_rotation);
        assertTrue(prefs().getBoolean("Rotation", false));

        settings = open("SettingsActivity").get();
        assertTrue(((CheckBox) settings.findViewById(R.id.chk_vibrate)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.chk_rotation)).isChecked());
        click(settings, R.id.chk_vibrate);
        // Unchecking writes false without touching Rotation.
        assertFalse(prefs().getBoolean("Vibrate", true));
        assertTrue(prefs().getBoolean("Rotation", false));
    }

    @Test
    public void backShowsTheInterstitialThenClosesWhileTheUpArrowClosesAtOnce() throws Exception {
        Activity settings = open("SettingsActivity").get();
        // Back starts the interstitial and also finishes.
        settings.onBackPressed();
        assertEquals(AdActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());

        settings = open("SettingsActivity").get();
        // The up arrow is handled, returning true, and finishes with no ad.
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertNull(started(settings));
        assertTrue(settings.isFinishing());
    }
}
