// Stand-in for the web build's HTML5 audio bridge; plays the file through Gdx.audio.
package game.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class H5 {
    static final HashMap<String, Sound> sounds = new HashMap<>();

    public static void loadSound_H5(String path) {
        sounds.computeIfAbsent(path, p -> Gdx.audio.newSound(Gdx.files.internal(p)));
    }

    public static void playSound(String path) {
        loadSound_H5(path);
        sounds.get(path).play();
    }

    public static void playMusic(String path) {
        Music music = Gdx.audio.newMusic(Gdx.files.internal(path));
        music.setLooping(true);
        music.play();
    }
}
