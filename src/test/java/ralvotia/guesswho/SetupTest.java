/*
 * Robolectric tests of game setup: the player-count screens, name and photo entry, and the
 * hand-off from addguest to the game. The count helper drives either count screen below its
 * minimum and above its maximum, then returns the intent sent by the next button. The extras of
 * that intent are checked. The entry tests check the lists sent to addguest, the first game
 * screen, and the toasts that refuse bad entries.
 */
package ralvotia.guesswho;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetupTest extends Screens {
    /** Presses minus once past the low end and plus past the high end; returns what is sent. */
    static Intent count(Activity setup, String low, int presses, String high) {
        click(setup, R.id.moins);
        assertEquals(low, text(setup, R.id.nbjoueur));
        // The loop runs presses + 1 times, one press beyond the top. For example, from 2 with
        // presses 6 it presses 7 times, yet the shown count must stop at 8.
        for (int i = 0; i <= presses; i++) click(setup, R.id.plus);
        assertEquals(high, text(setup, R.id.nbjoueur));
        click(setup, R.id.suivant);
        // Reads the intent the screen asked to start, without running the next screen.
        return shadowOf(setup).getNextStartedActivity();
    }

    @Test
    public void playerCountsStayWithinTheirBounds() {
        StartGame game = open(StartGame.class);
        // With the switch toggled, this screen sends hardquestion 1, while StartGame2 sends 7 with
        // no switch pressed.
        click(game, R.id.switch1);
        Intent sent = count(game, "2", 6, "8");
        assertEquals(8, sent.getIntExtra("nombrejoueur", 0));
        assertEquals(1, sent.getIntExtra("hardquestion", 0));

        sent = count(open(StartGame2.class), "3", 9, "12");
        assertEquals(12, sent.getIntExtra("nombrejoueur", 0));
        assertEquals(7, sent.getIntExtra("hardquestion", 0));
    }

    @Test
    public void playersEnteredReachAddguestThenTheGame() throws Exception {
        // Enters the three names with photos and returns the screen reached, which must be
        // addguest.
        Activity guests = players(true, "Lea", "Marc", "Zoe");
        assertTrue(guests instanceof addguest);
        Intent sent = guests.getIntent();
        assertEquals(Arrays.asList("Lea", "Marc", "Zoe"), sent.getStringArrayListExtra("userlist"));
        assertEquals(3, sent.getStringArrayListExtra("pathlist").size());
        // Each player starts with 100 points, one entry per name, and the round counter starts at
        // 1.
        assertEquals(Collections.nCopies(3, 100), sent.getIntegerArrayListExtra("pointlist"));
        assertEquals(1, sent.getIntExtra("manche", 0));
        assertEquals(1, sent.getIntExtra("hardquestion", 0));

        click(guests, R.id.button8);
        Activity game = next(guests);
        // Only membership is checked, because the test does not fix which player goes first.
        assertTrue(Arrays.asList("Lea", "Marc", "Zoe").contains(text(game, R.id.username)));
        assertNotNull(((BitmapDrawable) ((ImageView) game.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }

    @Test
    public void playerEntryRefusesBlankRepeatedAndPhotoless() throws Exception {
        StartGame setup = open(StartGame.class);
        // Going on with the default count opens the name-entry screen.
        click(setup, R.id.suivant);
        Activity users = next(setup);
        // An empty name is refused first. A name with no photo is refused next, and the counter
        // stays on player 1.
        click(users, R.id.suivant);
        assertEquals("SAISISSEZ UN NOM CONFORME", ShadowToast.getTextOfLatestToast());
        type(users, R.id.editText, "Lea");
        click(users, R.id.suivant);
        assertEquals("PRENEZ UNE PHOTO", ShadowToast.getTextOfLatestToast());
        assertEquals("JOUEUR 1", text(users, R.id.joueur));
        enter(users, "Lea");
        // The second "Lea" is refused, so the counter stays on player 2 and the screen is not
        // finishing.
        enter(users, "Lea");
        assertEquals("NOM DEJA UTILISE", ShadowToast.getTextOfLatestToast());
        assertEquals("JOUEUR 2", text(users, R.id.joueur));
        assertFalse(users.isFinishing());
    }
}
