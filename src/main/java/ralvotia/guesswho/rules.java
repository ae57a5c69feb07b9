/*
 * Shows the game rules as five pages, one at a time, with left and right buttons that cycle
 * through them and wrap around at either end. The shared counter count selects the page and
 * indexes the title resources, the colour list and the rule keys, whose language suffix comes from
 * a string resource. Each page change resets the text container's height, the text size, the text,
 * the title and the page and text colours.
 */
package ralvotia.guesswho;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class rules extends AppCompatActivity {
    private TextView text;
    /**
     * One colour per page, indexed by count; it must keep the same length and order as id, and
     * count must stay within 0 to 4 for both.
     */
    String[] color={"#f16f4c","#5eb6ec","#72d683","#ff901f","#FD96A2"};
    /**
     * Title string resources for pages 0 to 4, shown above the rule text.
     */
    int[] id={R.string.goals,R.string.init,R.string.game,R.string.scorecnt,R.string.features};
    private Button right;
    private Button left;
    /**
     * Current page, 0 to 4, shared by both button listeners so they step from the same position.
     */
    int count=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

       // Keys are rule1 to rule5 followed by a language suffix; only the _fr and _en suffixes have
       // entries, and the suffix appended at lookup comes from R.string.extensionlang.
       final Map<String,String> rules=new HashMap<String,String>();
        rules.put("rule1_fr","Chacun leur tour, les joueurs vont devoir poser des questions à un autre joueur (défini aléatoirement). \n \n En examinant ses réponses, ils devront déterminer quelle est son identité. \n \n La partie se déroule sur 3 manches, le joueur ayant le plus de point gagne.");
        // Rules 2 to 4 use br and font tags and are shown through Html.fromHtml, while rules 1 and
        // 5 use newline breaks and are set as plain text: HTML parsing would fold those newlines
        // into spaces, and plain text would show the tags literally.
        rules.put("rule2_fr","Le jeu commence en annoncant quel joueur va débuter (<font color='#242925'>JOUEUR A</font>). <br/> <br/> Suivi ensuite par les instructions que ce dernier devra respecter, (imiter un autre joueur ou soi-même). <br/> <br/>" +
                " Pour terminer, le jeu indique à quel joueur doit on passer le téléphone (<font color='#242925'>JOUEUR B</font>).");
        rules.put("rule3_fr","<font color='#242925'>JOUEUR B</font> doit poser les questions affichées à l'écran au <font color='#242925'>JOUEUR A</font>. <br/> <br/> Il possède une limite de 10 questions afin de déterminer qui le <font color='#242925'>JOUEUR A</font> imite." +
                " <br/> <br/> Si il pense avoir la réponse, il doit cliquer sur le bouton \"PROPOSER\", et par la suite selectionner la personne. <br/> <br/> Si le <font color='#242925'>JOUEUR A</font> ne connait pas la réponse, vous devez cliquer sur le bouton \"JE NE SAIS PAS\"");
        rules.put("rule4_fr","Chaque joueur démarre avec <font color='#72d683'>100</font> points. " +
                "<br/> <br/> Chaque fois qu'un joueur pose une question il perd <font color='red'>5</font> points. Si le joueur répondant aux questions (<font color='#242925'>JOUEUR A</font>) ne connaît pas la réponse, il perd <font color='red'>20</font> points. " +
                "<br/> <br/> Si la bonne réponse a été trouvé, le joueur posant les questions (<font color='#242925'>JOUEUR B</font>) obtient <font color='#72d683'>50</font> points et le <font color='#242925'>JOUEUR A</font> en obtient <font color='#72d683'>100</font>. " +
                "<br/> <br/> Si la réponse donnée est mauvaise, <br/> <font color='#242925'>JOUEUR B</font> perd <font color='red'>30</font> points.");
        rules.put("rule5_fr","Au démarrage du jeu, vous pouvez activer les questions \"dites\" plus difficiles, et elles seront rajoutées aux questions basiques. \n \n Si vous le souhaitez vous avez également la possibilité de rajouter des personnes, qui ne joueront pas, mais qui pourront être imité.");
        rules.put("rule1_en","Players will take turns asking questions to another player (randomly defined). \n \n In examining the answers, they will have to determine his identity. \n \n The game takes place over 3 rounds, the player with the most points wins.");
        rules.put("rule2_en","The game starts by announcing which player will start (<font color='#242925'>PLAYER A</font>). <br/> <br/> Followed then by the instructions that this last will have to respect, (imitate another player or oneself). <br/> <br/>" +
                " Finally, the game indicates which player should be given the phone (<font color='#242925'>PLAYER B</font>).");
        rules.put("rule3_en","<font color='#242925'>PLAYER B</font> must ask the questions displayed on screen at <font color='#242925'>PLAYER A</font>. <br/> <br/> It has a limit of 10 questions to determine who the <font color='#242925'>PLAYER A</font> imitates." +
                " <br/> <br/> If he thinks he has the answer, he must click on the button \"PROPOSAL\", and then select the person. <br/> <br/> If <font color='#242925'>PLAYER A</font> does not know the answer, you must click on the \"I DO NOT KNOW\" button");
        rules.put("rule4_en","Each player starts with <font color='#72d683'>100</font> points. " +
                "<br/> <br/> Every time a player asks a question he loses <font color='red'>5</font> points. If the player answering the questions (<font color='#242925'>PLAYER A</font>) does not know the answer, he loses <font color='red'>20</font> points. " +
                "<br/> <br/> If the correct answer has been found, the player asking the questions (<font color='#242925'>PLAYER B</font>) gets <font color='#72d683'>50</font> points and the <font color='#242925'>PLAYER A</font> gets <font color='#72d683'>100</font> points. " +
                "<br/> <br/> If the answer given is wrong, <br/> <font color='#242925'>PLAYER B</font> loses <font color='red'>30</font> points.");
        rules.put("rule5_en","When the game starts, you can activate the more difficult \"say\" questions, and they will be added to the basic questions. \n \n If you wish, you can also add people who won't play, but who can be imitated.");
      super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        // The whole page, whose background takes the current page colour.
        final View page=findViewById(R.id.lay);
        left = (Button) findViewById(R.id.left);
        right = (Button) findViewById(R.id.right);
        text=(TextView)findViewById(R.id.textView14);
        final LinearLayout linear=(LinearLayout)findViewById(R.id.linear);
        // params is the container's own layout params object; the listeners change its height and
        // pass it back through setLayoutParams so the container is laid out again with the new
        // height.
        final ViewGroup.LayoutParams params = linear.getLayoutParams();
        final TextView title=(TextView)findViewById(R.id.textView15);
        // Pages 0, 1 and 4 use height; pages 2 and 3, whose rules are longer, use height2.
        final int height=(int)getResources().getDimension(R.dimen.linearruleheight);
        final int height2=(int)getResources().getDimension(R.dimen.linearrulewheight2);
        // The first page is filled in before any click and matches what the count==0 branch shows,
        // except that height, text size and colours stay as the layout defines them.
        String rule="rule1"+getString(R.string.extensionlang);
        text.setText(rules.get(rule));
        title.setText(getString(id[0]));

        // getDimension returns pixels; dividing by density gives density-independent units, which
        // setTextSize takes as sp. Example: 32px at density 2 gives 16. sp serves every page
        // except page 3, which uses sp2.
        final float sp=getResources().getDimension(R.dimen.linearrulesp) / getResources().getDisplayMetrics().density;
        final float sp2=getResources().getDimension(R.dimen.linearrulesp2)/ getResources().getDisplayMetrics().density ;

        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turns off the button's built-in click sound, since this listener plays its own
                // through a new MediaPlayer that is released when the sound completes.
                left.setSoundEffectsEnabled(false);

                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Stepping back from page 0 gives -1, which wraps to the last page, 4.
                count--;
                if(count<0)
                    count=4;
                // Exactly one of these separate ifs matches, since count is within 0 to 4 here;
                // each sets height, text size and text for its page before the shared title and
                // colour updates below.
                if(count==0) {
                    params.height = height;
                    text.setTextSize(sp);
                    linear.setLayoutParams(params);

                    String rule = "rule1" + getString(R.string.extensionlang);
                    text.setText(rules.get(rule));

                }

                if(count==1){
                    params.height = height;
                    text.setTextSize(sp);
                    linear.setLayoutParams(params);

                    String rule="rule2"+getString(R.string.extensionlang);
                    text.setText(Html.fromHtml(rules.get(rule)), TextView.BufferType.SPANNABLE);


                }
                if(count==2) {

                    params.height = height2;
                    text.setTextSize(sp);
                    linear.setLayoutParams(params);

                    String rule = "rule3" + getString(R.string.extensionlang);
                    text.setText(Html.fromHtml(rules.get(rule)), TextView.BufferType.SPANNABLE);



                }

                if (count==3){
                    params.height = height2;
                    // Page 3 alone, the scoring rules, uses the sp2 size.
                    text.setTextSize(sp2);
                    linear.setLayoutParams(params);

                    String rule = "rule4" + getString(R.string.extensionlang);
                    text.setText(Html.fromHtml(rules.get(rule)), TextView.BufferType.SPANNABLE);



                }
                if (count==4) {

                    params.height = height;
                    linear.setLayoutParams(params);

                    text.setTextSize(sp);
                    String rule = "rule5" + getString(R.string.extensionlang);
                    text.setText(rules.get(rule));

                }
                // Title and colours are set after the branch for every page, indexing id and color
                // with the same count.
                title.setText(getString(id[count]));

                page.setBackgroundColor(Color.parseColor(color[count]));
                text.setTextColor(Color.parseColor(color[count]));
            }
        });


        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                right.setSoundEffectsEnabled(false);

                MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                 // Stepping past the last page, 4, wraps to page 0. The branches below repeat
                 // those of the left button, so a change to one page's height, size or text has to
                 // be made in both listeners.
                 count++;
                if (count > 4)
                    count = 0;
                if (count == 0) {
                    params.height = height;
                    text.setTextSize(sp);
                    linear.setLayoutParams(params);
                    String rule = "rule1" + getString(R.string.extensionlang);
                    text.setText(rules.get(rule));

                }

                if (count == 1) {
                    params.height = height;
                    text.setTextSize(sp);
                    linear.setLayoutParams(params);
                    String rule = "rule2" + getString(R.string.extensionlang);
                    text.setText(Html.fromHtml(rules.get(rule)), TextView.BufferType.SPANNABLE);


                }
                if (count == 2) {

                    params.height = height2;
                    text.setTextSize(sp);
                    linear.setLayoutParams(params);

                    String rule = "rule3" + getString(R.string.extensionlang);
                    text.setText(Html.fromHtml(rules.get(rule)), TextView.BufferType.SPANNABLE);


                }

                if (count == 3) {
                    params.height = height2;
                    text.setTextSize(sp2);
                    linear.setLayoutParams(params);

                    String rule = "rule4" + getString(R.string.extensionlang);
                    text.setText(Html.fromHtml(rules.get(rule)), TextView.BufferType.SPANNABLE);


                }
                if (count == 4) {
                    params.height = height;
                    linear.setLayoutParams(params);

                    text.setTextSize(sp);
                    String rule = "rule5" + getString(R.string.extensionlang);
                    text.setText(rules.get(rule));

                }
                title.setText(getString(id[count]));

                page.setBackgroundColor(Color.parseColor(color[count]));
                text.setTextColor(Color.parseColor(color[count]));

            }
        });
    }
    /**
     * Back closes the rules screen with no confirmation, returning to the previous activity in the
     * task.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
