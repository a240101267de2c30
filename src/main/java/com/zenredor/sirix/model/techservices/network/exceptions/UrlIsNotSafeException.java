package com.zenredor.sirix.model.techservices.network.exceptions;

/**
 * Thrown when a request would go out over plain HTTP.
 */
public class UrlIsNotSafeException extends RuntimeException {
}
