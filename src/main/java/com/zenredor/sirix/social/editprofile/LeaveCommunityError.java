/*
 * Maps string error codes to values; fromCode returns GENERAL_ERROR for any code it does not know.
 */
package com.zenredor.sirix.social.editprofile;

public enum LeaveCommunityError {
    GENERAL_ERROR("0"),

    UNABLE_TO_RESOLVE_USER("1"),

    MASTER_HAS_OPEN_POSITIONS("2");

    private String code;

    private LeaveCommunityError(String code) {
        this.code = code;
    }

    public static LeaveCommunityError fromCode(String code) {
        for (LeaveCommunityError error : LeaveCommunityError.values()) {
            // The constant's code is the receiver, so a null input does not throw. An unknown
            // input such as "7" matches nothing and falls to GENERAL_ERROR.
            if (error.code.equals(code)) {
                return error;
            }
        }
        return GENERAL_ERROR;
    }
}
