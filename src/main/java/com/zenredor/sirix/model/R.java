package com.zenredor.sirix.model;

public final class R {
}
