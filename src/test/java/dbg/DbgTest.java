package dbg;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.LinearInterpolator;
import com.peldanex.view.ViewPropertyAnimator;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest
{
    @Test
    public void t()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        view.setTranslationY(10F);
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        System.out.println("attached " + view.isAttachedToWindow() + " t=" + SystemClock.uptimeMillis());
        ViewPropertyAnimator.animate(view).setDuration(300).setInterpolator(new LinearInterpolator()).translationY(50F);
        shadowOf(Looper.getMainLooper()).idle();for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            System.out.println(SystemClock.uptimeMillis() + " " + view.getTranslationY() + " att=" + view.isAttachedToWindow());
        }
        android.animation.ValueAnimator va = android.animation.ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(300);
        va.setInterpolator(new LinearInterpolator());
        va.start();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            System.out.println(SystemClock.uptimeMillis() + " va " + va.getAnimatedFraction());
        }
    }
}
