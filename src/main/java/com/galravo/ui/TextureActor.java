/*
 * Draws one region reference with an alpha no greater than parentAlpha. A null texture is allowed
 * and simply draws nothing. The size comes from the region's o() and p(), or a fixed 55 by 60, or
 * whatever setTextureSized is given.
 */
package com.galravo.ui;

public final class TextureActor extends  com.badlogic.gdx.f.a.b_2 {

    protected com.badlogic.gdx.graphics.g2d.n texture;

    public TextureActor(com.badlogic.gdx.graphics.g2d.n texture) {

        // A null texture leaves both values at 0.
        float w=0,h=0;
        if(texture != null) {
            w = texture.o();
            h = texture.p();
        }

        setTextureSized(texture,w,h);
    }

    public TextureActor(com.badlogic.gdx.graphics.g2d.n texture, byte dummy) {
        // The texture's own o() and p() are ignored here.
        float w=55,h=60;
        setTextureSized(texture,w,h);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {

        batch.a(C().u, C().v, C().w, C().x > parentAlpha ? parentAlpha : C().x);

        if(texture != null)
            batch.a(
                    texture,
                    t(), u(),
                    x(), y(),
                    v(), w(),
                    1f, 1f,
                    B());
    }

    public final void setTexture(com.badlogic.gdx.graphics.g2d.n texture) {
        // Unlike setTextureSized, this leaves the size unchanged, which is why callers such as
        // FramedIcon set it again afterwards.
        this.texture = texture;
    }

    public final void setTextureSized(com.badlogic.gdx.graphics.g2d.n texture, float width, float height) {
        this.texture = texture;
        super.b(width,height);
    }

    public final com.badlogic.gdx.graphics.g2d.n getTexture() {
        return this.texture;
    }

}
