package app.promo;

import e.b.a.Gdx;
import e.b.a.u.Pixmap;
import e.b.a.u.Texture;
import e.b.a.u.s.TextureRegion;
import e.b.a.w.MathUtils;
import e.b.a.y.a.l.TextureRegionDrawable;

import app.core.ActorFactory;

/**
 * Shows a blank width x height texture immediately and swaps in the downloaded image later. Each
 * instance starts its own download thread.
 */
public class RemoteImage {

  public TextureRegionDrawable image;

  public RemoteImage(final String url, int width, int height) {
      Texture blank = ActorFactory.createTextureBlank(width, height).f();
      image = new TextureRegionDrawable(new TextureRegion(blank, 0, 0, width, height));
      new Thread(new Runnable() {
        private void setPixels(Texture blankTexture, Pixmap pixmap, int width, int height) {
          blankTexture.a0(new Texture(pixmap).W());
          image.q().l(0, 0, width, height);
        }
          @Override
          public void run() {
            try {
              byte[] bytes = Downloader.download(url);
              // A failed download or decode leaves the blank texture in place.
              if (bytes != null) {
                Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                final int w = pixmap.getWidth();
                final int h = pixmap.getHeight();
                // The image is copied onto power-of-two dimensions, so 100x60 becomes 128x64.
                // setPixels still receives the original w and h, not nw and nh.
                int nw = MathUtils.nextPowerOfTwo(pixmap.getWidth());
                int nh = MathUtils.nextPowerOfTwo(pixmap.getHeight());
                Pixmap resized = new Pixmap(nw, nh, pixmap.getFormat());
                resized.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
                pixmap.dispose();
                // Textures must be created on the render thread, where the GL context lives.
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
