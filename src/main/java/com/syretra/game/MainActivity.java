/*
 * Builds the Unity view, lays the splash image over it, and listens on RxBus for SplashEvent to
 * show or hide the splash. The subscription lives from onCreate to onDestroy.
 */
package com.syretra.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The start: the Unity view, with a splash over it until the game closes it (SplashEvent).
 */
public class MainActivity extends Activity {

    ImageView splash;
    private Disposable splashEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer unityPlayer = new UnityPlayer(this);
        splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        // Adding the splash as a child of the Unity view makes it cover the game until a
        // SplashEvent hides it.
        unityPlayer.addView(splash);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
        // Events may be posted from any thread, so they are moved to the main thread before the
        // view is touched; the test for noticeCloseSplash has to idle the main looper for the same
        // reason.
        splashEvents = RxBus.getInstance().toObservable(SplashEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> splash.setVisibility(event.isShow ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus from calling into this activity's splash after it is destroyed.
        splashEvents.dispose();
        super.onDestroy();
    }
}
