/*
 * A text view that switches its text between ascending, descending and stale colour lists. It also
 * switches its font icon between ascending and descending glyphs and colours, all read from styled
 * attributes. init reads both attribute sets and finds the first FontIconDrawable among the
 * compound drawables. The show and hide methods change that drawable and then push the change back
 * to the view. Disabling the view forces the stale colours, and while it is disabled the colour
 * and icon methods fall back to stale-based colours.
 */
package com.zenredor.sirix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.common.CommonUtils;
import com.shamanland.fonticon.FontIconDrawable;
import com.shamanland.fonticon.CompoundDrawables;

public class TwoColorsTextView 
extends TextView 
{
	private ColorStateList 	mColorStale, mColorAsc, mColorDesc;
	private FontIconDrawable		mIcon;
	private int				mIconColorAsc,
							mIconColorDesc;

	private String			mIconAsc,
							mIconDesc;

	public TwoColorsTextView ( Context context, AttributeSet attrs )
	{
		// Uses the twoColorsTextViewStyle theme attribute as the default style.
		this ( context, attrs, R.attr.twoColorsTextViewStyle );
	}

	public TwoColorsTextView ( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );

		init( context, attrs, defStyleAttr );
	}

	
	
	private void init ( Context context, AttributeSet attrs, int defStyleAttr )
	{
		// The font icon setup is skipped in the layout editor preview.
		if ( !isInEditMode() )
		{
			CompoundDrawables.init( context, attrs, this );
		}

		TypedArray		styles;

		// Each colour list is null when its attribute is absent. The colour methods then leave the
		// text colour as it is.
		styles = context.obtainStyledAttributes( attrs, StyleableAttrs.TwoColorsTextView, defStyleAttr, 0 );
		try
		{
			mColorAsc = styles.getColorStateList( 0 );
			mColorDesc = styles.getColorStateList( 1 );
			mColorStale = styles.getColorStateList( 2 );
		}
		finally
		{
			styles.recycle();
		}

		styles = context.obtainStyledAttributes( attrs, StyleableAttrs.TwoIconsTextView );
		try
		{
			mIconAsc = styles.getString( 0 );
			mIconDesc = styles.getString( 1 );
			// showIconAsc and showIconDesc treat a colour of 0 as unset, so fully transparent
			// black cannot be used as an icon colour.
			mIconColorAsc = styles.getColor( 2, 0x0 );
			mIconColorDesc = styles.getColor( 3, 0x0 );
		}
		finally
		{
			styles.recycle();
		}

		final Drawable[]			array;

		// Before API 17, the left and right drawables are searched. From API 17, the relative
		// start and end drawables are searched instead.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 )
		{
			array = this.getCompoundDrawables();
		}
		else
		{
			array = this.getCompoundDrawablesRelative();
		}

		// Only the first FontIconDrawable is kept. If there is none, mIcon stays null and the icon
		// methods do nothing.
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
			mIcon.setText( null );
			updateIcon();
		}
	}

	
	
	@Override
	public void setEnabled(boolean aFlag) 
	{
		super.setEnabled(aFlag);
		
		// Re-enabling does not restore the ascending or descending colour; callers must call
		// useColorAsc or useColorDesc again.
		if (!aFlag) 
		{
			useColorStale();
		}
	}

	
	
	
	/**
	 * Uses icon as already specified in {@code iconAsc}
	 */
	public void showIconAsc ()
	{
		if ( mIcon != null )
		{
			mIcon.setText( mIconAsc );

			// While disabled, the icon takes a disabled colour derived from the stale list, or
			// keeps its current colour if there is no stale list.
			if ( mIconColorAsc != 0 )
			{
				if(isEnabled() == true)
				{
					mIcon.setTextColor( mIconColorAsc );
				} 
				else if(mColorStale != null)
				{
					final int disablesIconColorAsc = CommonUtils.getDisabledColor(mColorStale, 0);
					mIcon.setTextColor(disablesIconColorAsc);
				}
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

			if ( mIconColorDesc != 0 )
			{
				if(isEnabled() == true)
				{
					mIcon.setTextColor( mIconColorDesc );
				} 
				else if(mColorStale != null)
				{
					final int disablesIconColorDesc = CommonUtils.getDisabledColor(mColorStale, 0);
					mIcon.setTextColor(disablesIconColorDesc);
				}
			}

			updateIcon();
		}
	}
	
	
	
	public void updateCompoundDrawables() 
	{
		CompoundDrawables.update( this );
	}
	
	

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void updateCompoundDrawablesRelative() 
	{
		CompoundDrawables.updateRelative(this);
	}
	




	public void useColorAsc ()
	{
		// If the view is enabled but no ascending list was set, the text colour does not change.
		if ( isEnabled() && mColorAsc != null )
		{
			this.setTextColor( mColorAsc );
		}
		else if ( !isEnabled() )
		{
			useColorStale();
		}
	}



	public void useColorDesc ()
	{
		// Same rule as useColorAsc, using the descending list.
		if ( isEnabled() && mColorDesc != null )
		{
			this.setTextColor( mColorDesc );
		}
		else if ( !isEnabled() )
		{
			useColorStale();
		}
	}



	public void useColorStale ()
	{
		if ( mColorStale != null )
		{
			this.setTextColor( mColorStale );
		}
	}
}
