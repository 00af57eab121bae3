/*
 * Stand-in: replaces the outside PANTHER web service (host www.pantherdb.org) that the Panther
 * gadget queries: search.jsp?keyword=..&listType=gene|family|pathway|category&type=getList answers
 * a tab-separated list with a header row, exportSBML.jsp?pathwayFile=.. a small SBML model of the
 * pathway. It searches a small table of genes, families, pathways and categories of its own.
 *
 *   java -cp ... webservices.ServiceProxy <port> www.pantherdb.org=webservices.PantherService
 */
package webservices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;

public class PantherService implements ServiceProxy.Service {

	/** Genes: accession, name, symbol, family, pathways, categories (lists split by ","). */
	private static final String[][] GENES = {
		{"HUMAN|HGNC=1100|UniProtKB=P38398", "Breast cancer type 1 susceptibility protein", "BRCA1", "PTHR13763", "P00059", "GO:0006281,GO:0007049"},
		{"HUMAN|HGNC=1101|UniProtKB=P51587", "Breast cancer type 2 susceptibility protein", "BRCA2", "PTHR11289", "", "GO:0006281"},
		{"HUMAN|HGNC=11998|UniProtKB=P04637", "Cellular tumor antigen p53", "TP53", "PTHR11447", "P00059,P00006,P00013", "GO:0006915,GO:0007049"},
		{"HUMAN|HGNC=6973|UniProtKB=Q00987", "E3 ubiquitin protein ligase Mdm2", "MDM2", "PTHR46858", "P00059", "GO:0016567"},
		{"HUMAN|HGNC=1582|UniProtKB=P24385", "G1/S specific cyclin D1", "CCND1", "PTHR10177", "P00013", "GO:0007049"},
		{"HUMAN|HGNC=1773|UniProtKB=P11802", "Cyclin dependent kinase 4", "CDK4", "PTHR24056", "P00013", "GO:0007049,GO:0006468"},
		{"HUMAN|HGNC=5173|UniProtKB=P01112", "GTPase HRas", "HRAS", "PTHR24070", "P04393,P00047,P00005,P00034", "GO:0007165"},
		{"HUMAN|HGNC=6407|UniProtKB=P01116", "GTPase KRas", "KRAS", "PTHR24070", "P04393,P00047", "GO:0007165"},
		{"HUMAN|HGNC=8803|UniProtKB=P09619", "Platelet derived growth factor receptor beta", "PDGFRB", "PTHR24416", "P00047,P00005", "GO:0007165,GO:0006468"},
		{"HUMAN|HGNC=6137|UniProtKB=P05556", "Integrin beta 1", "ITGB1", "PTHR10082", "P00034", "GO:0007155"},
		{"HUMAN|HGNC=9508|UniProtKB=P49768", "Presenilin 1", "PSEN1", "PTHR10202", "P00004", "GO:0006508"},
		{"HUMAN|HGNC=990|UniProtKB=P10415", "Apoptosis regulator Bcl 2", "BCL2", "PTHR11256", "P00006", "GO:0006915"},
	};
	private static final String[][] FAMILIES = {
		{"PTHR13763", "BREAST CANCER TYPE 1 SUSCEPTIBILITY PROTEIN"}, {"PTHR11289", "BREAST CANCER TYPE 2 SUSCEPTIBILITY PROTEIN"},
		{"PTHR11447", "CELLULAR TUMOR ANTIGEN P53"}, {"PTHR46858", "E3 UBIQUITIN PROTEIN LIGASE MDM2"},
		{"PTHR10177", "CYCLINS"}, {"PTHR24056", "CELL DIVISION PROTEIN KINASE"}, {"PTHR24070", "RAS GTPASE"},
		{"PTHR24416", "TYROSINE PROTEIN KINASE RECEPTOR"}, {"PTHR10082", "INTEGRIN BETA SUBUNIT"},
		{"PTHR10202", "PRESENILIN"}, {"PTHR11256", "BCL 2 RELATED"},
	};
	/** Pathways: accession, name, author, file name. */
	private static final String[][] PATHWAYS = {
		{"P00004", "Alzheimer disease presenilin pathway", "PANTHER curators", "Alzheimer_disease_presenilin_pathway"},
		{"P00005", "Angiogenesis", "PANTHER curators", "Angiogenesis"},
		{"P00006", "Apoptosis signaling pathway", "PANTHER curators", "Apoptosis_signaling_pathway"},
		{"P00013", "Cell cycle", "PANTHER curators", "Cell_cycle"},
		{"P00034", "Integrin signalling pathway", "PANTHER curators", "Integrin_signalling_pathway"},
		{"P00047", "PDGF signaling pathway", "PANTHER curators", "PDGF_signaling_pathway"},
		{"P00059", "p53 pathway", "PANTHER curators", "p53_pathway"},
		{"P04393", "Ras Pathway", "PANTHER curators", "Ras_Pathway"},
	};
	private static final String[][] CATEGORIES = {
		{"GO:0006281", "DNA repair"}, {"GO:0007049", "cell cycle"}, {"GO:0006915", "apoptotic process"},
		{"GO:0016567", "protein ubiquitination"}, {"GO:0006468", "protein phosphorylation"},
		{"GO:0007165", "signal transduction"}, {"GO:0007155", "cell adhesion"}, {"GO:0006508", "proteolysis"},
	};

	@Override
	public void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = ServiceProxy.query(exchange.getRequestURI());
		if (path.endsWith("/search.jsp") && "getList".equals(query.get("type"))) {
			String body = search(query.get("keyword"), query.get("listType"));
			if (body == null) {
				ServiceProxy.reply(exchange, 400, "text/plain", "Unknown listType");
			} else {
				ServiceProxy.reply(exchange, 200, "text/plain", body);
			}
		} else if (path.endsWith("/exportSBML.jsp")) {
			String sbml = exportSbml(query.get("pathwayFile"));
			if (sbml == null) {
				ServiceProxy.reply(exchange, 404, "text/plain", "No such pathway");
			} else {
				ServiceProxy.reply(exchange, 200, "application/xml", sbml);
			}
		} else {
			ServiceProxy.reply(exchange, 404, "text/plain", "Not found");
		}
	}

	/** Rows of one list type whose own fields hold the keyword, or that belong to a gene that does. */
	static String search(String keyword, String listType) {
		String term = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT).trim();
		List<String[]> genes = new ArrayList<String[]>();
		for (String[] gene : GENES) {
			if (!term.isEmpty() && matches(term, gene[0], gene[1], gene[2])) {
				genes.add(gene);
			}
		}
		StringBuilder out = new StringBuilder();
		if ("gene".equals(listType)) {
			out.append("Gene Accession\tGene Name\tGene Symbol\n");
			for (String[] gene : genes) {
				out.append(gene[0]).append('\t').append(gene[1]).append('\t').append(gene[2]).append('\n');
			}
		} else if ("family".equals(listType)) {
			out.append("Family Accession\tFamily Name\n");
			appendRelated(out, FAMILIES, term, genes, 3, 2);
		} else if ("pathway".equals(listType)) {
			out.append("Pathway Accession\tPathway Name\tAuthor\n");
			appendRelated(out, PATHWAYS, term, genes, 4, 3);
		} else if ("category".equals(listType)) {
			out.append("Category Accession\tCategory Name\n");
			appendRelated(out, CATEGORIES, term, genes, 5, 2);
		} else {
			return null;
		}
		return out.toString();
	}

	private static void appendRelated(StringBuilder out, String[][] table, String term, List<String[]> genes, int geneColumn, int columns) {
		Set<String> accessions = new LinkedHashSet<String>();
		for (String[] gene : genes) {
			for (String accession : gene[geneColumn].split(",")) {
				accessions.add(accession);
			}
		}
		for (String[] row : table) {
			if (accessions.contains(row[0]) || (!term.isEmpty() && matches(term, row[0], row[1]))) {
				out.append(String.join("\t", Arrays.copyOf(row, columns))).append('\n');
			}
		}
	}

	private static boolean matches(String term, String... fields) {
		for (String field : fields) {
			if (field.toLowerCase(Locale.ROOT).contains(term)) {
				return true;
			}
		}
		return false;
	}

	/** An SBML model of the pathway with one species per gene of the pathway. */
	static String exportSbml(String pathwayFile) {
		for (String[] pathway : PATHWAYS) {
			if (pathway[3].equals(pathwayFile)) {
				StringBuilder species = new StringBuilder();
				for (String[] gene : GENES) {
					if (("," + gene[4] + ",").contains("," + pathway[0] + ",")) {
						species.append("      <species id=\"").append(gene[2]).append("\" name=\"").append(gene[1])
								.append("\" compartment=\"cell\" initialAmount=\"0\"/>\n");
					}
				}
				return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
						+ "<sbml xmlns=\"http://www.sbml.org/sbml/level2/version4\" level=\"2\" version=\"4\">\n"
						+ "  <model id=\"" + pathway[0] + "\" name=\"" + pathway[1] + "\">\n"
						+ "    <listOfCompartments>\n      <compartment id=\"cell\"/>\n    </listOfCompartments>\n"
						+ "    <listOfSpecies>\n" + species + "    </listOfSpecies>\n"
						+ "  </model>\n</sbml>\n";
			}
		}
		return null;
	}
}
