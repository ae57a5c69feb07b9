/*
 * Shared base for the test classes: runs them under Robolectric, gives every media player a fake
 * sound so that the click sounds in the screens can be created, and wraps activity launches. next
 * takes the last intent a screen started and opens the class it names with that same intent, so
 * tests follow the app's own navigation with the extras exactly as sent. The helpers for clicks,
 * typing, dialogs, preferences and player entry all act synchronously on the current screen.
 */
package ralvotia.guesswho;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: screens opened from intents, clicks, dialogs and the players' entry. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    @Before
    public void sounds() {
        // Every data source gets the same info: 500 ms long and prepared with no delay.
        // Robolectric's shadow media player needs such info for each source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible before
        // returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen that the given one started last, opened as Android would. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once when the screen started nothing, rather than with an error further on.
        assertNotNull(intent);
        return open(intent);
    }

    /** The screen that an intent names, opened as Android would. */
    static Activity open(Intent intent) throws Exception {
        // The class is loaded by the component's name, so the intent must name an explicit
        // component.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void answer(int button) {
        // Needs a dialog to be showing; idling the main looper runs any work the button click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void yes() {
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    static SharedPreferences prefs() {
        // The same preferences file the app reads, opened in private mode (0).
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0);
    }

    /** Enters a player on useractivity: a name, and a photo handed back by the camera. */
    static void enter(Activity users, String name) {
        type(users, R.id.editText, name);
        click(users, R.id.photo);
        // Answers the camera request with a 4 × 4 bitmap under "data", the key onActivityResult
        // reads.
        Intent camera = shadowOf(users).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(users).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        click(users, R.id.suivant);
    }

    /** From StartGame (hard questions on or off) through useractivity: the screen that follows. */
    static Activity players(boolean hard, String... names) throws Exception {
        StartGame setup = open(StartGame.class);
        // One press of plus for each name beyond two, so five names take 3 presses.
        for (int i = 2; i < names.length; i++) click(setup, R.id.plus);
        if (hard) click(setup, R.id.switch1);
        click(setup, R.id.suivant);
        Activity users = next(setup);
        for (String name : names) enter(users, name);
        return next(users);
    }
}
