/*
 * Entry screen for naming a question list before its questions are edited. When a list is already
 * stored under the preference key passed as "target" and the caller is not returning from the
 * editor, it takes the list name from that preference. It then appends each line of the matching
 * file in the app's private "question" directory to the question list received in the intent. The
 * name field is filled in, and the next button hands name, target and list to quest, which sends
 * them back here with "alreadyediting" set when the user steps back past its first question.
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
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class newlist extends AppCompatActivity {

    EditText namelist;
    Button next;
    ArrayList<String> question = new ArrayList<String>();
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlist);

        // -- Initialisation des préférences -- //
        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);

        // -- Si la liste a un nom -- //
        String listname = getIntent().getStringExtra("listname");
        // True when quest sends the user back here; it stops the stored file from being read
        // again, which would add its lines a second time to the list quest returned.
        final boolean save = getIntent().getBooleanExtra("alreadyediting",false);
        final String target = getIntent().getStringExtra("target");
        final ArrayList<String> question = getIntent().getStringArrayListExtra("question");

        // -- Si une liste est en cours -- //
        if (!pref.getString(target,getString(R.string.vide)).equals(getString(R.string.vide)) && !save)
        {
            listname = pref.getString(target,getString(R.string.vide));
            File directory;
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            directory = cw.getDir("question", Context.MODE_PRIVATE);
            // The key was just checked to hold a stored name, so the "VIDE" default here is not
            // reached; the file name is that stored name.
            File file = new File(directory, pref.getString(target,"VIDE"));
            try {
                MediaPlayer click = MediaPlayer.create(getApplicationContext(),R.raw.click);
                click.setOnCompletionListener(MediaPlayer::release);
                click.start();

                BufferedReader reader = new BufferedReader(new FileReader(file));
                String line;
                // Lines are appended to the list from the intent, one question per line as quest
                // writes them; any failure to open or read is swallowed and the list keeps what it
                // had.
                while ((line = reader.readLine()) != null)
                    question.add(line);
                reader.close();
            } catch (Exception e) {
            }

        }

        // -- Initialisation des composants -- //
        namelist = (EditText) findViewById(R.id.idlist);
        next = (Button)findViewById(R.id.button18);

        if (listname.trim().length() != 0)
           namelist.setText(listname);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer click = MediaPlayer.create(getApplicationContext(),R.raw.click);
                click.setOnCompletionListener(MediaPlayer::release);
                click.start();

                // -- Si le champs ne contient pas "VIDE" ou n'est pas vide -- //
                if (namelist.getText().toString().trim().length() != 0 && !namelist.getText().toString().equals("VIDE"))
                {
                    Intent intent = new Intent(getApplicationContext(), quest.class);
                    intent.putExtra("listname", namelist.getText().toString());
                    intent.putExtra("target",target);
                    intent.putStringArrayListExtra("question",question);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    // -- Sinon, interdiction des validations -- //
                    Toast.makeText(getApplicationContext(), R.string.googname, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        builder.setMessage(R.string.savej)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // SINGLE_TOP with CLEAR_TOP reuses a MainActivity already in the task and
                        // closes what sits above it; nothing typed here is saved.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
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
}
