/*
 * Abstract base for DatabaseContentProvider subclasses that are bound to a bean class when
 * constructed. It holds one shared instance of each of the two strategy types as public static
 * constants, and keeps the bean class in a private field that only the constructor sets.
 */
package com.zenredor.sirix.model.content.providers;

import com.zenredor.sirix.model.content.naming.DatabaseTypeStrategy;
import com.zenredor.sirix.model.content.naming.FieldToColumnNamingStrategy;
import com.zenredor.sirix.model.content.naming.NamingStrategy;
import com.zenredor.sirix.model.content.naming.SimpleDatabaseTypeStrategy;

public abstract class BeanDatabaseContentProvider extends DatabaseContentProvider {

    public static final DatabaseTypeStrategy DATABASE_TYPE_STRATEGY = new SimpleDatabaseTypeStrategy();
    
    public static final NamingStrategy FIELD_TO_COLUMN_NAMING_STRATEGY = new FieldToColumnNamingStrategy();

    private static final String LOG_TAG = BeanDatabaseContentProvider.class.getSimpleName();
    
    
    private Class<?> mBeanClass;
    
    protected BeanDatabaseContentProvider(Class<?> beanClass) {
        mBeanClass = beanClass;
    }

}
