/*
 * Lets the player manage three saved question-list slots and choose one as the target list for the
 * game. Each slot button shows the name stored under preference key list1, list2 or list3, and
 * that name is also the file name inside the app-private question directory. The target field
 * holds the selected slot key, while the target preference holds the selected list's name.
 * onCreate rebuilds the field and the highlight from that preference, and only the validate button
 * writes it back, together with listonly. Tapping a selected slot a second time clears the
 * selection and empties the target preference at once.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class addquestion extends AppCompatActivity {
    Button list1;
    Button list2;
    CheckBox check;
    Button list3;
    Button newlist;
    Button editlist;
    Button valider;
    String listname ="";
    /**
     * Count of question lines read by the checkbox handler; it is reset to 0 before each count.
     */
    int nbline;
    private SharedPreferences pref;
    /**
     * Key of the selected slot (list1, list2 or list3), or the empty string when none is selected;
     * the new-list and delete buttons act only when it is non-empty.
     */
    String target ="";
    String line;
    ArrayList<String> question= new ArrayList<>();
    /**
     * Consecutive-click counters for slots 1 to 3. Clicking a slot resets the other two counters,
     * and a counter reaching 2 deselects its slot.
     */
    int nbclick=0;
    int nbclick2=0;
    int nbclick3=0;


    //======================================================================================================
    //EST LA CLASSE PRINCIPALE D'AJOUT DE QUESTION
    //ELLE PERMET DE CREER UNE NOUVELLE LISTE DE QUESTION , L'EDITER ET AUSSI DE SUPPRIMER O.O
    //ON PEUT ODNNER UNE LISTE CIBLE QU'ON UTILISERA COMME BASE POUR TOUT LE JEU O.O
    //======================================================================================================


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir returns this app's private question directory and creates it if absent; each list
        // file lives here, named by its slot's preference value.
        final File directory  = cw.getDir("question", MODE_PRIVATE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addquestion);
        newlist=(Button)findViewById(R.id.button15);
        editlist =(Button)findViewById(R.id.button16);
        list1=(Button)findViewById(R.id.textView);
        list2=(Button)findViewById(R.id.textView24);
        list3=(Button)findViewById(R.id.textView26);
        valider=(Button)findViewById(R.id.button17);
        check=(CheckBox)findViewById(R.id.checkBox);//CHECKBOX PERMETTANT AU JOUER DE CHOISIR SI IL VEUT UTILISER LA LISTE DANS LES AUTRES MODES O.O
        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);

        // The box shows the inverse of listonly, so it starts checked when that preference has
        // never been saved.
        check.setChecked(!pref.getBoolean("listonly",false));
        // Seeding absent slot keys with the vide string lets every later lookup and comparison
        // treat an unused slot as one fixed value.
        if(!pref.contains("list1"))
            pref.edit().putString("list1",getString(R.string.vide)).apply();//SI LE NOM DE LA LISTE N'EST PAS ENCORE ENREGISTRE ON LE METTE VIDE O.O
        if(!pref.contains("list2"))
            pref.edit().putString("list2",getString(R.string.vide)).apply();

        if(!pref.contains("list3"))
            pref.edit().putString("list3",getString(R.string.vide)).apply();

        list1.setText(pref.getString("list1",getString(R.string.vide)));
        list2.setText(pref.getString("list2",getString(R.string.vide)));
        list3.setText(pref.getString("list3",getString(R.string.vide)));//ON REMET LE NOM DES LISTE DANS LES BOUTONS PRECEDEMENT ENREGISTRE
        if(!pref.getString("target",getString(R.string.vide)).equals(getString(R.string.vide)))//SI UNE LISTE CIBLE A PRECEDEMENT ETE SELECTIONNER IL LA REMET EN COULEUR MARRON PLUTOT QUE NOIR O.O
        {
            // Each match highlights the slot and sets its counter to 1, so a single later tap on
            // that slot counts as the second click and deselects it. If several slots hold the
            // same name, the last matching one becomes the target.
            if(pref.getString("target",getString(R.string.vide)).equals(pref.getString("list1",getString(R.string.vide))))
            {
                list1.setBackground(getResources().getDrawable(R.drawable.border_layout4));
                nbclick++;
                target="list1";
            }
            if(pref.getString("target",getString(R.string.vide)).equals(pref.getString("list2",getString(R.string.vide))))
            {
                list2.setBackground(getResources().getDrawable(R.drawable.border_layout4));
                nbclick2++;
                target="list2";
            }
            if(pref.getString("target",getString(R.string.vide)).equals(pref.getString("list3",getString(R.string.vide))))
            {
                list3.setBackground(getResources().getDrawable(R.drawable.border_layout4));
                nbclick3++;
                target="list3";
            }

        }

        // Selecting slot 1 highlights it, restores the other two, re-checks the box and plays the
        // click sound with the view's own click sound turned off; slots 2 and 3 repeat this
        // pattern with their own key and counter.
        list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list1.setBackground(getResources().getDrawable(R.drawable.border_layout4));
                list2.setBackground(getResources().getDrawable(R.drawable.button_black2));
                list3.setBackground(getResources().getDrawable(R.drawable.button_black2));
                nbclick2=0;
                nbclick3=0;
                nbclick++;
                check.setChecked(true);
                list1.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                // A new MediaPlayer is created on every tap, so releasing it when playback
                // completes frees each one.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                target="list1";

            if(nbclick==2)//SI LE JOUEUR CLIQUE SUR UN BOUTONS DE LISTE DEUX FOIS MAIS NE LA SELECTIONNE PAS COMME LISTE CIBLE EN 2 CLICK REVIENT A LA COULEUR NORMALE
            {
                // Deselecting writes vide to the target preference immediately, unlike selecting,
                // which waits for the validate button. Example: two taps on list1 take its counter
                // to 1 then 2, so the second tap ends here with the counter at 0 and no target.
                pref.edit().putString("target",getString(R.string.vide)).apply();
                list1.setBackground(getResources().getDrawable(R.drawable.button_black2));
                target="";
                nbclick=0;
            }
            }
        });
        list2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list2.setBackground(getResources().getDrawable(R.drawable.border_layout4));
                list1.setBackground(getResources().getDrawable(R.drawable.button_black2));
                list3.setBackground(getResources().getDrawable(R.drawable.button_black2));
                nbclick=0;
                nbclick3=0;
                nbclick2++;
                check.setChecked(true);
                list2.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                target="list2";
                if(nbclick2==2)
                {
                    pref.edit().putString("target",getString(R.string.vide)).apply();
                    list2.setBackground(getResources().getDrawable(R.drawable.button_black2));
                    target="";
                    nbclick2=0;
                }
            }
        });
        list3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list3.setBackground(getResources().getDrawable(R.drawable.border_layout4));
                list2.setBackground(getResources().getDrawable(R.drawable.button_black2));
                list1.setBackground(getResources().getDrawable(R.drawable.button_black2));
                nbclick=0;
                nbclick2=0;
                nbclick3++;
                check.setChecked(true);
                list3.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                target="list3";
                if(nbclick3==2)
                {
                    pref.edit().putString("target",getString(R.string.vide)).apply();
                    list3.setBackground(getResources().getDrawable(R.drawable.button_black2));
                    target="";
                    nbclick3=0;
                }
            }
        });

        newlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newlist.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                if(!target.equals(""))//LANCE LE MODE EDITION SEULEMENT SI UNE LISTE EST SELECTIONNEE
                {
                    // Hands the selected slot key, with the listname and question fields as they
                    // stand, to the newlist activity and closes this one.
                    Intent intent = new Intent(getApplicationContext(),newlist.class);
                    intent.putExtra("listname",listname);
                    intent.putExtra("target",target);
                    intent.putStringArrayListExtra("question",question);
                    startActivity(intent);
                    finish();
                }
            else
                {
                    Toast.makeText(getApplicationContext(),R.string.listotedit, Toast.LENGTH_SHORT).show();
                }
                }
        });
        // Although named editlist, this button deletes the selected list's file after a
        // confirmation dialog.
        editlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!target.equals(""))//LANCE LA SUPPRESSION SEULEMENT SI UNE LISTE EST SELECTIONNEE
                {
                    // The file is resolved from the slot's stored name before the dialog opens, so
                    // the file named at this moment is the one deleted on confirmation.
                    final File fout = new File(directory,pref.getString(target,getString(R.string.vide)));
                    AlertDialog.Builder builder = new AlertDialog.Builder(addquestion.this,R.style.AlertDialogCustom);

                    // Add the buttons
                    builder.setMessage(getString(R.string.suredelete)+" "+pref.getString(target,getString(R.string.vide))+"?").setCancelable(false)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                  // Deleting the file and then storing vide under the slot key
                                  // frees the slot; the three labels are reread afterwards so the
                                  // freed slot shows vide.
                                  fout.delete();
                                    pref.edit().putString(target,getString(R.string.vide)).apply();
                                    list1.setText(pref.getString("list1",getString(R.string.vide)));
                                    list2.setText(pref.getString("list2",getString(R.string.vide)));
                                    list3.setText(pref.getString("list3",getString(R.string.vide)));//ON REMET LE NOM DES LISTE DANS LES BOUTONS PRECEDEMENT ENREGISTRE
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancelling only closes the dialog; no file or preference
                                    // changes.
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog = builder.create();

                    dialog.show();
                }
            else
                {
                    Toast.makeText(getApplicationContext(),R.string.questiontoremove, Toast.LENGTH_SHORT).show();
                }


            }
        });
        check.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {

             if(!check.isChecked())//SI LE JOUEUR DECIDE QUE IL NE VEUT PAS UTILISER CETTE LISTE DANS LES AUTRES MODE ON VERFIE S'IL ESTE SUFFISAMMENT DE QUESTION
             {

                  // Counts lines of the selected list's file up to, but not including, the first
                  // empty line. Any exception while opening or reading is swallowed and leaves the
                  // count at what was read so far, 0 if the file could not be opened.
                  nbline=0;
                 File file = new File(directory, pref.getString(target,getString(R.string.vide)));
                 try {
                     FileInputStream fis = new FileInputStream(file);
                     BufferedReader br = new BufferedReader(new InputStreamReader(fis));//SUBSTITUE LE FILEREADER

                     while ((line = br.readLine()) != null) {
                         if(line.isEmpty())
                             break;//ARRETTE DE DE LIRE LES QUESTION SI IL TOMBE SUR UNE LIGNE VIDE
                         nbline++;
                     }
                     br.close();
                 } catch (Exception e) {
                 }
                 // Fewer than 50 counted questions undo the uncheck. Example: 49 non-empty lines
                 // before the first empty line show the toast and re-check the box, while 50 leave
                 // it unchecked.
                 if(nbline>=50)
                 {
                 }
                 else
                 {
                     Toast.makeText(getApplicationContext(),R.string.noenoughquestion, Toast.LENGTH_SHORT).show();
                     check.setChecked(true);
                 }
             }else
                 check.setChecked(true);
            }
        });
        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref.edit().putString("target",pref.getString(target,getString(R.string.vide))).apply();//ENRGISTRE LA LISTE CIBLE DANS LES PREFERENCES EN IMPORTENT LE NO DE SON FICHER CORRESPONDANT
                // listonly is saved as the inverse of the box, so an unchecked box stores true.
                pref.edit().putBoolean("listonly",!check.isChecked()).apply();
                finish();
            }
        });


    }
}
