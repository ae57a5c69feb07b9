/*
 * Gathers the players one at a time. Each press of Suivant checks the typed name and the camera
 * photo, writes the photo as a PNG into the app's private "photo" directory, and appends the name
 * and file path to two lists. The counter i both numbers the player on screen and names the photo
 * file, so it moves on only after a save succeeds. The photo arrives later through
 * onActivityResult, which sets the bitmap that the Suivant check needs. Once i reaches
 * nombrejoueur, the lists go out in the next screen's intent and this activity finishes.
 */
package ralvotia.guesswho;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Collects a name and a photo for each player, one player at a time, then starts addguest with
 * the game's lists, or anecdote when hardquestion is 7 (StartGame2).
 */
public class useractivity extends AppCompatActivity {
    Button Suivant;
    Button photo;
    TextView text;
    EditText namefield;
    ImageView image;
    /**
     * The camera's photo of the player being entered, null until one is taken.
     */
    Bitmap bitmap;
    /**
     * Index of the player being entered.
     */
    int i=0;
    /**
     * userlist and pathlist stay parallel, so entry k of each belongs to player k, because both
     * are appended together only after the file is written.
     */
    ArrayList<String> userlist= new ArrayList<>();
    ArrayList<String> pathlist= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useractivity);

        // With no extras the defaults are two players and hardquestion 0, which takes the addguest
        // branch below.
        final int nombrejoueur=getIntent().getIntExtra("nombrejoueur",2);
        final int hardquestion=getIntent().getIntExtra("hardquestion",0);

        text=(TextView)findViewById(R.id.joueur);
        namefield=(EditText)findViewById(R.id.editText);
        photo=(Button)findViewById(R.id.photo);
        image=(ImageView)findViewById(R.id.imageView);
        Suivant=(Button)findViewById(R.id.suivant);

        // i starts at 0, so the screen shows player numbers as i+1, beginning with "JOUEUR 1".
        text.setText("JOUEUR "+(i+1));

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap makes its own short player, and the completion listener releases it
                // once its sound ends.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Request code 1 is the only one onActivityResult accepts.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),1);
            }
        });

        Suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turns off the button's standard click sound so that only click2 is heard.
                Suivant.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                String name=namefield.getText().toString();

                // The checks run in order and stop at the first that fails: a blank or
                // whitespace-only name, then a name already in userlist (exact, case-sensitive
                // match on the untrimmed text), then no photo yet. Each shows a toast and leaves i
                // and both lists unchanged.
                if(name.trim().length()==0){Toast.makeText(getApplicationContext(), "SAISISSEZ UN NOM CONFORME", Toast.LENGTH_SHORT).show();}
                else if(userlist.contains(name)){Toast.makeText(getApplicationContext(), "NOM DEJA UTILISE", Toast.LENGTH_SHORT).show();}
                else if(bitmap==null){Toast.makeText(getApplicationContext(), "PRENEZ UNE PHOTO", Toast.LENGTH_SHORT).show();}
                else {
                    // If writing throws, the handler returns before i++, so the same player stays
                    // on screen to try again and neither list grows.
                    try {
                        ContextWrapper cw = new ContextWrapper(getApplicationContext());
                        File directory = cw.getDir("photo", Context.MODE_PRIVATE);
                        // The index names the file, so the third player (i = 2) is saved as
                        // joueur2.png; opening with append false overwrites any file already there
                        // under that name.
                        File file = new File(directory, "joueur" + i + ".png");
                        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                        // The name and path are added only after the stream has closed without an
                        // exception.
                        userlist.add(name);
                        pathlist.add(file.getAbsolutePath());
                    } catch (IOException e) {return;}

                    i++;
                    // After the increment, i counts the players entered so far; with nombrejoueur
                    // 3, the third valid press makes i 3 and goes on to the next screen.
                    if(i<nombrejoueur)
                    {
                        text.setText("JOUEUR "+(i+1));
                        namefield.setText("");
                        image.setImageBitmap(null);
                        // Clearing the bitmap makes the next player take a photo of their own
                        // before the photo check passes.
                        bitmap=null;
                    }
                    else
                    {
                        Intent intent;
                        // With hardquestion 7 the anecdote screen receives only userlist and
                        // pathlist; any other value carries the full starting state of a game.
                        if(hardquestion==7)
                            intent=new Intent(getApplicationContext(), anecdote.class);
                        else
                        {
                            // Every player starts with 100 points; game draws from and removes
                            // players out of both lastplayer lists, so each gets its own copy.
                            ArrayList<Integer> pointlist=new ArrayList<>();
                            // One score per player, in the same order as userlist.
                            for(int j=0;j<userlist.size();j++)
                                pointlist.add(100);
                            intent=new Intent(getApplicationContext(), addguest.class);
                            intent.putExtra("pointlist",pointlist);
                            intent.putExtra("lastplayer",new ArrayList<>(userlist));
                            intent.putExtra("lastplayer2",new ArrayList<>(userlist));
                            intent.putExtra("questionlist2",new ArrayList<String>());
                            intent.putExtra("manche",1);
                            intent.putExtra("hardquestion",hardquestion);
                        }
                        // These two extras go on whichever intent was chosen above.
                        intent.putExtra("userlist",userlist);
                        intent.putExtra("pathlist",pathlist);
                        startActivity(intent);
                        // Finishing removes the entry screen, so going back from the next screen
                        // does not return here.
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera hands back a small photo under "data".
        if(requestCode==1&&resultCode==RESULT_OK)
        {
            // If the capture is cancelled, or the result has a different request code, the bitmap
            // keeps its earlier value, which may be null.
            bitmap=(Bitmap)data.getExtras().get("data");
            image.setImageBitmap(bitmap);
        }
    }
}
