/*
 * Holds one card's state: two ints, an ImageView reference and a revealed flag, each changed only
 * through its setter, with nothing here linking or checking the values.
 */
package son.solutions.inc.memory_game;

import android.widget.ImageView;

/**
 * Class represents the Card Object with card number
 * and also the card Image number
 */
public class Card 
{
	private int cardNumber;
	private int cardImageNumber;
	/**
	 * Null until setImageViewRef is called.
	 */
	private ImageView imageViewRef;
	/**
	 * A new card counts as hidden until setRevealed is called.
	 */
	private  boolean revealed = false;
	

	
	public void setCardNumber(int cardNumber)
	{
		this.cardNumber=cardNumber;
	}
	
	public void setCardImageNumber(int imageNumber)
	{
		this.cardImageNumber=imageNumber;
	}
	
	public void setImageViewRef(ImageView ref)
	{
		this.imageViewRef=ref;
	}
		
	public int getCardNumber()
	{
		return cardNumber;
	}
	public int getCardImageNumber()
	{
		return cardImageNumber;
	}
	public ImageView getImageViewRef()
	{
		return imageViewRef;
	}
	
	public void setRevealed()
	{
		revealed=true;
	}
	public void setUnreveiled()
	{
		revealed=false;
	}
	public boolean getRevealed()
	{
		return revealed;
	}
}
