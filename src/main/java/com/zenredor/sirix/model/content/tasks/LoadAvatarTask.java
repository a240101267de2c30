/*
 * Loads an avatar image off the main thread and hands it to a listener on the UI thread.
 * doInBackground first looks the name up in a static LRU cache shared by all tasks. On a miss,
 * names starting with the default prefix are read from the app's assets under the social folder,
 * falling back to the generic default asset. Other names are fetched as raw bytes from the users
 * content facade and decoded. onPostExecute caches a non-null result if the name is still absent,
 * then calls onAvatarReady; otherwise it calls onFailed.
 */
package com.zenredor.sirix.model.content.tasks;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;

import com.zenredor.sirix.model.content.ContentFacade;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadAvatarTask extends AsyncTask<Void, Void, Drawable>
{
	public static interface AvatarListener
	{
		void onAvatarReady(Drawable avatar, String name);
		void onFailed(String name);
	}

	private static final String LOG_TAG=LoadAvatarTask.class.getSimpleName();
	private static final String DEFAULT_AVATARS="defaultavatar";
	private static final String DEFAULT_PATH="social/";

	/**
	 * Reads in doInBackground and writes in onPostExecute both lock on this object. With the
	 * default entry size of 1, at most four avatars are kept.
	 */
	private static LruCache<String, Drawable> sCache=new LruCache<String, Drawable>(4);

	private static final String AVATAR_SUFFIX=".png";

	private final String mAvatarName;
	private final AvatarListener mAvatarListener;
	private final Context mContext;

	@Deprecated
	public LoadAvatarTask(Context context, String avatarName,
			AvatarListener listener)
	{
		mContext=context;
		mAvatarName=avatarName;
		mAvatarListener=listener;
	}

	public static boolean isDefaultAvatar(String fileName)
	{
		// Case-insensitive prefix test: "DefaultAvatar2" matches. A null fileName throws
		// NullPointerException.
		return fileName.toLowerCase().startsWith(DEFAULT_AVATARS);
	}

	@Override
	protected Drawable doInBackground(Void... params)
	{
		Drawable avatar=null;

		// A null name skips all loading, so onPostExecute reports failure with the text "null".
		if (mAvatarName!=null)
		{
			synchronized (sCache)
			{
				avatar = sCache.get(mAvatarName);
			}

			if (avatar!=null)
			{
				return avatar;
			}

			if (isDefaultAvatar(mAvatarName))
			{
				// Example: "DefaultAvatar2" becomes "social/defaultavatar2.png". A name already
				// ending in ".png" after lowercasing gets no second suffix.
				String file = mAvatarName.toLowerCase();

				if (!file.endsWith(AVATAR_SUFFIX))
				{
					file += AVATAR_SUFFIX;
				}

				file = DEFAULT_PATH + file;

				InputStream inputStream = null;
				try
				{
					inputStream=mContext.getResources().getAssets().open(
							file);
				}
				catch (IOException e)
				{
					// fall back to the generic default avatar
					try
					{
						inputStream=mContext.getResources().getAssets().open(
								DEFAULT_PATH+DEFAULT_AVATARS+AVATAR_SUFFIX);
					}
					catch (IOException inE)
					{
						Log.wtf(LOG_TAG, inE);
						return null;
					}
				}

				// The stream is decoded here, so it may only be closed after this line.
				avatar=new BitmapDrawable(mContext.getResources(), inputStream);

				try
				{
					if (inputStream!=null)
					{
						inputStream.close();
					}
				}
				catch (IOException e)
				{
					Log.wtf(LOG_TAG, e);
				}

				return avatar;
			}
			else
			{
				byte[] data = ContentFacade.getUsersContentFacade()
						.loadCustomAvatar(mContext, mAvatarName);

				if (data != null)
				{
					InputStream inputStream = new ByteArrayInputStream(
							data);

					final BitmapDrawable drawable=new BitmapDrawable(
							mContext.getResources(), inputStream);
					avatar = drawable;

					// The drawable is built even when the bytes do not decode. A null bitmap marks
					// the decode as failed, so null is returned and onFailed runs.
					if (drawable.getBitmap()==null)
					{
						avatar=null;
					}
				}
			}
		}

		return avatar;
	}

	@Override
	protected void onPostExecute(Drawable avatar)
	{
		if (avatar!=null)
		{
			synchronized (sCache)
			{
				// Another task for the same name may have cached its drawable first. That entry is
				// kept, but this task's listener still receives its own drawable.
				if (sCache.get(mAvatarName)==null)
				{
					sCache.put(mAvatarName, avatar);
				}
			}
			mAvatarListener.onAvatarReady(avatar, mAvatarName);
		}
		else
		{
			mAvatarListener.onFailed(mAvatarName!=null ? mAvatarName : "null");
		}
	}
}
