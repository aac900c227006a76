package edu.uga.ccrc.ontology.webapi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.LoginResult;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Glycan;
import edu.uga.ccrc.ontology.webapi.stub.OntologyWebApiServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts a fresh stand-in server on a free loopback port for each test class and logs in once,
 * as a caller does before making the other clients.
 */
public abstract class ClientTestBase
{
	protected static final String ACCOUNT = "tester";
	protected static final String PASSWORD = "secret-1";

	protected static OntologyWebApiServer m_server;
	protected static String m_url;
	protected static LoginResult m_login;

	@BeforeClass
	public static void startServer() throws Exception
	{
		m_server = OntologyWebApiServer.start( 0, ACCOUNT + ":" + PASSWORD );
		m_url = m_server.getBaseUrl();
		m_login = new AccountClient( m_url ).login( ACCOUNT, PASSWORD );
		assertFalse( m_login.getErrorMessage(), m_login.isError() );
	}

	@AfterClass
	public static void stopServer()
	{
		m_server.stop();
	}

	/** Stores a definition for a type that no client writes, through the client's own POST. */
	protected static void seed(BaseClient a_client, String a_service, String a_definition) throws Exception
	{
		ExcutionResult t_result = a_client.executePost( new NameValuePair[] { new NameValuePair( "write", "yes" ),
				new NameValuePair( "definition", a_definition ) }, a_service );
		assertEquals( t_result.getResponse(), 200, t_result.getStatusCode().intValue() );
	}

	protected static Glycan glycan(String a_name, String a_uri, String a_sequence)
	{
		Glycan t_glycan = new Glycan();
		t_glycan.setName( a_name );
		t_glycan.setUri( a_uri );
		t_glycan.setSequence( a_sequence );
		return t_glycan;
	}

	protected static List<String> ids(List<ListObject> a_list)
	{
		List<String> t_ids = new ArrayList<String>();
		for ( ListObject t_entry : a_list )
		{
			t_ids.add( t_entry.getId() );
		}
		return t_ids;
	}
}
