/*
 * Screen between rounds. It may show an interstitial ad, shows the next round number, adds every
 * player name to the lastplayer and lastplayer2 lists, and on the button press starts the next
 * game round with the carried state. When the incremented round reaches 4 it skips all this and
 * sends names, scores and photo paths to resultat. The back press asks for confirmation before
 * returning to MainActivity.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class manchetransition extends AppCompatActivity {

    private TextView number;
    private Button suivant;
    private AdView mAdView;
    private SharedPreferences pref;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Both branches give the same result: an interstitial is requested when displayAds is
        // absent or true, and only a stored false skips it.
        if(pref.contains("displayAds")) {
            if(pref.getBoolean("displayAds", true)) {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener shows the interstitial as soon as it has loaded, so it appears over
                // this screen without any user action.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mInterstitialAd.show();
                    }
                });
            }
        }
        else {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }
            });
        }
        // Number of the round just played, 2 when absent. It arrives under nbmanche and leaves
        // incremented under manche.
        final int nbmanche = getIntent().getIntExtra("nbmanche", 2);
        final ArrayList pathlist = getIntent().getStringArrayListExtra("pathlist");
        final ArrayList userlist = getIntent().getStringArrayListExtra("userlist");
        final ArrayList pointlist = getIntent().getIntegerArrayListExtra("pointlist");
        final ArrayList questionlist2 = getIntent().getStringArrayListExtra("questionlist2");
        final ArrayList lastplayer = getIntent().getStringArrayListExtra("lastplayer");
        final ArrayList lastplayer2 = getIntent().getStringArrayListExtra("lastplayer2");
        // The intent data is read before super.onCreate. Every list except lastplayer and
        // lastplayer2 is passed on unchanged.
        final Integer hardquestion = getIntent().getIntExtra("hardquestion",0);

        super.onCreate(savedInstanceState);

        // The banner-free layout is used only when displayAds is stored as false. An absent key
        // falls back to true and loads the banner.
        if(!pref.getBoolean("displayAds", true)) {
            setContentView(R.layout.activity_manchetransition2);
        }

        else{
            setContentView(R.layout.activity_manchetransition);
            mAdView = (AdView) findViewById(R.id.adView3);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // After round 2 this screen shows 3. After round 3, manche2 is 4 and the game ends.
        final int manche2 = nbmanche+1;

        // The layout is already set here, but finish() closes this screen right after resultat is
        // started.
        if(manche2 == 4)
        {
            Intent intent = new Intent(getApplicationContext(), resultat.class);
            intent.putExtra("userlist", userlist);
            intent.putExtra("pointlist", pointlist);
            intent.putExtra("pathlist", pathlist);
            startActivity(intent);
            finish();
        }

        else {
            number = (TextView) findViewById(R.id.textView4);
            suivant = (Button) findViewById(R.id.suivant);


            number.setText(manche2 + "");

            // Appends each name, in userlist order, to both lists; with names [A, B] and empty
            // lists, both become [A, B]. pointlist.size() bounds the loop, so userlist needs at
            // least that many entries.
            for (int i = 0; i < pointlist.size(); i++) {
                lastplayer.add(userlist.get(i));
                lastplayer2.add(userlist.get(i));
            }

            // Copies are taken after the append, so the intent carries its own lists, separate
            // from the originals.
            final ArrayList lastplayer2temp = new ArrayList<>(lastplayer2);
            final ArrayList lastplayertemp = new ArrayList<>(lastplayer);

            suivant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    suivant.setSoundEffectsEnabled(false);
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click2);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();

                    Intent intent = new Intent(getApplicationContext(), game.class);
                    // If a game screen is already in the task, the screens above it close and that
                    // instance gets this intent instead of a new one being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("userlist", userlist);
                    intent.putExtra("pointlist", pointlist);
                    intent.putExtra("lastplayer", lastplayertemp);
                    intent.putExtra("lastplayer2", lastplayer2temp);
                    intent.putExtra("pathlist", pathlist);
                    intent.putExtra("manche", manche2);
                    intent.putExtra("questionlist2", questionlist2);
                    intent.putExtra("hardquestion", hardquestion);

                    startActivity(intent);
                    finish();

                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Same confirmation as the in-game screen. Only the yes button leaves, returning to an
        // existing MainActivity with the screens above it cleared.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage(R.string.exit)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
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
