/*
 * Lets players add extra guest names before a game and passes the enlarged player list on to the
 * game screen. Each name is shown as a label with a cross button, in two columns of up to eight
 * rows. On start, if a previously saved list file is non-empty, a dialog offers to reload its
 * names that are not already in the incoming player list. Every handler shares the supplement
 * list, the buttons list and the nb counter: a row's button id is its position plus one, and
 * removing a row drops that index from supplement and rebuilds all four columns. Moving on appends
 * the new names to the player list, overwrites the saved file with them and starts the game
 * activity with the forwarded extras.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class addguest extends AppCompatActivity {
    // Initialisation des variables générales
    EditText name;
    Button ajouter;
    Button suivant;
    /**
     * Names added on this screen, in display order. Index i is row i, and that row's cross button
     * carries id i + 1, which the remove handlers turn back into an index.
     */
    ArrayList<String> supplement=new ArrayList<>();
    /**
     * Count of rows currently shown. The add handler checks it against the limit of 16 and uses it
     * as the id of the next new button.
     */
    int nb=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before any view exists so that every label built later, including those in the
        // dialog and click callbacks, can share this typeface.
        Typeface customfont =  Typeface.createFromAsset(getAssets(), "font.ttf");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addguest);

        // The round number and the other extras below are not used here; they are only passed
        // through unchanged to the game activity when moving on.
        int manche=getIntent().getIntExtra("manche",2);

        final ArrayList<String> pathlist=getIntent().getStringArrayListExtra("pathlist");
        final ArrayList<String> userlist=getIntent().getStringArrayListExtra("userlist");
        final ArrayList<Integer> pointlist=getIntent().getIntegerArrayListExtra("pointlist");
        final ArrayList<String> lastplayer=getIntent().getStringArrayListExtra("lastplayer");
        final ArrayList<String> lastplayer2=getIntent().getStringArrayListExtra("lastplayer2");
        final ArrayList<String> questionlist2=getIntent().getStringArrayListExtra("questionlist2");
        final Integer hardquestion=getIntent().getIntExtra("hardquestion",0);


        final LinearLayout linearLayout=(LinearLayout)findViewById(R.id.line);
        final LinearLayout linearLayout2=(LinearLayout)findViewById(R.id.line2);
        final LinearLayout linearLayout3=(LinearLayout)findViewById(R.id.line3);
        final LinearLayout linearLayout4=(LinearLayout)findViewById(R.id.line4);
        name=(EditText)findViewById(R.id.editText);
        ajouter=(Button)findViewById(R.id.button7);
        suivant=(Button)findViewById(R.id.button8);

        // Cross buttons in the order they were created. A rebuild reuses the first
        // supplement.size() entries, so button i is reassigned to row i.
        final List<Button> buttons = new ArrayList<>();

        final int width;
        final int height;
        final int left;
        final int top;
        final int right;
        final float fontsize;
        width=(int) getResources().getDimension(R.dimen.widthh);
        height=(int)getResources().getDimension(R.dimen.heightt);
        left=(int)getResources().getDimension(R.dimen.leftt);
        top=(int)getResources().getDimension(R.dimen.topp);
        right=(int)getResources().getDimension(R.dimen.rightt);
        // getDimension returns pixels, and setTextSize interprets its argument as sp, so dividing
        // by density gives a value that setTextSize scales back. For example, 24 px at density 2
        // gives 12.
        fontsize=getResources().getDimension(R.dimen.spp) / getResources().getDisplayMetrics().density;




        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // getDir returns the app-private directory for this name, so the saved list is shared
            // only with later runs of this app.
            File directory = cw.getDir("file", Context.MODE_PRIVATE);
            final File file = new File(directory, "userlist.txt");

            // The reload prompt appears only when an earlier run has written at least one byte. A
            // missing file has length 0, so no dialog is shown.
            if (file.length() != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(addguest.this, R.style.AlertDialogCustom);
                builder.setMessage(R.string.loadlist)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                try {
                                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                    mp.setOnCompletionListener(MediaPlayer::release);
                                    mp.start();

                                    // Each line of the file is one name. Names already in the
                                    // incoming player list are skipped so that no name appears
                                    // twice in the game.
                                    BufferedReader reader = new BufferedReader(new FileReader(file));
                                    String str;
                                    while ((str = reader.readLine()) != null) {
                                        if (!userlist.contains(str))
                                            supplement.add(str);
                                    }
                                    reader.close();
                                } catch (Exception e) {}
                                int i;
                                // The loop builds one label and one cross button per loaded name,
                                // with ids 1..n matching the supplement indices the remove handler
                                // relies on.
                                for (i = 0; i < supplement.size(); i++) {
                                    final TextView textView = new TextView(addguest.this);
                                    final Button button = new Button(addguest.this);
                                    button.setId(i + 1);

                                    buttons.add(button);

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                    // The top margin is 1.2 times the base top dimension, so each
                                    // row sits a little lower than the bare dimension would put
                                    // it.
                                    params.setMargins(left, (int) (top * 1.2), right, 0);
                                    button.setLayoutParams(params);
                                    button.setBackground(ContextCompat.getDrawable(addguest.this, R.drawable.cross));

                                    textView.setTextSize(fontsize);
                                    textView.setTypeface(customfont);

                                    LinearLayout.LayoutParams textviewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                                    textviewparam.setMargins(left, (int) (top * 1.2), 0, 0);
                                    textView.setLayoutParams(textviewparam);
                                    textView.setText(supplement.get(i));

                                    // Rows 0–7 go in the first label/button column pair (line and
                                    // line3), and later rows go in the second pair (line2 and
                                    // line4).
                                    if (i < 8) {
                                        linearLayout.addView(textView);
                                        linearLayout3.addView(buttons.get(i));
                                    } else if (i >= 8) {
                                        params.setMargins(left, top, right, 0);
                                        linearLayout2.addView(textView);
                                        linearLayout4.addView(buttons.get(i));
                                    }

                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            button.setSoundEffectsEnabled(false);
                                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                            mp.setOnCompletionListener(MediaPlayer::release);
                                            mp.start();


                                            nb--;
                                            // The button's id is its row position plus one. For
                                            // example, with rows A, B and C, tapping B's button
                                            // (id 2) removes index 1, and the rebuild then gives C
                                            // the id 2.
                                            supplement.remove(button.getId() - 1);


                                            // All four columns are emptied and refilled from
                                            // supplement, so each row and the 8-per-column split
                                            // follow the shortened list. Buttons are reused from
                                            // the buttons list by index, the one on row i gets id
                                            // i + 1, and the labels are recreated.
                                            linearLayout.removeAllViews();
                                            linearLayout2.removeAllViews();
                                            linearLayout3.removeAllViews();
                                            linearLayout4.removeAllViews();

                                            for (int i = 0; i < supplement.size(); i++) {

                                                final TextView textView = new TextView(addguest.this);
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                                params.setMargins(left, (int) (top * 1.2), right, 0);
                                                buttons.get(i).setLayoutParams(params);
                                                buttons.get(i).setId(i + 1);
                                                buttons.get(i).setBackground(ContextCompat.getDrawable(addguest.this, R.drawable.cross));

                                                textView.setTextSize(fontsize);
                                                textView.setTypeface(customfont);

                                                LinearLayout.LayoutParams textviewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                                                textviewparam.setMargins(left, (int) (top * 1.2), 0, 0);
                                                textView.setLayoutParams(textviewparam);
                                                textView.setText(supplement.get(i));

                                                if (i < 8) {
                                                    linearLayout.addView(textView);
                                                    linearLayout3.addView(buttons.get(i));
                                                } else if (i >= 8) {
                                                    linearLayout2.addView(textView);
                                                    linearLayout4.addView(buttons.get(i));
                                                }

                                            }


                                        }
                                    });

                                }
                                // After the loop, i equals the number of loaded names, so nb
                                // matches the rows shown. For example, 3 loaded names give nb = 3,
                                // and the next added name gets id 4 and lands in the first column.
                                nb = i;

                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                mp.setOnCompletionListener(MediaPlayer::release);
                                mp.start();
                                // Declining leaves supplement empty and nb at 0, so the saved
                                // names are ignored for this session.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {}




        ajouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                ajouter.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();



                // A name is added only if its trimmed text is non-empty, it is not already in
                // supplement or the incoming player list, and fewer than 16 rows exist. The
                // duplicate check uses the raw text, so "Ann " and "Ann" count as different names.
                if(name.getText().toString().trim().length() != 0&&(!supplement.contains(name.getText().toString()))&&(!userlist.contains(name.getText().toString()))&&nb<16){

                    // nb is incremented before use, so the new button's id is its position plus
                    // one, consistent with the ids given during a rebuild.
                    nb++;

                    supplement.add(name.getText().toString());


                    final TextView textView = new TextView(addguest.this);
                    final Button button = new Button(addguest.this);
                    button.setId(nb);

                    buttons.add(button);



                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.setMargins(left, (int) (top * 1.2), right, 0);
                    button.setLayoutParams(params);
                    button.setBackground(ContextCompat.getDrawable(addguest.this, R.drawable.cross));

                    textView.setTextSize(fontsize);
                    textView.setTypeface(customfont);

                    LinearLayout.LayoutParams textviewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                    textviewparam.setMargins(left, (int) (top * 1.2), 0, 0);
                    textView.setLayoutParams(textviewparam);
                    textView.setText(name.getText().toString());


                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            button.setSoundEffectsEnabled(false);
                            MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();


                                nb--;
                                // The button's id has been renumbered by the last rebuild, so it
                                // always points at the current row of this button, not at where
                                // the row was first added.
                                supplement.remove(button.getId() - 1);


                            // The same full rebuild as in the reloaded-rows handler: all columns
                            // are cleared and refilled from the shortened supplement, so the rows
                            // below shift up and their ids are renumbered.
                            linearLayout.removeAllViews();
                            linearLayout2.removeAllViews();
                            linearLayout3.removeAllViews();
                            linearLayout4.removeAllViews();
                            for(int i=0;i<supplement.size();i++) {

                                final TextView textView = new TextView(addguest.this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                params.setMargins(left, (int) (top * 1.2), right, 0);
                                buttons.get(i).setLayoutParams(params);
                                buttons.get(i).setId(i + 1);
                                buttons.get(i).setBackground(ContextCompat.getDrawable(addguest.this, R.drawable.cross));

                                textView.setTextSize(fontsize);
                                textView.setTypeface(customfont);

                                LinearLayout.LayoutParams textviewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
                                textviewparam.setMargins(left, (int) (top * 1.2), 0, 0);
                                textView.setLayoutParams(textviewparam);
                                textView.setText(supplement.get(i));

                                if (i < 8) {
                                    linearLayout.addView(textView);
                                    linearLayout3.addView(buttons.get(i));
                                } else if (i >= 8) {
                                    linearLayout2.addView(textView);
                                    linearLayout4.addView(buttons.get(i));
                                }
                            }

                        }
                    });

                        // nb has already been incremented, so nb below 9 means rows 1 to 8, which
                        // go in the first column pair. This is the same split as index below 8 in
                        // the rebuild loops.
                        if (nb < 9) {
                            linearLayout.addView(textView);
                            linearLayout3.addView(button);
                        } else if (nb >= 9) {
                            linearLayout2.addView(textView);
                            linearLayout4.addView(button);
                        }


                    // Clearing the field lets the next name be typed straight away.
                    name.setText(null);

                }else if(name.getText().toString().trim().length() == 0){Toast.makeText(getApplicationContext(), "SAISISSEZ UN NOM CONFORME", Toast.LENGTH_SHORT).show();}
                else if((supplement.contains(name.getText().toString()))||(userlist.contains(name.getText().toString()))){Toast.makeText(getApplicationContext(), "NOM DEJA UTILISE", Toast.LENGTH_SHORT).show();}
                else if(nb>=16){Toast.makeText(getApplicationContext(), "NOMBRE MAXIMAL ATTEIND", Toast.LENGTH_SHORT).show();}

            }
        });



        name.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the name field acts as a tap on the add button. Returning false does
                // not consume the key event, so other handling of the key still runs.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    ajouter.performClick();
                    ajouter.setPressed(true);
                    ajouter.invalidate();
                    ajouter.setPressed(false);
                    ajouter.setPressed(false);
                    return false;
                }
                return false;
            }
        });





        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                suivant.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();


                // This loop variable hides the nb field, so the row count is not changed here.
                for(int nb=0;nb<supplement.size();nb++) {
                    // The new names are appended after the incoming players, so the player order
                    // that was passed in is kept.
                    userlist.add(supplement.get(nb));
                }

                // The file is rewritten only when there are new names. With none, the previous
                // saved list is left as it is for the next run.
                if(supplement.size()!=0) {
                    try {

                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        File directory = cw.getDir("file", Context.MODE_PRIVATE);
                        File file = new File(directory, "userlist.txt");
                        // The stream opens with append set to false, so the file is replaced and
                        // ends up holding only this screen's names, one per line.
                        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                        int i = 0;

                        for (i = 0; i < supplement.size(); i++) {
                            bw.write(supplement.get(i));
                            bw.newLine();
                        }
                        bw.flush();
                        bw.close();
                    } catch (IOException e) {}
                }

                // Every incoming extra is forwarded with the updated player list so that the game
                // activity receives the full state it was given before.
                Intent intent=new Intent(getApplicationContext(),game.class);
                intent.putExtra("userlist",userlist);
                intent.putExtra("pointlist",pointlist);
                intent.putExtra("lastplayer",lastplayer);
                intent.putExtra("lastplayer2",lastplayer2);
                intent.putExtra("pathlist",pathlist);
                intent.putExtra("manche",manche);
                intent.putExtra("questionlist2",questionlist2);
                intent.putExtra("hardquestion",hardquestion);
                startActivity(intent);

                // finish removes this screen from the back stack, so returning from the game does
                // not come back to the guest list.
                finish();

            }
        });


    }

    @Override
    public void onBackPressed()
    {
        // Back asks for confirmation instead of closing at once. Confirming finishes this screen
        // without saving the names or passing them on.
        AlertDialog.Builder builder = new AlertDialog.Builder(addguest.this,R.style.AlertDialogCustom);
        builder.setMessage(R.string.undo)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();

                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();

                        // Cancelling only closes the dialog, so the screen and its rows stay as
                        // they were.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }




}
