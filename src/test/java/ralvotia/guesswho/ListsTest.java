/*
 * Walks a personal question list through addquestion and the screens it opens. With nothing
 * selected, editing and deleting show toasts. The name "VIDE" is refused, and a name containing a
 * slash cannot be saved, so "list2" stays "VIDE". maliste is then written with three questions,
 * reopened for editing, and chosen as target, while listonly is held off until the file has enough
 * questions. Finally the list is deleted.
 */
package ralvotia.guesswho;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ListsTest extends Screens {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void personalListIsCreatedSavedEditedChosenAndDeleted() throws Exception {
        addquestion lists = open(addquestion.class);
        assertEquals("VIDE", text(lists, R.id.textView24));
        click(lists, R.id.button15);
        assertEquals(app.getString(R.string.listotedit), ShadowToast.getTextOfLatestToast());
        click(lists, R.id.button16);
        assertEquals(app.getString(R.string.questiontoremove), ShadowToast.getTextOfLatestToast());

        // Tapping the shown entry selects it before edit is pressed.
        click(lists, R.id.textView24);
        click(lists, R.id.button15);
        Activity name = next(lists);
        type(name, R.id.idlist, "VIDE");
        click(name, R.id.button18);
        assertEquals(app.getString(R.string.googname), ShadowToast.getTextOfLatestToast());
        // A list whose file can't be written is not saved; back on the name screen it is renamed.
        type(name, R.id.idlist, "Films/Séries");
        click(name, R.id.button18);
        Activity editor = next(name);
        type(editor, R.id.question, "Q1 ?");
        click(editor, R.id.button20);
        click(editor, R.id.button21);
        assertEquals(app.getString(R.string.saveerror), ShadowToast.getTextOfLatestToast());
        assertEquals("VIDE", prefs().getString("list2", ""));
        // Two presses of button19 lead back from the editor to the name screen.
        click(editor, R.id.button19);
        click(editor, R.id.button19);
        name = next(editor);
        type(name, R.id.idlist, "maliste");
        click(name, R.id.button18);
        editor = next(name);
        for (String question : new String[] {"Q1 ?", "Q2 ?"}) {
            type(editor, R.id.question, question);
            click(editor, R.id.button20);
        }
        // After two saved questions the editor counts on to question 3.
        assertEquals("QUESTION 3", text(editor, R.id.textView28));
        // Back with unsaved text, answered no, stays on question 3.
        type(editor, R.id.question, "Q3 ?");
        editor.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        // The unsaved Q3 is still in the field and is added, so the count reaches 4. button21 then
        // writes the three lines in order and returns to addquestion.
        click(editor, R.id.button20);
        assertEquals("QUESTION 4", text(editor, R.id.textView28));
        click(editor, R.id.button21);
        assertTrue(next(editor) instanceof addquestion);
        File file = new File(app.getDir("question", 0), "maliste");
        assertEquals(Arrays.asList("Q1 ?", "Q2 ?", "Q3 ?"), Files.readAllLines(file.toPath()));

        lists = open(addquestion.class);
        assertEquals("maliste", text(lists, R.id.textView24));
        click(lists, R.id.textView24);
        click(lists, R.id.button15);
        name = next(lists);
        // Editing an existing list fills in its name and opens the editor on its first question.
        assertEquals("maliste", text(name, R.id.idlist));
        click(name, R.id.button18);
        assertEquals("Q1 ?", text(next(name), R.id.question));

        lists = open(addquestion.class);
        click(lists, R.id.textView24);
        // With three questions, ticking listonly shows noenoughquestion while the box stays ticked
        // on screen. Saving stores the target but keeps listonly false.
        click(lists, R.id.checkBox);
        assertEquals(app.getString(R.string.noenoughquestion), ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) lists.findViewById(R.id.checkBox)).isChecked());
        click(lists, R.id.button17);
        assertEquals("maliste", prefs().getString("target", ""));
        assertFalse(prefs().getBoolean("listonly", true));

        // Rewrites the file with 50 questions, after which the same ticking is stored as listonly
        // true.
        try (FileWriter out = new FileWriter(file)) {
            out.write(String.join("\n", Collections.nCopies(50, "Q ?")));
        }
        lists = open(addquestion.class);
        click(lists, R.id.checkBox);
        click(lists, R.id.button17);
        assertTrue(prefs().getBoolean("listonly", false));

        lists = open(addquestion.class);
        // Delete, confirmed with yes, removes the file and the list shown goes back to VIDE.
        click(lists, R.id.button16);
        yes();
        assertFalse(file.exists());
        assertEquals("VIDE", text(lists, R.id.textView24));
    }
}
