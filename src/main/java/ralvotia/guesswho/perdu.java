/*
 * Result screen shown after a guess: it turns green and plays a success sound when the "status"
 * extra is "GAGNE", and otherwise shows the losing text with a failure sound. It then shows the
 * name and photo at index "guest" in the player and photo lists. Scores arrive already updated, so
 * this screen only forwards the lists, points and round count. The next button goes to
 * manchetransition once "lastplayer" is empty and otherwise back to game, while back asks before
 * leaving for MainActivity.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class perdu extends AppCompatActivity {

    private TextView status2;
    private TextView guest;
    private Button suivant;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perdu);

        // -- Réccupération des données -- //
        String status = getIntent().getStringExtra("status");
        // The round count defaults to 2 when the extra is missing; it is forwarded unchanged to
        // whichever screen comes next.
        final int nbmanche = getIntent().getIntExtra("nbmanche",2);
        final ArrayList<String> pathlist = getIntent().getStringArrayListExtra("pathlist");
        final ArrayList<String> userlist = getIntent().getStringArrayListExtra("userlist");
        final ArrayList<Integer> pointlist = getIntent().getIntegerArrayListExtra("pointlist");
        final ArrayList<String> lastplayer2 = getIntent().getStringArrayListExtra("lastplayer2");
        final ArrayList<String> lastplayer = getIntent().getStringArrayListExtra("lastplayer");
        final ArrayList<String> questionlist2 = getIntent().getStringArrayListExtra("questionlist2");
        final Integer hardquestion = getIntent().getIntExtra("hardquestion",0);
        final int player = getIntent().getIntExtra("player", 0);
        final int guestint = getIntent().getIntExtra("guest", 0);

        // -- Initialisation des composants -- //
        image = (ImageView)findViewById(R.id.imageView3);
        guest = (TextView)findViewById(R.id.textView7);
        status2 = (TextView)findViewById(R.id.textView6);
        suivant = (Button)findViewById(R.id.button2);

        // -- Si invité gagné -- //
        if (status.equals("GAGNE"))
        {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.con);
            constraintLayout.setBackgroundColor(Color.parseColor("#72d683"));
            status2.setText(R.string.WIN);

            MediaPlayer good = MediaPlayer.create(getApplicationContext(),R.raw.good);
            // Both channels at 0.2 keep the cue quiet; release on completion frees the player once
            // the sound ends.
            good.setVolume(0.2f,0.2f);
            good.setOnCompletionListener(MediaPlayer::release);
            good.start();
        }
        else
        {
            status2.setText(R.string.lose);

            MediaPlayer fail = MediaPlayer.create(getApplicationContext(),R.raw.fail);
            fail.setVolume(0.2f,0.2f);
            fail.setOnCompletionListener(MediaPlayer::release);
            fail.start();
        }

        // -- Affichage du nom de l'invité et de sa photo -- //
        guest.setText(userlist.get(guestint));
        Bitmap photo;

        // pathlist can be shorter than userlist: a guest whose index is at or past its end gets
        // the default user drawable, for example index 3 with two paths.
        if (guestint < pathlist.size())
            photo = BitmapFactory.decodeFile(pathlist.get(guestint));
        else
            photo = BitmapFactory.decodeResource(getResources(),R.drawable.user);

        image.setImageBitmap(photo);

        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -- Son de click -- //
                suivant.setSoundEffectsEnabled(false);
                MediaPlayer clic = MediaPlayer.create(getApplicationContext(),R.raw.click2);
                clic.setOnCompletionListener(MediaPlayer::release);
                clic.start();

                // -- Si le joueur à fin son tour de jeu -- //
                if (lastplayer.size() == 0) {

                    // -- Place dans l'intent les 3 listes, les points, et le nombre de manches -- //
                    Intent intent = new Intent(getApplicationContext(), manchetransition.class);
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("lastplayer",lastplayer);
                    intent.putExtra("lastplayer2",lastplayer2);
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("pathlist",pathlist);
                    intent.putExtra("nbmanche", nbmanche);
                    intent.putExtra("questionlist2",questionlist2);
                    intent.putExtra("hardquestion",hardquestion);

                    // -- Transition vers la fin de manche -- //
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), game.class);
                    // CLEAR_TOP with SINGLE_TOP returns to a game instance already in the task,
                    // closing the screens above it, instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // -- Place dans l'intent les 3 listes, les points, et le nombre de manches -- //
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("lastplayer2",lastplayer2);
                    intent.putExtra("lastplayer",lastplayer);
                    intent.putExtra("pathlist",pathlist);
                    // game gets the round count under the key "manche", while manchetransition
                    // above gets it under "nbmanche".
                    intent.putExtra("manche", nbmanche);
                    intent.putExtra("questionlist2",questionlist2);
                    intent.putExtra("hardquestion",hardquestion);

                    // -- Transition vers le jeu -- //
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        // Confirming goes to MainActivity and closes the game screens above it in the task; "no"
        // only closes the dialog.
        builder.setMessage(R.string.exit)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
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
