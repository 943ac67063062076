/*
 * Runs a three-card round for the player and up to five computer seats, with each step scheduled
 * as a libGDX timer task. selectSeatCount chooses the active seats, and resetSeats rebuilds
 * winners and results so that index i in both matches activeSeats[i], where index 0 is the
 * player's seat. moveCards collects antes and calls dealCards, whose timed dealCard tasks fill the
 * hands. revealHands shows the scores, then settleRound pays a single top hand or re-deals among
 * the tied seats. Every scheduled step except the round-end notice is kept in pendingActions, so
 * cancelPending can stop a round.
 */
package game.session;

import app.core.GameStage;
import app.core.GameUtils;
import app.core.PrefsStore;
import app.core.Sounds;
import app.ui.ActionHelper;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import e.sdk.Sdk;
import game.bubble.board.Bubble;
import game.bubble.board.BubbleBoard;
import game.screens.GameScreen;
import game.screens.GameTable;
import game.screens.RateDialog;
import game.screens.TwoButtonDialog;
import game.scoring.Hand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Table
{
	public static Group stageBase = new Group();
	public static Group stageCards = new Group();
	public static Group stageEffects = new Group();

	public List<Bubble> cards;
	public List<BubbleBoard> seats;
	public List<BubbleBoard> activeSeats;
	public List<BubbleBoard> winners;
	public List<Hand> results;
	public Group cardGroup;
	/**
	 * Seconds between consecutive dealt cards; it also sets the deal-finish delay and the tie
	 * reveal delay.
	 */
	public float cardDelay = 0.2f;
	/**
	 * True while the player's seat is still in contention; it decides whether the reveal button is
	 * shown or the reveal runs by itself.
	 */
	public boolean canAct = true;
	/**
	 * Index in winners where dealing starts; settleRound moves it to the last outright winner.
	 */
	public int currentIndex = 0;
	public boolean rated = false;
	/**
	 * Consecutive rounds won outright by the player; the third win in a row can trigger the rating
	 * dialog.
	 */
	public int streak = 0;
	public int multiplier = 0;
	public int bonus= 0;
	public List<Timer.Task> pendingActions;

	public static Table instance;

	public Table()
	{
		instance = this;

		pendingActions = new ArrayList<>();

		initTable();

		// Persisted flag, so the rating dialog appears at most once across runs.
		rated = PrefsStore.getBool("alreadyShowRate", false);
		// Remote config "bigWin", with 5.0 as the fallback, is truncated to an int and used as the
		// video bonus multiplier.
		multiplier = (int) Sdk.Logger.getConfigValue("bigWin", 5.0);
    }

	private void addBonus(boolean status)
	{
		if (status)
		{
			// settleRound set bonus to half the pot; e.g. a pot of 1000 with multiplier 5 gives
			// 500 * 4 = 2000 extra.
			bonus *= (multiplier - 1);

			// Add bonus money
			Wallet.instance.changeBalance(bonus, 50);
		}
	}

	private void showBonusOffer()
	{
		// The bonus is paid only when the callback's status is true.
		Sdk.Logger.showRewardedVideo(status -> addBonus(status));
	}

	/**
	 * Called from dealCards with Wallet.isBroke(). When that is true, the highest-scoring hand
	 * (the first one on a tie) is moved to index 0 of winners, the player's seat in a normal deal.
	 * The move exchanges both the card lists in results and the bubbles on the boards. If index 0
	 * already holds the best hand, it is swapped with itself.
	 */
	public final void resolveWinner(boolean favorPlayer)
	{
		if (!favorPlayer)
			return;

		int maxId = 0;
		for (int i = 1; i < results.size(); i++)
		{
			if (results.get(i).score() > results.get(maxId).score())
				maxId = i;
		}

		List<String> temp = results.get(0).cards;
		results.get(0).cards = results.get(maxId).cards;
		results.get(maxId).cards = temp;
		winners.get(0).swapBubbles(winners.get(maxId));
	}

	public void moveCards(int bet)
	{
		if (bet == 0)
		{
			dealCards();
		}
		else
		{
			// Stays -1 unless a seat is replaced; a replacement makes it 1 + 0.6, so the ante step
			// then starts 2.2 s out.
			float swapDelay = -1f;

			for (int i = 1; i < activeSeats.size(); i++)
			{
				BubbleBoard panel = activeSeats.get(i);

				// A seat that returns false here is replaced from the roster, and the swap
				// animation pushes the ante step back.
				boolean keep = panel.adjustRemaining(-bet);

				if (!keep)
				{
					// Change player
					PlayerRoster.instance.swapPlayer(panel);
					swapDelay = 1;
				}
			}

			// If a player left the table, increase delay
			if (swapDelay > 0f)
				swapDelay += 0.6f;

			Timer.Task task = new Timer.Task()
			{
				@Override
				public void run()
				{
					// Remember the old total bet
					int oldTotal = GameTable.current.totalBet;

					Sounds.playBetTwo();

					// Move token
					for (int i = 1; i < activeSeats.size(); i++)
					{
						Actor panel = activeSeats.get(i);

						// Called once per computer seat with that seat's center point.
						GameTable.current.redrawBets(panel.getX(Align.center), panel.getY(Align.center));
					}

					GameScreen.current.setTotalText(oldTotal, GameTable.current.totalBet, 40);

					Timer.Task task = new Timer.Task()
					{
						@Override
						public void run()
						{
							// 1.2 s after the antes, the hands are cleared and a new deal starts.
							resetSeats();
							dealCards();
						}
					};
					pendingActions.add(Timer.schedule(task, 1.2f));
				}
			};
			pendingActions.add(Timer.schedule(task, 0.6f + swapDelay));
		}
	}

	/**
	 * Needs winners and results aligned with scored hands; findTopPlayers narrows winners to the
	 * seats holding the top score.
	 */
	public final void settleRound()
	{
		// Check if player is winner
		winners = findTopPlayers();

		// The reveal button is allowed only when the player's seat, index 0, is among the top
		// players.
		canAct = false;
		for ( BubbleBoard panel : winners)
		{
			if (panel.equals(activeSeats.get(0)))
			{
				canAct = true;
			}

			panel.popCrown();
		}

		// Show clap
		if (winners.size() == 1)
		{
			Sounds.playClap(GameUtils.randomInt(1, 3));

			BubbleBoard winner = winners.get(0);

			winner.adjustRemaining(GameTable.current.totalBet);

			// Only the player's own win changes the wallet and the streak; a win by any other seat
			// resets the streak.
			if (winner.equals(activeSeats.get(0)))
			{
				Wallet.instance.changeBalance(GameTable.current.totalBet, 50);
				streak++;

				// The third straight win shows the rating dialog once, and rated also gates the
				// bonus offer below.
				if (!rated && streak > 2)
				{
					rated = true;
					PrefsStore.putBool("alreadyShowRate", true);
					new RateDialog();
				}

				// Show reward video
				bonus = GameTable.current.totalBet / 2;
				if (Sdk.Logger.isRewardedVideoReady() && rated)
				{
					new TwoButtonDialog("", "XEM VIDEO ĐỂ NHẬN THÊM x" + multiplier + " TIỀN THẮNG: " + Wallet.instance.formatMoney(bonus), null, () -> showBonusOffer());
				}
			}
			else
				streak = 0;

			// Move tokens to winner
        	GameTable.current.jiggleChips(winner.getX(Align.center), winner.getY(Align.center));

			GameScreen.current.hideRevealButton();

			Timer.Task task = new Timer.Task()
			{
				@Override
				public void run()
				{
					resetSeats();
					GameTable.current.resetTable();
				}
			};
			// After 2 s the seats and the table are reset for the next round.
			pendingActions.add(Timer.schedule(task, 2.0f));

			Timer.Task task2 = new Timer.Task()
			{
				@Override
				public void run()
				{
					Sdk.Logger.notifyRoundEnd();
				}
			};
			// This task is not stored in pendingActions, so cancelPending leaves it scheduled.
			Timer.schedule(task2, 1f);

			// Move current index
			for (int i = 0; i < activeSeats.size(); i++)
			{
				if (winner.equals(activeSeats.get(i)))
					currentIndex = i;
			}
		}
		else
		{
			// Tie hand
			Sounds.playClap(GameUtils.randomInt(1, 2));

			// The tie re-deal starts at index 0 of the tied subset.
			currentIndex = 0;

			Timer.Task task = new Timer.Task()
			{
				@Override
				public void run()
				{
					for (BubbleBoard panel : activeSeats)
						panel.hideAll();

					results.clear();
					activeSeats.get(0).setScale(1f);
					activeSeats.get(0).setPosition(360f, 200f, Align.center);

					// One fresh hand per tied seat keeps results aligned with winners, which now
					// holds only the tied seats; e.g. two tied seats are dealt 6 cards.
					for (BubbleBoard panel : winners)
						results.add(new Hand());

					dealCards();
					// If the player is among the tied seats, the reveal waits for the button that
					// dealCards shows; otherwise it runs by itself.
					if (canAct)
						return;

					Timer.Task task = new Timer.Task()
					{
						@Override
						public void run()
						{
							revealHands();
						}
					};
					// e.g. two tied seats: 2 * 3 * 0.2 + 0.5 = 1.7 s.
					pendingActions.add(Timer.schedule(task, winners.size() * 3 * cardDelay + 0.5f));
				}
			};
			pendingActions.add(Timer.schedule(task, 2f));
		}
	}

	/**
	 * Shows each seat's score, and settleRound runs 1.2 s later. If the player's seat is in play,
	 * it shrinks to 0.65 and moves to (360, 200) over 0.4 s; resetSeats undoes this by restoring
	 * scale 1 at the same point.
	 */
	public void revealHands()
	{
		//// Cards down
		Sounds.playPunch();

		for (int i = 0; i < winners.size(); i++)
		{
			int scored = results.get(i).score();
			winners.get(i).showResult(scored);
		}

		Timer.Task task = new Timer.Task()
		{
			@Override
			public void run()
			{
				settleRound();
			}
		};
		pendingActions.add(Timer.schedule(task, 1.2f));

		if (!canAct)
			return;

		BubbleBoard panel = activeSeats.get(0);
		ActionHelper.addScaleAction(panel, 0.65f, 0.65f, 0.4f, Interpolation.linear, null);
		ActionHelper.addMoveAction(panel, 360, 200, Align.center, 0.4f, Interpolation.linear, null);
	}

	public final List<BubbleBoard> findTopPlayers()
	{
		List<BubbleBoard> result = new ArrayList<>();
		// Starts at 0, so a hand scoring 0 counts as top when no hand scores higher; e.g. scores
		// 7, 9, 9 return the last two seats.
		int maxScore = 0;

		// Find max score
		for (Hand hand : results)
		{
			int score = hand.score();
            if (score > maxScore)
				maxScore = score;
        }

		// Get all matched players
		for (int i = 0; i < winners.size(); i++)
		{
			if (results.get(i).score() == maxScore)
			{
				result.add(winners.get(i));
			}
		}

		return result;
	}

	public final void initTable()
	{
		buildDeck();
		createSeats();
	}

	/**
	 * Builds 52 card bubbles whose codes are a rank from 1 to 13 plus the suit letter c, d, h or s
	 * (e.g. "1c", "13s"). All of them are stacked at (360, 640) in a group that stays hidden until
	 * a deal.
	 */
	public final void buildDeck()
	{
		cardGroup = new Group();
		cardGroup.setVisible(false);
		stageCards.addActor(cardGroup);

		cards = new ArrayList<>();

		String code = "";
		for (int i = 1; i <= 13; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				if (j == 0) code = i + "c";
				if (j == 1) code = i + "d";
				if (j == 2) code = i + "h";
				if (j == 3) code = i + "s";

				Bubble card = new Bubble(code, "back_0", 360f, 640f, 115f, 175f, cardGroup);
				cards.add(card);
				cardGroup.addActor(card);
			}
		}
	}

	/**
	 * Seat 0 is the player's and never gets a roster entry. Seats 1 to 5 each take one, leaving
	 * five entries in the pool for replacements. The last argument follows the side labels: 1
	 * right, 2 bottom, 0 left.
	 */
	public final void createSeats()
	{
		seats = new ArrayList<>();

		// Top
		seats.add(new BubbleBoard(GameStage.screenWidth / 2, 320f, 1f));

		// Right 2
		seats.add(new BubbleBoard(GameStage.screenWidth - 120, GameStage.screenHeight / 2 - 150, 0.5f));
		seats.add(new BubbleBoard(GameStage.screenWidth - 120, GameStage.screenHeight / 2 + 200, 0.5f));

		// Bottom
		seats.add(new BubbleBoard(GameStage.screenWidth / 2, GameStage.screenHeight - 190, 0.5f));

		// Left 2
		seats.add(new BubbleBoard(120f, GameStage.screenHeight / 2 + 200, 0.5f));
		seats.add(new BubbleBoard(120f, GameStage.screenHeight / 2 - 150, 0.5f));

		// Slide out first GUI
		seats.get(0).slideOut(120);

		//// Populate
		// Right
		PlayerRoster.instance.seatPlayer(seats.get(1), 1);
		PlayerRoster.instance.seatPlayer(seats.get(2), 1);

		// Bottom
		PlayerRoster.instance.seatPlayer(seats.get(3), 2);

		// Left
		PlayerRoster.instance.seatPlayer(seats.get(4), 0);
		PlayerRoster.instance.seatPlayer(seats.get(5), 0);

		activeSeats = new ArrayList<>();
		winners = new ArrayList<>();
		results = new ArrayList<>();
	}

	/**
	 * Rebuilds winners as a copy of activeSeats with one empty Hand each, restoring the index
	 * alignment that dealing and scoring rely on. activeSeats must not be empty, since seat 0 is
	 * reset here.
	 */
	public void resetSeats()
	{
		canAct = true;

		winners.clear();
		results.clear();

		for (BubbleBoard panel : activeSeats)
		{
			panel.hideAll();
			winners.add(panel);
			results.add(new Hand());
		}

		cardGroup.setVisible(false);
		activeSeats.get(0).setScale(1f);
		activeSeats.get(0).setPosition(360f, 200f, Align.center);
	}

	public void dealCards()
	{
		Collections.shuffle(cards);

		// Re-adding each card at child index 0 reverses the shuffled order in the group, so
		// cards.get(0), which is dealt first, is drawn on top.
		cardGroup.clearChildren();
		for (Bubble bubble : cards)
			cardGroup.addActorAt(0, bubble);

		cardGroup.setVisible(true);

		// Start dealing
		int cardCount = winners.size() * 3;
		int index = currentIndex;
		for (int i = 0; i < cardCount; i++)
		{
			float delay = i * cardDelay;
			dealCard(i, index, delay);
			index++;

			if (index >= winners.size() )
				index = 0;
		}

		Timer.Task task = new Timer.Task()
		{
			@Override
			public void run()
			{
				// resolveWinner runs only after every card task has fired, so it sees complete
				// hands.
				resolveWinner(Wallet.instance.isBroke());
				Sounds.playDownCards();
				for (int i = 0; i < winners.size(); i++)
				{
					int scored = results.get(i).score();
					winners.get(i).launchBubbles(scored);
				}
				cardGroup.setVisible(false);

				if (!canAct)
					return;

				// The reveal button appears only while the player's seat is in play.
				GameScreen.current.showRevealButton();
			}
		};

		// e.g. four seats: 12 * 0.2 + 1 = 3.4 s, which is 1.2 s after the last card, scheduled at
		// 2.2 s.
		float delay = cardCount * cardDelay;
		delay += 1f;
		pendingActions.add(Timer.schedule(task, delay));
	}

	/**
	 * cardIndex and seatIndex are captured when the task is scheduled, but the bubble and hand
	 * change only when it fires, so winners and results must still hold seatIndex at that time.
	 */
	public final void dealCard(int cardIndex, int seatIndex, float delay)
	{
		Timer.Task task = new Timer.Task()
		{
			@Override
			public void run()
			{
				Bubble bubble = cards.get(cardIndex);
				winners.get(seatIndex).addBubble(bubble);
				results.get(seatIndex).addCard(bubble.regionName);
			}
		};
		pendingActions.add(Timer.schedule(task, delay));
	}

	/**
	 * Seat 0 always stays active. Counts 2 to 6 add the listed seats, while 1 or any other value
	 * leaves the player alone. resetSeats then aligns winners and results with the new seats, and
	 * atTable makes the back key open the exit dialog.
	 */
	public void selectSeatCount(int count)
	{
		Wallet.instance.atTable = true;
		currentIndex = 0;

		for (BubbleBoard panel : activeSeats)
			panel.hideAll();

		activeSeats.clear();
		activeSeats.add(seats.get(0));

		// Every computer seat is hidden first, so only the ones re-added below are shown.
		for (int i = 1; i < seats.size(); i++)
			seats.get(i).setPanelsVisible(false);

		switch (count)
		{
			case 6:
				activeSeats.add(seats.get(1));
				activeSeats.add(seats.get(2));
				activeSeats.add(seats.get(3));
				activeSeats.add(seats.get(4));
				activeSeats.add(seats.get(5));
				break;
			case 5:
				activeSeats.add(seats.get(1));
				activeSeats.add(seats.get(2));
				activeSeats.add(seats.get(4));
				activeSeats.add(seats.get(5));
				break;
			case 4:
				activeSeats.add(seats.get(2));
				activeSeats.add(seats.get(3));
				activeSeats.add(seats.get(4));
				break;
			case 3:
				activeSeats.add(seats.get(2));
				activeSeats.add(seats.get(4));
				break;
			case 2:
				activeSeats.add(seats.get(3));
				break;
			case 1:
				break;
		}

		// Turn on available seats
		for (int i = 1; i < activeSeats.size(); i++)
			activeSeats.get(i).setPanelsVisible(true);

		// Reset all
		resetSeats();
	}

	/**
	 * Cancels every task registered in pendingActions and then forgets them.
	 */
	public void cancelPending()
	{
		for (Timer.Task task : pendingActions)
			task.cancel();

		pendingActions.clear();
	}
}
