/*
 * Exercises two server features through their clients: a union search that mixes an
 * exact-structure match with a substructure match, and the version list that reports per data type
 * how many writes were made and when. It also checks that English date strings parse under a
 * non-English default locale. Each test builds its clients from the base URL and login session
 * that the base class provides.
 */
package edu.uga.ccrc.ontology.webapi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.uga.ccrc.ontology.webapi.client.data.VersionObject;
import edu.uga.ccrc.ontology.webapi.client.data.enzyme.Enzyme;
import edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch;
import edu.uga.ccrc.ontology.webapi.client.data.search.SearchStructure;
import edu.uga.ccrc.ontology.webapi.client.data.search.SearchSubstructure;
import edu.uga.ccrc.ontology.webapi.client.data.search.Unionset;
import edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol;
import edu.uga.ccrc.ontology.webapi.client.util.DateUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/** Search over stored glycans, and the version list; this class's own server counts only its writes. */
public class SearchAndVersionTest extends ClientTestBase
{
	@Test
	public void searchCombiningStructureAndSubstructureFindsOnlyMatches() throws Exception
	{
		GlycanClient t_glycans = new GlycanClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		// The three sequences cover the three cases: an exact match, a glycan that contains the
		// substructure, and one that contains only part of it ("Gal-GlcNAc" without "-Asn"), so it
		// must not be returned.
		t_glycans.post( "S-exact", glycan( "S-exact", null, "Man-Man-GlcNAc" ), true );
		t_glycans.post( "S-contains", glycan( "S-contains", null, "Fuc-Gal-GlcNAc-Asn" ), true );
		t_glycans.post( "S-other", glycan( "S-other", null, "Man-Gal-GlcNAc" ), true );

		// exactly the first sequence, or any glycan that holds "Gal-GlcNAc-Asn"
		SearchStructure t_structure = new SearchStructure();
		t_structure.setSequence( "Man-Man-GlcNAc" );
		SearchSubstructure t_substructure = new SearchSubstructure();
		t_substructure.setSequence( "Gal-GlcNAc-Asn" );
		Unionset t_union = new Unionset();
		t_union.getSearchStructure().add( t_structure );
		t_union.getSearchSubstructure().add( t_substructure );
		GlycanSearch t_search = new GlycanSearch();
		t_search.setUnionset( t_union );

		SearchClient t_client = new SearchClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		// The union returns glycans that match either part. The expected list is in posting order,
		// so a change to the order of results fails this test even when the same ids come back.
		assertEquals( Arrays.asList( "S-exact", "S-contains" ), ids( t_client.post( t_search ) ) );
	}

	@Test
	public void versionListHasOneEntryPerWrittenTypeWithCountAndDate() throws Exception
	{
		// Allows one second of slack below the first write, so a stored date kept only to whole
		// seconds still falls inside the window.
		Date t_before = new Date( System.currentTimeMillis() - 1000 );
		EnzymeClient t_enzymes = new EnzymeClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		for ( String t_uri : new String[] { "v-enz-1", "v-enz-2" } )
		{
			Enzyme t_enzyme = new Enzyme();
			t_enzyme.setName( t_uri );
			t_enzyme.setUri( t_uri );
			t_enzymes.post( t_enzyme, true );
		}
		Superbol t_superbol = new Superbol();
		t_superbol.setName( "v-sup" );
		t_superbol.setUri( "v-sup-1" );
		new SuperbolClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() ).post( t_superbol, true );
		Date t_after = new Date();

		Map<String, VersionObject> t_versions = new HashMap<String, VersionObject>();
		for ( VersionObject t_version : new VersionClient( m_url ).getList() )
		{
			// Entries are keyed by type name; a repeated name would keep only the last entry.
			t_versions.put( t_version.getName(), t_version );
		}
		// The count equals the number of posts of that type in this class: two enzymes and one
		// superbol. Isobol is never written here, so it has no entry at all.
		assertEquals( "2", t_versions.get( "enzyme" ).getVersion() );
		assertEquals( "1", t_versions.get( "superbol" ).getVersion() );
		assertFalse( t_versions.containsKey( "isobol" ) );
		for ( String t_type : new String[] { "enzyme", "superbol" } )
		{
			Date t_date = t_versions.get( t_type ).getDate();
			// The message names the type and the date, so a failure shows which write fell outside
			// the window.
			assertTrue( t_type + " " + t_date, !t_date.before( t_before ) && !t_date.after( t_after ) );
		}
	}

	@Test
	public void englishDatesReadOnAnyDefaultLocale() throws Exception
	{
		Locale t_default = Locale.getDefault();
		// German names differ from the English day and month names in the string, so a parser that
		// used the default locale would reject it.
		Locale.setDefault( Locale.GERMANY );
		try
		{
			Date t_date = DateUtil.StringtoDate( "Fri Dec 18 03:44:53 UTC 2026" );
			assertEquals( 1797565493000L, t_date.getTime() );
		}
		finally
		{
			// The default is restored even when parsing fails, so later tests run under the locale
			// they started with.
			Locale.setDefault( t_default );
		}
	}
}
