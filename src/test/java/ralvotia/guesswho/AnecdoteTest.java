/*
 * Starts the launcher entry labelled "Anecdotes", enters three players, and checks that the
 * anecdote screen refuses an empty entry and then asks each player in entry order. It then reopens
 * gamee 80 times from the same intent. Each time, the anecdote shown must not be the one the named
 * player wrote, and all six pairs of a name with another player's anecdote must turn up.
 */
package ralvotia.guesswho;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnecdoteTest extends Screens {
    @Test
    public void eachPlayerWritesOneAndAnotherPlayersOneIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent start = null;
        // Picks the launcher activity by its visible label. If none matches, start stays null and
        // the following open cannot resolve a class.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0))
            if (entry.loadLabel(app.getPackageManager()).toString().equals("Anecdotes"))
                start = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity setup = open(start);
        click(setup, R.id.suivant);
        Activity users = next(setup);
        List<String> names = Arrays.asList("Lea", "Marc", "Zoe");
        for (String name : names) enter(users, name);
        Activity anecdotes = next(users);
        click(anecdotes, R.id.button13);
        assertEquals("VEUILLEZ SAISIR UNE ANECDOTE", ShadowToast.getTextOfLatestToast());
        for (String name : names) {
            assertEquals(name, text(anecdotes, R.id.textView21));
            type(anecdotes, R.id.editText2, "histoire de " + name);
            click(anecdotes, R.id.button13);
        }
        Intent toGame = next(anecdotes).getIntent();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 80; i++) {
            Activity shown = open(gamee.class, toGame);
            click(shown, R.id.button12);
            Activity told = next(shown);
            // "histoire de " plus the shown name is exactly what that player typed above.
            assertNotEquals("histoire de " + text(shown, R.id.textView17), text(told, R.id.textView23));
            seen.add(text(shown, R.id.textView17) + " / " + text(told, R.id.textView23));
        }
        // With 3 players, each name can be paired with the anecdotes of 2 others, giving 3 × 2 = 6
        // pairs.
        assertEquals(6, seen.size());
    }
}
