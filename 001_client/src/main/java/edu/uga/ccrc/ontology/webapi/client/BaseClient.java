/*
 * Shared HTTP handling for the web API clients, using Apache Commons HttpClient. Subclasses pass a
 * service path such as "/service/login", which is appended to the base URL after one trailing
 * slash is cut off. Their parameters become a query string for GET and PUT, or a form body for
 * POST. Each call builds a fresh HttpClient, adds an "ssid" cookie when a session id is set, reads
 * the whole body into a String, and releases the connection. It then turns status 500 or 401 into
 * ErrorMessageException carrying the server's error message. Any other status, 404 included, is
 * returned in an ExcutionResult.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;

/**
 * Holds only connection settings. No HttpClient or connection outlives one call, so one instance
 * can make many requests in a row.
 */
public abstract class BaseClient
{
	protected String m_baseUrl;
	/**
	 * Session id sent as the value of the "ssid" cookie. While it is null, no cookie is added to
	 * any request.
	 */
	protected String m_ssid;
	/**
	 * Domain and path of the session cookie. Only the four-argument constructor or the setters set
	 * these; a null one is sent as the base URL's host or as the path "/".
	 */
	protected String m_domain;
	protected String m_path;

	/*************************************************************************
	 * Constructor
	 *************************************************************************/
	public BaseClient(String a_baseUrl)
	{
		m_baseUrl = "http://localhost:8080/OntologyWebApi/";
		// The stored base URL is the argument with at most one trailing slash removed. A null
		// argument throws NullPointerException inside UrlCorrector.
		m_baseUrl = UrlCorrector( a_baseUrl );
		m_ssid = null;
		m_domain = null;
		m_path = null;
	}

	/*************************************************************************
	 * Constructor
	 *************************************************************************/
	public BaseClient(String a_baseUrl, String a_ssid)
	{
		m_baseUrl = "http://localhost:8080/OntologyWebApi/";
		m_baseUrl = UrlCorrector( a_baseUrl );
		m_ssid = a_ssid;
		m_domain = null;
		m_path = null;
	}
	

	/*************************************************************************
	 * Constructor
	 *************************************************************************/
	public BaseClient(String a_baseUrl, String a_ssid, String a_domain, String a_path)
	{
		
		m_baseUrl = "http://localhost:8080/OntologyWebApi/";
		m_baseUrl = UrlCorrector( a_baseUrl );
		m_ssid = a_ssid;
		m_domain = a_domain;
		m_path = a_path;
		
	}

	/*************************************************************************
	 * URL Corrector
	 *************************************************************************/
	private String UrlCorrector(String a_baseUrl)
	{
		if ( a_baseUrl.endsWith( "/" ) ) {
			a_baseUrl = a_baseUrl.substring( 0, a_baseUrl.length()-1 );
		}

		return a_baseUrl;
	}

	/*************************************************************************
	 * getSsid
	 *************************************************************************/
	public String getSsid()
	{
		return m_ssid;
	}

	/*************************************************************************
	 * setSsid
	 *************************************************************************/
	public void setSsid(String a_ssid)
	{
		// A new ssid takes effect on the next request, because the cookie is built afresh for
		// every call.
		m_ssid = a_ssid;
	}
	
	/*************************************************************************
	 * getPath
	 *************************************************************************/
	public String getPath()
	{
		return m_path;
	}
	
	/*************************************************************************
	 * setPath
	 *************************************************************************/
	public void setPath(String m_path )
	{
		this.m_path = m_path;
	}

	/*************************************************************************
	 * getDomain
	 *************************************************************************/
	public String getDomain()
	{
		return m_domain;
	}

	/*************************************************************************
	 * setDomain
	 *************************************************************************/
	public void setDomain(String a_domain)
	{
		m_domain = a_domain;
	}


	/*************************************************************************
	 * GET
	 *************************************************************************/
	public ExcutionResult executeGet(NameValuePair [] a_parameter, String a_serviceName) throws WebApiExecutionException, ErrorMessageException
	{
		
		try
		{
				HttpClient g_client = new HttpClient();
				// The service name is appended as it is, so it must begin with "/" to form a valid
				// URL after the trim done by UrlCorrector.
				HttpMethod g_method = new GetMethod( m_baseUrl + a_serviceName );
				
				if ( a_parameter != null )
				{
					// The pairs are encoded into the URL. With a null array, the request has no
					// query part at all.
					g_method.setQueryString( a_parameter );
				}
				
				// Login Cookie
				if ( m_ssid != null )
				{
					// A fresh HttpClient starts with an empty cookie state, so the cookie is added
					// on every call rather than carried over between calls.
					g_client.getState().addCookie( createCookie() );
				}
				
				ExcutionResult g_result = new ExcutionResult();
				try
				{
				// executeMethod returns the HTTP status code. It is stored before the body is read
				// so the checks below can use it.
				g_result.setStatusCode( g_client.executeMethod( g_method ) );
				InputStream in = g_method.getResponseBodyAsStream();
		        BufferedInputStream bis = new BufferedInputStream(in);
		        ByteArrayOutputStream buf = new ByteArrayOutputStream();
		        // Reads one byte at a time until -1 marks the end of the stream. The buffer keeps
		        // each read from going to the network.
		        for (int result=bis.read(); result != -1; result=bis.read()) {
		             buf.write(result);
		        }
		        // The bytes are decoded with the platform's default charset.
		        String response=buf.toString();
		        g_result.setResponse(response);
				
				
				}
				finally
				{
				// The connection is released only after the body has been read in full, or after
				// that failed. Releasing it earlier would cut off the stream.
				g_method.releaseConnection();
				}
				
				//check for error status
				if ( g_result.getStatusCode() == 500 )
				{
					// For 500 and 401, the body is parsed as an XML error message and its text
					// becomes the exception message. The status code is attached so callers can
					// tell the two cases apart.
					ErrorResponse g_message = new ErrorResponse();
					ErrorMessageException g_exception = new ErrorMessageException( g_message.deserialize( g_result.getResponse() ).getMessage()) ;
					g_exception.setStatusCode( 500 );
					throw g_exception;
				}
				else if ( g_result.getStatusCode() == 401 )
				{
					ErrorResponse g_message = new ErrorResponse();
					ErrorMessageException g_exception = new ErrorMessageException( g_message.deserialize( g_result.getResponse() ).getMessage()) ;
					g_exception.setStatusCode( 401 );
					throw g_exception;
				}

				return g_result;
		}
		catch (ErrorMessageException e)
		{
				// Rethrown as it is, so the catch below does not wrap it. Callers of executeGet
				// see ErrorMessageException for 500 and 401, and WebApiExecutionException for
				// other failures.
				throw e;
		}

		catch (Exception g_exception)
		{
				// Any other failure, such as a connection error or an error body that cannot be
				// parsed, is wrapped with its message and cause.
				throw new WebApiExecutionException( g_exception.getMessage( ), g_exception );
		}
		
	}


	/*************************************************************************
	 * PUT
	 *************************************************************************/
	public ExcutionResult executePut(NameValuePair [] a_parameter, String a_serviceName) throws WebApiExecutionException
	{
		try
		{
			HttpClient t_client = new HttpClient();
			PutMethod t_method = new PutMethod( m_baseUrl + a_serviceName );
			
			if ( a_parameter != null )
			{
				// PUT parameters also travel in the query string, not in the request body.
				t_method.setQueryString( a_parameter );
			}

			// Login Cookie
			if ( m_ssid != null )
			{
				t_client.getState().addCookie( createCookie() );
			}

			ExcutionResult t_result = new ExcutionResult();
			try
			{
			t_result.setStatusCode( t_client.executeMethod( t_method ) );
			
			InputStream in = t_method.getResponseBodyAsStream();
	        BufferedInputStream bis = new BufferedInputStream(in);
	        ByteArrayOutputStream buf = new ByteArrayOutputStream();
	        for (int result=bis.read(); result != -1; result=bis.read()) {
	             buf.write(result);
	        }
	        String response=buf.toString();
	        t_result.setResponse(response);
			
			}
			finally
			{
			t_method.releaseConnection();
			}

			//check for error status
			if ( t_result.getStatusCode() == 500 )
			{
				ErrorResponse t_message = new ErrorResponse();
				ErrorMessageException t_exception = new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage()) ;
				t_exception.setStatusCode( 500 );
				throw t_exception;
			}
			else if ( t_result.getStatusCode() == 401 )
			{
				ErrorResponse t_message = new ErrorResponse();
				ErrorMessageException t_exception = new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage()) ;
				t_exception.setStatusCode(401);
				throw t_exception;
			}

			return t_result;
		}
		catch (Exception t_exception)
		{
			// This method has no separate catch for ErrorMessageException. The 500 and 401
			// exceptions thrown above are therefore caught here and reach the caller wrapped in
			// WebApiExecutionException, with the original exception as the cause.
			throw new WebApiExecutionException( t_exception.getMessage( ), t_exception );
		}
		
	}

	/*************************************************************************
	 * POST
	 *************************************************************************/
	public ExcutionResult executePost(NameValuePair [] a_parameter, String a_serviceName) throws WebApiExecutionException
	{
		try
		{
			HttpClient t_client = new HttpClient();
			PostMethod t_method = new PostMethod( m_baseUrl + a_serviceName );
		
			if ( a_parameter != null )
			{
				// Unlike GET and PUT, POST sends its parameters as a form-encoded request body.
				t_method.addParameters( a_parameter );
			}
			
			// Login Cookie
			if ( m_ssid != null )
			{
				t_client.getState().addCookie( createCookie() );
			}

			ExcutionResult t_result = new ExcutionResult();
			try
			{
			t_result.setStatusCode( t_client.executeMethod( t_method ) );
			InputStream in = t_method.getResponseBodyAsStream();
	        BufferedInputStream bis = new BufferedInputStream(in);
	        ByteArrayOutputStream buf = new ByteArrayOutputStream();
	        for (int result=bis.read(); result != -1; result=bis.read()) {
	             buf.write(result);
	        }
	        String response=buf.toString();
	        t_result.setResponse(response);
			
			}
			finally
			{
			t_method.releaseConnection();
			}


			//check for error status
			if ( t_result.getStatusCode() == 500 )
			{
				ErrorResponse t_message = new ErrorResponse();
				ErrorMessageException t_exception = new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage()) ;
				t_exception.setStatusCode(500);
				throw t_exception;
			}
			else if ( t_result.getStatusCode() == 401 )
			{
				ErrorResponse t_message = new ErrorResponse();
				ErrorMessageException t_exception = new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage()) ;
				t_exception.setStatusCode(401);
				throw t_exception;
			}
			
			return t_result;
		}
		catch (Exception t_exception)
		{
			// As in executePut, the 500 and 401 ErrorMessageException is caught and wrapped here
			// too.
			throw new WebApiExecutionException( t_exception.getMessage( ), t_exception );
		}
		
	}
	/*************************************************************************
	 * Create Cookie
	 *************************************************************************/
	private Cookie createCookie()
	{
		Cookie t_cookie = new Cookie();
		t_cookie.setName( "ssid" );
		t_cookie.setValue( getSsid() );
		t_cookie.setDomain( getDomain() != null ? getDomain() : java.net.URI.create( m_baseUrl ).getHost() );
		t_cookie.setPath( getPath() != null ? getPath() : "/" );
		return t_cookie;
	}
}
