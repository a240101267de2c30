/*
 * Keeps a local brand.xml in the app files directory in step with a remote copy for the current
 * brand name. requestDownloadRemoteBrandXml first asks for the remote version string. If that
 * string equals "Deprecated", the local file is deleted. If it compares newer than
 * BrandConfig.version, downoadRemoteBrandXml fetches the full XML and writeToFile replaces the
 * file with it. Both requests run on an executor cached behind a weak reference, and neither is
 * sent while BrandConfig.brandName is null.
 */
package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.ExecutorHolder;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutor;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.parsers.RemoteBrandDownloadResultParser;
import com.zenredor.sirix.model.techservices.network.parsers.RemoteBrandVersionDownloadResultParser;
import com.zenredor.sirix.model.techservices.network.requests.RemoteBrandDownloadRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.RemoteBrandVersionDownloadRequestDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import xdroid.core.Global;

public class RemoteBrandDownloadService extends ApiService implements
		IRemoteBrandDownloadService {

	/**
	 * The remote version value that marks the brand file as withdrawn. It is matched with
	 * compareTo, so case and spacing must be exactly equal.
	 */
	private static final String DEPRECATED_VERSION = "Deprecated";
	private static final String TAG = RemoteBrandDownloadService.class
			.getSimpleName();
	/**
	 * Weak cache of the remote-brand executor. Once the referent has been collected,
	 * getNetworkExecutorWeakReference looks the executor up again.
	 */
	private WeakReference<NetworkExecutor> mExecutor;

	public RemoteBrandDownloadService() {
		super(RemoteBrandDownloadService.class.getName());
	}

	/**
	 * Removes the named file from the app's private files directory. If no such file exists,
	 * File.delete returns false and nothing changes.
	 */
	final void deleteDeprecatedFile(String filename){
		File path = getBaseContext().getFilesDir();
		File file = new File(path, filename);
		if(file != null){
			file.delete();
		}
	}
	
	/**
	 * Second step of an update: fetches the full brand XML for BrandConfig.brandName. On success
	 * it overwrites brand.xml. On failure the existing file is left as it was.
	 */
	final void downoadRemoteBrandXml() {

		NetworkResponseListenerImpl<String> listener = new NetworkResponseListenerImpl<>(
				new RequestExecutionListener<String>() {

					@Override
					public void onRequestFailed(RequestFailedInfo cause) {
						
					}

					@Override
					public void onRequestSuccessful(String remoteBrand) {
						writeToFile(remoteBrand, "brand.xml");
					}

					@Override
					public void onSilentRelogin() {

					}
				});

		if (BrandConfig.brandName != null) {
			getNetworkExecutorWeakReference().execute(
					new RemoteBrandDownloadRequestDescriptor(
							new RemoteBrandDownloadResultParser(),
							BrandConfig.brandName), listener);
		}
	}

	/**
	 * Replaces the file's content, because FileOutputStream opens in truncate mode. The string is
	 * encoded with the platform default charset. Open and write exceptions are caught here and not
	 * passed on to the caller.
	 */
	final void writeToFile(String data, String filename) {

		File path = getBaseContext().getFilesDir();
		File file = new File(path, filename);
		
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			stream.write(data.getBytes());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {

		} finally {
			// the stream stays null when the file could not be opened
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}

		}
	}

	/**
	 * Returns the cached executor while it is still reachable. Otherwise it fetches the
	 * REMOTE_BRAND executor from the global Container's ExecutorHolder, sets its environment to
	 * Brand.getCurrent(), and caches it. A null result from the holder is returned as is and is
	 * not cached.
	 */
	protected NetworkExecutor getNetworkExecutorWeakReference() {
		NetworkExecutor executor = null;
		if (mExecutor != null)
			executor = mExecutor.get();

		if (executor != null)
			return executor;

		Container container = Global.getSingleton(Container.class);
		ExecutorHolder executorHolder = container.get(ExecutorHolder.class);
		executor = executorHolder.get(BrandFeature.REMOTE_BRAND);

		if (executor != null) {
			executor.getNetworkRequestProperties().setEnvironment(
					Brand.getCurrent());

			mExecutor = new WeakReference<>(executor);
		}
		return executor;
	}

	@Override
	public void requestDownloadRemoteBrandXml() {

		NetworkResponseListenerImpl<String> listener = new NetworkResponseListenerImpl<>(
				new RequestExecutionListener<String>() {

					@Override
					public void onRequestFailed(RequestFailedInfo cause) {
					}

					@Override
					public void onRequestSuccessful(String remoteVersion) {
						// The deprecation check runs first, so "Deprecated" is never passed to
						// compareVersions. Example: remote "1.3" against local "1.2" downloads the
						// XML only if compareVersions reports a positive result. An equal or older
						// version does nothing.
						if(remoteVersion.compareTo(DEPRECATED_VERSION) == 0){
							deleteDeprecatedFile("brand.xml");
						} else if (BrandConfig.compareVersions(remoteVersion, BrandConfig.version) > 0) {
							downoadRemoteBrandXml();
						}
					}

					@Override
					public void onSilentRelogin() {

					}

				});

		// With no brand name, no version request is sent and the listener is never called.
		if (BrandConfig.brandName != null) {
			getNetworkExecutorWeakReference().execute(
					new RemoteBrandVersionDownloadRequestDescriptor(
							new RemoteBrandVersionDownloadResultParser(),
							BrandConfig.brandName), listener);
		}

	}

}
