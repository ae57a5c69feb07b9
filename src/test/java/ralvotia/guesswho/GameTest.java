/*
 * Exercises the game screens. One test plays a full three-round game for two players and one
 * guest, checking each pointlist against a running tally. The others check how game draws the
 * players, how game2 builds its question pool and charges points, how proposition cycles through
 * guesses, how resultat orders tied scores, and which screens carry ads. The extras helper builds
 * the state that the screens hand on, so that one screen can be opened mid-game without playing up
 * to it.
 */
package ralvotia.guesswho;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends Screens {
    /** A screen's intent as the game hands it on: players Lea (A) and Marc (B), guest Zoe. */
    static Intent extras(Class<?> screen, int hard, Integer... points) {
        ArrayList<String> none = new ArrayList<>();
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("userlist", new ArrayList<>(Arrays.asList("Lea", "Marc", "Zoe")))
                .putExtra("pathlist", new ArrayList<>(Arrays.asList("a", "b", "c")))
                .putExtra("pointlist", new ArrayList<>(Arrays.asList(points)))
                .putExtra("lastplayer", none).putExtra("lastplayer2", new ArrayList<>(none))
                .putExtra("questionlist2", new ArrayList<>(none)).putExtra("nbmanche", 1)
                .putExtra("player", 0).putExtra("player2", 1).putExtra("guest", 2).putExtra("hardquestion", hard);
    }

    /**
     * Reads the text of the row-th child of a column layout, and callers read rows from 1.
     */
    static String row(Activity score, int column, int row) {
        return ((TextView) ((LinearLayout) score.findViewById(column)).getChildAt(row)).getText().toString();
    }

    @Test
    public void wholeGameOfThreeRoundsEndsOnTheScoreTable() throws Exception {
        // Lea and Marc are the players and Paul the guest; button8 then opens the first game
        // screen.
        Activity screen = players(false, "Lea", "Marc");
        GuestTest.add(screen, "Paul");
        click(screen, R.id.button8);
        screen = next(screen);
        List<String> names = Arrays.asList("Lea", "Marc", "Paul");
        // Tally of A's and B's expected points by player index, starting at 100 each like the
        // pointlist that useractivity creates.
        int[] points = {100, 100};
        // Six turns make three rounds of two. After turns 1 and 3 a round screen shows the next
        // round number (turn/2+2, so 2 then 3); after turn 5 the game goes straight to the
        // results.
        for (int turn = 0; turn < 6; turn++) {
            assertTrue(screen instanceof game);
            for (int i = 0; i < 3; i++) click(screen, R.id.button);
            Activity questions = next(screen);
            int a = questions.getIntent().getIntExtra("player", -1);
            int b = questions.getIntent().getIntExtra("player2", -1);
            String guest = names.get(questions.getIntent().getIntExtra("guest", -1));
            // With only indices 0 and 1, B must be whichever player is not A.
            assertEquals(1 - a, b);
            // On the first turn only, one question is asked and then answered with jenesaispas,
            // which is expected to cost B 5 points and A 20.
            if (turn == 0) {
                click(questions, R.id.suivant);
                click(questions, R.id.jenesaispas);
                points[b] -= 5;
                points[a] -= 20;
            }
            click(questions, R.id.trouve);
            Activity guess = next(questions);
            // Even turns pick the guest and odd turns pick someone else, pressing apres until the
            // shown name matches or differs as required.
            boolean right = turn % 2 == 0;
            while (text(guess, R.id.nom2).equals(guest) != right) click(guess, R.id.apres);
            click(guess, R.id.button6);
            Activity outcome = next(guess);
            // A right guess gives A +100 and B +50; a wrong one takes 30 from B, never below 0,
            // and leaves A alone. On turn 0, A ends at 100-20+100 = 180 and B at 100-5+50 = 145.
            if (right) {
                points[a] += 100;
                points[b] += 50;
            } else points[b] = Math.max(0, points[b] - 30);
            assertEquals(RuntimeEnvironment.getApplication().getString(right ? R.string.WIN : R.string.lose), text(outcome, R.id.textView6));
            assertEquals(Arrays.asList(points[0], points[1]), outcome.getIntent().getIntegerArrayListExtra("pointlist"));
            click(outcome, R.id.button2);
            screen = next(outcome);
            if (turn % 2 == 1 && turn < 5) {
                assertEquals(String.valueOf(turn / 2 + 2), text(screen, R.id.textView4));
                click(screen, R.id.suivant);
                screen = next(screen);
            }
        }
        Activity results = next(screen);
        // If the points are equal, index 1 is taken as the expected winner.
        int winner = points[0] > points[1] ? 0 : 1;
        assertEquals(names.get(winner), text(results, R.id.textView11));
        click(results, R.id.button4);
        Activity score = next(results);
        assertEquals(names.get(winner), row(score, R.id.linearlayout, 1));
        assertEquals(String.valueOf(points[winner]), row(score, R.id.linearLayout2, 1));
        assertEquals(names.get(1 - winner), row(score, R.id.linearlayout, 2));
        click(score, R.id.suivant);
        assertTrue(next(score) instanceof MainActivity);
    }

    @Test
    public void everyRoundDrawsEachPlayerOnceAsAAndOnceAsB() {
        // Forty rounds with three names, then a last one with only Lea and Marc.
        for (int round = 0; round < 41; round++) {
            ArrayList<String> names = new ArrayList<>(Arrays.asList("Lea", "Marc", "Zoe"));
            if (round == 40) names.remove("Zoe");
            // Both lists start full, and each turn feeds back the lists that game sent on. Over
            // names.size() turns, every name must therefore come up once as A and once as B, as
            // the two set sizes check.
            ArrayList<String> last = new ArrayList<>(names), last2 = new ArrayList<>(names);
            Set<String> as = new HashSet<>(), bs = new HashSet<>();
            for (int turn = 0; turn < names.size(); turn++) {
                Intent intent = extras(game.class, 0, 100, 100, 100).putExtra("userlist", names)
                        .putExtra("lastplayer", last).putExtra("lastplayer2", last2);
                game game = open(game.class, intent);
                for (int i = 0; i < 3; i++) click(game, R.id.button);
                Intent sent = shadowOf(game).getNextStartedActivity();
                String a = names.get(sent.getIntExtra("player", -1)), b = names.get(sent.getIntExtra("player2", -1));
                assertNotEquals(a, b);
                as.add(a);
                bs.add(b);
                last = sent.getStringArrayListExtra("lastplayer");
                last2 = sent.getStringArrayListExtra("lastplayer2");
            }
            assertEquals(names.size(), as.size());
            assertEquals(names.size(), bs.size());
        }
    }

    @Test
    public void questionPoolFollowsHardSwitchPersonalListAndCarriedPool() throws Exception {
        // Expected pool sizes: 59 with hardquestion 0 and 74 with 1. A carried questionlist2 of 25
        // entries yields 24.
        assertEquals(59, open(game2.class, extras(game2.class, 0, 100, 100)).questionList.size());
        assertEquals(74, open(game2.class, extras(game2.class, 1, 100, 100)).questionList.size());
        ArrayList<String> carried = new ArrayList<>(Collections.nCopies(25, "Q ?"));
        assertEquals(24, open(game2.class, extras(game2.class, 0, 100, 100).putExtra("questionlist2", carried)).questionList.size());

        // A two-line personal list, maliste, turned on through preferences raises the pool from 59
        // to 61. With listonly and hardquestion 1 the pool drops to 1, and a target with no file
        // behind it brings back 74.
        File dir = RuntimeEnvironment.getApplication().getDir("question", 0);
        try (FileWriter out = new FileWriter(new File(dir, "maliste"))) {
            out.write("Perso 1 ?\nPerso 2 ?\n");
        }
        prefs().edit().putBoolean("personalizedQuestion", true).putString("target", "maliste").apply();
        assertEquals(61, open(game2.class, extras(game2.class, 0, 100, 100)).questionList.size());
        prefs().edit().putBoolean("listonly", true).apply();
        assertEquals(1, open(game2.class, extras(game2.class, 1, 100, 100)).questionList.size());
        prefs().edit().putString("target", "supprimee").apply();
        assertEquals(74, open(game2.class, extras(game2.class, 1, 100, 100)).questionList.size());
    }

    @Test
    public void questionsCostPointsFlooredAtZeroAndTenEndTheTurn() throws Exception {
        // A has 15 points and B has 3. One question answered with jenesaispas leaves both shown
        // scores at 0 rather than negative.
        game2 questions = open(game2.class, extras(game2.class, 0, 15, 3));
        click(questions, R.id.suivant);
        click(questions, R.id.jenesaispas);
        assertEquals("0", text(questions, R.id.score));
        assertEquals("0", text(questions, R.id.score2));
        // No screen may start during these presses; the press after them must open the outcome,
        // showing lose.
        for (int i = 2; i < 9; i++) click(questions, R.id.suivant);
        assertNull(shadowOf(questions).getNextStartedActivity());
        click(questions, R.id.suivant);
        Activity outcome = next(questions);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lose), text(outcome, R.id.textView6));
    }

    @Test
    public void guessWrapsBothWaysAndAWrongOneCostsBThirtyFloored() throws Exception {
        // A has 100 and B has 20. avant from the first name wraps to the last (Zoe), and apres
        // wraps back to Lea. Choosing Lea, not the guest Zoe, is wrong, so B drops from 20 to 0
        // instead of -10 and A keeps 100.
        Activity guess = open(proposition.class, extras(proposition.class, 0, 100, 20));
        click(guess, R.id.avant);
        assertEquals("Zoe", text(guess, R.id.nom2));
        click(guess, R.id.apres);
        assertEquals("Lea", text(guess, R.id.nom2));
        click(guess, R.id.button6);
        assertEquals(Arrays.asList(100, 0), next(guess).getIntent().getIntegerArrayListExtra("pointlist"));
    }

    @Test
    public void tieOnTopGoesStraightToTheTable() throws Exception {
        // Scores of 120, 80 and 120 tie at the top, so resultat is expected to open score at once,
        // listing Zoe, Lea, then Marc with 80.
        Activity score = next(open(resultat.class, extras(resultat.class, 0, 120, 80, 120)));
        assertTrue(score instanceof score);
        assertEquals("Zoe", row(score, R.id.linearlayout, 1));
        assertEquals("Lea", row(score, R.id.linearlayout, 2));
        assertEquals("Marc", row(score, R.id.linearlayout, 3));
        assertEquals("80", row(score, R.id.linearLayout2, 3));
    }

    @Test
    public void adScreensOpenWithAndWithoutAds() throws Exception {
        // null means nothing is stored, and ads are expected then and when true. gamee2 has
        // adView2 in all three cases.
        for (Boolean stored : new Boolean[] {null, true, false}) {
            if (stored != null) prefs().edit().putBoolean("displayAds", stored).apply();
            boolean ads = stored != Boolean.FALSE;
            assertEquals(ads, open(game2.class, extras(game2.class, 0, 100, 100)).findViewById(R.id.adView4) != null);
            assertEquals(ads, open(resultat.class, extras(resultat.class, 0, 100, 90, 80)).findViewById(R.id.adView5) != null);
            assertNotNull(open(gamee2.class).findViewById(R.id.adView2));
            Activity round = open(manchetransition.class, extras(manchetransition.class, 0, 100, 100));
            assertEquals(ads, round.findViewById(R.id.adView3) != null);
            click(round, R.id.suivant);
            Intent sent = shadowOf(round).getNextStartedActivity();
            assertEquals(game.class.getName(), sent.getComponent().getClassName());
            // The round screen is expected to start game for round 2 with lastplayer2 refilled
            // with the two names that have points.
            assertEquals(2, sent.getIntExtra("manche", 0));
            assertEquals(Arrays.asList("Lea", "Marc"), sent.getStringArrayListExtra("lastplayer2"));
        }
    }
}
