/*
 * Fills a single text view with the anecdote string sent by gamee and builds an ad request for the
 * banner on the same screen.
 */
package ralvotia.guesswho;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class gamee2 extends AppCompatActivity {

    TextView anecdotedisp;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamee2);


        // Only the anecdote extra is used. The banner below is loaded unless displayAds is
        // stored as false.
        String anecdote = getIntent().getStringExtra("anecdote");

        anecdotedisp = (TextView) findViewById(R.id.textView23);
        // A missing extra gives null, which TextView shows as empty text.
        anecdotedisp.setText(anecdote);

        mAdView = (AdView) findViewById(R.id.adView2);
        // The request is built even when the preference check below skips the load.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (getBaseContext().getSharedPreferences("preferences", MODE_PRIVATE).getBoolean("displayAds", true))
            mAdView.loadAd(adRequest);

    }
}
