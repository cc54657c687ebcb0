/*
 * Runs the app under Robolectric with native graphics, so the launched screen can both be listed
 * as text and drawn into a PNG file.
 */
package bc.temas.tpp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: mvn -q test -Dtest=AppStart [-Dtpp.server=http://127.0.0.1:PORT/]
 * launches MainActivity (against that tracking site), prints the texts that the screen shows and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        if (System.getProperty("tpp.server") != null) {
            // Without the property, RestClient keeps whatever server address its fields already
            // hold.
            Screens.pointAt(System.getProperty("tpp.server"));
        }
        View screen = Screens.start().getWindow().getDecorView();
        // Lets the pending fragment transaction and layout run, so the form is in the view tree
        // before it is printed and drawn.
        Screens.idle();
        print(screen);
        // The bitmap takes the decor view's laid-out size, and draw paints the whole view tree
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets instead; a field with neither text nor
            // hint prints [null].
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // Depth first: a view's own text is printed before its children's.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
