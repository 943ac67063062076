package app.core;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.utils.ScreenUtils;

import game.session.Wallet;

/**
 * Joins the parts: the stage first, then the assets, and once they are loaded the fonts, the wallet
 * (which builds the screens and the table) and the music.
 */
public class CardGame extends ApplicationAdapter {

    @Override
    public void create() {
        new GameStage();
        AssetLoader.loadThen(() -> {
            new Fonts();
            new Wallet();
            Sounds.playMusic();
        });
    }

    @Override
    public void render() {
        ScreenUtils.clear(0, 0, 0, 1);
        AssetLoader.updateReady();
        GameStage.act();
        GameStage.draw();
        // Escape or back key: the exit dialog at a table, the quit dialog in the menu
        if (Wallet.instance != null) Wallet.instance.handleBackKey();
    }

    @Override
    public void resize(int width, int height) {
        GameStage.resize(width, height);
    }
}
