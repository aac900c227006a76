/*
 * Serves each request through one handler that routes on the path after /service/ and turns a
 * thrown Failure into an error body with its status, and any other exception into a 500. Login
 * takes two calls: loginid hands out a one-use ID with the account's salt, then login compares the
 * sent password with totalCryptPassword of that ID and the stored crypt and, on a match, issues a
 * session ID. Writes need a live session. The key comes from the path, else from the root's uri
 * attribute, else from its name attribute. A PUT must name a stored key. The definition is kept,
 * and counted for version/list, only when write is yes.
 */
package edu.uga.ccrc.ontology.webapi.stub;

import edu.uga.ccrc.ontology.webapi.client.util.DateUtil;
import edu.uga.ccrc.ontology.webapi.client.util.PasswordEncryptionUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the ontology web API server that the clients of 001_client talk to. It serves the
 * wire contract written in PROJECT.md on loopback, under http://localhost:PORT/OntologyWebApi,
 * with accounts given at start, sessions by the "ssid" cookie and an in-memory store of XML
 * definitions per type (nothing is kept after stop).
 *
 * Left out: definitions are checked for well-formed XML only, not against any schema; list
 * formats other than xml; glycan search by mass, composition or glycan type (answered with 412
 * "not supported by this server"); structure search compares the glycans' "sequence" text
 * (equal or contained), it does not match graphs.
 *
 * Usage: java edu.uga.ccrc.ontology.webapi.stub.OntologyWebApiServer PORT NAME:PASSWORD...
 * (port 0 picks a free one); it prints the base URL it serves.
 */
public class OntologyWebApiServer
{
	private static final String CONTEXT = "/OntologyWebApi";
	private static final Set<String> TYPES = new HashSet<String>( Arrays.asList( "catalyticsystem", "enzyme", "glycan",
			"glycotree", "glycosyldonor", "isobol", "isobolversion", "molecule", "monosaccharide", "reaction", "superbol",
			"superbolversion", "reference" ) );

	private HttpServer m_server;
	private PasswordEncryptionUtil m_crypt = new PasswordEncryptionUtil();
	/** account name -> stored crypt of its password */
	private Map<String, String> m_accounts = new HashMap<String, String>();
	/** login ID handed out -> account name it was handed out for */
	private Map<String, String> m_loginIds = new HashMap<String, String>();
	private Set<String> m_sessions = new HashSet<String>();
	/** type -> key -> definition, in the order written */
	private Map<String, Map<String, String>> m_store = new HashMap<String, Map<String, String>>();
	private Map<String, Integer> m_writes = new LinkedHashMap<String, Integer>();
	private Map<String, Date> m_lastWrite = new HashMap<String, Date>();

	/** A request that fails with an HTTP status and a message. */
	private static class Failure extends Exception
	{
		private int m_code;

		Failure(int a_code, String a_message)
		{
			super( a_message );
			m_code = a_code;
		}
	}

	private OntologyWebApiServer() throws NoSuchAlgorithmException
	{
	}

	/*************************************************************************
	 * Starts a server on 127.0.0.1 (port 0 = any free port) with accounts given as "name:password".
	 *************************************************************************/
	public static OntologyWebApiServer start(int a_port, String... a_accounts) throws IOException, NoSuchAlgorithmException
	{
		OntologyWebApiServer t_stub = new OntologyWebApiServer();
		for ( String t_account : a_accounts )
		{
			int t_colon = t_account.indexOf( ':' );
			t_stub.m_accounts.put( t_account.substring( 0, t_colon ), t_stub.m_crypt.crypt( t_account.substring( t_colon + 1 ) ) );
		}
		t_stub.m_server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), a_port ), 0 );
		// no executor: requests are handled one at a time on the server's thread, so the maps need no locks
		t_stub.m_server.createContext( CONTEXT + "/", t_stub::handle );
		t_stub.m_server.start();
		return t_stub;
	}

	public int getPort()
	{
		return m_server.getAddress().getPort();
	}

	public String getBaseUrl()
	{
		return "http://localhost:" + getPort() + CONTEXT;
	}

	public void stop()
	{
		m_server.stop( 0 );
	}

	public static void main(String[] a_args) throws IOException, NoSuchAlgorithmException
	{
		if ( a_args.length == 0 )
		{
			System.err.println( "usage: OntologyWebApiServer PORT NAME:PASSWORD..." );
			System.exit( 2 );
		}
		OntologyWebApiServer t_stub = start( Integer.parseInt( a_args[0] ), Arrays.copyOfRange( a_args, 1, a_args.length ) );
		System.out.println( t_stub.getBaseUrl() );
	}

	/*************************************************************************
	 * One handler for every path: routes, and turns failures into error bodies.
	 *************************************************************************/
	private void handle(HttpExchange a_exchange) throws IOException
	{
		int t_code = 200;
		String t_body;
		try
		{
			t_body = route( a_exchange );
		}
		catch (Failure t_failure)
		{
			t_code = t_failure.m_code;
			t_body = "<error message=\"" + escape( t_failure.getMessage() ) + "\" httpCode=\"" + t_code + "\"/>";
		}
		catch (Exception t_exception)
		{
			t_code = 500;
			t_body = "<error message=\"" + escape( String.valueOf( t_exception ) ) + "\" httpCode=\"500\"/>";
		}
		byte[] t_bytes = t_body.getBytes( StandardCharsets.UTF_8 );
		a_exchange.getResponseHeaders().set( "Content-Type", "application/xml; charset=UTF-8" );
		a_exchange.sendResponseHeaders( t_code, t_bytes.length );
		try (OutputStream t_out = a_exchange.getResponseBody())
		{
			t_out.write( t_bytes );
		}
	}

	private String route(HttpExchange a_exchange) throws Exception
	{
		String t_path = a_exchange.getRequestURI().getPath().substring( CONTEXT.length() );
		if ( !t_path.startsWith( "/service/" ) )
		{
			throw new Failure( 404, "unknown service " + t_path );
		}
		String t_service = t_path.substring( "/service/".length() );
		Map<String, String> t_params = parameters( a_exchange );
		switch ( t_service )
		{
			case "loginid":
				return loginId( t_params.get( "accountName" ) );
			case "login":
				return login( t_params, a_exchange.getRequestHeaders().getFirst( "Host" ) );
			case "logout":
				return logout( ssid( a_exchange ) );
			case "version/list":
				checkFormat( t_params );
				return versionList();
			case "search":
				return search( t_params );
			case "glycan/create":
				return store( a_exchange, "glycan", null, t_params );
			case "reference/add":
				return store( a_exchange, "reference", null, t_params );
			default:
				break;
		}
		int t_slash = t_service.indexOf( '/' );
		if ( t_slash > 0 && TYPES.contains( t_service.substring( 0, t_slash ) ) )
		{
			String t_type = t_service.substring( 0, t_slash );
			String t_rest = t_service.substring( t_slash + 1 );
			if ( t_rest.equals( "list" ) )
			{
				checkFormat( t_params );
				return list( t_type, m_store.getOrDefault( t_type, new LinkedHashMap<String, String>() ).keySet() );
			}
			if ( t_rest.equals( "id" ) || t_rest.startsWith( "id/" ) )
			{
				String t_key = t_rest.length() > 3 ? t_rest.substring( 3 ) : null;
				if ( a_exchange.getRequestMethod().equals( "GET" ) )
				{
					return get( t_type, t_key, t_params );
				}
				return store( a_exchange, t_type, t_key, t_params );
			}
		}
		throw new Failure( 404, "unknown service " + t_path );
	}

	/*************************************************************************
	 * Accounts and sessions
	 *************************************************************************/
	private String loginId(String a_account)
	{
		String t_crypt = m_accounts.get( a_account );
		if ( t_crypt == null )
		{
			return "<loginid status=\"failed\" message=\"unknown account\"/>";
		}
		String t_id = UUID.randomUUID().toString();
		m_loginIds.put( t_id, a_account );
		return "<loginid status=\"success\" id=\"" + t_id + "\" salt=\"" + escape( m_crypt.getSalt( t_crypt ) ) + "\"/>";
	}

	private String login(Map<String, String> a_params, String a_host)
	{
		String t_id = a_params.get( "id" );
		// an ID serves one login attempt
		String t_account = m_loginIds.remove( t_id );
		if ( t_account == null || !t_account.equals( a_params.get( "accountName" ) )
				|| !m_crypt.totalCryptPassword( t_id, m_accounts.get( t_account ) ).equals( a_params.get( "password" ) ) )
		{
			return "<login status=\"failed\" message=\"wrong account name, password or login id\"/>";
		}
		String t_ssid = UUID.randomUUID().toString();
		m_sessions.add( t_ssid );
		String t_domain = a_host == null ? "localhost" : a_host.replaceFirst( ":\\d+$", "" );
		return "<login status=\"success\" ssid=\"" + t_ssid + "\" domain=\"" + escape( t_domain ) + "\" path=\"" + CONTEXT + "\"/>";
	}

	private String logout(String a_ssid)
	{
		if ( a_ssid == null || !m_sessions.remove( a_ssid ) )
		{
			return "<logout status=\"failed\" message=\"no valid session\"/>";
		}
		return "<logout status=\"success\" ssid=\"" + escape( a_ssid ) + "\"/>";
	}

	private String ssid(HttpExchange a_exchange)
	{
		List<String> t_headers = a_exchange.getRequestHeaders().get( "Cookie" );
		for ( String t_header : t_headers == null ? new ArrayList<String>() : t_headers )
		{
			for ( String t_cookie : t_header.split( "[;,]" ) )
			{
				String[] t_pair = t_cookie.trim().split( "=", 2 );
				if ( t_pair.length == 2 && t_pair[0].equals( "ssid" ) )
				{
					return t_pair[1].replace( "\"", "" );
				}
			}
		}
		return null;
	}

	/*************************************************************************
	 * Store
	 *************************************************************************/
	private String store(HttpExchange a_exchange, String a_type, String a_key, Map<String, String> a_params) throws Failure
	{
		if ( !m_sessions.contains( ssid( a_exchange ) ) )
		{
			throw new Failure( 401, "no valid session" );
		}
		String t_definition = a_params.get( "definition" );
		Element t_root = parse( t_definition ).getDocumentElement();
		String t_key = a_key;
		if ( t_key == null || t_key.isEmpty() )
		{
			t_key = t_root.getAttribute( "uri" );
		}
		if ( t_key.isEmpty() )
		{
			t_key = t_root.getAttribute( "name" );
		}
		if ( t_key.isEmpty() )
		{
			throw new Failure( 412, "definition names no id: no uri or name attribute" );
		}
		Map<String, String> t_entries = m_store.computeIfAbsent( a_type, t -> new LinkedHashMap<String, String>() );
		if ( a_exchange.getRequestMethod().equals( "PUT" ) && !t_entries.containsKey( t_key ) )
		{
			throw new Failure( 404, "unknown id " + t_key );
		}
		if ( "yes".equals( a_params.get( "write" ) ) )
		{
			t_entries.put( t_key, t_definition );
			m_writes.merge( a_type, 1, Integer::sum );
			m_lastWrite.put( a_type, new Date() );
		}
		return "<success id=\"" + escape( t_key ) + "\"/>";
	}

	private String get(String a_type, String a_key, Map<String, String> a_params) throws Exception
	{
		String t_definition = m_store.getOrDefault( a_type, new HashMap<String, String>() ).get( a_key );
		if ( t_definition == null )
		{
			throw new Failure( 404, "unknown id " + a_key );
		}
		checkFormat( a_params );
		if ( a_type.equals( "glycan" ) && "glycan".equals( a_params.get( "informationDetail" ) ) )
		{
			// the glycan alone: drop its annotation groups
			Document t_document = parse( t_definition );
			NodeList t_groups = t_document.getElementsByTagName( "annotationGroup" );
			while ( t_groups.getLength() > 0 )
			{
				t_groups.item( 0 ).getParentNode().removeChild( t_groups.item( 0 ) );
			}
			StringWriter t_writer = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform( new DOMSource( t_document ), new StreamResult( t_writer ) );
			return t_writer.toString();
		}
		return t_definition;
	}

	/** The list body for the given keys of a type, with each root's uri where it has one. */
	private String list(String a_type, Set<String> a_keys) throws Failure
	{
		StringBuilder t_list = new StringBuilder( "<list>" );
		for ( String t_key : a_keys )
		{
			t_list.append( "<entry id=\"" ).append( escape( t_key ) ).append( '"' );
			String t_uri = parse( m_store.get( a_type ).get( t_key ) ).getDocumentElement().getAttribute( "uri" );
			if ( !t_uri.isEmpty() )
			{
				t_list.append( " uri=\"" ).append( escape( t_uri ) ).append( '"' );
			}
			t_list.append( "/>" );
		}
		return t_list.append( "</list>" ).toString();
	}

	private String versionList()
	{
		StringBuilder t_list = new StringBuilder( "<list>" );
		for ( Map.Entry<String, Integer> t_entry : m_writes.entrySet() )
		{
			t_list.append( "<Ontology name=\"" ).append( t_entry.getKey() ).append( "\" version=\"" ).append( t_entry.getValue() )
					.append( "\" date=\"" ).append( escape( DateUtil.DatetoString( m_lastWrite.get( t_entry.getKey() ) ) ) ).append( "\"/>" );
		}
		return t_list.append( "</list>" ).toString();
	}

	/*************************************************************************
	 * Glycan search
	 *************************************************************************/
	private String search(Map<String, String> a_params) throws Failure
	{
		checkFormat( a_params );
		Element t_root = parse( a_params.get( "definition" ) ).getDocumentElement();
		if ( !t_root.getTagName().equals( "glycan-search" ) )
		{
			throw new Failure( 412, "definition is no glycan-search" );
		}
		Map<String, String> t_sequences = new LinkedHashMap<String, String>();
		for ( Map.Entry<String, String> t_glycan : m_store.getOrDefault( "glycan", new LinkedHashMap<String, String>() ).entrySet() )
		{
			t_sequences.put( t_glycan.getKey(), sequence( parse( t_glycan.getValue() ).getDocumentElement() ) );
		}
		return list( "glycan", select( t_root, t_sequences ) );
	}

	/** The keys of the glycans (key -> sequence) that the criterion a_node matches. */
	private Set<String> select(Element a_node, Map<String, String> a_sequences) throws Failure
	{
		String t_name = a_node.getTagName();
		Set<String> t_result = new LinkedHashSet<String>();
		if ( t_name.equals( "search_structure" ) || t_name.equals( "search_substructure" ) )
		{
			String t_wanted = sequence( a_node );
			if ( t_wanted == null )
			{
				throw new Failure( 412, t_name + " without sequence" );
			}
			for ( Map.Entry<String, String> t_glycan : a_sequences.entrySet() )
			{
				String t_sequence = t_glycan.getValue();
				if ( t_sequence != null && ( t_name.equals( "search_structure" ) ? t_sequence.equals( t_wanted ) : t_sequence.contains( t_wanted ) ) )
				{
					t_result.add( t_glycan.getKey() );
				}
			}
			return t_result;
		}
		if ( t_name.equals( "search_mass" ) || t_name.equals( "search_composition" ) || t_name.equals( "search_byGlycanType" ) )
		{
			throw new Failure( 412, t_name + " is not supported by this server" );
		}
		boolean t_all = t_name.equals( "subset" ) || t_name.equals( "glycan-search" );
		if ( !t_all && !t_name.equals( "unionset" ) && !t_name.equals( "complementary_set" ) )
		{
			throw new Failure( 412, "unknown criterion " + t_name );
		}
		if ( t_all )
		{
			t_result.addAll( a_sequences.keySet() );
		}
		for ( Node t_child = a_node.getFirstChild(); t_child != null; t_child = t_child.getNextSibling() )
		{
			if ( t_child instanceof Element )
			{
				Set<String> t_matches = select( (Element) t_child, a_sequences );
				if ( t_all )
				{
					t_result.retainAll( t_matches );
				}
				else
				{
					t_result.addAll( t_matches );
				}
			}
		}
		if ( t_name.equals( "complementary_set" ) )
		{
			Set<String> t_rest = new LinkedHashSet<String>( a_sequences.keySet() );
			t_rest.removeAll( t_result );
			return t_rest;
		}
		return t_result;
	}

	/** The trimmed text of the first "sequence" element under a_element, or null. */
	private static String sequence(Element a_element)
	{
		Node t_sequence = a_element.getElementsByTagName( "sequence" ).item( 0 );
		return t_sequence == null ? null : t_sequence.getTextContent().trim();
	}

	/*************************************************************************
	 * Helpers
	 *************************************************************************/
	private static Document parse(String a_xml) throws Failure
	{
		if ( a_xml == null )
		{
			throw new Failure( 412, "missing definition" );
		}
		try
		{
			DocumentBuilder t_builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// report through the exception only, not on stderr
			t_builder.setErrorHandler( new DefaultHandler() );
			return t_builder.parse( new InputSource( new StringReader( a_xml ) ) );
		}
		catch (Exception t_exception)
		{
			throw new Failure( 412, "definition is not well-formed XML: " + t_exception.getMessage() );
		}
	}

	private static void checkFormat(Map<String, String> a_params) throws Failure
	{
		String t_format = a_params.get( "format" );
		if ( t_format != null && !t_format.equals( "xml" ) )
		{
			throw new Failure( 412, "unknown format " + t_format );
		}
	}

	/**
	 * Query values (sent as UTF-8) and, for a form body, its values (in the body's charset,
	 * ISO-8859-1 when the Content-Type names none).
	 */
	private static Map<String, String> parameters(HttpExchange a_exchange) throws IOException
	{
		Map<String, String> t_params = new HashMap<String, String>();
		decode( a_exchange.getRequestURI().getRawQuery(), "UTF-8", t_params );
		String t_type = a_exchange.getRequestHeaders().getFirst( "Content-Type" );
		if ( t_type != null && t_type.startsWith( "application/x-www-form-urlencoded" ) )
		{
			int t_charset = t_type.indexOf( "charset=" );
			String t_encoding = t_charset < 0 ? "ISO-8859-1" : t_type.substring( t_charset + 8 ).trim();
			decode( new String( a_exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1 ), t_encoding, t_params );
		}
		return t_params;
	}

	private static void decode(String a_form, String a_encoding, Map<String, String> a_params) throws IOException
	{
		if ( a_form == null || a_form.isEmpty() )
		{
			return;
		}
		for ( String t_pair : a_form.split( "&" ) )
		{
			String[] t_parts = t_pair.split( "=", 2 );
			a_params.put( URLDecoder.decode( t_parts[0], a_encoding ), t_parts.length < 2 ? "" : URLDecoder.decode( t_parts[1], a_encoding ) );
		}
	}

	private static String escape(String a_text)
	{
		return a_text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
	}
}
