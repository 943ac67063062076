/*
 * Keeps a pool of ten avatar drawables and ten names used to fill the computer seats. seatPlayer
 * shuffles both lists, then takes and removes their first entries, so the pool shrinks by one for
 * each seat filled. swapPlayer does the same but puts the departing seat's avatar and name back,
 * so the pool keeps its size. The constructor publishes itself as instance, which Table's seat
 * setup relies on.
 */
package game.session;

import app.core.GameUtils;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import game.bubble.board.BubbleBoard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerRoster
{
	public List<Drawable> avatars;
	public List<String> names;

	public static PlayerRoster instance;

	public PlayerRoster()
	{
		instance = this;

		populate();
	}

	public final void populate()
	{
		avatars = new ArrayList<>();
		names = new ArrayList<>();

		// Loads the drawables named "ava_1" through "ava_10".
		for (int i = 1; i <= 10; i++)
			avatars.add(GameUtils.createDrawableByName("ava_" + i));

		names.add("lucky_ace01");
		names.add("river_fox22");
		names.add("moon_tiger3");
		names.add("card_king88");
		names.add("red_panda5");
		names.add("silver_owl12");
		names.add("happy_dice7");
		names.add("gold_rush44");
		names.add("night_wolf9");
		names.add("quick_jack31");
	}

	public void seatPlayer(BubbleBoard panel, int pos)
	{
		// Avatars and names are shuffled separately, so a name is not tied to one face.
		Collections.shuffle(avatars);
		Collections.shuffle(names);

		int money = GameUtils.randomInt(5000, 50000);

		panel.setPlayer(avatars.get(0), names.get(0), money, pos);

		avatars.remove(0);
		names.remove(0);
	}

	public void swapPlayer(BubbleBoard panel)
	{
   		Drawable oldAvatar = panel.avatarRegion;
		String oldName = panel.playerName;

		Collections.shuffle(avatars);
		Collections.shuffle(names);

		int money = GameUtils.randomInt(5000, 50000);
		panel.moveAvatarIn(avatars.get(0), names.get(0), money);

   		avatars.remove(0);
		names.remove(0);

		avatars.add(oldAvatar);
		names.add(oldName);
	}
}
