/*
 * Maps the column names a loading query may request to enum constants, each carrying its string
 * name.
 */
package com.zenredor.sirix.model.content.providers.loading;

public enum LoadingColumnName {
    EXPLORE_LIST_LOADED("exploreListLoaded"),
    AUTO_GENERATED_NICKNAME("auto_generated_nickname"),
    JOINING_STATUS("joining_status"),
    JOINING_ERROR_MESSAGE("joining_error_message");

    public String columnName;

    LoadingColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Scans every constant in turn and returns null for an unknown name; a null name throws
     * NullPointerException.
     */
    static LoadingColumnName get(final String columnName) {
        for (final LoadingColumnName property : values()) {
            if (columnName.equals(property.columnName)) {
                return property;
            }
        }
        return null;
    }
}
