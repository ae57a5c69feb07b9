/*
 * Collects one anecdote per player, in the order of the userlist extra, then passes the players,
 * photo paths and anecdotes on to the gamee activity. The counter i indexes the player whose name
 * is shown, and anecdotelist grows in step, so each anecdote sits at its player's index.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class anecdote extends AppCompatActivity {
    Button Suivant;
    TextView text;
    EditText anecdotefield;
    /**
     * Index of the player currently typing; it starts at 0, so userlist must hold at least one
     * name for the first setText.
     */
    int i=0;
    ArrayList<String> anecdotelist= new ArrayList<>();

    //=====================================================================================
    //PERMET DE DEMANDER A CHAQUE JOUEUR ENTRANT D'ENTREZ UNE ANEDOCTE RELATIVE A SA VIE
    //=====================================================================================


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anecdote);

        final ArrayList<String> pathlist=getIntent().getStringArrayListExtra("pathlist");
        //RECOIT LA LISTE DE CHEMIN DES PHOTOS DANS LA MEMOIRE DE L'API
        final ArrayList<String> userlist=getIntent().getStringArrayListExtra("userlist");
        //RECOIT LA LISTE DE JOUEUR

        text=(TextView)findViewById(R.id.textView21);//ZONE DE TEXT OU APPARRERA LE NOM DU JOUEUR
        anecdotefield=(EditText)findViewById(R.id.editText2);//ZONE DE TEXT OU LE JOUEUR ENTREZ SA PENSEE
        Suivant=(Button)findViewById(R.id.button13);//VERS JOUEUR SUIVANT

        text.setText(userlist.get(i));


        Suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Suivant.setSoundEffectsEnabled(false);
                // Whitespace-only input is refused with a toast, but accepted text is stored
                // untrimmed.
                if(anecdotefield.getText().toString().trim().length()!=0)
                {
                    // For every player but the last, the text is stored, the field cleared and the
                    // next name shown; the last player's entry instead launches gamee and closes
                    // this activity. Example: with 3 players, taps at i = 0 and 1 advance, and the
                    // tap at i = 2 launches gamee with 3 anecdotes.
                    if(i+1<userlist.size())
                    {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                        i++;
                        text.setText(userlist.get(i));
                        anecdotelist.add(anecdotefield.getText().toString());
                        anecdotefield.setText("");
                        }
                        else
                    {
                        anecdotelist.add(anecdotefield.getText().toString());
                        Intent intent =new Intent(getApplicationContext(), gamee.class);
                        intent.putExtra("userlist",userlist);
                        intent.putExtra("pathlist",pathlist);
                        intent.putExtra("anecdote",anecdotelist);
                        startActivity(intent);
                        finish();
                    }

                }
                    else
                {
                    Toast.makeText(getApplicationContext(),"VEUILLEZ SAISIR UNE ANECDOTE", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
