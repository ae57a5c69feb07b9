/*
 * Builds a two-column leaderboard at runtime from the sorted lists sent by resultat: points go
 * into linearLayout2 and names into linearlayout, a header first and then one row per player. The
 * incoming lists are in ascending points order, so rows are added from the last index down to put
 * the highest score on top. Both the next button and a confirmed back return to MainActivity.
 */
package ralvotia.guesswho;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class score extends AppCompatActivity {

 Button suivant;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "font2.ttf");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Converts dp to pixels for the current screen: px (10dp) is the header bottom margin, px2
        // (25dp) the header vertical padding and px3 (15dp) the row vertical padding. Example: at
        // density 2, 10dp gives 20px.
        int px = (int)   TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        int px2 = (int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        int px3 = (int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());



        // The three lists are parallel and of equal length, as built by resultat; index i in each
        // is the same player.
        final ArrayList<String> sortedpathlist=getIntent().getStringArrayListExtra("sortedpathlist");
        final ArrayList<String> sorteduserlist=getIntent().getStringArrayListExtra("sorteduserlist");
        final ArrayList<Integer> sortedlist=getIntent().getIntegerArrayListExtra("sortedlist");
        LinearLayout layout2=(LinearLayout)findViewById(R.id.linearLayout2);
        LinearLayout layout=(LinearLayout)findViewById(R.id.linearlayout);
        // Pixel dimensions divided by density give values that setTextSize treats as sp: sp for
        // the headers, sp2 for the rows.
        float sp=getResources().getDimension(R.dimen.scoresp1)/ getResources().getDisplayMetrics().density;
        float sp2=getResources().getDimension(R.dimen.scoresp2)/ getResources().getDisplayMetrics().density;
        suivant=(Button)findViewById(R.id.suivant);

        // The two header TextViews share this params object; the rows below get a copy without
        // the bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity= Gravity.CENTER;
        params.weight=0;

        params.bottomMargin=px;
        TextView textView=new TextView(this);
        textView.setTextSize(sp);
        textView.setTypeface(font);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(0,px2,0,px2);
        textView.setText(getString(R.string.point));
        // Each view gets its own drawable from getDrawable rather than sharing one instance, since
        // a Drawable keeps bounds and state for the single view it is drawn in.
        Drawable drawable =getResources().getDrawable(R.drawable.baack2);
        textView.setBackground(drawable);

        TextView textView2=new TextView(this);
        textView2.setTextSize(sp);
        textView2.setTypeface(font);
        textView2.setPadding(0,px2,0,px2);
        textView2.setText(getString(R.string.nam));
        textView2.setTextColor(Color.parseColor("#ffffff"));
        textView2.setGravity(Gravity.CENTER);
        textView2.setLayoutParams(params);
        Drawable drawable2 =getResources().getDrawable(R.drawable.baack2);
        textView2.setBackground(drawable2);

        layout2.addView(textView);
        layout.addView(textView2);

        // The headers still hold the old object, so the copy is what lets bottomMargin be zeroed
        // for rows without also removing the headers' margin; the copy keeps width, height,
        // gravity and weight.
        params = new LinearLayout.LayoutParams(params);
        params.bottomMargin=0;
        // Example: sortedlist [80,80,120] with sorteduserlist [A,C,B] gives rows B 120, C 80, A
        // 80. Each index adds one view to each column with the same text size, font and padding,
        // which keeps a player's points and name side by side.
        for(int i=sorteduserlist.size()-1;i>=0;i--) {
           TextView text=new TextView(this);
            text.setTextSize(sp2);
            text.setTypeface(font2, Typeface.BOLD);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(params);
            text.setPadding(0,px3,0,px3);
            text.setText(sortedlist.get(i).toString());
            Drawable drawable3 =getResources().getDrawable(R.drawable.baack);
            text.setBackground(drawable3);

            TextView text2=new TextView(this);
            text2.setTextSize(sp2);
            text2.setTypeface(font2,Typeface.BOLD);
            text2.setGravity(Gravity.CENTER);
            text2.setLayoutParams(params);
            text2.setPadding(0,px3,0,px3);

            text2.setText(sorteduserlist.get(i));

            Drawable drawable4 =getResources().getDrawable(R.drawable.baack);
            text2.setBackground(drawable4);


            layout2.addView(text) ;
            layout.addView(text2);
        }
        suivant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suivant.setSoundEffectsEnabled(false);

                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click2);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Returns to MainActivity, reusing an existing instance and clearing the
                // activities above it in the task.
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Same confirmation as the result screen: the dialog cannot be cancelled by back or an outside
     * tap, Yes goes to MainActivity as the next button does, and No closes only the dialog.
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
