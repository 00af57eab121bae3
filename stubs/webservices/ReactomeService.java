/*
 * Stand-in: replaces the outside Reactome services the Reactome gadget calls (the content
 * service's pathways-by-gene query and the SBML and BioPAX Level 3 exporters by pathway dbId),
 * answering through ServiceProxy from a small set of pathways of its own: it finds the pathways
 * whose reactions name the gene, and builds the SBML and BioPAX documents from the pathway's
 * reactions.
 *
 *   java -cp ... webservices.ServiceProxy <port> reactome.org=webservices.ReactomeService reactomews.oicr.on.ca=webservices.ReactomeService
 */
package webservices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;

public class ReactomeService implements ServiceProxy.Service {

	private static final String PATHWAYS_PATH = "/ContentService/data/pathways/low/diagram/identifier/";
	private static final String SBML_PATH = "/ReactomeRESTfulAPI/RESTfulWS/sbmlExporter/";
	private static final String BIOPAX_PATH = "/ReactomeRESTfulAPI/RESTfulWS/biopaxExporter/Level3/";

	/** A pathway: its reactions are "inputs > outputs", participants separated by '+'. */
	static class Pathway {
		final int dbId;
		final String name;
		final String species;
		final boolean hasDiagram;
		final boolean inDisease;
		final boolean inferred;
		final String[] reactions;

		Pathway(int dbId, String name, String species, boolean hasDiagram, boolean inDisease, boolean inferred, String... reactions) {
			this.dbId = dbId;
			this.name = name;
			this.species = species;
			this.hasDiagram = hasDiagram;
			this.inDisease = inDisease;
			this.inferred = inferred;
			this.reactions = reactions;
		}

		Set<String> participants() {
			Set<String> all = new LinkedHashSet<String>();
			for (String reaction : reactions) {
				for (String part : reaction.split("[>+]")) {
					all.add(part.trim());
				}
			}
			return all;
		}
	}

	static final List<Pathway> PATHWAYS = List.of(
			new Pathway(109581, "Apoptosis", "Homo sapiens", true, false, false,
					"TP53 > TP53:BAX_promoter", "BAX + BAK1 > BAX:BAK1", "CASP9 + APAF1 > apoptosome"),
			new Pathway(69278, "Cell Cycle, Mitotic", "Homo sapiens", true, false, false,
					"CDK1 + CCNB1 > CDK1:CCNB1", "TP53 + CDKN1A > TP53:CDKN1A"),
			new Pathway(177929, "Signaling by EGFR", "Homo sapiens", true, false, false,
					"EGF + EGFR > EGF:EGFR", "EGF:EGFR + GRB2 > EGF:EGFR:GRB2", "GRB2 + SOS1 > GRB2:SOS1"),
			new Pathway(5673001, "RAF/MAP kinase cascade", "Homo sapiens", true, false, false,
					"KRAS + RAF1 > KRAS:RAF1", "MAP2K1 > p-MAP2K1", "p-MAP2K1 + MAPK1 > p-MAPK1"),
			new Pathway(5633007, "Regulation of TP53 Activity", "Homo sapiens", false, false, false,
					"TP53 + MDM2 > TP53:MDM2", "TP53:MDM2 > ubiquitinated TP53"),
			new Pathway(1643713, "Signaling by EGFR in Cancer", "Homo sapiens", true, true, false,
					"EGFR + ERBB2 > EGFR:ERBB2", "EGFR:ERBB2 + GRB2 > EGFR:ERBB2:GRB2"),
			new Pathway(8987654, "Apoptosis", "Mus musculus", true, false, true,
					"TP53 > TP53:BAX_promoter", "BAX + BAK1 > BAX:BAK1"));

	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	public void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(PATHWAYS_PATH) && path.endsWith("/allForms")) {
			String gene = path.substring(PATHWAYS_PATH.length(), path.length() - "/allForms".length());
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Pathway pathway : PATHWAYS) {
				// Reactome's low/diagram query answers only pathways that have a diagram, but this
				// stub adds every pathway naming the gene, whatever its hasDiagram flag says.
				// Asking for MDM2, for example, gives Regulation of TP53 Activity even though its
				// hasDiagram is false.
				if (containsGene(pathway, gene)) {
					found.add(summary(pathway));
				}
			}
			if (found.isEmpty()) {
				ServiceProxy.reply(exchange, 404, "application/json", "{\"code\":404,\"reason\":\"Not Found\",\"messages\":[\"No pathways found for " + gene.replace("\"", "") + "\"]}");
			} else {
				ServiceProxy.reply(exchange, 200, "application/json", mapper.writeValueAsString(found));
			}
		} else if (path.startsWith(SBML_PATH)) {
			Pathway pathway = byId(path.substring(SBML_PATH.length()));
			if (pathway == null) {
				ServiceProxy.reply(exchange, 404, "text/plain", "No pathway " + path.substring(SBML_PATH.length()));
			} else {
				ServiceProxy.reply(exchange, 200, "application/xml", sbml(pathway));
			}
		} else if (path.startsWith(BIOPAX_PATH)) {
			Pathway pathway = byId(path.substring(BIOPAX_PATH.length()));
			if (pathway == null) {
				ServiceProxy.reply(exchange, 404, "text/plain", "No pathway " + path.substring(BIOPAX_PATH.length()));
			} else {
				ServiceProxy.reply(exchange, 200, "application/xml", biopax(pathway));
			}
		} else {
			ServiceProxy.reply(exchange, 404, "text/plain", "Unknown resource " + path);
		}
	}

	static boolean containsGene(Pathway pathway, String gene) {
		for (String participant : pathway.participants()) {
			for (String component : participant.split(":")) {
				if (component.trim().equalsIgnoreCase(gene.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	static Pathway byId(String id) {
		for (Pathway pathway : PATHWAYS) {
			if (String.valueOf(pathway.dbId).equals(id)) {
				return pathway;
			}
		}
		return null;
	}

	private static Map<String, Object> summary(Pathway pathway) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("dbId", pathway.dbId);
		map.put("displayName", pathway.name);
		map.put("stId", "R-" + (pathway.species.startsWith("Homo") ? "HSA" : "MMU") + "-" + pathway.dbId);
		map.put("speciesName", pathway.species);
		map.put("schemaClass", "Pathway");
		map.put("hasDiagram", pathway.hasDiagram);
		map.put("isInDisease", pathway.inDisease);
		map.put("isInferred", pathway.inferred);
		return map;
	}

	private static String sid(String participant) {
		return "s_" + participant.replaceAll("[^A-Za-z0-9]", "_");
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String sbml(Pathway pathway) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<sbml xmlns=\"http://www.sbml.org/sbml/level2/version4\" level=\"2\" version=\"4\">\n");
		sb.append("  <model id=\"pathway_").append(pathway.dbId).append("\" name=\"").append(xml(pathway.name)).append("\">\n");
		sb.append("    <listOfCompartments>\n      <compartment id=\"cytosol\" size=\"1\"/>\n    </listOfCompartments>\n");
		sb.append("    <listOfSpecies>\n");
		for (String participant : pathway.participants()) {
			sb.append("      <species id=\"").append(sid(participant)).append("\" name=\"").append(xml(participant))
					.append("\" compartment=\"cytosol\" initialAmount=\"0\"/>\n");
		}
		sb.append("    </listOfSpecies>\n    <listOfReactions>\n");
		int n = 0;
		for (String reaction : pathway.reactions) {
			String[] sides = reaction.split(">");
			sb.append("      <reaction id=\"r").append(++n).append("\" name=\"").append(xml(reaction.trim())).append("\" reversible=\"false\">\n");
			String[] tags = { "listOfReactants", "listOfProducts" };
			for (int side = 0; side < 2; side++) {
				sb.append("        <").append(tags[side]).append(">\n");
				for (String part : sides[side].split("\\+")) {
					sb.append("          <speciesReference species=\"").append(sid(part.trim())).append("\"/>\n");
				}
				sb.append("        </").append(tags[side]).append(">\n");
			}
			sb.append("      </reaction>\n");
		}
		sb.append("    </listOfReactions>\n  </model>\n</sbml>\n");
		return sb.toString();
	}

	static String biopax(Pathway pathway) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:bp=\"http://www.biopax.org/release/biopax-level3.owl#\"")
				.append(" xmlns:owl=\"http://www.w3.org/2002/07/owl#\" xml:base=\"http://www.reactome.org/biopax/").append(pathway.dbId).append("#\">\n");
		sb.append("  <owl:Ontology rdf:about=\"\">\n    <owl:imports rdf:resource=\"http://www.biopax.org/release/biopax-level3.owl#\"/>\n  </owl:Ontology>\n");
		sb.append("  <bp:Pathway rdf:ID=\"Pathway1\">\n    <bp:displayName rdf:datatype=\"http://www.w3.org/2001/XMLSchema#string\">")
				.append(xml(pathway.name)).append("</bp:displayName>\n    <bp:organism rdf:resource=\"#BioSource1\"/>\n");
		for (int n = 1; n <= pathway.reactions.length; n++) {
			sb.append("    <bp:pathwayComponent rdf:resource=\"#BiochemicalReaction").append(n).append("\"/>\n");
		}
		sb.append("  </bp:Pathway>\n");
		sb.append("  <bp:BioSource rdf:ID=\"BioSource1\">\n    <bp:name rdf:datatype=\"http://www.w3.org/2001/XMLSchema#string\">")
				.append(xml(pathway.species)).append("</bp:name>\n  </bp:BioSource>\n");
		int n = 0;
		for (String reaction : pathway.reactions) {
			String[] sides = reaction.split(">");
			sb.append("  <bp:BiochemicalReaction rdf:ID=\"BiochemicalReaction").append(++n).append("\">\n");
			sb.append("    <bp:displayName rdf:datatype=\"http://www.w3.org/2001/XMLSchema#string\">").append(xml(reaction.trim())).append("</bp:displayName>\n");
			String[] tags = { "bp:left", "bp:right" };
			for (int side = 0; side < 2; side++) {
				for (String part : sides[side].split("\\+")) {
					sb.append("    <").append(tags[side]).append(" rdf:resource=\"#").append(sid(part.trim())).append("\"/>\n");
				}
			}
			sb.append("  </bp:BiochemicalReaction>\n");
		}
		// Every participant is written as a bp:Protein, even complexes such as BAX:BAK1 or the
		// apoptosome. Reactome's BioPAX Level 3 export types complexes as bp:Complex instead.
		for (String participant : pathway.participants()) {
			sb.append("  <bp:Protein rdf:ID=\"").append(sid(participant)).append("\">\n    <bp:displayName rdf:datatype=\"http://www.w3.org/2001/XMLSchema#string\">")
					.append(xml(participant)).append("</bp:displayName>\n  </bp:Protein>\n");
		}
		sb.append("</rdf:RDF>\n");
		return sb.toString();
	}
}
