/*
 * Delivers the loaded user profile, or signals failure.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.UserProfile;

public interface ProfileUpdateCallback {
    void onSuccess(UserProfile profile);

    void onFailure();
}
