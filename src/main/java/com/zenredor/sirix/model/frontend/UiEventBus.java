/*
 * Moves UI events onto the main thread before delivery. publish wraps a non-null event in a
 * Message for a handler bound to the main looper, so it can be called from any thread.
 * handleMessage then posts the event to an Otto bus that enforces main-thread use. Subscribers
 * register and unregister on that same bus, and any error from either call is swallowed.
 */
package com.zenredor.sirix.model.frontend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.zenredor.sirix.model.frontend.uievents.IUiEvent;

import xdroid.core.ObjectUtils;

public class UiEventBus implements Handler.Callback, IUiEventBus
{
	private static final String LOG_TAG=UiEventBus.class.getSimpleName();

	private final Bus mBus=
			new Bus(ThreadEnforcer.MAIN, UiEventBus.class.getSimpleName());

	private final Handler mUiHandler=
			new Handler(Looper.getMainLooper(), this);

	@Override
	public boolean handleMessage(Message msg)
	{
		mBus.post(msg.obj);

		// Returning true tells the Handler that the message is fully handled.
		return true;
	}

	@Override
	public void publish(final IUiEvent event)
	{
		Message.obtain(mUiHandler, 0, ObjectUtils.notNull(event)).sendToTarget();
	}

	@Override
	public void register(IUiEventSubscriber subscriber)
	{
		try
		{
			mBus.register(subscriber);
		}
		catch (Throwable e)
		{
			// registration errors are ignored
		}
	}

	@Override
	public void unregister(IUiEventSubscriber subscriber)
	{
		try
		{
			mBus.unregister(subscriber);
		}
		catch (Throwable e)
		{
			// unregistration errors are ignored
		}
	}
}
