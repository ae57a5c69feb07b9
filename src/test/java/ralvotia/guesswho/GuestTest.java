/*
 * Checks the guest screen reached after Lea and Marc are entered. It covers adding guests,
 * removing one by tapping its item in line3, and the toasts for blank names, names already used
 * and one guest too many. It also checks how many entries the line, line2 and line4 columns hold,
 * what the next screen receives, the dialog shown on a later opening and the confirmation on back.
 */
package ralvotia.guesswho;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GuestTest extends Screens {
    /**
     * Types a guest name and presses the add button.
     */
    static void add(Activity guests, String name) {
        type(guests, R.id.editText, name);
        click(guests, R.id.button7);
    }

    static LinearLayout column(Activity guests, int id) {
        return guests.findViewById(id);
    }

    /**
     * Guest names as listed in the line column, top to bottom.
     */
    static List<String> names(Activity guests) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < column(guests, R.id.line).getChildCount(); i++)
            names.add(((TextView) column(guests, R.id.line).getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void guestsAreAddedRemovedRefusedAndOfferedAgain() throws Exception {
        Activity guests = players(false, "Lea", "Marc");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (String name : new String[] {"Anne", "Paul", "Remi"}) add(guests, name);
        // Tapping the item at index 1 removes the second guest, Paul.
        column(guests, R.id.line3).getChildAt(1).performClick();
        assertEquals(Arrays.asList("Anne", "Remi"), names(guests));
        for (String name : new String[] {"Yves", "Nina", "Omer"}) add(guests, name);
        column(guests, R.id.line3).getChildAt(0).performClick();
        assertEquals(Arrays.asList("Remi", "Yves", "Nina", "Omer"), names(guests));
        column(guests, R.id.line3).getChildAt(3).performClick();
        assertEquals(Arrays.asList("Remi", "Yves", "Nina"), names(guests));

        guests = players(false, "Lea", "Marc");
        add(guests, " ");
        assertEquals("SAISISSEZ UN NOM CONFORME", ShadowToast.getTextOfLatestToast());
        add(guests, "Lea");
        assertEquals("NOM DEJA UTILISE", ShadowToast.getTextOfLatestToast());
        // Sixteen guests are accepted and a seventeenth is refused with a toast; line and line4
        // each show 8 of them.
        for (int i = 1; i <= 16; i++) add(guests, "Invite" + i);
        add(guests, "Invite1");
        assertEquals("NOM DEJA UTILISE", ShadowToast.getTextOfLatestToast());
        add(guests, "Paul");
        assertEquals("NOMBRE MAXIMAL ATTEIND", ShadowToast.getTextOfLatestToast());
        assertEquals(8, column(guests, R.id.line).getChildCount());
        assertEquals(8, column(guests, R.id.line4).getChildCount());

        // Removing the first entry drops Invite1, and Paul then fits. The next screen gets 18
        // names: the 2 players first, then the 16 guests, with Paul last.
        column(guests, R.id.line3).getChildAt(0).performClick();
        assertEquals("Invite2", ((TextView) column(guests, R.id.line).getChildAt(0)).getText().toString());
        assertEquals(7, column(guests, R.id.line2).getChildCount());
        add(guests, "Paul");
        click(guests, R.id.button8);
        List<String> sent = next(guests).getIntent().getStringArrayListExtra("userlist");
        assertEquals(18, sent.size());
        assertEquals("Lea", sent.get(0));
        assertEquals("Paul", sent.get(17));

        // On this opening a dialog is shown, and yes fills line and line2 with 8 entries each,
        // leaving no room for Zoe.
        guests = players(false, "Lea", "Marc");
        yes();
        assertEquals(8, column(guests, R.id.line).getChildCount());
        assertEquals(8, column(guests, R.id.line2).getChildCount());
        add(guests, "Zoe");
        assertEquals("NOMBRE MAXIMAL ATTEIND", ShadowToast.getTextOfLatestToast());

        guests.onBackPressed();
        yes();
        assertTrue(guests.isFinishing());
    }
}
