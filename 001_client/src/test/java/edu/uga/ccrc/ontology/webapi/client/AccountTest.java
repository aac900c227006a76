/*
 * Runs account calls against the server that ClientTestBase starts: a login and logout round trip,
 * a login with a wrong password, and a password hash check that runs locally. A refused login or
 * logout comes back as a result object with isError set, not as an exception.
 */
package edu.uga.ccrc.ontology.webapi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uga.ccrc.ontology.webapi.client.data.LoginResult;
import edu.uga.ccrc.ontology.webapi.client.data.LogoutResult;
import edu.uga.ccrc.ontology.webapi.client.util.PasswordEncryptionUtil;

import org.junit.Test;

public class AccountTest extends ClientTestBase
{
	@Test
	public void loginThenLogoutEndsTheSession() throws Exception
	{
		LoginResult t_login = new AccountClient( m_url ).login( ACCOUNT, PASSWORD );
		assertFalse( t_login.isError() );
		assertNotNull( t_login.getSsid() );
		// The login reply carries the session's domain and path along with the ssid, and the next
		// client is built from all three.
		assertEquals( "localhost", t_login.getDomain() );
		assertEquals( "/OntologyWebApi", t_login.getPath() );

		AccountClient t_client = new AccountClient( m_url, t_login.getSsid(), t_login.getDomain(), t_login.getPath() );
		LogoutResult t_logout = t_client.logout();
		assertFalse( t_logout.getErrorMessage(), t_logout.isError() );
		// Logout reports the ssid of the session it ended.
		assertEquals( t_login.getSsid(), t_logout.getSsid() );
		// the session is gone: a second logout is refused
		LogoutResult t_again = t_client.logout();
		assertTrue( t_again.isError() );
		assertNotNull( t_again.getErrorMessage() );
	}

	@Test
	public void wrongPasswordGivesAnErrorResult() throws Exception
	{
		LoginResult t_login = new AccountClient( m_url ).login( ACCOUNT, PASSWORD + "x" );
		assertTrue( t_login.isError() );
		assertNotNull( t_login.getErrorMessage() );
		// A refused login leaves the ssid null.
		assertNull( t_login.getSsid() );
	}

	@Test
	public void cryptedPasswordComparesTrueOnlyForItsPassword() throws Exception
	{
		// Needs no server: the output of crypt is checked against the password it came from and
		// against a different one.
		PasswordEncryptionUtil t_util = new PasswordEncryptionUtil();
		String t_crypt = t_util.crypt( "a-password" );
		assertTrue( t_util.comparePasswords( "a-password", t_crypt ) );
		assertFalse( t_util.comparePasswords( "another", t_crypt ) );
	}
}
