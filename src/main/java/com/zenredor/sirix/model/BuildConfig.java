package com.zenredor.sirix.model;

public final class BuildConfig {
	
    public static final String SERVER_PROJECT_ID = new BuildConfig$1().toString();
}
