/*
 * Picks a random player and shows their name and photo. On OK it opens gamee2 with the anecdote of
 * another randomly chosen player, and with the shown player's index as the answer. userlist,
 * pathlist and anecdote are parallel lists indexed alike, and getRank maps a name back to that
 * shared index.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class gamee extends AppCompatActivity {

    ImageView image;
    TextView text;
    Random r = new Random();
    Button ok;


    /**
     * Linear search for the first entry equal to name. Duplicate names resolve to the earliest
     * one, and a name not in li ends in IndexOutOfBoundsException.
     */
    public int getRank(ArrayList<String> li,String name)
    {
        int i = 0;
        while (!li.get(i).equals(name))
        {

            i++;

        }

        return i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamee);


        image = (ImageView) findViewById(R.id.imageView2);
        text = (TextView) findViewById(R.id.textView17);
        ok = (Button) findViewById(R.id.button12);

        final ArrayList<String> pathlist = getIntent().getStringArrayListExtra("pathlist");
        final ArrayList<String> userlist = getIntent().getStringArrayListExtra("userlist");
        // Copy without the shown player, so the anecdote is drawn from the other players. There
        // must be at least two players, since nextInt(0) throws.
        final ArrayList<String> otherplayers = new ArrayList<>(userlist);
        final ArrayList<String> anecdotelist = getIntent().getStringArrayListExtra("anecdote");
        final int nbaleatoire = r.nextInt(userlist.size());
        otherplayers.remove(nbaleatoire);
        final int nbaleatoire2 = r.nextInt(otherplayers.size());

        text.setText(userlist.get(nbaleatoire));
        Bitmap tempb = BitmapFactory.decodeFile(pathlist.get(nbaleatoire));
        image.setImageBitmap(tempb);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent= new Intent(getApplicationContext(), gamee2.class);
                intent.putExtra("userlist", userlist);
                intent.putExtra("pathlist", pathlist);
                // The removal shifts otherplayers' indices, so the chosen name is looked up again
                // in userlist. With [A, B, C] and B shown, otherplayers is [A, C], index 1 picks C
                // and getRank gives 2.
                intent.putExtra("anecdote", anecdotelist.get(getRank(userlist, otherplayers.get(nbaleatoire2))));
                intent.putExtra("answer", nbaleatoire);
                startActivity(intent);
                finish();
            }
        });





    }
}
