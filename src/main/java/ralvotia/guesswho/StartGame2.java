/*
 * Same flow as StartGame, but for player counts from 3 to 12 and with no switch: hardquestion
 * stays at 7 and goes to useractivity unchanged. The minus and plus taps adjust nombre and refresh
 * the label. The next tap sends nombre and hardquestion as the nombrejoueur and hardquestion
 * extras.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class StartGame2 extends AppCompatActivity {

    private ImageButton moins;
    private ImageButton plus;
    private Button suivant;
    /**
     * Starts at the minimum of 3; the handlers keep it within 3 to 12.
     */
    private Integer nombre = 3;
    /**
     * Never changed in this class, so every launch from here sends 7.
     */
    int hardquestion = 7;
    private TextView nb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_game2);

        //Instanciation objets graphique
        moins = (ImageButton) findViewById(R.id.moins);
        plus = (ImageButton) findViewById(R.id.plus);
        suivant = (Button) findViewById(R.id.suivant);
        nb = (TextView) findViewById(R.id.nbjoueur);

        //Events listener Moins
        moins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moins.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // From 3 a tap keeps 3, and from 10 it shows 9; the label is rewritten even when
                // the value does not move.
                if (nombre > 3) nombre--;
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

                // Capped at 12: from 11 a tap shows 12, and from 12 it stays 12.
                if (nombre<12) nombre++;
                nb.setText(""+String.valueOf(nombre));
            }
        });

        //Events listener Next
        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suivant.setSoundEffectsEnabled(false); //Sinon son bouton play + son bouton start
                // The next button plays click2 instead of the plain click.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // Same target and extra keys as StartGame, so useractivity receives the values
                // from either screen under the same names.
                Intent intent = new Intent(getApplicationContext(), useractivity.class);
                intent.putExtra("nombrejoueur", nombre);
                intent.putExtra("hardquestion",  hardquestion);
                startActivity(intent);

            }
        });

    }
}
