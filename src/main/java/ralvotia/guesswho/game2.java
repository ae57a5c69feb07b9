/*
 * Runs one guessing turn between two players: it builds a pool of question strings, shows random
 * ones one at a time without repeats, and takes points off when a player passes or gives up.
 * onCreate picks a layout from the displayAds preference and reads the players, scores and round
 * state from the launching intent. It then reuses a carried-over list of at least 20 questions or
 * builds a new pool from a personal file and the bundled assets. questionupdate draws from the
 * shared questionList field, and the three buttons and the back dialog pass the same intent data
 * on to the losing screen, the proposal screen or the main menu.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class game2 extends AppCompatActivity {
    private TextView question, score, score2;
    private Button suivant, jenesaipas, proposer;
    private ImageView scoreimage, scoreimage2;
    Random r = new Random();
    private AdView mAdView;
    /**
     * Pool of questions not yet shown. onCreate fills it and questionupdate shrinks it by one on
     * each draw.
     */
    ArrayList<String> questionList = new ArrayList<>();
    /**
     * Every file-reading loop in onCreate uses this field to hold the current line.
     */
    String line;
    private SharedPreferences pref;

    /**
     * nbline counts the lines read into the pool. nbline2 holds the pool size before the first
     * draw, so nbline2 - questionList.size() is the number of questions shown so far.
     */
    int nbline  = 0, nbline2, i =0;


    /**
     * Picks a random index below limite, shows that question and removes it, so it can't be drawn
     * again. Callers pass questionList.size(), so any remaining entry can be picked; on an empty
     * list nextInt(0) throws IllegalArgumentException.
     */
    public void questionupdate(int limite)
    {

        int index = r.nextInt(limite);
        question.setText(questionList.get(index));
        questionList.remove(index);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        super.onCreate(savedInstanceState);

        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);

        // The layout without the banner is used when displayAds is stored as false. The banner
        // layout, and its ad load, is used when the key is absent or stored as true.
        if(!pref.getBoolean("displayAds", true)) {
            setContentView(R.layout.activity_game22);
        }

        else{
            setContentView(R.layout.activity_game2);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView = (AdView) findViewById(R.id.adView4);
            mAdView.loadAd(adRequest);
        }

        // getDir returns the app-private directory named question, creating it if needed. Personal
        // question files are looked up there by name.
        ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
        File directory = cw.getDir("question", MODE_PRIVATE);

        // Round number, 2 when the extra is absent; it is passed on under the nbmanche key.
        final int nbmanche = getIntent().getIntExtra("manche", 2);
        final ArrayList<String> pathlist = getIntent().getStringArrayListExtra("pathlist");
        final ArrayList<String> userlist = getIntent().getStringArrayListExtra("userlist");
        // pointlist is indexed like userlist and pathlist, and currentPlayer and currentPlayer2
        // pick the two players shown on this screen.
        final ArrayList<Integer> pointlist = getIntent().getIntegerArrayListExtra("pointlist");
        final ArrayList<String> lastplayer = getIntent().getStringArrayListExtra("lastplayer");
        final ArrayList<String> lastplayer2 = getIntent().getStringArrayListExtra("lastplayer2");
        final ArrayList<String> questionlist2 = getIntent().getStringArrayListExtra("questionlist2");
        final int currentPlayer = getIntent().getIntExtra("player",0);
        final int currentPlayer2 = getIntent().getIntExtra("player2",0);
        final int currentGuest = getIntent().getIntExtra("guest",0);
        final Integer hardquestion = getIntent().getIntExtra("hardquestion",0);


        question = (TextView) findViewById(R.id.question);
        scoreimage = (ImageView) findViewById(R.id.imageView7);
        scoreimage2 = (ImageView) findViewById(R.id.imageView8);
        score = (TextView) findViewById(R.id.score);
        score2 = (TextView) findViewById(R.id.score2);
        suivant = (Button) findViewById(R.id.suivant);
        jenesaipas = (Button) findViewById(R.id.jenesaispas);
        proposer = (Button) findViewById(R.id.trouve);

        Bitmap tempb = BitmapFactory.decodeFile(pathlist.get(currentPlayer));
        scoreimage.setImageBitmap(tempb);

        tempb = BitmapFactory.decodeFile(pathlist.get(currentPlayer2));
        scoreimage2.setImageBitmap(tempb);

        score.setText(pointlist.get(currentPlayer).toString());
        score2.setText(pointlist.get(currentPlayer2).toString());

        System.out.println(questionList.size());


        // A carried-over list of 20 or more questions is reused as it is. A shorter one is dropped
        // and a new pool is built.
        if (questionlist2.size()<20) {
            if (pref.getBoolean("personalizedQuestion", false)) {
                // The personal file is read only when target holds something other than the
                // R.string.vide text, which stands for the unset value.
                if (!pref.getString("target", getString(R.string.vide)).equals(getString(R.string.vide))) {
                    try {
                        File mypath = new File(directory, pref.getString("target", getString(R.string.vide)));
                        // Any exception, such as a missing file, is swallowed, and lines read
                        // before it stay in the pool.
                        FileInputStream fis = new FileInputStream(mypath);
                        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                        // Reading stops at end of file or at the first empty line, so nothing
                        // after a blank line is loaded.
                        while ((line = br.readLine()) != null && !line.isEmpty()) {
                            questionList.add(line);
                            nbline++;
                        }
                        br.close();
                    } catch (Exception e) {

                    }
                }
            }

            // The built-in questions are skipped only when listonly and personalizedQuestion are
            // both on and a personal question was read. With listonly alone, or with no personal
            // question read, the built-in file is still loaded.
            if(!pref.getBoolean("listonly", false) || !pref.getBoolean("personalizedQuestion", false) || questionList.isEmpty()) {
                try {
                    // The bundled asset is named by R.string.file, and the same blank-line stop
                    // applies.
                    InputStream is = getAssets().open(getString(R.string.file));
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    while ((line = br.readLine()) != null && !line.isEmpty()) {
                        questionList.add(line);
                        nbline++;
                    }
                    br.close();
                    // When hardquestion is 1, the asset named by R.string.hard is appended to the
                    // same pool.
                    if(hardquestion == 1){
                        is = getAssets().open(getString(R.string.hard));
                        br = new BufferedReader(new InputStreamReader(is));
                        while ((line = br.readLine()) != null && !line.isEmpty()) {
                            questionList.add(line);
                            nbline++;
                        }
                        br.close();
                    }

                } catch (IOException e) {
                    // After an IOException the pool keeps whatever lines were already read, which
                    // may be none.
                    e.printStackTrace();
                }
            }
        }

        else{
            // The list from the intent becomes the pool itself, so later draws remove entries from
            // that same object.
            questionList = questionlist2;
        }

        // The size is taken before the first draw, so the shown-question count is 1 once this draw
        // is done.
        nbline2 = questionList.size();
        questionupdate(questionList.size());



        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns off the button's built-in click sound. A new MediaPlayer plays the raw
                // click each time and releases itself when it finishes.
                suivant.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // Ten questions per turn. The first is drawn in onCreate and each click below ten
                // draws another. With a pool of 50, nine clicks leave 40, so the tenth click sees
                // 10 and opens the losing screen.
                if (nbline2 - questionList.size() < 10) {

                    // Passing costs the second player 5 points, floored at zero, so 12 becomes 7
                    // and 3 becomes 0.
                    if(pointlist.get(currentPlayer2)-5>=0)
                    pointlist.set(currentPlayer2,pointlist.get(currentPlayer2)-5);
                    else{pointlist.set(currentPlayer2,0);}

                    questionupdate(questionList.size());
                }
                else {
                    // Copy of the questions not yet shown, sent to the losing screen with status
                    // PERDU. No penalty is applied on this last click.
                    final ArrayList<String> questionlist2 = new ArrayList<>(questionList);
                    Intent intent = new Intent(getApplicationContext(), perdu.class);
                    intent.putExtra("status", "PERDU");
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("lastplayer", lastplayer);
                    intent.putExtra("lastplayer2", lastplayer2);
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("player", currentPlayer);
                    intent.putExtra("guest", currentGuest);
                    intent.putExtra("pathlist", pathlist);
                    intent.putExtra("nbmanche", nbmanche);
                    intent.putExtra("questionlist2", questionlist2);
                    intent.putExtra("hardquestion",hardquestion);

                    startActivity(intent);
                    finish();
                }
                // Runs on both branches, even after finish(), because finish() only schedules the
                // close.
                score.setText(pointlist.get(currentPlayer).toString());
                score2.setText(pointlist.get(currentPlayer2).toString());
            }
        });

        jenesaipas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jenesaipas.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Same ten-question limit as the pass button, but the penalty falls on the first
                // player.
                if (nbline2 - questionList.size() < 10) {

                    // Giving up costs 20 points, floored at zero, so 25 becomes 5 and 15 becomes
                    // 0.
                    if(pointlist.get(currentPlayer)-20>=0)
                    pointlist.set(currentPlayer,pointlist.get(currentPlayer)-20);
                    else{pointlist.set(currentPlayer,0);}
                    questionupdate(questionList.size());
                }
                else {
                    final ArrayList<String> questionlist2 = new ArrayList<>(questionList);
                    Intent intent = new Intent(getApplicationContext(), perdu.class);
                    intent.putExtra("status", "PERDU");
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("lastplayer", lastplayer);
                    intent.putExtra("lastplayer2", lastplayer2);
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("player", currentPlayer);
                    intent.putExtra("guest", currentGuest);
                    intent.putExtra("pathlist", pathlist);
                    intent.putExtra("nbmanche", nbmanche);
                    intent.putExtra("questionlist2", questionlist2);
                    intent.putExtra("hardquestion",hardquestion);

                    startActivity(intent);
                    finish();
                }

                score.setText(pointlist.get(currentPlayer).toString());
                score2.setText(pointlist.get(currentPlayer2).toString());



            }
        });

        proposer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot of the remaining questions, taken before the proposal screen opens.
                final ArrayList<String> questionlist2 = new ArrayList<>(questionList);
                proposer.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Unlike the other buttons, this one passes player2 and doesn't call finish(), so
                // this screen stays in the back stack under proposition.
                Intent intent = new Intent(getApplicationContext(), proposition.class);
                intent.putExtra("userlist", userlist);
                intent.putExtra("pointlist", pointlist);
                intent.putExtra("player", currentPlayer);
                intent.putExtra("player2", currentPlayer2);
                intent.putExtra("lastplayer2", lastplayer2);
                intent.putExtra("guest", currentGuest);
                intent.putExtra("lastplayer", lastplayer);
                intent.putExtra("pathlist", pathlist);
                intent.putExtra("nbmanche", nbmanche);
                intent.putExtra("questionlist2", questionlist2);
                intent.putExtra("hardquestion",hardquestion);
                startActivity(intent);
                score.setText(pointlist.get(currentPlayer).toString());
                score2.setText(pointlist.get(currentPlayer2).toString());

            }
        });


    }

    @Override
    public void onBackPressed() {

        // Replaces the default back action with a confirmation. Back or an outside touch can't
        // dismiss the dialog; yes reopens MainActivity and closes this screen, and no only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(R.string.exit)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                        // closes every screen above it, instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
