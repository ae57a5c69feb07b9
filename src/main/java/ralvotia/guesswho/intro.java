/*
 * Plays an intro video packaged with the app and starts playback once the player is prepared. When
 * the video ends it opens MainActivity and closes itself, so back doesn't return to the intro.
 */
package ralvotia.guesswho;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class intro extends AppCompatActivity {

    private VideoView video;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        video = (VideoView) findViewById(R.id.videoView);
        Uri uri = Uri.parse("android.resource://" +getPackageName()+"/2131492868");
        video.setVideoURI(uri);


        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback waits for onPrepared, so start isn't called before the source is ready.
                video.start();

            }
        });

        // The intent is built once, before playback, and the completion listener reuses it.
        final Intent main = new Intent(getApplicationContext(), MainActivity.class);

        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                startActivity(main);
                finish();



            }
        });







    }
}
