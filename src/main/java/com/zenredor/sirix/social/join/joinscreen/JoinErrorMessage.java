package com.zenredor.sirix.social.join.joinscreen;

/**
 * Join error types.
 */
public enum JoinErrorMessage {

    /**
     * The codes are strings and are compared to the server message with equals, so "02" or " 2"
     * matches nothing.
     */
    GENERAL_ERROR("0"),
    UNABLE_TO_RESOLVE_USER("1"),
    INVALID_NICKNAME("2"),
    NICKNAME_TAKEN("3"),
    INVALID_TOURNAMENT_ID("4");

    /** error code */
    String code;

    /**
     * Instantiates a new join error message.
     *
     * @param errorCode error code
     */
    private JoinErrorMessage(final String errorCode) {
        code = errorCode;
    }

    /**
     * Get error from error code.
     * @param code code
     * @return the result JoinErrorMessage
     */
    static JoinErrorMessage fromCode(final String code) {
        // Returns null for an unknown or null code; code.equals(null) is false, so no exception is
        // thrown.
        JoinErrorMessage result = null;
        for (final JoinErrorMessage message : JoinErrorMessage.values()) {
            if (message.code.equals(code)) {
                result = message;
                break;
            }
        }
        return result;
    }
}
