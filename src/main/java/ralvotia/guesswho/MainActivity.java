/*
 * Shows the home menu, keeps the background music service running or stopped to match the
 * activity's lifecycle, and loads an ad banner unless a stored preference turns it off. The
 * private "preferences" file decides both the music (key musicenable, on when absent) and the
 * layout (key displayAds). Each menu button plays a short click clip and opens its screen, while
 * the solo button only shows a toast. The startingActivity flag links startActivityForResult to
 * onPause so that a launch from here can leave the music playing.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity  extends AppCompatActivity {
    private Button play;
    private Button rules;
    private Button settings;
    private Button solo;
    private AdView mAdView;
    private SharedPreferences pref;
    /**
     * Set just before a launch through startActivityForResult and read by the next onPause, which
     * clears it again.
     */
    public boolean startingActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        pref = getBaseContext().getSharedPreferences("preferences",MODE_PRIVATE);

        // Music starts unless musicenable is stored as false; an absent key counts as on, the same
        // as the getBoolean default used in onResume.
        if(pref.contains("musicenable")){
            if(pref.getBoolean("musicenable",true))startService(new Intent(MainActivity.this, music.class));
        }else startService(new Intent(MainActivity.this, music.class));


        super.onCreate(savedInstanceState);

        // Only the ad layout loads the banner. "displayAds" stored as false selects the layout
        // without it; an absent key or a stored true selects the ad one.
        if(!pref.getBoolean("displayAds",true)){
            setContentView(R.layout.activity_main2);
        }else {
            setContentView(R.layout.activity_main);
            //pub MainActivity
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        //Instanciation objets graphique
        play = (Button) findViewById(R.id.button5);
        rules = (Button) findViewById(R.id.button3);
        settings = (Button) findViewById(R.id.button9);
        solo = (Button) findViewById(R.id.button6);
        //Events listener Play
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                // Each tap creates its own player for the click clip, and the completion listener
                // releases it once the clip ends, so rapid taps never share one player.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                Intent intent = new Intent(getApplicationContext(),StartGame.class);
                startActivity(intent);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                Intent intent = new Intent(getApplicationContext(),settings.class);
                startActivity(intent);
            }
        });
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rules.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                Intent intent = new Intent(getApplicationContext(),rules.class);
                startActivity(intent);
            }
        });
        solo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                solo.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                //TODO Mode solo
                Toast toast = Toast.makeText(getApplicationContext(), R.string.comingsoon, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        // The question-list button only gets a listener once a personalizedQuestion key has been
        // stored, whatever its value; until then this code attaches nothing to it.
        if(pref.contains("personalizedQuestion")){
            final Button questionlists = (Button) findViewById(R.id.button88);
            questionlists.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    questionlists.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                    MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();

                    Intent intent = new Intent(getApplicationContext(), addquestion.class);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the music when the menu itself is destroyed.
        stopService(new Intent(MainActivity.this,music.class));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the menu, so a changed musicenable setting takes effect here;
        // starting a service that is already running only delivers another start command.
        if(pref.getBoolean("musicenable",true))startService(new Intent(MainActivity.this, music.class));
    }

    @Override
    public void onPause()
    {
        // After a launch through startActivityForResult the music keeps playing into the next
        // screen; any other pause stops it. The flag is reset either way, so only one pause is
        // skipped per launch.
        if(!this.startingActivity) {
            stopService(new Intent(MainActivity.this, music.class));
        }
        this.startingActivity=false;
        super.onPause();
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // The flag has to be set before super runs, because the pause it guards follows the
        // launch.
        this.startingActivity=true;
        super.startActivityForResult(intent, i);
    }
}
