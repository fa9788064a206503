/*
 * Tests the home screen under Robolectric, starting it from the launcher intent of the package. It
 * checks the button labels and that Game Mode opens GameMode. Scores are written through
 * DBAdapter, then the statistics activity is built from the intent the Statistics button starts,
 * and its list rows are read through the list adapter. The Exit button's question dialog is
 * checked to keep the app running when No is chosen.
 */
package son.solutions.inc.memory_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 4: the home screen, the score table and the exit question. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	// started as Android starts the app, with the launcher intent of its manifest
	private final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("son.solutions.inc.memory_game");
	private final MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

	/**
	 * The statistics activity is built from the intent the button queued; the button must be
	 * clicked first.
	 */
	private SatisticsActivity openStatistics()
	{
		home.findViewById(R.id.buttonStatistics).performClick();
		return Robolectric.buildActivity(SatisticsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Builds the adapter's view for the row and joins its three text fields with spaces, giving
	 * for example "1 Cy 9" for rank, name and score.
	 */
	private static String row(ListView list, int position)
	{
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.item1)).getText() + " "
				+ ((TextView) row.findViewById(R.id.item2)).getText() + " "
				+ ((TextView) row.findViewById(R.id.item3)).getText();
	}

	@Test
	public void homeScreenOpensTheModeSetup()
	{
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("Statistics", ((Button) home.findViewById(R.id.buttonStatistics)).getText().toString());
		assertEquals("Exit", ((Button) home.findViewById(R.id.ExitButton)).getText().toString());
		Button gameMode = (Button) home.findViewById(R.id.GameModeButton);
		assertEquals("Game Mode", gameMode.getText().toString());

		gameMode.performClick();
		assertEquals(GameMode.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void statisticsRanksEachPlayersBestScoreHighestFirst()
	{
		DBAdapter db = new DBAdapter(home).open();
		db.saveScore(new Score(3, "Al"));
		db.saveScore(new Score(9, "Cy"));
		// Al's second, higher score replaces the 3, so the table holds two rows.
		db.saveScore(new Score(5, "Al"));
		db.close();

		SatisticsActivity statistics = openStatistics();
		ListView list = (ListView) statistics.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are ranked by score, highest first: Cy with 9, then Al with 5.
		assertEquals("1 Cy 9", row(list, 0));
		assertEquals("2 Al 5", row(list, 1));
		Toolbar bar = (Toolbar) statistics.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertNotNull(bar.getMenu().findItem(R.id.action_settings));
	}

	@Test
	public void statisticsOfAnEmptyTableIsAnEmptyList()
	{
		ListView list = (ListView) openStatistics().findViewById(R.id.listview);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void exitAsksAndNoKeepsTheGameRunning()
	{
		home.findViewById(R.id.ExitButton).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Game ?", shadowOf(question).getTitle().toString());

		// The No choice sits on the dialog's positive button.
		Button no = question.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("No", no.getText().toString());
		no.performClick();
		// The dialog hands its button click to the main looper, so idling lets the click be
		// handled before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
		assertFalse(home.isFinishing());
	}
}
