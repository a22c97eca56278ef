package com.ixmetia.car.widget.showtipsview;

/**
 * Told when the user closes a first-use tip.
 */
public interface ShowTipsViewInterface {

	void gotItClicked();
}
