/*
 * Shows an animated fire image with a sound wherever the user touches the screen, and clears it
 * 2.7 seconds after the last touch; every fifth touch also loads an interstitial ad that is shown
 * once it has loaded. onTouch stores the touch point in x and y, then calls setFireView, which
 * places the image from those fields. onCreate must run first so that rlMain and imageHandler
 * exist. A back press opens a dialog instead of leaving at once.
 */
package com.ixtevia.firescreen.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnTouchListener {

    /**
     * Coordinates of the last ACTION_DOWN, relative to the touched view, read later by
     * setFireView.
     */
    float x = 0, y = 0;
    MediaPlayer mPlayer;
    RelativeLayout rlMain;
    /**
     * Counts only ACTION_DOWN events; its remainder by 5 decides when an ad is requested.
     */
    int clickCount = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending clear so the runnable does not fire after the activity is destroyed.
        imageHandler.removeCallbacks(imageRunnable);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only through the dialog's Exit item.
        showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        rlMain = findViewById(R.id.rlMain);

        rlMain.setOnTouchListener(this);

        imageHandler = new Handler();
    }

    Handler imageHandler;

    /**
     * Empties the layout, which removes the fire image once the delay set in setFireView runs out.
     */
    Runnable imageRunnable = new Runnable() {
        @Override
        public void run() {
            rlMain.removeAllViews();
        }
    };


    private InterstitialAd interstitial;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++; // increase click count.

            // Touches 5, 10 and 15 each create and load a new ad, while touches 1 to 4 do not.
            if (clickCount % 5 == 0) {
                //every 5 clicks an interestial ad will display.
                // Create the interstitial.
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);

                // Set Ad Listener to use the callbacks below
                interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // The ad shows only after loading finishes, so it can appear after later
                        // touches.
                        displayInterstitial();
                    }
                });
            }
            x = event.getX();
            y = event.getY();
            setFireView();
        }

        return false;
    }

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    public void setFireView() {
        // Makes a 100 by 150 pixel box whose bottom-centre sits at the touch point; for example, a
        // touch at (300, 600) gives a left margin of 250 and a top margin of 450.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 150);
        params.leftMargin = (int) x - 50;
        params.topMargin = (int) y - 150;
        // Keeps only one fire image on screen, so each touch replaces the previous one.
        rlMain.removeAllViews();
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.anim_fire);
        rlMain.addView(iv, params);

        mPlayer = MediaPlayer.create(this, R.raw.sound);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The cast requires the drawable resource to be an animation list.
        AnimationDrawable animation = (AnimationDrawable) iv.getDrawable();
        mPlayer.start();

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        animation.start();
        // Cancelling before posting restarts the 2700 ms countdown, so rapid touches keep the
        // image until 2.7 seconds after the last one.
        imageHandler.removeCallbacks(imageRunnable);
        imageHandler.postDelayed(imageRunnable, 2700);
    }


    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.app_name));
        final CharSequence[] items = {"More Apps", "Exit"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is the index into items, so 0 shows a toast and 1 finishes the activity.
                switch (which) {
                    case 0:
                        Toast.makeText(getApplicationContext(),
                                "More Apps is called ",
                                Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        finish();
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


}
