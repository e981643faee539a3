/*
 * Callback the platform implements so the game can show or hide ads.
 */
package com.dradaren.SawDodge;

public interface IActivityRequestHandler {

	void showAds (boolean show);
}
