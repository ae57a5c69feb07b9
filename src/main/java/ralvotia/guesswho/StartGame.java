/*
 * Lets the user pick a player count from 2 to 8 and toggle the hard-question switch, then opens
 * useractivity with both values as extras. The counters and the switch only change the fields
 * nombre and hardquestion, and nothing is sent until the next button is tapped, so the values sent
 * are the last ones set. Every control plays a click clip through its own short-lived MediaPlayer,
 * and the next button uses a second clip.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

public class StartGame extends AppCompatActivity {

    private ImageButton moins;
    private ImageButton plus;
    private Button suivant;
    private Switch switcha;
    /**
     * Player count, kept between 2 and 8 by the minus and plus handlers; it starts at the lower
     * bound.
     */
    private Integer nombre = 2;
    /**
     * 0 or 1, set by the switch and passed on as the hardquestion extra.
     */
    int hardquestion=0;
    private TextView nb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_game);

        //Instanciation objets graphique
        moins = (ImageButton) findViewById(R.id.moins);
        plus = (ImageButton) findViewById(R.id.plus);
        suivant = (Button) findViewById(R.id.suivant);
        nb = (TextView) findViewById(R.id.nbjoueur);
        switcha = (Switch) findViewById(R.id.switch1);

        // Needs font.ttf in the assets folder for the switch text.
        switcha.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));

        //Events listener Moins
        moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moins.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // At the floor the count stays put but the label is still rewritten: from 2 a tap
                // leaves 2, and from 5 it shows 4.
                if (nombre > 2) nombre--;
                nb.setText("" + String.valueOf(nombre));
            }
        });

        //Events listener Plus
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plus.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // Capped at 8: from 7 a tap shows 8, and a further tap keeps 8.
                if (nombre<8) nombre++;
                nb.setText(""+String.valueOf(nombre));
            }
        });

        //Events listener Next
        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suivant.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                Intent intent = new Intent(getApplicationContext(), useractivity.class);
                // Both extras are read at the moment of the tap, so they carry the latest count
                // and switch state.
                intent.putExtra("nombrejoueur", nombre);
                intent.putExtra("hardquestion",  hardquestion);
                startActivity(intent);

            }
        });

        //Switch listenner
        switcha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked will be
                // true if the switch is in the On position
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Maps the on position to 1 and off to 0.
                if(isChecked){
                    hardquestion=1;
                } else hardquestion=0;
            }
        });

    }
}
