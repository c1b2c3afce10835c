/*
 * Runs the app as a one-shot command rather than as a check. It takes the frame, the optional
 * parameter and the account from system properties, runs the main looper for three seconds so
 * replies can arrive, and draws the whole window into a PNG. It then prints the page id and every
 * visible text, found by a depth-first walk of the view tree. Nothing is asserted; the output is
 * for a person to read.
 */
package apptest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: mvn test -Dtest=StartApp -Dframe=2821 [-Dparam.type=.. -Dparam.value=..
 * -Daccount=..]. Shows the frame, waits for the server's replies, writes start.png in the build dir
 * (-Dbuild.dir, default target) and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Integer.getInteger returns null for an unset property, so param.type passes through as
        // null, while frame falls back to DEFAULT_FRAME_ID.
        MainActivity activity = AppTestSupport.launch(Integer.getInteger("frame", MainActivity.DEFAULT_FRAME_ID),
                Integer.getInteger("param.type"), System.getProperty("param.value"), System.getProperty("account"));
        AppTestSupport.idleFor(3000);
        View decor = activity.getWindow().getDecorView();
        // A zero width means the window was never laid out. Measuring and laying it out at the
        // display size gives createBitmap nonzero sizes, which it needs, since it throws on a zero
        // width or height.
        if (decor.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String png = System.getProperty("build.dir", "target") + "/start.png";
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("page " + MiddlewareProxy.getCurrentPageId() + ", screenshot " + png);
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor's visibility, so text under a hidden parent is
        // skipped, and empty texts are skipped too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, so texts print in view-tree order, each parent's
        // own text before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
