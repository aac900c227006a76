/*
 * Walks once through the web API client calls in the order they need. AccountClient logs in, and
 * the session id, domain and path it returns are handed to each client that works within a
 * session: glycans, search and logout. VersionClient needs only the base URL. A failed login stops
 * the run before any other call.
 */
package edu.uga.ccrc.examples;

import edu.uga.ccrc.ontology.webapi.client.AccountClient;
import edu.uga.ccrc.ontology.webapi.client.GlycanClient;
import edu.uga.ccrc.ontology.webapi.client.SearchClient;
import edu.uga.ccrc.ontology.webapi.client.VersionClient;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.LoginResult;
import edu.uga.ccrc.ontology.webapi.client.data.VersionObject;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Glycan;
import edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch;
import edu.uga.ccrc.ontology.webapi.client.data.search.SearchStructure;

/**
 * Logs in to an ontology web API, creates a glycan and fetches it, lists the glycans, searches
 * them by structure, lists the ontology versions and logs out, printing each result.
 * Arguments: BASE_URL ACCOUNT PASSWORD.
 */
public class ClientExample
{
	public static void main(String[] args) throws Exception
	{
		String t_url = args[0];
		AccountClient t_account = new AccountClient( t_url );
		// args[1] is the account and args[2] the password. With fewer than three arguments, the
		// array access throws ArrayIndexOutOfBoundsException.
		LoginResult t_login = t_account.login( args[1], args[2] );
		if ( t_login.isError() )
		{
			System.out.println( "login failed: " + t_login.getErrorMessage() );
			return;
		}
		System.out.println( "logged in, ssid " + t_login.getSsid() );

		GlycanClient t_glycans = new GlycanClient( t_url, t_login.getSsid(), t_login.getDomain(), t_login.getPath() );
		Glycan t_glycan = new Glycan();
		t_glycan.setName( "example-glycan" );
		t_glycan.setSequence( "RES 1b:b-dglc-HEX-1:5 2s:n-acetyl LIN 1:1d(2+1)2n" );
		System.out.println( "create: " + t_glycans.post( t_glycan, true ).getResponse() );
		// Fetches by the same name the glycan was posted under, so this call depends on the create
		// above having succeeded.
		Glycan t_fetched = t_glycans.get( "example-glycan" );
		System.out.println( "fetched " + t_fetched.getName() + ", sequence " + t_fetched.getSequence() );
		for ( ListObject t_entry : t_glycans.getList() )
		{
			System.out.println( "glycan in list: " + t_entry.getId() );
		}

		GlycanSearch t_search = new GlycanSearch();
		SearchStructure t_structure = new SearchStructure();
		// The query is the sequence of the glycan just created.
		t_structure.setSequence( t_glycan.getSequence() );
		t_search.setSearchStructure( t_structure );
		SearchClient t_searcher = new SearchClient( t_url, t_login.getSsid(), t_login.getDomain(), t_login.getPath() );
		for ( ListObject t_entry : t_searcher.post( t_search ) )
		{
			System.out.println( "structure search found: " + t_entry.getId() );
		}

		for ( VersionObject t_version : new VersionClient( t_url ).getList() )
		{
			System.out.println( "ontology " + t_version.getName() + " version " + t_version.getVersion() + " of " + t_version.getDate() );
		}

		// Logout goes through a new AccountClient built with the session values. The one used to
		// log in was built from the URL alone.
		AccountClient t_session = new AccountClient( t_url, t_login.getSsid(), t_login.getDomain(), t_login.getPath() );
		System.out.println( "logout: " + ( t_session.logout().isError() ? "failed" : "done" ) );
	}
}
