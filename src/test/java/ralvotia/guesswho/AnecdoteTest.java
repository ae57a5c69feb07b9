package ralvotia.guesswho;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnecdoteTest extends Screens {
    @Test
    public void eachPlayerWritesOneAndAnotherPlayersOneIsShown() throws Exception {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Lea", "Marc", "Zoe"));
        Activity anecdotes = open(anecdote.class, new Intent(RuntimeEnvironment.getApplication(), anecdote.class)
                .putExtra("userlist", names).putExtra("pathlist", new ArrayList<>(Arrays.asList("a", "b", "c"))));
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
            assertNotEquals("histoire de " + text(shown, R.id.textView17), text(told, R.id.textView23));
            seen.add(text(shown, R.id.textView17) + " / " + text(told, R.id.textView23));
        }
        assertEquals(6, seen.size());
    }
}
