/*
 * Robolectric tests of the rules pager and of the settings screen, run through helpers inherited
 * from Screens. The rules test pages right past the fifth title so that it wraps, then pages left.
 * The settings test shows that personal questions and the purchase are both refused before the
 * purchase callback runs. After the callback it checks the stored preferences, the move to intro,
 * and a main menu that has no ad view.
 */
package ralvotia.guesswho;

import android.app.Application;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends Screens {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rulesTurnFivePagesBothWays() {
        rules rules = open(rules.class);
        // Titles in page order; the index of the title being shown is the number of right presses
        // mod 5.
        int[] titles = {R.string.goals, R.string.init, R.string.game, R.string.scorecnt, R.string.features};
        assertEquals(app.getString(titles[0]), text(rules, R.id.textView15));
        assertTrue(text(rules, R.id.textView14).startsWith("Chacun leur tour"));
        // Presses 1 to 4 show titles 1 to 4, and press 5 gives 5 % 5 = 0, proving the pager wraps
        // from the last page to the first.
        for (int page = 1; page <= 5; page++) {
            click(rules, R.id.right);
            assertEquals(app.getString(titles[page % 5]), text(rules, R.id.textView15));
        }
        // Back on the first page, one left press must wrap to the last title, titles[4].
        click(rules, R.id.left);
        assertEquals(app.getString(titles[4]), text(rules, R.id.textView15));
        assertTrue(text(rules, R.id.textView14).startsWith("Au démarrage du jeu"));
        // A second left press steps back to the score page.
        click(rules, R.id.left);
        assertTrue(text(rules, R.id.textView14).startsWith("Chaque joueur démarre avec 100 points."));
    }

    @Test
    public void vipIsRefusedUntilThePurchaseCallbackThenTheMenuDropsAds() throws Exception {
        settings settings = open(settings.class);
        click(settings, R.id.imageView10);
        assertEquals(app.getString(R.string.info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Switch personal = settings.findViewById(R.id.switch1);
        // Checking the switch before any purchase must raise the VIP toast and undo the check.
        personal.setChecked(true);
        assertEquals(app.getString(R.string.availablevip), ShadowToast.getTextOfLatestToast());
        assertFalse(personal.isChecked());
        click(settings, R.id.button11);
        assertEquals(app.getString(R.string.playstorenotinstalled), ShadowToast.getTextOfLatestToast());
        // Without a store app the purchase button stores nothing, so the ad flag stays unset.
        assertFalse(prefs().contains("displayAds"));

        // Calling the callback directly with null details is how the test makes the purchase
        // happen.
        settings.onProductPurchased("vip", null);
        assertFalse(prefs().getBoolean("displayAds", true));
        yes();
        assertTrue(prefs().getBoolean("personalizedQuestion", false));
        assertTrue(next(settings) instanceof intro);
        MainActivity menu = open(MainActivity.class);
        assertNull(menu.findViewById(R.id.adView));
        assertNotNull(menu.findViewById(R.id.button88));

        // A freshly opened settings screen reads the stored flag back into the switch.
        personal = open(settings.class).findViewById(R.id.switch1);
        assertTrue(personal.isChecked());
        personal.setChecked(false);
        assertFalse(prefs().getBoolean("personalizedQuestion", true));
    }
}
