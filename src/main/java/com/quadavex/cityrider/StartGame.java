/*
 * libGDX game whose first screen is the CompanyScreen splash.
 */
package com.quadavex.cityrider;

import com.badlogic.gdx.Game;

public class StartGame extends Game {
	@Override
	public void create() {
		setScreen(new CompanyScreen(this));
	}
}
