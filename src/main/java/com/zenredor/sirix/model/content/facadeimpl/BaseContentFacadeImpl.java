/*
 * Moves values between Java types and Android ContentValues and Cursor rows, and holds the
 * ContentValues factory that subclasses use to create new rows. Subclasses write
 * BeanToContentValuesConverter instances that call the static put overloads. They then pass bean
 * lists to toContentValuesArray to get arrays they bulk-insert or return. On the read side,
 * fromCursor copies a whole row, and the typed xxxFromCursor helpers look up one column by name
 * and return null when it is absent or SQL NULL. The factory must be set before any converter that
 * calls getContentValuesFactory runs.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenredor.sirix.model.content.BaseContentFacade;
import com.zenredor.sirix.model.content.Factory;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class BaseContentFacadeImpl implements BaseContentFacade
{

	private static final String LOG_TAG = BaseContentFacadeImpl.class.getSimpleName();

	/**
	 * Null until setContentValuesFactory is called; converters in subclasses call newInstance() on
	 * it, so they fail if it was never set.
	 */
	private Factory<ContentValues> mContentValuesFactory;


	/**
	 * The put overloads give callers one method name for every value type; overload choice follows
	 * the argument's static type, and a null value is stored as a null entry rather than being
	 * skipped.
	 */
	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final String value)
	{
		contentValues.put(key, value);
	}

	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final Integer value)
	{
		contentValues.put(key, value);
	}

	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final Long value)
	{
		contentValues.put(key, value);
	}

	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final Boolean value)
	{
		contentValues.put(key, value);
	}

	/**
	 * Stores the state by its toString() text, so readers must parse that same text; a null state
	 * becomes a null entry.
	 */
	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final State state)
	{
		contentValues.put(key, (null != state ? state.toString() : null));
	}

	/**
	 * Stored as the decimal string so no digits or scale are lost, e.g. 1.10 stays "1.10";
	 * bigDecimalFromCursor reads it back with getString and new BigDecimal.
	 */
	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final BigDecimal bigDecimal)
	{
		contentValues.put(key, (null != bigDecimal ? bigDecimal.toString() : null));
	}

	/**
	 * Stored as epoch milliseconds in a Long, dropping the Calendar's time zone; a null calendar
	 * becomes a null entry.
	 */
	public static void put(final ContentValues contentValues,
	                          final String key,
	                          final Calendar calendar)
	{
		contentValues.put(key, (null != calendar ? calendar.getTimeInMillis() : null));
	}

	/**
	 * Puts an explicit null for the key, unlike fromCursor, which leaves NULL columns out
	 * entirely.
	 */
	public static void putNull(final ContentValues contentValues,
	                          final String key)
	{
		contentValues.putNull(key);
	}

	/**
	 * Copies the cursor's current row, so the caller must have moved it onto a row first. Keys are
	 * the column names, and a column that is NULL is omitted rather than stored as null, so
	 * containsKey is false for it.
	 */
	public static ContentValues fromCursor(final Cursor cursor)
	{
		final int columnsCount = cursor.getColumnCount();
		final ContentValues result = new ContentValues(columnsCount);
		for (int i = 0; i < columnsCount; i++)
		{
			final String columnName = cursor.getColumnName(i);
			switch (cursor.getType(i))
			{
				case Cursor.FIELD_TYPE_BLOB:
					result.put(columnName, cursor.getBlob(i));
					break;

				case Cursor.FIELD_TYPE_FLOAT:
					result.put(columnName, cursor.getFloat(i));
					break;

				case Cursor.FIELD_TYPE_INTEGER:
					// Integer columns are read with getLong, so the full 64-bit value is kept.
					// FLOAT columns above are narrowed to float.
					result.put(columnName, cursor.getLong(i));
					break;

				case Cursor.FIELD_TYPE_STRING:
					result.put(columnName, cursor.getString(i));
					break;

				case Cursor.FIELD_TYPE_NULL:
					// ignore
					break;
			}
		}
		return result;
	}

	/*
	 * Java Beans converters
	 */

	public interface BeanToContentValuesConverter<T>
	{
		/**
		 * One bean in, one ContentValues row out; implementations in subclasses build the row from
		 * the shared factory.
		 */
		public ContentValues toContentValues(final T bean);
	}

	/**
	 * Never returns null: a null or empty list gives a zero-length array without calling the
	 * converter. Otherwise slot i holds the converted i-th bean, e.g. a list of 3 gives an array
	 * of length 3 in list order.
	 */
	public static <T> ContentValues[] toContentValuesArray(final List<T> beans,
	                                                          final BeanToContentValuesConverter<T> c)
	{
		final ContentValues[] contentValuesArray;
		if ((null == beans) || (0 == beans.size()))
		{
			contentValuesArray = new ContentValues[0];
		}
		else
		{
			contentValuesArray = new ContentValues[beans.size()];
			int i = 0;
			for (final T bean : beans)
			{
				contentValuesArray[i] = c.toContentValues(bean);
				i++;
			}
		}

		return contentValuesArray;
	}

	/**
	 * Returns null both when the column is not in the cursor (getColumnIndex gives -1) and when
	 * its value is NULL; the cursor must already be on a row.
	 */
	public static Integer intFromCursor(final Cursor cursor,
	                                       final String columnName)
	{
		final int columnIndex = cursor.getColumnIndex(columnName);
		final Integer result = ((columnIndex < 0) || cursor.isNull(columnIndex)) ? null : Integer.valueOf(cursor.getInt(columnIndex));
		return result;
	}

	public static Long longFromCursor(final Cursor cursor,
	                                     final String columnName)
	{
		final int columnIndex = cursor.getColumnIndex(columnName);
		final Long result = ((columnIndex < 0) || cursor.isNull(columnIndex)) ? null : Long.valueOf(cursor.getLong(columnIndex));
		return result;
	}

	public static BigDecimal bigDecimalFromCursor(final Cursor cursor,
	                                                 final String columnName)
	{
		final int columnIndex = cursor.getColumnIndex(columnName);
		// Parses the stored string, so text that is not a decimal number makes new BigDecimal
		// throw NumberFormatException.
		final BigDecimal result = ((columnIndex < 0) || cursor.isNull(columnIndex)) ? null : new BigDecimal(cursor.getString(columnIndex));
		return result;
	}

	public static String stringFromCursor(final Cursor cursor,
	                                         final String columnName)
	{
		final int columnIndex = cursor.getColumnIndex(columnName);
		final String result = ((columnIndex < 0) || cursor.isNull(columnIndex)) ? null : cursor.getString(columnIndex);
		return result;
	}

	public Factory<ContentValues> getContentValuesFactory()
	{
		return mContentValuesFactory;
	}

	/**
	 * Must be called before any method that builds ContentValues through getContentValuesFactory.
	 */
	@Override
	public void setContentValuesFactory(Factory<ContentValues> contentValuesFactory)
	{
		mContentValuesFactory = contentValuesFactory;
	}

}
