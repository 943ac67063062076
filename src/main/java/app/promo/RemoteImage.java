/*
 * Hands out a drawable at once, backed by a blank texture of the requested size, then downloads an
 * image on a background thread, pads it to power-of-two dimensions and swaps its pixels into that
 * same texture on the render thread.
 */
package app.promo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.ActorFactory;

public class RemoteImage {

  public TextureRegionDrawable image;

  public RemoteImage(final String url, int width, int height) {
      Texture blank = ActorFactory.createTextureBlank(width, height).getTexture();
      image = new TextureRegionDrawable(new TextureRegion(blank, 0, 0, width, height));
      new Thread(new Runnable() {
        // Runs on the render thread: a temporary Texture supplies texture data that is loaded into
        // the blank texture in place, so the drawable already handed out shows the image; the
        // region is then narrowed to the image's real size to hide the padding.
        private void setPixels(Texture blankTexture, Pixmap pixmap, int width, int height) {
          Texture loaded = new Texture(pixmap);
          blankTexture.load(loaded.getTextureData());
          loaded.dispose();
          pixmap.dispose();
          image.getRegion().setRegion(0, 0, width, height);
        }
          @Override
          public void run() {
            try {
              byte[] bytes = Downloader.download(url);
              if (bytes != null) {
                Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                final int w = pixmap.getWidth();
                final int h = pixmap.getHeight();
                // Padding target: a 100x60 download becomes a 128x64 pixmap with the image at its
                // top-left, and region 0,0,100,60 is selected later.
                int nw = MathUtils.nextPowerOfTwo(pixmap.getWidth());
                int nh = MathUtils.nextPowerOfTwo(pixmap.getHeight());
                Pixmap resized = new Pixmap(nw, nh, pixmap.getFormat());
                resized.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
                pixmap.dispose();
                // Texture creation needs the GL context, so the padded pixmap goes to the render
                // thread, where setPixels also disposes it.
                Gdx.app.postRunnable(() -> {
                  setPixels(blank, resized, w, h);
                });
              }
            } catch(Exception ex) {
              // ignore
            }
          }
      }).start();
  }
}
