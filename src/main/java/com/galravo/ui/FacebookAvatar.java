/*
 * Shows a user's picture, starting with the placeholder region and replacing the picture field
 * once an image file is available. The constructor starts a background thread that calls
 * loadPicture unless the id is empty or "Guest". loadPicture tests a cache path first and falls
 * back to a second file name. When neither exists, it downloads the image from a URL built from a
 * system property and writes it to disk. In both cases the texture is built inside a Runnable
 * handed to f_2.a.a, and drawing reads whatever the picture field holds at that moment.
 */
package com.galravo.ui;

import com.badlogic.gdx.f_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FacebookAvatar extends com.badlogic.gdx.f.a.b_2 {

    com.badlogic.gdx.graphics.g2d.n picture;
    private final String userId;

    public FacebookAvatar(final String userId, final com.badlogic.gdx.graphics.g2d.n placeholderTexture, final int width, final int height) {
        this.userId = userId;
        picture = placeholderTexture;
        b(width, height);
        new Thread(new Runnable() {
            @Override
            public final void run() {

                // Empty and "Guest" ids skip loading, so the placeholder stays as the picture.
                if (!"".equals(userId) && !"Guest".equals(userId)) {
                    loadPicture(width, height);
                }

            }
        }).start();

    }


    private void loadPicture(final int width, final int height) {


        String pictureUrl = System.getProperty("jellysmash.facebook.graph", "http://127.0.0.1/") + userId + "/picture?width="+ width +"&height=" + height;
        // For userId "42" this is JellySmashCache/facebook/fb42.jpg, and the fallback name is
        // fb42.jpg.
        String cachePath  = "JellySmashCache/facebook/fb" + userId + ".jpg";
        com.badlogic.gdx.c.a_2 cacheFile = f_2.e.c(cachePath) ;
        if(!cacheFile.c()) {
            cacheFile = f_2.e.e("fb" + userId + ".jpg");
        }
        // cacheFile may be reassigned above, so this final copy is what the anonymous Runnable
        // captures.
        final com.badlogic.gdx.c.a_2 file = cacheFile;
        // if a cached picture exists, load it
        if(file.c()) {
            f_2.a.a(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(file.c()) {
                            com.badlogic.gdx.graphics.m texture = new com.badlogic.gdx.graphics.m(file);
                            texture.b(com.badlogic.gdx.graphics.m.a_2.Linear, com.badlogic.gdx.graphics.m.a_2.Linear);
                            picture =  new com.badlogic.gdx.graphics.g2d.n(texture)    ;
                        }
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else {
            try {
                URL url = new URL(pictureUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setUseCaches(true);
                connection.connect();
                InputStream is = connection.getInputStream();
                final com.badlogic.gdx.c.a_2 fileHandle;
                // The download target is chosen by f_2.e.b(), independently of which handle passed
                // the earlier c() test.
                if(f_2.e.b()) {
                    fileHandle = f_2.e.c(cachePath);
                } else {
                    fileHandle =  f_2.e.e("fb" + userId + ".jpg");
                }

                BufferedOutputStream outputStream = new BufferedOutputStream(fileHandle.n());
                BufferedInputStream inputStream = new BufferedInputStream(is);

                // Copies in 16384-byte chunks until read returns -1 at end of stream.
                byte[] data = new byte[16384];
                int count;
                while ( (count = inputStream.read(data))> 0)
                    outputStream.write(data,0,count);

                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // The texture is built only after the output stream is flushed and closed, so the
                // Runnable reads a complete file.
                f_2.a.a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(fileHandle.c()) {
                                com.badlogic.gdx.graphics.m texture = new com.badlogic.gdx.graphics.m(fileHandle);
                                texture.b(com.badlogic.gdx.graphics.m.a_2.Linear, com.badlogic.gdx.graphics.m.a_2.Linear);
                                picture =  new com.badlogic.gdx.graphics.g2d.n(texture)    ;
                            }
                        } catch ( Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e)  {
                // Any failure while connecting or copying is printed, and the placeholder remains
                // the picture.
                e.printStackTrace();
            }
        }


    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {

        // The fourth argument is the smaller of C().x and parentAlpha; for example, 1 and 0.5 give
        // 0.5.
        batch.a(C().u, C().v, C().w,C().x > parentAlpha ? parentAlpha : C().x);

        // The origin arguments are half of v() and w(), so B() is applied about that midpoint.
        batch.a(
                picture,
                t(), u(),
                v()/2f, w()/2f,
                v(), w(),
                1f, 1f,
                B());

    }
}
