/*
 * Round-trips each store client against the test server: objects are written with post or put, or
 * seeded as raw XML for types that have no write call. They are then read back through get,
 * getList or executeGet, and the returned fields are compared. Each test uses its own ids, and the
 * list assertions expect exactly those ids, so they rely on the server holding only this test's
 * writes for that type. Write results are checked by assertOk, which needs both an HTTP 200 and
 * the key echoed in the response body.
 */
package edu.uga.ccrc.ontology.webapi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.CatalyticSystem.CatalyticSystem;
import edu.uga.ccrc.ontology.webapi.client.data.CatalyticSystem.CatalyticSystemForwardconstant;
import edu.uga.ccrc.ontology.webapi.client.data.CatalyticSystem.CatalyticSystemMichaelisConstant;
import edu.uga.ccrc.ontology.webapi.client.data.enzyme.Enzyme;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.InformationDetail;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.AnnotationGroup;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Comment;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Glycan;
import edu.uga.ccrc.ontology.webapi.client.data.glycantree.Glycantree;
import edu.uga.ccrc.ontology.webapi.client.data.glycosyldonor.GlycosylDonor;
import edu.uga.ccrc.ontology.webapi.client.data.isobol.Isobol;
import edu.uga.ccrc.ontology.webapi.client.data.isobolversion.IsobolVersion;
import edu.uga.ccrc.ontology.webapi.client.data.isobolversion.IsobolVersionMolecule;
import edu.uga.ccrc.ontology.webapi.client.data.monosaccharide.name.Monosaccharide;
import edu.uga.ccrc.ontology.webapi.client.data.monosaccharide.name.MonosaccharideSubstituent;
import edu.uga.ccrc.ontology.webapi.client.data.reaction.Reactants;
import edu.uga.ccrc.ontology.webapi.client.data.reaction.Reaction;
import edu.uga.ccrc.ontology.webapi.client.data.reaction.ReactionDeltaG;
import edu.uga.ccrc.ontology.webapi.client.data.reaction.ReactionReactant;
import edu.uga.ccrc.ontology.webapi.client.data.reference.add.Reference;
import edu.uga.ccrc.ontology.webapi.client.data.reference.add.ReferenceAnnotationGroup;
import edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol;
import edu.uga.ccrc.ontology.webapi.client.data.superbolversion.SuperbolVersion;
import edu.uga.ccrc.ontology.webapi.client.data.superbolversion.SuperbolVersionIsobolVersion;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * One test per store client: what is written through a client comes back through its get and
 * list calls. Types that no client writes are seeded through BaseClient.executePost.
 */
public class StoreClientTest extends ClientTestBase
{
	/**
	 * A write counts as successful only when the status is 200 and the body holds an id attribute
	 * equal to the key, for example id="cs-1". The response text is the failure message, so a
	 * rejected write shows what the server said.
	 */
	private static void assertOk(ExcutionResult a_result, String a_key)
	{
		// intValue unboxes the status code, so a result with no status code ends in a
		// NullPointerException rather than an assertion failure.
		assertEquals( a_result.getResponse(), 200, a_result.getStatusCode().intValue() );
		assertTrue( a_result.getResponse(), a_result.getResponse().contains( "id=\"" + a_key + "\"" ) );
	}

	@Test
	public void catalyticSystemPostPutGetList() throws Exception
	{
		CatalyticSystemClient t_client = new CatalyticSystemClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		CatalyticSystem t_system = new CatalyticSystem();
		t_system.setUri( "cs-1" );
		t_system.setReactionURI( "reaction-x" );
		t_system.setEnzymeURI( "enzyme-x" );
		CatalyticSystemForwardconstant t_forward = new CatalyticSystemForwardconstant();
		t_forward.setValue( 1.5 );
		t_system.setForwardconstant( t_forward );
		// The post carries only the forward constant, 1.5.
		assertOk( t_client.post( t_system, true ), "cs-1" );

		// The same object is changed in place: the forward constant already attached to the system
		// becomes 2.5, and a Michaelis constant is added, before the put.
		t_forward.setValue( 2.5 );
		CatalyticSystemMichaelisConstant t_km = new CatalyticSystemMichaelisConstant();
		t_km.setValue( 0.2 );
		t_system.getMichaelisConstantList().add( t_km );
		assertOk( t_client.put( t_system, true ), "cs-1" );

		// The read-back shows the put replaced the stored values: the forward constant is 2.5, not
		// 1.5, and the new Michaelis constant is present.
		CatalyticSystem t_back = t_client.get( "cs-1" );
		assertEquals( "reaction-x", t_back.getReactionURI() );
		assertEquals( "enzyme-x", t_back.getEnzymeURI() );
		// A delta of 0 demands exact equality; the value must survive the write and read
		// unchanged.
		assertEquals( 2.5, t_back.getForwardconstant().getValue(), 0 );
		assertEquals( 0.2, t_back.getMichaelisConstantList().get( 0 ).getValue(), 0 );
		// One put after a post must leave one entry, not two.
		assertEquals( Arrays.asList( "cs-1" ), ids( t_client.getList() ) );
	}

	@Test
	public void enzymePostGetList() throws Exception
	{
		EnzymeClient t_client = new EnzymeClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		Enzyme t_enzyme = new Enzyme();
		t_enzyme.setName( "GalT" );
		t_enzyme.setUri( "enz-1" );
		// The uri given here becomes the key used by get and by the list.
		assertOk( t_client.post( t_enzyme, true ), "enz-1" );

		assertEquals( "GalT", t_client.get( "enz-1" ).getName() );
		List<ListObject> t_list = t_client.getList();
		assertEquals( Arrays.asList( "enz-1" ), ids( t_list ) );
		// The list entry carries the uri as well as the id.
		assertEquals( "enz-1", t_list.get( 0 ).getUri() );
	}

	@Test
	public void glycanPostByNameCreateGetAtBothDetailsAndList() throws Exception
	{
		GlycanClient t_client = new GlycanClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		Glycan t_named = glycan( "G-named", null, "Gal-GlcNAc" );
		Comment t_comment = new Comment();
		t_comment.setString( "seen in serum" );
		t_comment.setAuthor( "tester" );
		AnnotationGroup t_group = new AnnotationGroup();
		t_group.getCommentList().add( t_comment );
		t_named.getAnnotationGroupList().add( t_group );
		// The name is passed as the key, so the glycan is stored and later read under "G-named".
		assertOk( t_client.post( "G-named", t_named, true ), "G-named" );
		// Without a key argument, the response key is the second value given to the glycan helper,
		// "gly-created", not the name.
		assertOk( t_client.post( glycan( "G-created", "gly-created", "Man-Man" ), true ), "gly-created" );

		// FULL detail brings back annotation groups, so the comment written above is checked here.
		Glycan t_full = t_client.get( "G-named", InformationDetail.FULL );
		assertEquals( "G-named", t_full.getName() );
		assertEquals( "Gal-GlcNAc", t_full.getSequence() );
		assertEquals( 1, t_full.getAnnotationGroupList().size() );
		assertEquals( "seen in serum", t_full.getAnnotationGroupList().get( 0 ).getCommentList().get( 0 ).getString() );
		Glycan t_plain = t_client.get( "G-named", InformationDetail.GLYCAN );
		assertEquals( "Gal-GlcNAc", t_plain.getSequence() );
		// GLYCAN detail returns the sequence but no annotation groups.
		assertTrue( t_plain.getAnnotationGroupList().isEmpty() );
		assertEquals( "Man-Man", t_client.get( "gly-created" ).getSequence() );

		List<String> t_ids = ids( t_client.getList() );
		// Checks membership only, so the order of the list and any other glycans in it do not
		// affect the result.
		assertTrue( t_ids.toString(), t_ids.containsAll( Arrays.asList( "G-named", "gly-created" ) ) );
	}

	@Test
	public void glycanTreeGetList() throws Exception
	{
		GlycanTreeClient t_client = new GlycanTreeClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		// Glycan trees have no write call here, so the XML is posted directly to the id path. The
		// uri attribute becomes the key.
		seed( t_client, "/service/glycotree/id/",
				"<glycotree name=\"N-core\" uri=\"tree-1\"><glycanlist><uri>g-1</uri><uri>g-2</uri></glycanlist></glycotree>" );

		Glycantree t_tree = t_client.get( "tree-1" );
		assertEquals( "N-core", t_tree.getName() );
		assertEquals( 2, t_tree.getGlycanlist().getUriList().size() );
		// Index 1 checks that the glycan uris keep their XML order.
		assertEquals( "g-2", t_tree.getGlycanlist().getUriList().get( 1 ).getUri() );
		assertEquals( Arrays.asList( "tree-1" ), ids( t_client.getList() ) );
	}

	@Test
	public void glycosylDonorGetList() throws Exception
	{
		GlycosylDonorClient t_client = new GlycosylDonorClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		// The nested monosaccharide element carries name and uri attributes and a glyde child. The
		// assertions below read each through its own getter.
		seed( t_client, "/service/glycosyldonor/id/", "<glycosyldonor name=\"UDP-Gal\" uri=\"donor-1\">"
				+ "<monosaccharide name=\"Gal\" uri=\"mono-gal\"><glyde>gal-glyde</glyde></monosaccharide></glycosyldonor>" );

		GlycosylDonor t_donor = t_client.get( "donor-1" );
		assertEquals( "UDP-Gal", t_donor.getName() );
		assertEquals( "Gal", t_donor.getMonosaccharide().getMonosaccharideName() );
		assertEquals( "mono-gal", t_donor.getMonosaccharide().getMonosaccharideUri() );
		assertEquals( "gal-glyde", t_donor.getMonosaccharide().getMonosaccharideGlyde() );
		assertEquals( Arrays.asList( "donor-1" ), ids( t_client.getList() ) );
	}

	@Test
	public void isobolPostPutGetList() throws Exception
	{
		IsobolClient t_client = new IsobolClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		Isobol t_isobol = new Isobol();
		t_isobol.setName( "first name" );
		t_isobol.setUri( "iso-1" );
		// The put reuses the same uri, so it replaces the stored name instead of adding a second
		// isobol.
		assertOk( t_client.post( t_isobol, true ), "iso-1" );
		t_isobol.setName( "second name" );
		assertOk( t_client.put( t_isobol, true ), "iso-1" );

		assertEquals( "second name", t_client.get( "iso-1" ).getName() );
		assertEquals( Arrays.asList( "iso-1" ), ids( t_client.getList() ) );
	}

	@Test
	public void isobolVersionPostPutGet() throws Exception
	{
		IsobolVersionClient t_client = new IsobolVersionClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		IsobolVersion t_version = new IsobolVersion();
		t_version.setUri( "isov-1" );
		t_version.setIsobolUri( "iso-x" );
		// The version number is a BigInteger and must come back equal to the value written.
		t_version.setVersion( BigInteger.ONE );
		t_version.setDescription( "draft" );
		assertOk( t_client.post( t_version, true ), "isov-1" );
		IsobolVersionMolecule t_molecule = new IsobolVersionMolecule();
		t_molecule.setUri( "mol-x" );
		// The molecule is added only before the put, so reading it back shows the put stored a
		// list that the post did not have.
		t_version.getMoleculeList().add( t_molecule );
		t_version.setDescription( "final" );
		assertOk( t_client.put( t_version, true ), "isov-1" );

		IsobolVersion t_back = t_client.get( "isov-1" );
		assertEquals( "final", t_back.getDescription() );
		assertEquals( "iso-x", t_back.getIsobolUri() );
		assertEquals( BigInteger.ONE, t_back.getVersion() );
		assertEquals( "mol-x", t_back.getMoleculeList().get( 0 ).getUri() );
	}

	@Test
	public void moleculeList() throws Exception
	{
		MoleculeClient t_client = new MoleculeClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		// The first molecule's uri comes from its attribute.
		seed( t_client, "/service/molecule/id/", "<molecule name=\"water\" uri=\"mol-1\"/>" );
		// The second molecule's id comes only from the path and it has no uri attribute. Its list
		// entry therefore has id "mol-2" but a null uri, as the assertions below expect.
		seed( t_client, "/service/molecule/id/mol-2", "<molecule name=\"ethanol\"/>" );

		List<ListObject> t_list = t_client.getList();
		assertEquals( Arrays.asList( "mol-1", "mol-2" ), ids( t_list ) );
		assertEquals( "mol-1", t_list.get( 0 ).getUri() );
		assertNull( t_list.get( 1 ).getUri() );
	}

	@Test
	public void monosaccharidePutGetList() throws Exception
	{
		MonosaccharideClient t_client = new MonosaccharideClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		// Seeds the monosaccharide first, so the put below updates an entry that already exists
		// under the key "GlcNAc".
		seed( t_client, "/service/monosaccharide/id/GlcNAc", "<monosaccharide name=\"GlcNAc\"/>" );
		Monosaccharide t_mono = new Monosaccharide();
		t_mono.setName( "GlcNAc" );
		t_mono.setUri( "mono-glcnac" );
		MonosaccharideSubstituent t_substituent = new MonosaccharideSubstituent();
		t_substituent.setPositionOne( BigInteger.valueOf( 2 ) );
		t_substituent.setLinkageTypeOne( "d" );
		t_substituent.setGlycoCT( "n-acetyl" );
		t_mono.getSubstituentList().add( t_substituent );
		// The put is keyed by name, so the response echoes "GlcNAc" rather than the uri
		// "mono-glcnac".
		assertOk( t_client.put( "GlcNAc", t_mono, true ), "GlcNAc" );

		Monosaccharide t_back = t_client.get( "GlcNAc" );
		assertEquals( "mono-glcnac", t_back.getUri() );
		assertEquals( "n-acetyl", t_back.getSubstituentList().get( 0 ).getGlycoCT() );
		// The substituent position is a BigInteger, so equality needs a BigInteger on both sides.
		assertEquals( BigInteger.valueOf( 2 ), t_back.getSubstituentList().get( 0 ).getPositionOne() );
		List<ListObject> t_list = t_client.getList();
		assertEquals( Arrays.asList( "GlcNAc" ), ids( t_list ) );
		// The list entry's id is the name and its uri is the one set by the put.
		assertEquals( "mono-glcnac", t_list.get( 0 ).getUri() );
	}

	@Test
	public void reactionPostGetList() throws Exception
	{
		ReactionClient t_client = new ReactionClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		Reaction t_reaction = new Reaction();
		t_reaction.setName( "galactosylation" );
		t_reaction.setUri( "rx-1" );
		t_reaction.setReversible( true );
		Reactants t_reactants = new Reactants();
		ReactionReactant t_reactant = new ReactionReactant();
		t_reactant.setUri( "donor-1" );
		t_reactants.getReactantList().add( t_reactant );
		// Reactants wraps the list, which is why the read-back goes through getReactantList twice.
		t_reaction.setReactantList( t_reactants );
		ReactionDeltaG t_deltaG = new ReactionDeltaG();
		t_deltaG.setValue( -4.2 );
		t_reaction.setDeltaG( t_deltaG );
		assertOk( t_client.post( t_reaction, true ), "rx-1" );

		Reaction t_back = t_client.get( "rx-1" );
		assertEquals( "galactosylation", t_back.getName() );
		assertTrue( t_back.isReversible() );
		assertEquals( "donor-1", t_back.getReactantList().getReactantList().get( 0 ).getUri() );
		// A negative delta G must come back exactly.
		assertEquals( -4.2, t_back.getDeltaG().getValue(), 0 );
		assertEquals( Arrays.asList( "rx-1" ), ids( t_client.getList() ) );
	}

	@Test
	public void referencePutAddsIt() throws Exception
	{
		// the (url, ssid) constructor: the session cookie takes the base URL's host and path "/"
		ReferenceClient t_client = new ReferenceClient( m_url, m_login.getSsid() );
		Reference t_reference = new Reference();
		t_reference.setName( "ref-1" );
		ReferenceAnnotationGroup t_group = new ReferenceAnnotationGroup();
		t_group.setStatus( "new" );
		t_reference.getAnnotationGroupList().add( t_group );
		// Put adds the reference; the response echoes its name as the key.
		assertOk( t_client.put( t_reference, true ), "ref-1" );

		// The reference client has no typed read here, so the stored XML is fetched through
		// executeGet on the id path and searched as text.
		ExcutionResult t_stored = t_client.executeGet( null, "/service/reference/id/ref-1" );
		assertEquals( 200, t_stored.getStatusCode().intValue() );
		// The annotation group's status appears as an attribute in the stored XML.
		assertTrue( t_stored.getResponse(), t_stored.getResponse().contains( "status=\"new\"" ) );
	}

	@Test
	public void superbolPostPutGetList() throws Exception
	{
		SuperbolClient t_client = new SuperbolClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		Superbol t_superbol = new Superbol();
		t_superbol.setName( "first name" );
		t_superbol.setUri( "sup-1" );
		assertOk( t_client.post( t_superbol, true ), "sup-1" );
		t_superbol.setName( "second name" );
		assertOk( t_client.put( t_superbol, true ), "sup-1" );

		assertEquals( "second name", t_client.get( "sup-1" ).getName() );
		assertEquals( Arrays.asList( "sup-1" ), ids( t_client.getList() ) );
	}

	@Test
	public void superbolVersionPostPutGet() throws Exception
	{
		SuperbolVersionClient t_client = new SuperbolVersionClient( m_url, m_login.getSsid(), m_login.getDomain(), m_login.getPath() );
		SuperbolVersion t_version = new SuperbolVersion();
		t_version.setUri( "supv-1" );
		t_version.setSuperbolUri( "sup-x" );
		t_version.setVersion( BigInteger.valueOf( 3 ) );
		t_version.setDescription( "draft" );
		assertOk( t_client.post( t_version, true ), "supv-1" );
		SuperbolVersionIsobolVersion t_isobolVersion = new SuperbolVersionIsobolVersion();
		t_isobolVersion.setUri( "isov-x" );
		// The isobol-version link is added only before the put, so it is present only if the put
		// stored it.
		t_version.getIsobolVersionList().add( t_isobolVersion );
		t_version.setDescription( "final" );
		assertOk( t_client.put( t_version, true ), "supv-1" );

		SuperbolVersion t_back = t_client.get( "supv-1" );
		assertEquals( "final", t_back.getDescription() );
		assertEquals( "sup-x", t_back.getSuperbolUri() );
		assertEquals( BigInteger.valueOf( 3 ), t_back.getVersion() );
		assertEquals( "isov-x", t_back.getIsobolVersionList().get( 0 ).getUri() );
	}
}
