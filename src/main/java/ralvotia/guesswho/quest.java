/*
 * Editor that walks a question list one entry at a time, with index as the 0-based position shown
 * as "QUESTION n". Arrow buttons move between entries, and when the field differs from
 * questiontest, the text captured at the last move, they ask first. Adding stores the field at
 * index and advances. Stepping back before the first entry returns name, list and target to
 * newlist, while validating writes the non-empty entries to a file named after the list and
 * records that name under target in the shared preferences before opening addquestion.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class quest extends AppCompatActivity {

    TextView questionnb;
    Button avant;
    Button apres;
    Button ajouter;
    EditText questionfield;
    Button valider;
    String listname;
    /**
     * Field text as it stood after the last move or add; a differing field counts as an unsaved
     * edit and makes the arrows ask before moving.
     */
    String questiontest;
    ArrayList<String> question = new ArrayList<String>();
    /**
     * 0-based position of the entry being edited; it has no upper bound, since the forward arrow
     * moves on past the last stored question.
     */
    int index = 0;
    /**
     * The index that back replaced with 0, put back when its prompt is answered no; -1 otherwise.
     */
    int backindex = -1;
    private SharedPreferences pref;
    String target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final String listname = getIntent().getStringExtra("listname");
        target = getIntent().getStringExtra("target");
        // This local list, not the field of the same name, is the one every handler reads and
        // changes and the one sent back to newlist.
        final ArrayList<String> question = getIntent().getStringArrayListExtra("question");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest);

        // -- Initialisation des composants -- //
        questionnb = (TextView) findViewById(R.id.textView28);
        avant = (Button) findViewById(R.id.button19);
        apres = (Button) findViewById(R.id.button22);
        ajouter = (Button)findViewById(R.id.button20);
        questionfield = (EditText) findViewById(R.id.question);
        valider = (Button)findViewById(R.id.button21);

        // -- Initialisation des préférences -- //
        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);

        // -- Affichage du numéro de la question -- //
        questionnb.setText("QUESTION "+(index + 1));

        // An empty list leaves the field as the layout defines it, ready for the first question.
        if (question.size() != 0)
            questionfield.setText(question.get(index));

        questiontest = questionfield.getText().toString();

        avant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An edit that was not added prompts first; answering yes moves back without
                // storing the typed text in the list.
                if (!questiontest.equals(questionfield.getText().toString()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(quest.this,R.style.AlertDialogCustom);
                    builder.setMessage(R.string.save)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    index = index - 1;
                                    // Going back from the first question (index 0 to -1) leaves
                                    // the editor and reopens newlist with "alreadyediting" set, so
                                    // newlist keeps this list instead of rereading the file.
                                    if (index < 0)
                                    {
                                        // -- Retour vers le nom de la liste -- //
                                        Intent intent = new Intent(getApplicationContext(), newlist.class);
                                        intent.putExtra("listname",listname);
                                        intent.putStringArrayListExtra("question",question);
                                        intent.putExtra("target",target);
                                        intent.putExtra("alreadyediting",true);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else
                                    {
                                        questionnb.setText("QUESTION "+(index + 1));
                                        // When the previous position has nothing stored, as after
                                        // moving past the end, the field keeps its current text.
                                        if (question.size() > index)
                                            questionfield.setText(question.get(index));
                                    }
                                    // Taken after the move so the shown text becomes the new
                                    // baseline for the unsaved-edit check.
                                    questiontest = questionfield.getText().toString();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (backindex >= 0)
                                        index = backindex;
                                    // Cleared here so a later arrow click answered "no" does not
                                    // restore an index left by the back key.
                                    backindex = -1;
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {
                    // Same move as the "yes" branch above, taken directly when the field matches
                    // questiontest.
                    index = index - 1;
                    if (index < 0)
                    {
                        // -- Retour vers le nom de la liste -- //
                        Intent intent = new Intent(getApplicationContext(), newlist.class);
                        intent.putExtra("listname",listname);
                        intent.putStringArrayListExtra("question",question);
                        intent.putExtra("target",target);
                        intent.putExtra("alreadyediting",true);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        questionnb.setText("QUESTION "+(index + 1));
                        if (question.size() > index)
                            questionfield.setText(question.get(index));
                    }
                    questiontest = questionfield.getText().toString();
                }

            }
        });

        apres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(questiontest + " / " + questionfield.getText().toString());
                // Moving forward with an unsaved edit asks first; "yes" moves on without storing
                // the text and "no" stays put.
                if (!questiontest.equals(questionfield.getText().toString()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(quest.this,R.style.AlertDialogCustom);
                    builder.setMessage(R.string.save)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    index = index + 1;
                                    questionnb.setText("QUESTION "+(index + 1));
                                    // Past the stored entries the field is cleared for a new
                                    // question: with two stored, index 1 becomes 2, the label
                                    // reads QUESTION 3 and the field is empty.
                                    if (question.size() > index)
                                        questionfield.setText(question.get(index));
                                    else
                                        questionfield.setText("");

                                    questiontest = questionfield.getText().toString();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                {
                    index = index + 1;
                    questionnb.setText("QUESTION "+(index + 1));
                    if (question.size() > index)
                        questionfield.setText(question.get(index));
                    else
                        questionfield.setText("");

                    questiontest = questionfield.getText().toString();
                }


            }
        });

        ajouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is refused with a toast, so this button never
                // stores such an entry.
                if (questionfield.getText().toString().trim().length() != 0) {
                    // Overwrites the entry at index when one exists, otherwise appends at the end
                    // of the list; if index has run past the end, say index 4 with three stored,
                    // the text is stored at position 3 (QUESTION 4) though it was typed under
                    // QUESTION 5.
                    if (question.size() > index)
                        question.set(index,questionfield.getText().toString());
                    else
                        question.add(questionfield.getText().toString());

                    // After storing, the editor advances one step and resets questiontest, so the
                    // text just added does not count as an unsaved edit.
                    index = index + 1;
                    questionnb.setText("QUESTION "+(index + 1));
                    if (question.size() > index)
                        questionfield.setText(question.get(index));
                    else
                        questionfield.setText("");

                    questiontest = questionfield.getText().toString();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), R.string.validquestion,Toast.LENGTH_SHORT).show();
                }
            }
        });

        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -- Son de click -- //
                valider.setSoundEffectsEnabled(false);
                MediaPlayer player = MediaPlayer.create(getApplicationContext(),R.raw.click);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();

                Intent intent = new Intent(getApplicationContext(), newlist.class);

                // -- Si la liste de question est vide -- //
                if (question.size() == 0)
                {
                    Toast.makeText(getApplicationContext(), R.string.saisirquestion,Toast.LENGTH_SHORT).show();
                }
                else
                {
                    try
                    {
                        File directory;
                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        directory = cw.getDir("question", Context.MODE_PRIVATE);
                        // The file is named after the list inside the app-private directory
                        // "question", the same place newlist reads from; append mode false
                        // replaces any earlier version.
                        File file = new File(directory, listname);
                        BufferedWriter output;
                        output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false)));

                        for (int i = 0; i < question.size(); i++) {
                            // Empty entries are skipped, and each written question ends with a
                            // line separator, giving the one-question-per-line format newlist
                            // reads back with readLine.
                            if (!question.get(i).equals("")){
                                output.write(question.get(i));
                                output.newLine();
                            }

                        }

                        output.flush();

                        output.close();
                    }
                    catch (IOException e)
                    {
                        // The list is not recorded and the editor stays open.
                        Toast.makeText(getApplicationContext(), R.string.saveerror,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Runs only once the file is written. newlist uses this entry to find the file
                    // again. apply() stores it asynchronously.
                    pref.edit().putString(target,listname).apply();

                    intent = new Intent(getApplicationContext(), addquestion.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an addquestion screen already in the task
                    // and closes the ones above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Reset to 0 so the simulated back click drops index to -1 and returns to newlist. Unsaved
        // text triggers the prompt first, and "no" puts back the index of the question shown.
        backindex = index;
        index = 0;
        avant.performClick();
    }
}
