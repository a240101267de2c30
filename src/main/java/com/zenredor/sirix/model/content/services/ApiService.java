/*
 * Runs each intent on the IntentService worker thread by calling, through reflection, a public
 * method of the concrete subclass named in the extras. The extras carry the method name, an array
 * of parameter class names, and one Serializable value per parameter under PARAM_VALUE followed by
 * its index. Reflection failures, and exceptions thrown by the invoked method, are logged with
 * Log.wtf, and the intent is dropped.
 */
package com.zenredor.sirix.model.content.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.a.a.h;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

/**
 * Base class for every Service. Invokes the method named in the intent extras via reflection.
 */
public class ApiService extends IntentService {

    private static final String LOG_TAG = ApiService.class.getSimpleName();

    public static final String METHOD_NAME = "method";
    public static final String PARAM_VALUE = "paramValue";
    public static final String PARAM_TYPES = "paramTypes";

    public ApiService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Without extras, no method is invoked.
        if (intent.getExtras() == null) {
            String logMsg = "Error: Extras is null for intent: " + intent;
            h.a(Log.ERROR, LOG_TAG, logMsg);
        } else {
            try {
                String methodName = intent.getExtras().getString(METHOD_NAME);
                String[] paramTypesString = intent.getExtras().getStringArray(PARAM_TYPES);
                // A missing type array counts as zero parameters, so the no-argument method is
                // looked up.
                int paramsCount = paramTypesString != null ? paramTypesString.length : 0;
                if (paramsCount > 0) {
                    Serializable[] paramValues = new Serializable[paramsCount];
                    Class<?>[] paramTypes = new Class<?>[paramsCount];
                    for (int i = 0; i < paramsCount; i++) {
                        // Example: PARAM_TYPES {"java.lang.String"} with paramValue0 = "abc" finds
                        // name(String) and calls it with "abc"; getMethod matches the declared
                        // parameter classes exactly.
                        paramValues[i] = intent.getExtras().getSerializable(PARAM_VALUE + Integer.toString(i));
                        paramTypes[i] = Class.forName(paramTypesString[i]);
                    }
                    // getMethod sees only public methods of the runtime class, including inherited
                    // ones.
                    getClass().getMethod(methodName, paramTypes).invoke(this, (Object[]) paramValues);
                } else {
                    getClass().getMethod(methodName).invoke(this);
                }
            } catch (ClassNotFoundException e) {
                Log.wtf(LOG_TAG, e);
            } catch (NoSuchMethodException e) {
                Log.wtf(LOG_TAG, e);
            } catch (InvocationTargetException e) {
                Log.wtf(LOG_TAG, e);
            } catch (IllegalAccessException e) {
                Log.wtf(LOG_TAG, e);
            }
        }
    }
}
