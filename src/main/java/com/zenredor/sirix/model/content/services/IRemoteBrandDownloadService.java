/*
 * Single request method that returns nothing, so callers get no direct result from it.
 */
package com.zenredor.sirix.model.content.services;

/**
 * Checks the remote brand configuration and downloads it when a newer version exists.
 */
public interface IRemoteBrandDownloadService {

    void requestDownloadRemoteBrandXml();
}
