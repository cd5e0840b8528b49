/*
 * Answers ad requests by logging shown or hidden under the tag Ads; nothing is displayed.
 */
package com.velvavo.spermspeed.desktop;

import com.badlogic.gdx.Gdx;
import com.velvavo.Helpers.IActivityRequestHandler;

/**
 * Stand-in for the ad service, which the desktop does not have: it shows no ad and only logs
 * each request.
 */
public class AdsStandIn implements IActivityRequestHandler {

	@Override
	public void showAds(boolean b) {
		Gdx.app.log("Ads", b ? "shown" : "hidden");
	}
}
