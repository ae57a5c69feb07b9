package ralvotia.guesswho;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class intro extends AppCompatActivity {

    private VideoView intro_2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        intro_2 = (VideoView) findViewById(R.id.videoView);
        // The video is addressed by a numeric resource id in an android.resource URI. That id has
        // to match the raw video's id in this build.
        Uri uri = Uri.parse("android.resource://" +getPackageName()+"/2131492868");
        intro_2.setVideoURI(uri);


        intro_2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the video is prepared.
                intro_2.start();

            }
        });

        final Intent main = new Intent(getApplicationContext(), MainActivity.class);

        intro_2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The intro is finished so back from the main screen does not replay it.
                startActivity(main);
                finish();



            }
        });







    }
}
