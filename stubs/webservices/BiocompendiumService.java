/*
 * Stand-in: replaces the outside Biocompendium KEGG-pathway enrichment service (host
 * biocompendium.embl.de) that the Biocompendium gadget posts its Ensembl gene ids to (form field
 * "ids", ids separated by blanks). From a small table of human genes and KEGG pathways of its own
 * it finds the pathways the known ids hit, computes each one's hypergeometric p-value against a
 * genome of 20000 genes, adjusts them (Benjamini-Hochberg) and answers one JSON row per gene and
 * pathway hit; "input list empty" when no id is known.
 *
 *   java -cp ... webservices.ServiceProxy <port> biocompendium.embl.de=webservices.BiocompendiumService
 */
package webservices;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

public class BiocompendiumService implements ServiceProxy.Service {

	private static final int GENOME_SIZE = 20000;

	/** Genes: Ensembl id, name, KEGG gene id, KEGG pathways (split by ","). */
	private static final String[][] GENES = {
		{"ENSG00000141510", "TP53", "7157", "hsa04110,hsa04115,hsa04210,hsa05200,hsa04151"},
		{"ENSG00000012048", "BRCA1", "672", "hsa05200"},
		{"ENSG00000135679", "MDM2", "4193", "hsa04110,hsa04115,hsa05200,hsa04151"},
		{"ENSG00000135446", "CDK4", "1019", "hsa04110,hsa04115,hsa05200,hsa04151"},
		{"ENSG00000110092", "CCND1", "595", "hsa04110,hsa04115,hsa05200,hsa04151"},
		{"ENSG00000133703", "KRAS", "3845", "hsa04010,hsa05200,hsa04012,hsa04151"},
		{"ENSG00000174775", "HRAS", "3265", "hsa04010,hsa05200,hsa04012,hsa04151"},
		{"ENSG00000146648", "EGFR", "1956", "hsa04010,hsa05200,hsa04012,hsa04151"},
		{"ENSG00000171791", "BCL2", "596", "hsa04210,hsa05200,hsa04151"},
		{"ENSG00000164305", "CASP3", "836", "hsa04210,hsa04115,hsa04010"},
		{"ENSG00000136997", "MYC", "4609", "hsa04110,hsa04010,hsa05200,hsa04012"},
		{"ENSG00000142208", "AKT1", "207", "hsa04210,hsa05200,hsa04012,hsa04151"},
	};
	/** Pathways: KEGG id, name, number of genes in the genome. */
	private static final String[][] PATHWAYS = {
		{"hsa04110", "Cell cycle", "124"}, {"hsa04115", "p53 signaling pathway", "73"},
		{"hsa04210", "Apoptosis", "136"}, {"hsa04010", "MAPK signaling pathway", "294"},
		{"hsa05200", "Pathways in cancer", "531"}, {"hsa04151", "PI3K Akt signaling pathway", "354"},
		{"hsa04012", "ErbB signaling pathway", "85"},
	};

	@Override
	public void answer(HttpExchange exchange) throws IOException {
		String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
		String ids = ServiceProxy.query(URI.create("?" + body)).get("ids");
		ServiceProxy.reply(exchange, 200, "text/plain", enrich(ids == null ? "" : ids));
	}

	static String enrich(String ids) {
		List<String[]> known = new ArrayList<String[]>();
		for (String id : ids.toUpperCase(Locale.ROOT).split("[\\s,]+")) {
			for (String[] gene : GENES) {
				if (gene[0].equals(id) && !known.contains(gene)) {
					known.add(gene);
				}
			}
		}
		if (known.isEmpty()) {
			return "input list empty";
		}
		// Pathways hit, with their p-values, in ascending order of p.
		List<String[]> hit = new ArrayList<String[]>();
		List<Double> pValues = new ArrayList<Double>();
		for (String[] pathway : PATHWAYS) {
			int hits = genesOf(known, pathway[0]).size();
			if (hits > 0) {
				double p = upperTail(hits, known.size(), Integer.parseInt(pathway[2]));
				int at = 0;
				while (at < pValues.size() && pValues.get(at) <= p) {
					at++;
				}
				hit.add(at, pathway);
				pValues.add(at, p);
			}
		}
		double[] adjusted = new double[hit.size()];
		double lowest = 1.0;
		for (int i = hit.size() - 1; i >= 0; i--) {
			lowest = Math.min(lowest, pValues.get(i) * hit.size() / (i + 1));
			adjusted[i] = lowest;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < hit.size(); i++) {
			String pValue = new BigDecimal(adjusted[i]).round(new MathContext(3)).toPlainString();
			for (String[] gene : genesOf(known, hit.get(i)[0])) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("EnsemblGeneId", gene[0]);
				row.put("KeggPathwayID", hit.get(i)[0]);
				row.put("KeggPathwayName", hit.get(i)[1]);
				row.put("AdjustedPValue", pValue);
				row.put("GeneName", gene[1]);
				row.put("KeggGeneId", gene[2]);
				rows.add(row);
			}
		}
		return new Gson().toJson(rows);
	}

	private static List<String[]> genesOf(List<String[]> genes, String pathwayId) {
		List<String[]> members = new ArrayList<String[]>();
		for (String[] gene : genes) {
			if (("," + gene[3] + ",").contains("," + pathwayId + ",")) {
				members.add(gene);
			}
		}
		return members;
	}

	/** P(X >= hits) for X hypergeometric: a list of size drawn from the genome, pathwaySize marked. */
	static double upperTail(int hits, int listSize, int pathwaySize) {
		double p = 0;
		for (int i = hits; i <= Math.min(listSize, pathwaySize); i++) {
			p += Math.exp(logChoose(pathwaySize, i) + logChoose(GENOME_SIZE - pathwaySize, listSize - i) - logChoose(GENOME_SIZE, listSize));
		}
		return Math.min(1.0, p);
	}

	private static double logChoose(int n, int k) {
		double log = 0;
		for (int i = 1; i <= k; i++) {
			log += Math.log(n - k + i) - Math.log(i);
		}
		return log;
	}
}
