/*
 * Draws its texture with its width scaled by a percentage kept in the range 0 to 100. setPercent
 * clamps the value and passes the scaled width to the region's a method. reset calls l() and then
 * drops the bar to 0.
 */
package com.galravo.ui;

public final class ProgressBar extends com.badlogic.gdx.f.a.b_2 {

    protected com.badlogic.gdx.graphics.g2d.n texture;
    private float regionX;
    private float fullWidth;
    private float fullHeight;
    private float percent = 100f;


    public ProgressBar(com.badlogic.gdx.graphics.g2d.n texture) {
        // This overrides the 100f initializer, so a new bar starts at 0.
        percent = 0f;
        this.texture = texture;
        regionX = texture.n();
        fullHeight = texture.p();
        fullWidth = texture.o();
        b(fullWidth,fullHeight);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        batch.a(C().u, C().v, C().w, C().x  );
        batch.a(
                texture,
                t(), u()+((fullHeight-w())/2f),
                x(), y(),
                (percent/100f)*v(), w(),
                1f, 1f,
                B());

    }

    public void setPercent(float value) {
        // Out-of-range input is clamped, so 120 becomes 100 and -5 becomes 0.
        if(value > 100f)
            value = 100f;
        else if(value < 0f)
            value = 0f;
        percent = value;

        // With percent 50 and v() = 200, the value 100 goes through com.badlogic.gdx.math.e.g
        // before reaching texture.a.
        texture.a(com.badlogic.gdx.math.e.g((percent/100f)*v()));
    }

    public void reset() {
        l();
        setPercent(0f);
    }



}
