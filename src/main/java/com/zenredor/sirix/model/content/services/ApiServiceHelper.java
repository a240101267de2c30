/*
 * Hands out one cached dynamic-proxy client per service class. The proxy implements the interfaces
 * that the given class declares, and every call on it goes to a ServiceInvocationHandler built
 * from the context and that class. getServiceClient checks the cache, then checks again under a
 * class lock before creating and storing a client.
 */
package com.zenredor.sirix.model.content.services;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ApiServiceHelper {

    private static final String LOG_TAG = ApiServiceHelper.class.getSimpleName();

    private static Map<Class<?>, Object> sServiceClients = new HashMap<>();

    private static <T> T createServiceClient(Context context, Class<T> service) {
        // getInterfaces returns only the interfaces declared directly by this class, not those of
        // its superclasses.
        Class<?>[] interfaces = service.getInterfaces();
        try {
            return (T) Proxy.getProxyClass(
                    service.getClassLoader(), interfaces).
                    getConstructor(InvocationHandler.class).
                    newInstance(new ServiceInvocationHandler(context, service));
        } catch (final RuntimeException e) {
            Log.wtf(LOG_TAG, e);
        } catch (final InstantiationException e) {
            Log.wtf(LOG_TAG, e);
        } catch (final IllegalAccessException e) {
            Log.wtf(LOG_TAG, e);
        } catch (final InvocationTargetException e) {
            Log.wtf(LOG_TAG, e);
        } catch (final NoSuchMethodException e) {
            Log.wtf(LOG_TAG, e);
        }
        // Any reflection failure is logged and yields null.
        return null;
    }

    public static <T> T getServiceClient(Context context, Class<T> service) {
        T result = (T) sServiceClients.get(service);
        if (result == null) {
            synchronized (ApiServiceHelper.class) {
                result = (T) sServiceClients.get(service);
                if (result == null) {
                    result = createServiceClient(context, service);
                    // A null result is stored too; because the lookup treats null as absent, the
                    // next call tries to create the client again.
                    sServiceClients.put(service, result);
                }
            }
        }
        return result;
    }
}
