/*
 * Serves icons from a local HTTP server, feeds nine games through the moreGameRequest system
 * property and opens the more-games screen from the main menu. It checks that eight cells appear,
 * that icons which decode as PNG replace the default ones, that tapping an icon logs opening its
 * package, and that a reopened screen reuses the same list without new downloads.
 * MoreGameScreen.items is static and keeps the list across screen instances, so the test requires
 * it to be empty when it starts.
 */
package app.promo;

import app.core.GameTest;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sun.net.httpserver.HttpServer;
import game.screens.MainMenu;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class MoreGameScreenTest extends GameTest {
    /**
     * A cell's first child is its icon image and its second the title label.
     */
    static TextureRegion icon(Actor cell) {
        return ((TextureRegionDrawable) ((Image) ((Group) cell).getChild(0)).getDrawable()).getRegion();
    }

    /** The game a cell shows, by its Vietnamese title. */
    static int game(Actor cell) {
        String title = ((Label) ((Group) cell).getChild(1)).getText().toString();
        assertTrue(title, title.startsWith("Trò chơi "));
        // The game number is the title's last character read as a digit, e.g. "Trò chơi 3" gives
        // 3; this holds for the one-digit numbers 0 to 8 used here.
        return title.charAt(title.length() - 1) - '0';
    }

    @Test
    public void listsEightGamesWithDownloadedIconsThatOpenTheirPackages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Pixmap pixmap = new Pixmap(100, 60, Pixmap.Format.RGBA8888);
        new PixmapIO.PNG().write(png, pixmap);
        pixmap.dispose();
        // games 0-6 have a 100x60 png icon, games 7 and 8 one that is no image
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below to build the icon
        // urls; each answered request is counted after the response closes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /icon.png returns the 100x60 PNG; any other path gets two bytes that are no
            // image.
            byte[] body = exchange.getRequestURI().getPath().equals("/icon.png") ? png.toByteArray() : new byte[] {1, 2};
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
        StringBuilder games = new StringBuilder();
        for (int i = 0; i < 9; i++)
            games.append(i == 0 ? "" : ",").append("{\"name\":\"Game ").append(i).append("\",\"name_vi\":\"Trò chơi ").append(i)
                    .append("\",\"packageUrl\":\"pkg.game").append(i).append("\",\"icon128\":\"http://127.0.0.1:")
                    .append(server.getAddress().getPort()).append(i < 7 ? "/icon.png" : "/broken").append("\"}");
        // The game list is read from this property; it is cleared in finally so no other test sees
        // it.
        System.setProperty("moreGameRequest", "{\"crossData\":[" + games + "]}");
        try {
            assertEquals("first open in this run", 0, (int) onGame(() -> MoreGameScreen.items.getChildren().size));
            assertEquals(List.of("Sdk: MoreGame"), logged(() -> tap(image(MainMenu.current, "btMoreGame"))));
            MoreGameScreen screen = dialog(MoreGameScreen.class);
            Table list = onGame(() -> {
                assertSame(screen.content, MoreGameScreen.items.getParent());
                return (Table) MoreGameScreen.items.getChild(0);
            });
            // Nine games are sent, yet the list shows eight cells and the server answers eight
            // requests, one download for each cell shown.
            waitFor(() -> list.getChildren().size == 8 && served.get() == 8, 5);
            waitFor(() -> {
                // Downloads finish on their own time, so wait until every cell of games 0 to 6
                // shows a region 100 wide.
                for (Actor cell : list.getChildren()) if (game(cell) < 7 && icon(cell).getRegionWidth() != 100) return false;
                return true;
            }, 5);
            Actor first = onGame(() -> {
                HashSet<Integer> shown = new HashSet<>();
                for (Actor cell : list.getChildren()) {
                    shown.add(game(cell));
                    boolean downloaded = game(cell) < 7;
                    // A downloaded icon is a region 60 high on a texture 128 wide; a cell whose
                    // download failed keeps a region 180 high on a texture 180 wide.
                    assertEquals(downloaded ? 60 : 180, icon(cell).getRegionHeight());
                    assertEquals(downloaded ? 128 : 180, icon(cell).getTexture().getWidth());
                }
                // Eight different game numbers, so no game is shown twice.
                assertEquals(8, shown.size());
                return list.getChild(0);
            });
            String opened = "Sdk: open package pkg.game" + onGame(() -> game(first));
            // Tapping the first cell's icon logs one line naming that cell's package.
            assertEquals(List.of(opened), logged(() -> tap(((Group) first).getChild(0))));
            tap(image(screen.content, "btX"));
            waitFor(() -> screen.getParent() == null, 2);

            // reopened, the screen shows the same list without downloading again
            logged(() -> tap(image(MainMenu.current, "btMoreGame")));
            MoreGameScreen again = dialog(MoreGameScreen.class);
            onGame(() -> {
                assertNotSame(screen, again);
                assertSame(again.content, MoreGameScreen.items.getParent());
                // The new screen adopts the same list: items now hangs under its content and still
                // holds that one table of eight cells.
                assertEquals(1, MoreGameScreen.items.getChildren().size);
                assertSame(list, MoreGameScreen.items.getChild(0));
                assertEquals(8, list.getChildren().size);
            });
            // Still eight requests, so reopening downloaded nothing.
            assertEquals(8, served.get());
            tap(image(again.content, "btX"));
            waitFor(() -> again.getParent() == null, 2);
        } finally {
            System.clearProperty("moreGameRequest");
            server.stop(0);
        }
    }
}
