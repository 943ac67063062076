/*
 * Fetches the whole body of a URL into memory over HttpURLConnection with a browser-style
 * User-Agent header, and returns the bytes, or null when any step fails.
 */
package app.promo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
  public static byte[] download(String link) {
        try {
            URL url = new URL(link);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.addRequestProperty("User-Agent","Mozilla/5.0");
            con.connect();
            InputStream in = con.getInputStream();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte [] buffer = new byte[1024];
            int len = 0;
            // read returns -1 only at end of stream; each pass copies just the len bytes actually
            // read, which can be fewer than the 1024-byte buffer.
            while((len = in.read(buffer,0,buffer.length)) != -1) {
                out.write(buffer,0,len);
            }

            out.flush();

            return out.toByteArray();
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
  }
}
