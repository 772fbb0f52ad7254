/*
 * Host stand-in. Android's runtime implements javax.security.cert.X509Certificate, which the
 * provider service uses to read the app's signing certificate; the JDK that runs Robolectric
 * still has that API but no longer ships this class, the implementation that its getInstance
 * loads from the boot class path. This one parses with the JDK's java.security.cert. pom.xml
 * compiles it onto the test JVM's boot class path. Only what the service calls is implemented.
 */
package com.sun.security.cert.internal.x509;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.Date;

import javax.security.cert.CertificateException;

@SuppressWarnings("removal")
public class X509V1CertImpl extends javax.security.cert.X509Certificate {

	private final java.security.cert.X509Certificate certificate;

	public X509V1CertImpl(InputStream in) throws CertificateException {
		try {
			certificate = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(in);
		} catch (java.security.cert.CertificateException e) {
			throw new CertificateException(e.getMessage());
		}
	}

	public X509V1CertImpl(byte[] encoded) throws CertificateException {
		this(new ByteArrayInputStream(encoded));
	}

	@Override
	public PublicKey getPublicKey() {
		return certificate.getPublicKey();
	}

	@Override
	public String toString() {
		return certificate.toString();
	}

	@Override
	public byte[] getEncoded() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void verify(PublicKey key) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void verify(PublicKey key, String sigProvider) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void checkValidity() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void checkValidity(Date date) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public BigInteger getSerialNumber() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Principal getIssuerDN() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Principal getSubjectDN() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getNotBefore() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Date getNotAfter() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getSigAlgName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getSigAlgOID() {
		throw new UnsupportedOperationException();
	}

	@Override
	public byte[] getSigAlgParams() {
		throw new UnsupportedOperationException();
	}
}
