package son.solutions.inc.memory_game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * A configuration class, User uses this class to set the 
 * parameters for the Game mode like HUMAN-HUMAN, HUMAN-MACHINE
 * and Lets the user name the player names if HUMAN-HUMAN is selected
 * and user name if HUMAN-MACHINE mode is selected.
 * 
 */

public class GameMode extends ActionBarActivity 
{
	DBAdapter db;

	private String playerName;
	//set default selection as HUMAN-MACHINE
	private String selectedChoice = "HumanAndroid";
	/**
	 * These defaults must match the controls preset in onCreate: radioTwo selected and the box
	 * checked.
	 */
	private boolean computerStarts = true;
	/**
	 * The fixed opponent name in human-machine mode. It is also stored as a player in the score
	 * table.
	 */
	private String playerName2 ="Android";
	/**
	 * Mirror the typed names. They are cleared on cancel and on start, otherwise the next dialog
	 * would append to the old text.
	 */
	private String myString= "";
	private String myString2= "";

	private Button startGame;
	private CheckBox checkBox;
	private RadioButton radioOne;
	private RadioButton radioTwo;


	/**
	 * Gets all the views used and sets default options.
	 * onClick() listener for Button0k click. Based on selected choice displays
	 * respective dialog layout.
	 * onCheckedChange() listener for the CheckBox
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_mode);

		radioOne = (RadioButton) findViewById(R.id.GameModeRadioButton1);
		radioTwo = (RadioButton) findViewById(R.id.GameModeRadioButton2);

		checkBox = (CheckBox) findViewById(R.id.GameModecheckBox);
		
		Button ok_btn=(Button) findViewById(R.id.id_ok);
	
		//Set default option to human-machine mode
		radioTwo.setChecked(true);
		// Checked before the listener is attached, so computerStarts keeps its initial true here.
		checkBox.setChecked(true);

		checkBox.setOnCheckedChangeListener(Ticked);


		//User selects the game mode, HUMAN-HUMAN or HUMAN-MACHINE
		ok_btn.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// If neither radio is checked, the click does nothing.
						if(radioOne.isChecked())
						{
							//Show HUMAN-HUMAN Dialog box
							ShowHumanHumaineNameDialogue();
						}
						else if (radioTwo.isChecked()) 
						{
							//Show HUMAN-Machine Dialogbox
							ShowHumanMachineNameDialogue();

						}
					}
				}
				);

		//Selects HUMAN vs HUMAN mode and disables checkbox 
		radioOne.setOnClickListener(
				new View.OnClickListener() 
				{
					// The radios are kept exclusive by hand: each click unchecks the other.
					public void onClick(View v) 
					{
						//deselect radioTwo button
						radioTwo.setChecked(false);

						//disable checkbox
						checkBox.setEnabled(false);

						//save selected choice
						selectedChoice = "HumanHuman";

						//setRoundSelection ;
						computerStarts = false;
					}

				}
				);

		//Selects HUMAN vs Android mode and enables checkBox
		radioTwo.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						//deselect radio1 button if selected
						radioOne.setChecked(false);
						//enable the check box and set default computer starts
						checkBox.setEnabled(true);
						// Re-checks the box every time this mode is picked.
						checkBox.setChecked(true);
						computerStarts = true;

						selectedChoice = "HumanAndroid";

					}

				}
				);


	}
	/**
	 * Creates and displays a Dialog box for HUMAN vs Android game mode.
	 * Enables text edit box for the player name. 
	 * Player Name typed is displayed in the editText Box and is saved accordingly.
	 * Where Game Activity is started with corresponding parameters.
	 * Initial scores of the players are saved in the DB 
	 * 
	 */
	private void ShowHumanMachineNameDialogue() 
	{	
		//set up dialog	

		final Dialog diag = new Dialog(GameMode.this);
		diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
		diag.setContentView(R.layout.activity_dialogue_human_machine);
		diag.setCancelable(false);
		diag.setTitle("Player Name"); 
		final EditText nameInput = (EditText) diag.findViewById(R.id.alertHMTextInput);
		//Set the custom key listener to the the Edit Text Box
		nameInput.setOnKeyListener(new OnKeyListener() 
		{
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) 
			{
				boolean handled = false;//event has not been consumed
				// Handle key down events
				if ( keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == keyevent.getKeyCode() ) 
				{	
					if(keyCode !=KeyEvent.KEYCODE_DEL)
					{
						char pressedKey = (char) keyevent.getUnicodeChar();
						myString += pressedKey;

						//displays the string at textinput through test window
						nameInput.setText(myString);		
						//Sets the cursor point at the end of the text edit box
						nameInput.setSelection(myString.length());
					}
					else if(keyCode==KeyEvent.KEYCODE_DEL)
					{	
						//deletes the last character
						String str = myString.substring(0, Math.max(0, myString.length() - 1));
						myString = str;
						nameInput.setText(str);
						//Sets the cursor point at the end
						nameInput.setSelection(str.length());
					}
					//change background color according
					nameInput.setBackgroundColor(Color.GREEN);

					// Green while the name has text, red once it is empty.
					if(myString.length()==0)
					{
						nameInput.setBackgroundColor(Color.RED);
					}
					// Consuming the event stops the EditText from inserting the key itself,
					// because the text is rebuilt from myString.
					handled = true;
				}
				return handled;
			}
		});

		Button StartGame= (Button) diag.findViewById(R.id.Start1HM);

		Button  cancelButton = (Button ) diag.findViewById(R.id.Cancel1HM);
		diag.show();
		cancelButton.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View v) 
					{   
						myString="";
						diag.dismiss();
					}
				});

		StartGame.setOnClickListener(

				new View.OnClickListener() 
				{
					public void onClick(View v) 
					{   

						//start game only if name is entered
						if(!(nameInput.getText().toString().equals("")))
						{
							// retrieve value the players info from Dialog
							//get the name of players from dialogues
							playerName=nameInput.getText().toString();
							// Start the Game Activity
							
							Intent game = new Intent(GameMode.this,GameActivity.class);
							
							// These extra keys are the names the game screen must read.
							game.putExtra("gameMode",  selectedChoice);
							game.putExtra("roundSelection", computerStarts);
							game.putExtra("playerName", playerName);
							game.putExtra("playerName2", playerName2);
							//Create initial score objects
							Score scoreName1=new Score(0, playerName);
							Score scoreName2=new Score(0, playerName2);

							DBAdapter db=new DBAdapter(GameMode.this);
							db.open();
							// Score 0 adds new players. An existing player's score is only
							// replaced if the stored value is below 0.
							db.saveScore(scoreName1);
							db.saveScore(scoreName2);
							db.close();

							myString = "";
							//dismiss the dialog
							diag.dismiss();
							// finish() before startActivity still launches the game, but this
							// screen is no longer on the back stack.
							GameMode.this.finish();
							startActivity(game);
						}
						else
						{
							nameInput.setBackgroundColor(Color.RED);
						}
					}     
				});
	}


	/**
	 * Displays a Dialog box for HUMAN vs HUMAN game mode.
	 * Enables text edit box for the player names. Player Name typed is displayed in
	 * textArea and is saved accordingly.
	 * Here GameActivity is started with corresponding parameters
	 * Initial scores of the players are saved in the DB
	 * 
	 */
	private void ShowHumanHumaineNameDialogue()
	{
		//set up dialog
		final Dialog diag = new Dialog(GameMode.this);
		diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
		diag.setContentView(R.layout.activity_dialogue_human_human);
		diag.setCancelable(false);
		final EditText nameInput = (EditText) diag.findViewById(R.id.alertHHTextInput1);
		final EditText nameInput2 = (EditText) diag.findViewById(R.id.alertHHTextInput2);

		Button cancelButton = (Button ) diag.findViewById(R.id.CancelHH);

		cancelButton.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View v) 
					{   
						myString="";
						myString2="";
						diag.dismiss();

					}
				});
		//Set the custom key listener to the the Edit Text Box
		nameInput.setOnKeyListener(new OnKeyListener() 
		{

			public boolean onKey(View view, int keyCode, KeyEvent keyevent) 
			{
				boolean handled = false;
				// Handle key down events
				if ( keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == keyevent.getKeyCode() ) 
				{
					if(keyCode !=KeyEvent.KEYCODE_DEL)
					{	
						char pressedKey = (char) keyevent.getUnicodeChar();
						myString += pressedKey;

						//displays the string at textinput through test window
						nameInput.setText(myString);		
						//Sets the cursor point at the end
						nameInput.setSelection(myString.length());
					}
					else if(keyCode==KeyEvent.KEYCODE_DEL)
					{
						String str = myString.substring(0, Math.max(0, myString.length() - 1));
						myString = str;
						nameInput.setText(str);
						//Sets the cursor point at the end
						nameInput.setSelection(str.length());
					}
					//change background color according
					nameInput.setBackgroundColor(Color.GREEN);

					if(myString.length()==0)
					{
						nameInput.setBackgroundColor(Color.RED);
					}	

					handled = true;
				}
				return handled;
			}
		});


		nameInput2.setOnKeyListener(new OnKeyListener() 
		{
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) 
			{
				boolean handled = false;
				// Handle key down events
				if ( keyevent.getAction() == KeyEvent.ACTION_DOWN && keyCode == keyevent.getKeyCode() ) 
				{	
					if(keyCode !=KeyEvent.KEYCODE_DEL)
					{	
						char pressedKey = (char) keyevent.getUnicodeChar();
						myString2+= pressedKey;

						nameInput2.setText(myString2);	

						nameInput2.setSelection(myString2.length());	
						
						
					}
					else if(keyCode==KeyEvent.KEYCODE_DEL)
					{
						String str = myString2.substring(0, Math.max(0, myString2.length() - 1));
						myString2 = str;
						nameInput2.setText(str);
						//Sets the cursor point at the end
						nameInput2.setSelection(str.length());

					}
					nameInput2.setBackgroundColor(Color.GREEN);
					if(myString2.length()==0)
					{
						nameInput2.setBackgroundColor(Color.RED);
					}					
					handled = true;

				}   
				return handled;
			}
		});
		Button StartGame= (Button) diag.findViewById(R.id.StartHH);
		StartGame.setOnClickListener(
				new View.OnClickListener() 
				{
					public void onClick(View v) 
					{ 
						String nameValue1=nameInput.getText().toString();
						String nameValue2=nameInput2.getText().toString();

						// Start is blocked only when both fields are empty. One filled name is
						// enough to continue.
						if(nameValue1.equals("") && nameValue2.equals(""))
						{
							nameInput.setBackgroundColor(Color.RED);
							nameInput2.setBackgroundColor(Color.RED);

						}
						else
						{
							// retrieve value the players info from Dialog
							//get the name of players from dialogues
							playerName=nameInput.getText().toString();
							playerName2=nameInput2.getText().toString();
							// Start the Game Activity
							Intent game = new Intent(GameMode.this,GameActivity.class);
							game.putExtra("gameMode",  selectedChoice);
							game.putExtra("roundSelection", computerStarts);
							game.putExtra("playerName", playerName);
							game.putExtra("playerName2", playerName2);
							//Create initial score objects
							Score scoreName1=new Score(0, playerName);
							Score scoreName2=new Score(0, playerName2);

							DBAdapter db=new DBAdapter(GameMode.this);
							db.open();
							db.saveScore(scoreName1);
							db.saveScore(scoreName2);
							db.close();

							myString = "";
							myString2 = "";
							//dismiss the dialog
							diag.dismiss();
							//close the activity
							GameMode.this.finish();
							startActivity(game);
						}				
					}

				});
		// Shown only after every listener is attached.
		diag.show();
	}
	/*	CheckbBox listener
	 * Sets computerStarts flag based on check box selection.
	 */
	private OnCheckedChangeListener Ticked = new OnCheckedChangeListener()
	{       
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{               
			// Same value as isChecked. Setting the box to its current state does not change it.
			if(buttonView.isChecked())
			{
				buttonView.setChecked(true);
				//set the roundselection as the computer starts
				computerStarts=true;
			}
			else
			{
				buttonView.setChecked(false);
				//set the roundselection as the user starts
				computerStarts=false;

			}

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_game_mode, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) 
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
