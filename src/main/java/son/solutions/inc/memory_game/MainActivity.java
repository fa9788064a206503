package son.solutions.inc.memory_game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

/**
 * Starting activity
 * Sets OnClickListener for Button_StattisticsView Button_GameMode and Button_Exit.
 * Based on the button clicked some actions are carried out. 
 * For button_GameMode, game mode configuration is done.
 * For Button_StattisticsView, score Table are displayed.
 * For Button_Exit, Game is quit with user confirmation.
 * 
 */
public class MainActivity extends ActionBarActivity {

	private Button gameMode =null;
	private Button statics =null;
	private Button exit = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);

		//get the references of the buttons
		statics  = (Button) findViewById(R.id.buttonStatistics);
		gameMode  = (Button) findViewById(R.id.GameModeButton);
		exit = (Button) findViewById(R.id.ExitButton);

		//Set On click listeners
		statics.setOnClickListener(clicked);
		gameMode.setOnClickListener(clicked);
		exit.setOnClickListener(clicked);
	}

	/**
	 * OnClickListener for all buttons
	 * 
	 */
	private View.OnClickListener clicked=new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Logs the clicked view id.
			System.out.println(String.valueOf(v.getId()));
			// One listener serves all three buttons, dispatched by view id.
			switch (v.getId())
			{
			//if game mode is clicked, get the user configuration
			case R.id.GameModeButton:

				System.out.println("Game mode selected");

				Intent mode = new Intent(MainActivity.this,GameMode.class);
				//move to gameModeActivity
				startActivity(mode);
				break;

			//if statistics button is clicked	
			case R.id.buttonStatistics:

				Intent stat=new Intent(MainActivity.this, SatisticsActivity.class);
				//move to Statistics Activity
				startActivity(stat);

				break;

			//if exit button is clicked rise alert Dialog to make sure user wants to quit the game
			case R.id.ExitButton:

				AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
				.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int id)
					{
						MainActivity.this.finish();
						// Ends the whole process right after finishing the activity.
						System.exit(0);
						dialog.cancel();
					}
				})
				// Dialog can only be closed by its buttons
				.setCancelable(false)
				.setPositiveButton("No", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.cancel();
					}
				})
				.create();

				//show the set title alert message
				alertDialog.setTitle("Exit Game ?");

				alertDialog.show();
			}
		}
	};
}
