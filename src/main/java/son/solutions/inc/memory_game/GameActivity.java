package son.solutions.inc.memory_game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The game board, started by GameMode with the game mode, who starts and the player names.
 * 16 cards (8 pairs) lie face down on a 4 x 4 grid, shuffled at each start.
 * The player on turn turns two cards: a pair stays face up, scores a point and
 * the player plays on, else both are turned back and the turn passes.
 * In HUMAN-MACHINE mode Android takes its own turns.
 * When all pairs are found the winner is shown and both scores are saved.
 */
public class GameActivity extends ActionBarActivity
{
	//faces of the pairs, indexed by the card image number
	private static final int[] FACES = {R.drawable.card_face1, R.drawable.card_face2,
		R.drawable.card_face3, R.drawable.card_face4, R.drawable.card_face5,
		R.drawable.card_face6, R.drawable.card_face7, R.drawable.card_face8};
	//milliseconds that two unmatched cards stay shown, and that Android waits before a move
	private static final int PAUSE = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Card> cards = new ArrayList<Card>();
	private Player player1;
	private Player player2;
	private TextView player1Info;
	private TextView player2Info;
	//the cards turned in the current move, secondCard only while two unmatched cards show
	private Card firstCard = null;
	private Card secondCard = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		//read the configuration given by GameMode
		Intent config = getIntent();
		player1 = new Player(0, config.getStringExtra("playerName"));
		player2 = new Player(0, config.getStringExtra("playerName2"));
		if (config.getStringExtra("gameMode").equals("HumanAndroid"))
		{
			player2.setHumanPlayer(false);
		}
		//Android starts if so selected, else the first player
		boolean computerStarts = config.getBooleanExtra("roundSelection", false);
		player1.setTurn(!computerStarts);
		player2.setTurn(computerStarts);

		player1Info = (TextView) findViewById(R.id.player1Info);
		player2Info = (TextView) findViewById(R.id.player2Info);

		//two cards of each image, shuffled over the board
		ArrayList<Integer> images = new ArrayList<Integer>();
		for (int i = 0; i < FACES.length * 2; i++)
		{
			images.add(i / 2);
		}
		Collections.shuffle(images);
		GridLayout board = (GridLayout) findViewById(R.id.board);
		for (int i = 0; i < images.size(); i++)
		{
			final Card card = new Card();
			card.setCardNumber(i);
			card.setCardImageNumber(images.get(i));
			card.setImageViewRef((ImageView) board.getChildAt(i));
			card.getImageViewRef().setImageResource(R.drawable.card_back);
			card.getImageViewRef().setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//taps on Android's turn are ignored
					if (playerOnTurn().getHumanPlayer())
					{
						turnCard(card);
					}
				}
			});
			cards.add(card);
		}
		nextMove();
	}

	@Override
	protected void onDestroy()
	{
		//no move may run after the game is closed
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private Player playerOnTurn()
	{
		return player1.getTurn() ? player1 : player2;
	}

	/**
	 * Shows both players, the one on turn in blue, then ends the game once all pairs
	 * are found, or lets Android move on its turn.
	 */
	private void nextMove()
	{
		player1Info.setText(player1.getPlayerInfo());
		player1Info.setTextColor(player1.getTurn() ? Color.BLUE : Color.BLACK);
		player2Info.setText(player2.getPlayerInfo());
		player2Info.setTextColor(player2.getTurn() ? Color.BLUE : Color.BLACK);

		if (player1.getPoints() + player2.getPoints() == FACES.length)
		{
			endGame();
		}
		else if (!playerOnTurn().getHumanPlayer())
		{
			handler.postDelayed(machineMove, PAUSE);
		}
	}

	/**
	 * Turns a face-down card face up. With the second card of a move, a pair stays face up
	 * and scores a point for the player on turn, who plays on; else both are turned back
	 * after a pause. Taps on a face-up card, or while two unmatched cards show, are ignored.
	 */
	private void turnCard(Card card)
	{
		if (card.getRevealed() || secondCard != null)
		{
			return;
		}
		card.setRevealed();
		card.getImageViewRef().setImageResource(FACES[card.getCardImageNumber()]);

		if (firstCard == null)
		{
			firstCard = card;
		}
		else if (firstCard.getCardImageNumber() == card.getCardImageNumber())
		{
			firstCard = null;
			playerOnTurn().setPoints(1);
			nextMove();
		}
		else
		{
			secondCard = card;
			handler.postDelayed(turnBack, PAUSE);
		}
	}

	/**
	 * Puts two unmatched cards face down again and passes the turn.
	 */
	private final Runnable turnBack = new Runnable()
	{
		public void run()
		{
			for (Card card : new Card[] {firstCard, secondCard})
			{
				card.setUnreveiled();
				card.getImageViewRef().setImageResource(R.drawable.card_back);
			}
			firstCard = null;
			secondCard = null;
			player1.setTurn(!player1.getTurn());
			player2.setTurn(!player2.getTurn());
			nextMove();
		}
	};

	/**
	 * Android's move: two face-down cards chosen at random.
	 */
	private final Runnable machineMove = new Runnable()
	{
		public void run()
		{
			ArrayList<Card> faceDown = new ArrayList<Card>();
			for (Card card : cards)
			{
				if (!card.getRevealed())
				{
					faceDown.add(card);
				}
			}
			Collections.shuffle(faceDown);
			turnCard(faceDown.get(0));
			turnCard(faceDown.get(1));
		}
	};

	/**
	 * Names the winner, or a draw, and saves both players' points;
	 * the score table keeps only a player's best.
	 */
	private void endGame()
	{
		String result = "Draw";
		if (player1.getPoints() != player2.getPoints())
		{
			Player winner = player1.getPoints() > player2.getPoints() ? player1 : player2;
			winner.setWinner(true);
			result = winner.getPlayerName() + " wins";
		}

		DBAdapter db = new DBAdapter(GameActivity.this);
		db.open();
		db.saveScore(new Score(player1.getPoints(), player1.getPlayerName()));
		db.saveScore(new Score(player2.getPoints(), player2.getPlayerName()));
		db.close();

		AlertDialog alertDialog = new AlertDialog.Builder(GameActivity.this)
		.setTitle(result)
		.setMessage(player1.getPlayerInfo() + "\n" + player2.getPlayerInfo())
		// Dialog can only be closed by its button, which closes the game
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				GameActivity.this.finish();
			}
		})
		.create();
		alertDialog.show();
	}
}
