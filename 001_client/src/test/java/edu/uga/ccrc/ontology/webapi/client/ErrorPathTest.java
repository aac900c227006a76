/*
 * Checks how clients report server errors. Typed get and put calls throw ErrorMessageException
 * carrying the HTTP status. Post and put without a session throw WebApiExecutionException, whose
 * cause carries a 401. executePost does not throw and returns the status and error body for the
 * caller to read. getList with the json format is refused with 412 by each of the four client
 * types tried.
 */
package edu.uga.ccrc.ontology.webapi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.isobol.Isobol;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;

import java.util.concurrent.Callable;

import org.apache.commons.httpclient.NameValuePair;
import org.junit.Test;

public class ErrorPathTest extends ClientTestBase
{
	private static Isobol isobol(String a_uri)
	{
		// Uses the same string as name and uri, and the tests then pass that string as the id to
		// get and put.
		Isobol t_isobol = new Isobol();
		t_isobol.setName( a_uri );
		t_isobol.setUri( a_uri );
		return t_isobol;
	}

	private IsobolClient loggedIn()
	{
		return new IsobolClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
	}

	@Test
	public void unknownIdGives404AndACheckOnlyPostStoresNothing() throws Exception
	{
		IsobolClient t_client = loggedIn();
		// This post with false answers 200, yet the get below finds nothing, so the call stored no
		// isobol.
		assertEquals( 200, t_client.post( isobol( "e-checked" ), false ).getStatusCode().intValue() );
		try
		{
			t_client.get( "e-checked" );
			fail( "a check-only post stored the isobol" );
		}
		catch (ErrorMessageException t_exception)
		{
			assertEquals( Integer.valueOf( 404 ), t_exception.getStatusCode() );
		}
		try
		{
			// e-unknown is never posted, so this put targets an id the server does not hold.
			t_client.put( isobol( "e-unknown" ), true );
			fail( "put of an unknown id succeeded" );
		}
		catch (ErrorMessageException t_exception)
		{
			assertEquals( Integer.valueOf( 404 ), t_exception.getStatusCode() );
		}
	}

	@Test
	public void writeWithoutSessionIs401WrappedForPostAndPut() throws Exception
	{
		// Built from the url alone, so its calls carry no session.
		IsobolClient t_client = new IsobolClient( m_url );
		try
		{
			t_client.post( isobol( "e-nosession" ), true );
			fail( "post without a session succeeded" );
		}
		catch (WebApiExecutionException t_exception)
		{
			assertEquals( Integer.valueOf( 401 ), ( (ErrorMessageException) t_exception.getCause() ).getStatusCode() );
		}
		// Storing the isobol first means the put below names an existing id, so its 401 comes from
		// the missing session and not from an unknown id.
		assertEquals( 200, loggedIn().post( isobol( "e-nosession" ), true ).getStatusCode().intValue() );
		try
		{
			t_client.put( isobol( "e-nosession" ), true );
			fail( "put without a session succeeded" );
		}
		catch (WebApiExecutionException t_exception)
		{
			assertEquals( Integer.valueOf( 401 ), ( (ErrorMessageException) t_exception.getCause() ).getStatusCode() );
		}
	}

	@Test
	public void definitionThatIsNoXmlGives412() throws Exception
	{
		// executePost returns the failed reply instead of throwing; the unclosed tag makes the
		// definition invalid XML.
		ExcutionResult t_result = loggedIn().executePost( new NameValuePair[] { new NameValuePair( "write", "yes" ),
				new NameValuePair( "definition", "<isobol name=\"broken\">" ) }, "/service/isobol/id/" );
		assertEquals( 412, t_result.getStatusCode().intValue() );
		assertEquals( Integer.valueOf( 412 ), new ErrorResponse().deserialize( t_result.getResponse() ).getHttpCode() );
	}

	private static void assert412(Callable<?> a_call) throws Exception
	{
		// Any exception other than ErrorMessageException escapes and fails the calling test.
		try
		{
			a_call.call();
			fail( "a json list was accepted" );
		}
		catch (ErrorMessageException t_exception)
		{
			assertEquals( Integer.valueOf( 412 ), t_exception.getStatusCode() );
		}
	}

	@Test
	public void listInAnotherFormatGives412() throws Exception
	{
		// Covers an isobol client that has a session and three clients that have none.
		assert412( () -> loggedIn().getList( "json" ) );
		assert412( () -> new GlycanClient( m_url ).getList( "json" ) );
		assert412( () -> new GlycanTreeClient( m_url ).getList( "json" ) );
		assert412( () -> new GlycosylDonorClient( m_url ).getList( "json" ) );
	}
}
