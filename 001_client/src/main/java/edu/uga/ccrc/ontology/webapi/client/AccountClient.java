/*
 * Client for the account services of the web API, built on the GET helper in BaseClient. Logging
 * in takes two requests. loginId asks the loginid service for the account's id and salt. login
 * then hashes the password with the salt, hashes that result again together with the id, and sends
 * the account name, hash and id to the login service. Logout sends a bare GET, and its only
 * credential is the ssid cookie that BaseClient adds when an ssid is set. Each reply body is
 * turned into a result object by its matching XML response class.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.LoginIdResult;
import edu.uga.ccrc.ontology.webapi.client.data.LoginResult;
import edu.uga.ccrc.ontology.webapi.client.data.LogoutResult;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.LoginIdResponse;
import edu.uga.ccrc.ontology.webapi.client.message.xml.LoginResponse;
import edu.uga.ccrc.ontology.webapi.client.message.xml.LogoutResponse;
import edu.uga.ccrc.ontology.webapi.client.util.PasswordEncryptionUtil;

import java.security.NoSuchAlgorithmException;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Keeps no state of its own. The base URL, ssid and cookie settings all live in BaseClient, so the
 * three constructors only choose which of them to set.
 */
public class AccountClient extends BaseClient
{
	/*************************************************************************
	 *  Constructor
	 *************************************************************************/
	public AccountClient(String a_baseUrl, String a_ssid, String a_domain, String a_path)
	{
		super( a_baseUrl, a_ssid, a_domain, a_path );
	}
	
	/*************************************************************************
	 *  Constructor
	 *************************************************************************/
	public AccountClient(String a_baseUrl, String a_ssid)
	{
		super( a_baseUrl, a_ssid );
	}
	
	/*************************************************************************
	 *  Constructor
	 *************************************************************************/
	public AccountClient(String a_baseUrl)
	{
		super( a_baseUrl );
	}
	
	/*************************************************************************
	 * login
	 *************************************************************************/
	@SuppressWarnings("unused")
	public LoginResult login(String a_username, String a_password) throws ErrorMessageException, WebApiExecutionException, InvalidMessageExpetion
	{
		//get salt & ID from loginId
		LoginIdResult lir = loginId( a_username );
		// If the id and salt lookup fails, executeGet has already thrown, so no hashing and no
		// login request happen.
		String Id = lir.getId(); //get Id
		String salt = lir.getSalt(); //get Salt
		String cryptedPassword = null;
		
		// The hash is built in two stages. The salted hash of the plain password is the input to
		// the second stage, which also takes the id, so both values from loginId must be read
		// first.
		try
		{
			PasswordEncryptionUtil peu = new PasswordEncryptionUtil();
			String saltedPassword = peu.crypt(a_password, salt); //crypt the pass with salt
			cryptedPassword = peu.totalCryptPassword(Id, saltedPassword); //crypt the pass with Id
		}
		catch( NoSuchAlgorithmException e )
		{
			e.printStackTrace();
		}
		
		//add params
		NameValuePair t_value1 = new NameValuePair( "accountName", a_username );
		NameValuePair t_value2 = new NameValuePair( "password", cryptedPassword );
		// The id is sent back with the hash, pairing this login with the id that the loginid call
		// just returned.
		NameValuePair t_value3 = new NameValuePair( "id", Id );
		
		//create get method
		ExcutionResult t_result = executeGet( new NameValuePair[] { t_value1, t_value2, t_value3 }, "/service/login" );
		
		LoginResponse t_message = new LoginResponse();
		// A 500 or 401 reply never gets here, because executeGet throws ErrorMessageException for
		// those. Any other status is passed to deserialize as it is.
		return t_message.deserialize( t_result.getResponse() );
	
	}
	
	
	/*************************************************************************
	 * loginID
	 *************************************************************************/
	private LoginIdResult loginId(String a_username) throws ErrorMessageException, WebApiExecutionException, InvalidMessageExpetion
	{
		NameValuePair t_value1 = new NameValuePair( "accountName", a_username ); //add parameter
		// Only the account name is sent. The ssid cookie is still added if the client already
		// holds one.
		ExcutionResult t_result = executeGet( new NameValuePair[] { t_value1 }, "/service/loginid" ); //create get method
		
		LoginIdResponse t_message = new LoginIdResponse();
		return t_message.deserialize( t_result.getResponse() );
	}
	
	
	/*************************************************************************
	 * logout
	 *************************************************************************/
	public LogoutResult logout() throws WebApiExecutionException, InvalidMessageExpetion, ErrorMessageException
	{
		
		// A null parameter array makes executeGet skip the query string, so the request carries
		// nothing but the ssid cookie, if one is set.
		ExcutionResult t_result = executeGet( null, "/service/logout" );
		
		LogoutResponse t_message = new LogoutResponse();
		return t_message.deserialize( t_result.getResponse() );
	}
	
}
