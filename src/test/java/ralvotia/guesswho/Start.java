package ralvotia.guesswho;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (README: mvn -B -q test -Dtest=Start): the launch
 * intent of the package opens intro, whose video ends as the device's player would, and the
 * intent that it starts opens the main menu. Each screen is saved as target/NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Screens {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity intro = show(open(launch));
        VideoView video = intro.findViewById(R.id.videoView);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        show(next(intro));
    }

    static Activity show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = activity.getClass().getSimpleName();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder shown = new StringBuilder();
        texts(root, shown);
        System.out.println(name + " (target/" + name + ".png):" + shown);
        return activity;
    }

    static void texts(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) shown.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), shown);
    }
}
