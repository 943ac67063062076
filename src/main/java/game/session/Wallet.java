/*
 * Holds the player's money, saved under "money" in prefs and raised to at least 10 at startup. The
 * constructor also builds the game: it opens the screens, then creates PlayerRoster, then Table,
 * an order that Table's seat setup relies on. changeBalance animates and stores balance changes,
 * formatMoney renders amounts, and handleBackKey chooses between the exit and quit dialogs.
 */
package game.session;

import app.core.GameUtils;
import app.core.PrefsStore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import e.sdk.Sdk;
import game.screens.ExitDialog;
import game.screens.GameScreen;
import game.screens.MainMenu;
import game.screens.QuitDialog;

public class Wallet
{
	public int balance = 10000;
	public boolean atTable = false;

	public static Wallet instance;

	public Wallet()
	{
		instance = this;

		balance = PrefsStore.getInt("money", 10000);

		if (balance < 10)
			balance = 10;

		GameScreen.open();
		MainMenu.open();
		new PlayerRoster();
		new Table();
	}

	public boolean isBroke()
	{
		return balance < 10;
	}

	/**
	 * Returns false and changes nothing when the result would go below zero. Otherwise it animates
	 * the money label from the old to the new value over steps, saves it, and records any new
	 * best, which is submitted multiplied by 1000.
	 */
	public boolean changeBalance(int amount, int steps)
	{
		boolean flag = true;

		int oldBalance = balance;

		int newBalance = balance + amount;

		if (newBalance < 0)
		{
			flag = false;
		}
		else
		{
			GameScreen.current.setMoneyText(oldBalance, newBalance, steps);
			balance = newBalance;

			PrefsStore.putInt("money", balance);

			if (balance > PrefsStore.getInt("best", 0))
			{
				PrefsStore.putInt("best", balance);
				Sdk.Logger.submitScore("money", balance * 1000L);
			}
		}

		return flag;
	}

	public String formatMoney(int num)
	{
		String out;

		// Zero is the only input that skips the ",000" suffix; e.g. 12345 yields "12,345,000" and
		// 5 yields "5,000".
		if (num == 0)
		{
			out = "0";
		}
		else
		{
			String str = String.valueOf(num);
			int len = str.length();

			// The result always ends with ",000"
			int n = len - 3;
			String tempStr = ",000";
			while (n > 0)
			{
				tempStr = "," + str.substring(n, n + 3) + tempStr;
				n -= 3;
			}
			tempStr = str.substring(0, n + 3) + tempStr;
			out = tempStr;
		}

		return out;
	}

	public void handleBackKey()
	{
		int keyCode;

		// Escape key on desktop, back key otherwise
		if (GameUtils.isDesktop())
			keyCode = Input.Keys.ESCAPE;
		else
			keyCode = Input.Keys.BACK;

		// isKeyJustPressed is true only on the frame the key goes down, so this reacts only when
		// called every frame.
		if (Gdx.input.isKeyJustPressed(keyCode))
		{
			// atTable becomes true once Table.selectSeatCount has run.
			if (atTable)
				ExitDialog.showExit();
			else
				QuitDialog.showQuit();
		}
	}
}
