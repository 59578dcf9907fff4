/*
 * Trust manager that passes each certificate check to the platform's default X509 trust manager,
 * looking it up again on every call instead of keeping it.
 */
package okio;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class g implements X509TrustManager
{
	/**
	 * Initialising with a null KeyStore makes the factory use the default trust store. The first
	 * X509TrustManager in its list is returned, and a lookup failure or a missing manager becomes
	 * a CertificateException.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
			}
		}
		catch (GeneralSecurityException e)
		{
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// A CertificateException from the lookup or from the platform check rejects the chain.
		platformTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try
		{
			return platformTrustManager().getAcceptedIssuers();
		}
		catch (CertificateException e)
		{
			// If no platform manager is available, an empty issuer list is returned instead of
			// throwing.
			return new X509Certificate[0];
		}
	}
}
