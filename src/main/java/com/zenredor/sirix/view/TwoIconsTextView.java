/*
 * A font icon text view that swaps its compound font icon between an ascending and a descending
 * glyph, each with an optional colour. These come from the TwoIconsTextView attributes or are
 * replaced through the setters. init finds the icon among the compound drawables once.
 * showIconAsc, showIconDesc and hideIcon then change it and refresh the drawables.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.zenredor.sirix.StyleableAttrs;
import com.shamanland.fonticon.FontIconDrawable;
import com.shamanland.fonticon.FontIconTextView;

public class TwoIconsTextView 
extends FontIconTextView 
{
	private FontIconDrawable		mIcon;
	private int 				mColorAsc,
								mColorDesc;

	private String				mIconAsc,
								mIconDesc;

	
	
	public TwoIconsTextView ( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		init( context, attrs );
	}



	public TwoIconsTextView ( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );

		init( context, attrs );
	}


	
	private void init ( Context context, AttributeSet attrs )
	{
		final TypedArray			styles;

		styles = context.obtainStyledAttributes( attrs, StyleableAttrs.TwoIconsTextView );
		try
		{
			mIconAsc = styles.getString( 0 );
			mIconDesc = styles.getString( 1 );
			// A colour of 0 means no colour, so the icon keeps its current colour when shown.
			mColorAsc = styles.getColor( 2, 0x0 );
			mColorDesc = styles.getColor( 3, 0x0 );
		}
		finally
		{
			styles.recycle();
		}

		final Drawable[]			array;

		// From API 17 the relative start and end drawables are searched. Only the first
		// FontIconDrawable is used; if there is none, every icon method does nothing.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			array = this.getCompoundDrawables();
		}
		else
		{
			array = this.getCompoundDrawablesRelative();
		}

		for ( Drawable one : array )
		{
			if ( one instanceof FontIconDrawable )
			{
				mIcon = ( FontIconDrawable ) one;
				break;
			}
		}
	}


	
	private void updateIcon ()
	{
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			this.updateCompoundDrawables();
		}
		else
		{
			this.updateCompoundDrawablesRelative();
		}
	}


	
	/**
	 * removes the text from the icon
	 */
	public void hideIcon()
	{
		if ( mIcon != null )
		{
			// Clearing the glyph text hides the icon but keeps the drawable, so showIconAsc or
			// showIconDesc can bring it back.
			mIcon.setText( null );
			updateIcon();
		}
	}

	
	
	/**
	 * Only stores the glyph; it appears on the next showIconAsc call.
	 */
	public void setIconAsc ( String iconAsc )
	{
		mIconAsc = iconAsc;
	}
	


	public void setIconDesc ( String desc )
	{
		mIconDesc = desc;
	}



	/**
	 * Uses icon as already specified in {@code iconAsc}
	 */
	public void showIconAsc ()
	{
		if ( mIcon != null )
		{
			mIcon.setText( mIconAsc );

			if ( mColorAsc != 0 )
			{
				mIcon.setTextColor( mColorAsc );
			}

			updateIcon();
		}
	}



	/**
	 * Uses icon as already specified in {@code iconDesc} 
	 */
	public void showIconDesc ()
	{
		if ( mIcon != null )
		{
			mIcon.setText( mIconDesc );

			if ( mColorDesc != 0 )
			{
				mIcon.setTextColor( mColorDesc );
			}

			updateIcon();
		}
	}
}
