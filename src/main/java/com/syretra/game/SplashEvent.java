/*
 * Posted on RxBus to drive the splash in MainActivity: true shows it, false (the default) hides
 * it.
 */
package com.syretra.game;

public class SplashEvent {
    public boolean isShow;
}
