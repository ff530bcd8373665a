/*
 * Holds a coin's collision rectangle, sized from the coin texture region at 64 pixels per world
 * unit, so a 64 px wide region gives a width of 1.0.
 */
package com.quadavex.cityrider;

import com.badlogic.gdx.math.Rectangle;

public class CoinPower {

    float x;
    float y;
    float coinX, coinY;
    float coinWidth, coinHeight;
    Rectangle coinRectangle;

    public CoinPower(float x, float y) {
        coinRectangle = new Rectangle();
        coinWidth = CarAssets.coinRegion.getRegionWidth() / 64.0f;
        coinHeight = CarAssets.coinRegion.getRegionHeight() / 64.0f;
        this.x = x;
        this.y = y;
    }

    public void updateCoin(float x, float y) {
        coinX = x;
        coinY = y;
        // Until the first call, the rectangle has zero size and position; the x and y given to the
        // constructor are not used for it.
        coinRectangle.set(coinX, coinY, coinWidth, coinHeight);
    }

}
