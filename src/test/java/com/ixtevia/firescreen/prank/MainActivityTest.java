/*
 * Robolectric tests launch MainActivity through the package's launcher intent, then drive it by
 * dispatching touch events to the rlMain layout and pressing back. Each touch is checked for a
 * single animated flame image placed relative to the finger and a started sound, and the
 * Robolectric looper clock is advanced to check when the flame is removed. Touch counts decide
 * when a dialog appears, and the back menu's two items are clicked to check a toast and finishing.
 */
package com.ixtevia.firescreen.prank;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RelativeLayout rlMain;

    @Before
    public void launchFromLauncherEntry() {
        // Robolectric's media player plays only media it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The intent comes from the package manager, so the next assertion also checks that the
        // launcher entry resolves to MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixtevia.firescreen.prank");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout exists before findViewById.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        rlMain = activity.findViewById(R.id.rlMain);
    }

    private void touch(int action, float x, float y) {
        // The event goes through dispatchTouchEvent, so whatever touch handling the layout has
        // sees it.
        rlMain.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Requiring exactly one child also proves a new touch replaces the old flame rather than
     * adding one.
     */
    private void assertFlameAt(int leftMargin, int topMargin) {
        assertEquals(1, rlMain.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMain.getChildAt(0).getLayoutParams();
        assertEquals(leftMargin, params.leftMargin);
        assertEquals(topMargin, params.topMargin);
    }

    @Test
    public void startShowsMainScreen() {
        assertTrue(rlMain.isShown());
    }

    @Test
    public void touchPutsFlameAndSoundAtFinger() {
        touch(MotionEvent.ACTION_DOWN, 300, 400);
        // The flame is offset from the finger: 300,400 gives margins 250,250 and 500,700 gives
        // 450,550, i.e. 50 left and 150 up.
        assertFlameAt(250, 250);
        assertTrue(((AnimationDrawable) ((ImageView) rlMain.getChildAt(0)).getDrawable()).isRunning());
        assertEquals(R.raw.sound, shadowOf(activity.mPlayer).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mPlayer).getState());

        touch(MotionEvent.ACTION_DOWN, 500, 700);
        assertFlameAt(450, 550);
    }

    @Test
    public void flameClears2700msAfterLatestTouch() {
        touch(MotionEvent.ACTION_DOWN, 300, 400);
        idleMainLooper(2000, MILLISECONDS);
        touch(MotionEvent.ACTION_DOWN, 300, 400);
        // The second touch restarts the timer: 2000 ms after the first touch, 2699 ms more still
        // leaves the flame.
        idleMainLooper(2699, MILLISECONDS);
        assertEquals(1, rlMain.getChildCount());
        idleMainLooper(1, MILLISECONDS);
        assertEquals(0, rlMain.getChildCount());

        // ACTION_MOVE adds no flame.
        touch(MotionEvent.ACTION_MOVE, 300, 400);
        assertEquals(0, rlMain.getChildCount());
    }

    @Test
    public void everyFifthTouchShowsInterstitial() {
        for (int i = 0; i < 4; i++) {
            touch(MotionEvent.ACTION_DOWN, 300, 400);
        }
        // Idling runs posted work, such as an ad load finishing, before the dialog check.
        idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        touch(MotionEvent.ACTION_DOWN, 300, 400);
        idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOpensMenu() {
        activity.onBackPressed();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.app_name), menu.getTitle().toString());
        assertArrayEquals(new CharSequence[] {"More Apps", "Exit"}, menu.getItems());
        menu.clickOnItem(0);
        // The expected toast text keeps its trailing space and must match exactly.
        assertEquals("More Apps is called ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(activity.isFinishing());
    }
}
