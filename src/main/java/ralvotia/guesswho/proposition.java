/*
 * Guess screen where the user pages through every player, by name and photo, and submits the one
 * shown as the hidden guest. Two buttons move currentIndex back and forth around userlist,
 * wrapping at both ends, and each move updates the name, the photo and the pending guess in
 * supposition. Submitting compares that name to the name at index "guest", adjusts pointlist for
 * "player" and "player2", and opens perdu with "GAGNE" or "PERDU". The remaining lists and
 * counters pass through unchanged.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class proposition extends AppCompatActivity {

    ImageView imageuser;
    TextView nom;
    Button avant;
    Button apres;
    Button suivant;

    /**
     * Position in userlist of the player currently shown; the wraparound in the two arrow handlers
     * keeps it between 0 and size minus 1.
     */
    int currentIndex = 0;
    Bitmap imager;
    /**
     * Name of the shown player, the guess that the submit button checks.
     */
    String supposition;
    TextView text1;
    ImageButton img1;
    TextView text2;
    ImageButton img2;
    TextView text3;
    ImageButton img3;
    TextView text4;
    ImageButton img4;
    TextView text6;
    ImageButton img6;

    /**
     * Shows the photo stored at pathlist[starter], or the default user drawable when pathlist has
     * no entry at that index, since it can hold fewer paths than userlist has names.
     */
    public void display(ArrayList<String> pathlist, int starter, ImageView imageuser) {
        Bitmap image;
        if (starter < pathlist.size())
            image = BitmapFactory.decodeFile(pathlist.get(starter));
        else
            image = BitmapFactory.decodeResource(getResources(), R.drawable.user);

        imageuser.setImageBitmap(image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Typeface type = Typeface.createFromAsset(getAssets(), "font.ttf");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposition);

        // -- Réccupération des données -- //
        final int nbmanche = getIntent().getIntExtra("nbmanche", 0);
        final ArrayList<String> pathlist = getIntent().getStringArrayListExtra("pathlist");
        final ArrayList<String> userlist = getIntent().getStringArrayListExtra("userlist");
        final ArrayList<Integer> pointlist = getIntent().getIntegerArrayListExtra("pointlist");
        final ArrayList<String> lastplayer = getIntent().getStringArrayListExtra("lastplayer");
        final ArrayList<String> lastplayer2 = getIntent().getStringArrayListExtra("lastplayer2");
        final ArrayList<String> questionlist2 = getIntent().getStringArrayListExtra("questionlist2");
        // Read as an int with 0 as default, then only passed on.
        final Integer hardquestion = getIntent().getIntExtra("hardquestion",0);
        final int player = getIntent().getIntExtra("player", 0);
        final int player2 = getIntent().getIntExtra("player2", 0);
        final int guestint = getIntent().getIntExtra("guest", 0);

        // -- Initialisation des composants -- //
        avant = (Button) findViewById(R.id.avant);
        apres = (Button) findViewById(R.id.apres);
        suivant = (Button)findViewById(R.id.button6);
        nom = (TextView) findViewById(R.id.nom2);
        imageuser = (ImageView) findViewById(R.id.image);

        // -- Affichage de la photo et du nom -- //
        display(pathlist,currentIndex,imageuser);
        nom.setText(userlist.get(currentIndex));
        supposition = userlist.get(currentIndex);

        // -- Bouton pour aller en arrière -- //
        avant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -- Click sound -- //
                avant.setSoundEffectsEnabled(false);
                MediaPlayer click = MediaPlayer.create(getApplicationContext(),R.raw.click);
                click.setOnCompletionListener(MediaPlayer::release);
                click.start();

                // Stepping back from the first player wraps to the last: with four players, index
                // 0 becomes 3.
                currentIndex = currentIndex - 1;
                if (currentIndex < 0) {
                    currentIndex = userlist.size() - 1;
                }
                // -- Affichage de l'usager -- //
                display(pathlist, currentIndex, imageuser);
                nom.setText(userlist.get(currentIndex));
                supposition = userlist.get(currentIndex);
            }
        });

        // -- Bouton pour aller en avant -- //
        apres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -- Click sound -- //
                apres.setSoundEffectsEnabled(false);
                MediaPlayer click = MediaPlayer.create(getApplicationContext(),R.raw.click);
                click.setOnCompletionListener(MediaPlayer::release);
                click.start();

                // Stepping past the last player wraps to the first: with four players, index 3
                // becomes 0.
                currentIndex = currentIndex + 1;
                if (currentIndex >= userlist.size()) {
                    currentIndex = 0;
                }
                // -- Affichage de l'usager -- //
                display(pathlist, currentIndex, imageuser);
                nom.setText(userlist.get(currentIndex));
                supposition = userlist.get(currentIndex);
            }
        });


        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -- Son de click -- //
                suivant.setSoundEffectsEnabled(false);
                MediaPlayer click = MediaPlayer.create(getApplicationContext(),R.raw.click2);
                click.setOnCompletionListener(MediaPlayer::release);
                click.start();

                // -- Si la supposition est la bonne -- //
                if (supposition.equals(userlist.get(guestint))) {

                    // -- Tu gagne la partie -- //
                    Intent intent = new Intent(getApplicationContext(), perdu.class);
                    intent.putExtra("status", "GAGNE");

                    // -- Ajout de 100 aux points du joueur -- //
                    pointlist.set(player,pointlist.get(player) + 100);

                    // -- Ajout de 50 aux points du joueur -- //
                    pointlist.set(player2,pointlist.get(player2) + 50);

                    // -- Place dans l'intent les 3 listes, les points, et le nombre de manches -- //
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("lastplayer",lastplayer);
                    intent.putExtra("lastplayer2",lastplayer2);
                    // The list is sent after the changes, so perdu and the screens after it carry
                    // the new totals.
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("player",player);
                    // perdu uses guest to show who the hidden player was.
                    intent.putExtra("guest", guestint);
                    intent.putExtra("pathlist",pathlist);
                    intent.putExtra("nbmanche", nbmanche);
                    intent.putExtra("questionlist2",questionlist2);
                    intent.putExtra("hardquestion",hardquestion);

                    // -- Transition vers la page du gagnant -- //
                    startActivity(intent);
                    finish();
                } else {

                    // -- Sinon tu PERD !! -- //
                    // -- Soustraction de 30 aux points du joueur -- //
                    if ((pointlist.get(player2) - 30) >= 0)
                        pointlist.set(player2,pointlist.get(player2) - 30);
                    else
                        pointlist.set(player2,0);

                    // -- Place dans l'intent les 3 listes, les points, et le nombre de manches -- //
                    Intent intent = new Intent(getApplicationContext(), perdu.class);
                    intent.putExtra("status", "PERDU");
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("lastplayer",lastplayer);
                    intent.putExtra("lastplayer2",lastplayer2);
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("player", player);
                    intent.putExtra("guest", guestint);
                    intent.putExtra("pathlist",pathlist);
                    intent.putExtra("nbmanche", nbmanche);
                    intent.putExtra("questionlist2",questionlist2);
                    intent.putExtra("hardquestion",hardquestion);

                    // -- Transition vers la page perdu -- //
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
