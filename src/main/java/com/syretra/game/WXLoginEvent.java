/*
 * Event type that UserMgr receives from RxBus and serialises whole as the game's login result.
 */
package com.syretra.game;

public class WXLoginEvent {

    public String code;
    public int confirm = 0;
    public String state;
    public String wxkey="";
}
