package com.zenredor.sirix.model.content.services;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler for invoking methods on Service instances.<br/>
 * The <code>invoke</code> method always returns <code>null</code>.<br/>
 * It simply calls the <code>Context.startService()</code> method with an
 * Intent carrying the method name and its parameters.<br/>
 * 
 */

public class ServiceInvocationHandler implements InvocationHandler {

	private static final String LOG_TAG = ServiceInvocationHandler.class
			.getSimpleName();
	private Context mContext;
	private Class<?> mServiceClass;

	/**
	 * Creates a handler that starts the given service class through the given
	 * context.
	 */
	public ServiceInvocationHandler(Context ct, Class<?> serviceClass) {
		this.mContext = ct;
		this.mServiceClass = serviceClass;
	}

	/**
	 * Turns any interface call into a startService Intent, so the method runs asynchronously in
	 * the service and the caller always gets null.
	 */
	@Override
	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {

		String methodName = m.getName();
		Intent intent = new Intent(mContext, mServiceClass);
		intent.putExtra("method", methodName);

		// Parameter types are sent by canonical name next to indexed values "paramValue0",
		// "paramValue1" and so on, so the receiving service can match the method overload.
		Class<?>[] paramTypes = m.getParameterTypes();
		int paramTypesCount = paramTypes != null ? paramTypes.length : 0;

		if (paramTypesCount > 0) {
			String[] types = new String[paramTypesCount];
			for (int i = 0; i < paramTypesCount; i++) {
				types[i] = paramTypes[i].getCanonicalName();
				// Every argument must be Serializable or null; otherwise the cast throws
				// ClassCastException before the service is started.
				intent.putExtra("paramValue" + Integer.toString(i),
						(Serializable) args[i]);
			}

			// Methods with no parameters carry only the method name and no "paramTypes" extra.
			intent.putExtra("paramTypes", types);
		}

		mContext.startService(intent);

		return null;
	}

}
