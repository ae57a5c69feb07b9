/*
 * Takes three parallel lists from the launching intent (image paths, player names and points at
 * matching indexes), reorders them together by ascending points, and shows the top scorer's name
 * and picture with a win sound. When the two highest scores are equal there is no single winner,
 * so it forwards the sorted lists straight to score and closes. Otherwise the button does the same
 * forwarding. Back asks for confirmation and returns to MainActivity.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class resultat extends AppCompatActivity {

    TextView vainqueur;
    Button suivant;
    /**
     * The three sorted lists stay parallel: index i of each describes the same player, with points
     * ascending, so the last index holds the highest score.
     */
    ArrayList<Integer> sortedlist=new ArrayList<>();
    ArrayList<String> sorteduserlist=new ArrayList<>();
    ArrayList<String> sortedpathlist=new ArrayList<>();
    ImageView image;
    private AdView mAdView;
    private SharedPreferences pref;
    // index of the first element of arr equal to find
    public int getRank(ArrayList<Integer> arr,int find){

        int rank=0;
        // The loop has no upper bound, so find must be present in arr; otherwise get runs past the
        // end and throws.
        while(!arr.get(rank).equals(find)){
            ++rank;
        }
        return rank;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        pref = getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        // The flag defaults to true when it was never stored; the ad view is only looked up and
        // loaded in this first branch, which uses the layout that holds it.
        if(pref.getBoolean("displayAds",true)){
            setContentView(R.layout.activity_resultat);

            mAdView = (AdView) findViewById(R.id.adView5);
            AdRequest adRequest = new AdRequest.Builder().build();

            mAdView.loadAd(adRequest);}
        else
            setContentView(R.layout.activity_resultat2);

        final ArrayList<String> pathlist=getIntent().getStringArrayListExtra("pathlist");
        final ArrayList<String> userlist=getIntent().getStringArrayListExtra("userlist");
       final ArrayList<Integer> pointlist=getIntent().getIntegerArrayListExtra("pointlist");

        vainqueur=(TextView)findViewById(R.id.textView11);
        suivant=(Button)findViewById(R.id.button4);
        image=(ImageView)findViewById(R.id.imageView9);
        // Sorting a copy leaves pointlist in intent order, which the loop below needs to map each
        // score back to its player.
        ArrayList<Integer> arr=new ArrayList<Integer>(pointlist);

        Collections.sort(arr);
        // Each score is matched to the first player still holding it, and that player is then
        // removed from all three source lists so a repeated score picks the next one. Example:
        // points [80,120,80] with users [A,B,C] sort to [80,80,120]; the first 80 takes A, leaving
        // [120,80] and [B,C]; the second 80 takes C; 120 takes B, giving users [A,C,B]. pointlist
        // is removed last because getRank searches it, so removing it earlier would shift the
        // index used for the other two lists.
        for(Integer num:arr) {
            sortedlist.add(num);
            sortedpathlist.add(pathlist.get(getRank(pointlist,num)));
            sorteduserlist.add(userlist.get(getRank(pointlist,num)));

            pathlist.remove(getRank(pointlist,num));
            userlist.remove(getRank(pointlist,num));
            pointlist.remove(getRank(pointlist,num));

        }
        // intValue compares the numbers rather than the Integer objects. A tie at the top, e.g.
        // [80,120,120], skips the winner screen. At least two players are needed here, or index
        // size-2 is out of range.
        if((sortedlist.get(sortedlist.size()-1).intValue()==sortedlist.get(sortedlist.size()-2).intValue())){
            Intent intent=new Intent(getApplicationContext(),score.class);
            intent.putExtra("sortedlist",sortedlist);
            intent.putExtra("sorteduserlist",sorteduserlist);
            intent.putExtra("sortedpathlist",sortedpathlist);

            startActivity(intent);
            finish();}
else {
            final MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.win);
            mp.setVolume(0.2f,0.2f);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
            vainqueur.setText(sorteduserlist.get(sortedlist.size()-1));
            // decodeFile returns null when the file cannot be decoded, which leaves the image view
            // empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(sortedpathlist.get(sortedlist.size()-1));

            image.setImageBitmap(myBitmap);
        }
        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suivant.setSoundEffectsEnabled(false);

                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                Intent intent=new Intent(getApplicationContext(),score.class);
                intent.putExtra("sortedlist",sortedlist);
                intent.putExtra("sorteduserlist",sorteduserlist);
                intent.putExtra("sortedpathlist",sortedpathlist);
                startActivity(intent);
                finish();

            }
        });
    }
    /**
     * The dialog cannot be dismissed by back or an outside tap. Yes brings back the existing
     * MainActivity and clears the activities above it, and No closes only the dialog.
     */
    public void onBackPressed()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        // Set the Alert Dialog Message
        builder.setMessage(R.string.exit)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        })
                .setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
