/*
 * Builds an intent from system properties, launches that activity against the stub server, and
 * gives its requests fixed time to finish. It then prints the visible texts and renders the
 * window's decor view onto a white bitmap saved as a PNG.
 */
package com.sellenex.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * The start command (README): launches the activity named by -Dscreen (string extras from
 * -Dextra.NAME; a bean extra as JSON, its class named by -Dextra.NAME.class)
 * against the server stand-in as its user, prints the screen's visible texts and writes
 * target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartScreen extends StubServerTest {

    @Test
    public void show() throws Exception {
        // With no -Dscreen property set, HomeActivity is opened.
        Class<?> screen = Class.forName(System.getProperty("screen", "com.sellenex.helinhui.HomeActivity"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            // Skips keys that are not extras, and the ".class" keys themselves. substring(6) drops
            // the six-character "extra." prefix.
            if (!key.startsWith("extra.") || key.endsWith(".class")) continue;
            String bean = System.getProperty(key + ".class");
            if (bean == null) {
                intent.putExtra(key.substring(6), e.getValue().toString());
            } else {
                // The bean is parsed from JSON into the named class. It is put in as Parcelable if
                // it is one, otherwise cast to Serializable, so a class that is neither fails at
                // the cast.
                Object value = new Gson().fromJson(e.getValue().toString(), Class.forName(bean));
                if (value instanceof Parcelable) intent.putExtra(key.substring(6), (Parcelable) value);
                else intent.putExtra(key.substring(6), (Serializable) value);
            }
        }
        Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        // settle() runs a fixed number of looper rounds, since there is no screen-specific
        // condition to wait on.
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName());
        for (String text : texts(root)) System.out.println(text);
        // The bitmap takes the decor view's laid-out size, which follows the 480x800 dp mdpi
        // qualifiers. Native graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory, so the target directory must exist there.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/screen.png");
    }
}
