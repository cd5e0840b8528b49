/*
 * Declares one callback, which the game uses to show or hide ads.
 */
package com.velvavo.Helpers;

public interface IActivityRequestHandler {

    public void showAds(boolean b);

}
