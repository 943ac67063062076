/*
 * Shows a popup listing other games, built from a JSON string read through Sdk.platform with an
 * embedded fallback payload. The constructor attaches the static items group to the popup content
 * and fills it only while it is empty. populateMoreGames parses the crossData array, shuffles it,
 * creates a table sized from the popup and posts addGameItems to the render thread. Each entry
 * becomes a GameItem, whose icon is a RemoteImage drawable that starts blank and is filled in when
 * its download finishes. A GameItemCell then draws that icon, opens the entry's package on click
 * and puts the title underneath.
 */
package app.promo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.core.ActionUtils;
import app.core.ActorFactory;
import app.core.FadePopup;
import app.core.GameUtils;
import e.sdk.Sdk;
import game.screens.PopupDialog;

public class MoreGameScreen extends PopupDialog{
  /**
   * Static, so the cells built once persist across screen instances; each new popup's addActor
   * moves this same group into its content instead of rebuilding it.
   */
  public static Group items = new Group();

  public MoreGameScreen() {
    super("GAME KHÁC");
    content.addActor(items);
    // Loading runs only while the size reported by items.getChildren() is zero. This keeps a reopened
    // screen from adding a second table to the shared group.
    if(items.getChildren().size == 0) {
      GameUtils.runQuietly(() -> loadMoreGames());
    }
  }

  public static void launch() {
    MoreGameScreen screen = new MoreGameScreen();
    screen.logMessage("MoreGame");
  }

  /**
   * Lays out at most 8 items. Each cell is a quarter of the table's width and half its height, so
   * an 800x400 table gives 200x200 cells. row() is called once, after the fourth cell (i == 3).
   */
  private void addGameItems(Array<JsonValue> gameItems, Table table) {
    int size = Math.min(gameItems.size, 8);
    for(int i = 0; i < size; ++ i) {
      table.add(new GameItemCell(new GameItem(gameItems.get(i)), table.getWidth() / 4.0f, table.getHeight() / 2.0f))
          .center().expandX().fillX();
      if(i == 3) {
        table.row();
      }
    }
  }

  /**
   * Fills the shared static group; being private, it is reached only from the constructor's
   * first-load branch.
   */
  private void loadMoreGames() {
    populateMoreGames(items);
  }

  public final void populateMoreGames(Group root) {
    // The value stored under moreGameRequest wins when present; otherwise the embedded JSON is
    // used, whose crossData entries carry the name_vi, packageUrl and icon128 keys that GameItem
    // reads.
    String moreGameStr = Sdk.platform.getString("moreGameRequest", "{\"result\":true,\"message\":\"Request success\",\"crossData\":[{\"name\":\"Space Shooter\",\"name_vi\":\"Space Shooter\",\"packageUrl\":\"com.raider.spaceshooter\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/bmb\\/icon128.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/bmb\\/icon128.png\"},{\"name\":\"Xi Dach\",\"name_vi\":\"Xi Dach\",\"packageUrl\":\"com.xidach\",\"icon512\":\"http:\\/\\/static.games.example\\/xidach\\/icon_xidach_128.png\",\"icon128\":\"http:\\/\\/static.games.example\\/xidach\\/icon_xidach_128.png\"},{\"name\":\"Li\\u00eang\",\"name_vi\":\"Li\\u00eang\",\"packageUrl\":\"game.lieng\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/lieng\\/icon_lieng_512.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/lieng\\/icon_lieng_128.png\"},{\"name\":\"Animal connect\",\"name_vi\":\"N\\u1ed1i Th\\u00fa\",\"packageUrl\":\"com.noithu\",\"ads_l\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/noithu\\/noithu512.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/noithu\\/noithu128.png\"},{\"name\":\"Binh X\\u1eadp X\\u00e1m\",\"name_vi\":\"Binh X\\u1eadp X\\u00e1m\",\"packageUrl\":\"com.maubinh\",\"ads_l\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/maubinh\\/icon_maubinh_512.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/maubinh\\/icon_maubinh_128.png\"},{\"name\":\"Catte\",\"name_vi\":\"Catte\",\"packageUrl\":\"game.catte\",\"ads_l\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte512.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte128.png\"},{\"name\":\"Ph\\u1ecfm T\\u00e1 L\\u1ea3\",\"name_vi\":\"Ph\\u1ecfm T\\u00e1 L\\u1ea3\",\"packageUrl\":\"com.phomtala\",\"ads_l\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/phomlib\\/icon_phom_lib_128.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/phomlib\\/icon_phom_lib_128.png\"},{\"name\":\"S\\u00e2m L\\u1ed1c\",\"name_vi\":\"S\\u00e2m L\\u1ed1c\",\"packageUrl\":\"game.samloc\",\"ads_l\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.games.example\\/samloc\\/128.png\",\"icon128\":\"http:\\/\\/static.games.example\\/samloc\\/128.png\"},{\"name\":\"Tile Animal\",\"name_vi\":\"Tile Animal\",\"packageUrl\":\"com.tilematch\",\"icon512\":\"http:\\/\\/static.games.example\\/tilematch\\/128.png\",\"icon128\":\"http:\\/\\/static.games.example\\/tilematch\\/128.png\"},{\"name\":\"TLMN\",\"name_vi\":\"Ti\\u1ebfn L\\u00ean\",\"packageUrl\":\"com.tienlenmiennam\",\"ads_l\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.games.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.games.example\\/ads\\/tl6\\/icon5122.png\",\"icon128\":\"http:\\/\\/static.games.example\\/ads\\/tl6\\/icon128.png\"}],\"updateData\":{\"forceUpdate\":false,\"newPackage\":\"\"},\"configData\":{\"slideCross\":true}}");
    JsonReader jsonReader = new JsonReader();
    JsonValue jsonValue = jsonReader.parse(moreGameStr);
    final Array<JsonValue> gameItems = new Array<JsonValue>();
    // Entries are copied into a libGDX Array so they can be shuffled without reordering the parsed
    // JsonValue children.
    for(JsonValue crossData : jsonValue.get("crossData")) {
      gameItems.add(crossData);
    }
    // The order is random on each load; since addGameItems keeps at most eight, the ten fallback
    // entries leave a different two out from load to load.
    gameItems.shuffle();
    // The table gets an x of half the screen width, a y 25 above the popup's centre, Align.center
    // and a size 100 narrower and 200 shorter than the popup, so a 900x600 popup gives an 800x400
    // table.
    Table table = ActorFactory.createTable(FadePopup.screenWidth / 2, popup.getY(Align.center) + 25, Align.center, popup.getWidth() - 100, popup.getHeight() - 200, root);
    // Cells are built through postRunnable, so the GameItems, each of which makes a RemoteImage
    // texture, are created on the render thread after the table has its final size.
    Gdx.app.postRunnable(()-> addGameItems(gameItems, table));
  }

  /**
   * Data for one entry; the title comes from name_vi rather than name, so that text is what the
   * label shows.
   */
  public static class GameItem {
    public String title;
    public String packageName;
    public Drawable icon;

    public GameItem(JsonValue jsonData) {
      title = jsonData.getString("name_vi");
      packageName = jsonData.getString("packageUrl");
      // The drawable is usable at once as a 180x180 blank, and the downloaded icon later replaces
      // its pixels without the cell being rebuilt.
      icon = new RemoteImage(jsonData.getString("icon128"), 180, 180).image;
    }
  }

  public class GameItemCell extends Group {

    public GameItemCell(GameItem gameItem, float w, float h) {
      setSize(w, h);
      // The icon is 40% of the cell width, for example 80x80 in a 200x200 cell, with its top
      // centre at the cell's top edge.
      int iconSize = (int)(w * 0.4f);
      Actor image = ActorFactory.createFromDrawable(gameItem.icon, w / 2.0f, h, Align.top, iconSize, iconSize, this);
      ActionUtils.onClickWithDefaults(image, () -> {
        Sdk.platform.openPackage(gameItem.packageName);
      });
      // The label hangs top-aligned from the icon's bottom centre and gets the cell width plus the
      // height left below the icon: a 200-high cell minus an 80-high icon leaves 120.
      ActorFactory.createStyledLabel(gameItem.title, Align.top, Color.WHITE, 0.4f, image.getX(Align.center), image.getY(Align.bottom), Align.top, w, h - image.getHeight(), this);
    }
  }
}
