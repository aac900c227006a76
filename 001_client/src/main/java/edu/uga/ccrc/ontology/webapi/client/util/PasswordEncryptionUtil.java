/*
 * Builds and checks salted MD5 password strings of the form :M:salt:hash, where hash is md5(salt +
 * "-" + md5(password)) in lowercase hex. One MessageDigest is held and reset on each md5 call, so
 * concurrent calls on one instance would interfere.
 */
package edu.uga.ccrc.ontology.webapi.client.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class PasswordEncryptionUtil {

	private MessageDigest m_md5 = null;

	public PasswordEncryptionUtil() throws NoSuchAlgorithmException {
		m_md5 = MessageDigest.getInstance("MD5");
	}

	public String getSalt(final String a_passwordMd5) {
		// The salt lies between the fixed three-character prefix :M: and the next colon; a string
		// without that colon makes substring throw.
		int t_separater = a_passwordMd5.indexOf(":", 3);
		return a_passwordMd5.substring(3, t_separater);
	}

	public boolean comparePasswords(final String a_password,
			final String a_passwordMd5) {
		String t_salt = getSalt(a_passwordMd5);
		return a_passwordMd5.equals(crypt(a_password, t_salt));
	}

	public String crypt(final String a_password) {
		Random t_random = new SecureRandom();
		// nextInt(Integer.MAX_VALUE) is non-negative, so its hex form has at most eight digits and
		// is left-padded to exactly eight; for example, 1a2b becomes 00001a2b.
		String t_salt = leadingZero(Integer.toHexString(
				t_random.nextInt(Integer.MAX_VALUE)).toLowerCase(), 8);
		return crypt(a_password, t_salt);
	}

	public String crypt(final String a_password, final String a_salt) {
		return ":M:" + a_salt + ":" + md5(a_salt + "-" + md5(a_password));
	}

	public String totalCryptPassword(String id, String crypt) {
		return md5(id + "+" + crypt);
	}

	private String md5(final String a_input) {
		m_md5.reset();
		m_md5.update(a_input.getBytes());
		byte[] result = m_md5.digest();
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			// Adding 0x100 forces three hex digits and dropping the first leaves two, so byte 0x0f
			// becomes 0f rather than f.
			hexString
					.append(Integer.toHexString((0xFF & result[i]) + 0x100)
							.substring(1));
		}
		return hexString.toString();
	}

	private String leadingZero(final String a_string, final int a_targetLength) {
		int t_misses = a_targetLength - a_string.length();
		String t_result = a_string;
		for (int i = 0; i < t_misses; i++) {
			t_result = "0" + t_result;
		}
		return t_result;
	}

	public static void main(final String[] args)
			throws NoSuchAlgorithmException {
		PasswordEncryptionUtil peu = new PasswordEncryptionUtil();
		String cryptedPwd = peu.crypt("<password>");
		System.out.println(cryptedPwd);
		System.out
				.println(peu
						.comparePasswords("<password>",
								":M:<salt>:<hash>"));
	}

}
