/*
 * Drives a whole game under Robolectric. GameMode is set up through its name dialog, and the
 * intent it starts is used to build GameActivity. Cards are clicked on the board, and the drawable
 * resource each one shows tells whether it is face up. The main looper is advanced by one second,
 * the pause that the activity's delayed turn-back and machine move wait for. The human test plays
 * to the end with perfect memory and then checks turn colours, score texts, the end dialog title,
 * the saved scores and that the game finishes. The Android test checks that the computer starts,
 * ignores taps and turns two cards.
 */
package son.solutions.inc.memory_game;

import static android.view.KeyEvent.KEYCODE_A;
import static android.view.KeyEvent.KEYCODE_B;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 and 9: the game, started with the extras that GameMode puts. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	private final GameMode mode = Robolectric.buildActivity(GameMode.class).setup().get();
	private GameActivity game;
	private GridLayout board;

	private void startGame(int start)
	{
		// The start button must be clicked first, because only then has GameMode queued the intent
		// that the game is built from.
		ShadowDialog.getLatestDialog().findViewById(start).performClick();
		game = Robolectric.buildActivity(GameActivity.class,
				shadowOf(mode).getNextStartedActivity()).setup().get();
		board = (GridLayout) game.findViewById(R.id.board);
	}

	/** The drawable resource that the card at this place shows. */
	private int face(int place)
	{
		// Gives card_back for a face-down card and the matching face resource once it is turned.
		return shadowOf(((ImageView) board.getChildAt(place)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * A click on a face-up card, or one made while two unmatched cards show, is ignored, so the
	 * returned face is unchanged.
	 */
	private int turn(int place)
	{
		board.getChildAt(place).performClick();
		return face(place);
	}

	/**
	 * With after = -1 the search starts at place 0. When seen is given, places already recorded
	 * are skipped. Returns -1 when no place qualifies.
	 */
	private int faceDown(int after, int[] seen)
	{
		for (int place = after + 1; place < 16; place++)
		{
			if (face(place) == R.drawable.card_back && (seen == null || seen[place] == 0))
			{
				return place;
			}
		}
		return -1;
	}

	private int countFaceDown()
	{
		int count = 0;
		for (int place = faceDown(-1, null); place >= 0; place = faceDown(place, null))
		{
			count++;
		}
		return count;
	}

	/**
	 * One second equals the game's pause, so a runnable posted with that delay runs, but one it
	 * posts in turn does not.
	 */
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void humanVsHumanIsPlayedToTheEndAndScoresAreSaved()
	{
		mode.findViewById(R.id.GameModeRadioButton1).performClick();
		mode.findViewById(R.id.id_ok).performClick();
		GameModeTest.type(ShadowDialog.getLatestDialog().findViewById(R.id.alertHHTextInput1), KEYCODE_A);
		GameModeTest.type(ShadowDialog.getLatestDialog().findViewById(R.id.alertHHTextInput2), KEYCODE_B);
		startGame(R.id.StartHH);
		TextView[] info = {(TextView) game.findViewById(R.id.player1Info), (TextView) game.findViewById(R.id.player2Info)};
		String[] names = {"a", "b"};
		int[] points = new int[2];
		// Holds the face resource seen at each place, where 0 means never turned; resource ids are
		// nonzero.
		int[] seen = new int[16];
		int onTurn = 0;

		// plays with a perfect memory: the first face-down card, then its match if seen before
		for (int move = 0; move < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; move++)
		{
			assertEquals(Color.BLUE, info[onTurn].getCurrentTextColor());
			assertEquals(Color.BLACK, info[1 - onTurn].getCurrentTextColor());
			int first = faceDown(-1, null);
			seen[first] = turn(first);
			// By default the second card is the next unseen face-down card. The loop replaces it
			// with any face-down place already known to hold the first card's face; for example,
			// if place 3 was seen with that face, second becomes 3.
			int second = faceDown(first, seen);
			for (int other = faceDown(-1, null); other >= 0; other = faceDown(other, null))
			{
				second = seen[other] == seen[first] ? other : second;
			}
			seen[second] = turn(second);

			if (seen[first] == seen[second])
			{
				points[onTurn]++;
				assertEquals(seen[first], face(first));
				assertEquals(names[onTurn] + " Score:" + points[onTurn], info[onTurn].getText().toString());
			}
			else
			{
				// A third tap while two unmatched cards show must leave the card face down; idling
				// then runs the turn-back, which passes the turn.
				assertEquals(R.drawable.card_back, turn(faceDown(-1, null)));
				idle();
				assertEquals(R.drawable.card_back, face(first));
				assertEquals(R.drawable.card_back, face(second));
				onTurn = 1 - onTurn;
			}
		}

		// Eight pairs, one point each.
		assertEquals(8, points[0] + points[1]);
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		String result = points[0] == points[1] ? "Draw" : names[points[0] > points[1] ? 0 : 1] + " wins";
		assertEquals(result, shadowOf(end).getTitle().toString());
		DBAdapter db = new DBAdapter(game).open();
		assertEquals(points[0], db.getScore("a").getScore());
		assertEquals(points[1], db.getScore("b").getScore());
		db.close();
		end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog hands its button click to the main looper, so idling is needed for the
		// listener to call finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void androidStartsAndPlaysByItself()
	{
		// Human vs Android with the computer starting is the default setup, so no radio or
		// checkbox is clicked.
		mode.findViewById(R.id.id_ok).performClick();
		GameModeTest.type(ShadowDialog.getLatestDialog().findViewById(R.id.alertHMTextInput), KEYCODE_A);
		startGame(R.id.Start1HM);
		TextView android = (TextView) game.findViewById(R.id.player2Info);
		assertEquals("Android Score:0", android.getText().toString());
		assertEquals(Color.BLUE, android.getCurrentTextColor());

		// The tap comes during Android's turn and is ignored. After the pause Android turns two
		// cards, and any turn-back waits a further pause, so 14 remain face down.
		board.getChildAt(0).performClick();
		assertEquals(16, countFaceDown());
		idle();
		assertEquals(14, countFaceDown());
	}
}
