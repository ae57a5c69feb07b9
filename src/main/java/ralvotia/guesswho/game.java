/*
 * Runs one turn of a round: it draws a player A from lastplayer, a player B from lastplayer2 other
 * than A, and a random guest index into userlist, then steps through three taps of one button. The
 * first tap tells whether A is the guest, the second reveals B, and the third forwards everything
 * to game2 after removing A from lastplayer and B from lastplayer2. The two lists thus shrink by
 * one each turn, tracking who has not yet been A or B. pathlist is read through a player's index
 * in userlist.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class game extends AppCompatActivity {
    private Button suivant;
    private TextView username;
    private TextView username2;
    private TextView text;
    ImageView image;
    Random r = new Random();
    /**
     * Tap counter for the button: 0 before the first tap, then 1 and 2; it is never reset because
     * the third tap leaves the activity.
     */
    private int nbclick;


    /**
     * Linear search for the first equal name; user must be present, otherwise get runs past the
     * end and throws IndexOutOfBoundsException.
     */
    public int getRank(ArrayList<String> userlist,String user)//SIMPLE METHODE PERMETTANT D'OBTENIR FACILEMENT L'INDICE D'UN JOUEUR DANS LA LISTE DE JOUEUR
    {
        int i=0;
        while(!userlist.get(i).equals(user))
            i++;
        return i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // manche defaults to 2 and hardquestion to 0 when the extras are absent; both pass
        // unchanged to game2.
        final int manche = intent.getIntExtra("manche",2);
        final ArrayList<String> pathlist=getIntent().getStringArrayListExtra("pathlist");
        //RECOIT LA LISTE DE CHEMIN DES PHOTOS DANS LA MEMOIRE DE L'API
        final ArrayList<String> userlist=getIntent().getStringArrayListExtra("userlist");
        final ArrayList<Integer> pointlist=getIntent().getIntegerArrayListExtra("pointlist");
        final ArrayList<String> lastplayer =getIntent().getStringArrayListExtra("lastplayer");
        final ArrayList<String> lastplayer2 =getIntent().getStringArrayListExtra("lastplayer2");
        final ArrayList<String> questionlist2=getIntent().getStringArrayListExtra("questionlist2");
        final Integer hardquestion =intent.getIntExtra("hardquestion",0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        username=(TextView)findViewById(R.id.username);
        image=(ImageView)findViewById(R.id.imageView);
        username2=(TextView)findViewById(R.id.target);
        text=(TextView)findViewById(R.id.textView4);
        suivant=(Button)findViewById(R.id.button);//BOUTON VERS SECOND ETAPE
        final int nbaleatoire = r.nextInt(lastplayer.size());//NOMBRE ALEATOIRE POUR LANCER LE TIRAGE AU SORT LES JOUERUS QUI O.O
        username.setText(lastplayer.get(nbaleatoire));//AFFICHE LE PREMIER JOUEUR SUR LEQUEL SE PORTERA LA SUPPOSITION
        // nbaleatoire2 indexes userlist rather than lastplayer, so the guest can be any player, A
        // included.
        final int nbaleatoire2 = r.nextInt(userlist.size());//NOMBRE ALEATOIRE PERMETTANT O.O
        // Copying lastplayer2 excludes A from the B draw without removing A from the list that is
        // later forwarded to game2.
        final ArrayList<String> lastplayerTemp=new ArrayList<String>(lastplayer2);
        if(lastplayerTemp.contains(lastplayer.get(nbaleatoire)))
        {
            lastplayerTemp.remove(getRank(lastplayerTemp,lastplayer.get(nbaleatoire)));
        }
        // On a round's second-to-last turn, the one player left to be A is drawn as B when still
        // in lastplayer2, so the last turn's copy is never empty.
        final String lastA = lastplayer.size() == 2 ? lastplayer.get(1 - nbaleatoire) : null;
        // Example: with lastplayer [P, Q] and lastplayer2 [P, Q], A = P gives lastA = Q, B is
        // forced to Q, and the final turn gets lastplayer [Q] and lastplayer2 [P], so its copy
        // still holds P.
        final int nbaleatoire3 = lastplayerTemp.contains(lastA) ? lastplayerTemp.indexOf(lastA) : r.nextInt(lastplayerTemp.size());
        // Photo paths line up with userlist, so A's photo is found through A's index there.
        Bitmap bitmap = BitmapFactory.decodeFile(pathlist.get(getRank(userlist,lastplayer.get(nbaleatoire))));
        image.setImageBitmap(bitmap);



        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                suivant.setSoundEffectsEnabled(false);
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Second tap shows the give text and B's name and photo, and relabels the button
                // for the third tap.
                if(nbclick==1)
                {
                    nbclick++;
                    image.setImageBitmap(null);
                    image.setBackground(null);
                    text.setText(R.string.give);
                    suivant.setText(R.string.start);
                    username2.setText(lastplayerTemp.get(nbaleatoire3));
                    Bitmap bitmap = BitmapFactory.decodeFile(pathlist.get(getRank(userlist,lastplayerTemp.get(nbaleatoire3))));
                    image.setImageBitmap(bitmap);
                }
            else if(nbclick==2)
                {


                    // Third tap: the ranks of A and B are taken before either list changes, so
                    // they are still found in the lists.
                    Intent intent = new Intent(getApplicationContext(),game2.class);
                    intent.putExtra("userlist",userlist);
                    intent.putExtra("pointlist",pointlist);
                    intent.putExtra("player",getRank(userlist,lastplayer.get(nbaleatoire)));
                    intent.putExtra("player2",getRank(userlist,lastplayerTemp.get(nbaleatoire3)));
                    intent.putExtra("guest",nbaleatoire2);
                    intent.putExtra("pathlist",pathlist);
                    intent.putExtra("manche",manche);
                    intent.putExtra("questionlist2",questionlist2);
                    intent.putExtra("hardquestion",hardquestion);
                    // remove with an int removes by position; nbaleatoire is still A's position
                    // because lastplayer is unchanged until this line.
                    lastplayer.remove(nbaleatoire);
                    lastplayer2.remove(getRank(lastplayer2,lastplayerTemp.get(nbaleatoire3)));

                    intent.putExtra("lastplayer",lastplayer);
                    intent.putExtra("lastplayer2",lastplayer2);
                    startActivity(intent);
                    finish();
                }

               else
                {
                    // First tap: if A is the guest, only the normalanswer text appears; otherwise
                    // the guest's name and photo replace A's.
                    nbclick++;
                    if(lastplayer.get(nbaleatoire).equals(userlist.get(nbaleatoire2)))
                    {
                        text.setText(R.string.normalanswer);
                    }
                    else
                    {
                        image.setImageBitmap(null);
                        image.setBackground(null);
                        text.setText(R.string.indication);


                        Bitmap bitmap;
                        // A guest index at or past pathlist's size falls back to the user drawable
                        // instead of reading a photo path.
                        if(pathlist.size()>nbaleatoire2)
                            bitmap = BitmapFactory.decodeFile(pathlist.get(nbaleatoire2));
                        else
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user);
                        image.setImageBitmap(bitmap);
                        username2.setText(userlist.get(nbaleatoire2));
                    }
                }
            }
        });
    }
    @Override //RETOUR AU MENU PRINCIPAL
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);

        // Add the buttons
        builder.setMessage(R.string.exit).setCancelable(false)
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP closes the activities above an existing
                        // MainActivity and delivers the intent to it rather than creating a new
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();

        dialog.show();
    }
    /**
     * Scales the bitmap to 600 by 800, ignoring its aspect ratio, and keeps only a centred circle
     * whose radius is half the width. Example: the circle is centred at (300, 400) with radius
     * 300, so rows above 100 and below 700 stay transparent.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap sbmp = Bitmap.createScaledBitmap(bitmap, 600, 800, false);

        Bitmap output = Bitmap.createBitmap(sbmp.getWidth(),
                sbmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        canvas.drawCircle(sbmp.getWidth() / 2, sbmp.getHeight() / 2,
                sbmp.getWidth() / 2, paint);

        // SRC_IN keeps the scaled bitmap only where the filled circle already set pixels, which
        // produces the round crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sbmp, rect, rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#605746"));
        // The 20-pixel border is centred on the radius, spanning 290 to 310, so at the left and
        // right edges its outer 10 pixels fall outside the 600-wide bitmap and are cut off.
        paint.setStrokeWidth(20);
        canvas.drawCircle(sbmp.getWidth() / 2, sbmp.getHeight() / 2,
                sbmp.getWidth() / 2, paint);



        return output;
    }

}
