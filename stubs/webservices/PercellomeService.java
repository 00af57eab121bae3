/*
 * Stand-in: replaces the outside Percellome REST tools (host percellome.nihs.go.jp, path
 * /PDBR/v1.dll/ds/rest/tools) that the Percellome gadget queries: project/<species>/<chemical>,
 * psid/<species>/<gene>, geneinfo/<species>/<psid>, AvData|SdData|MedData|IdvData/<project>/<psid>
 * and Surface/<project>/<psid>/... (a PNG). It answers from a small table of projects and genes
 * of its own; the individual values of each project and probe set come from the dose and time of
 * each animal, and the group average, SD and median are computed from them. JSON answers are an
 * array wrapped in a second array; "[]" means no results.
 *
 *   java -cp ... webservices.ServiceProxy <port> percellome.nihs.go.jp=webservices.PercellomeService
 */
package webservices;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

public class PercellomeService implements ServiceProxy.Service {

	private static final String TOOLS = "/PDBR/v1.dll/ds/rest/tools/";

	/** Projects: id, species, chemical, title. */
	private static final String[][] PROJECTS = {
		{"PM0101", "Mouse", "Acetaminophen", "Acetaminophen, liver, single oral dose"},
		{"PM0102", "Mouse", "Acetaminophen", "Acetaminophen, lung, single oral dose"},
		{"PM0201", "Mouse", "Carbon tetrachloride", "Carbon tetrachloride, liver, single oral dose"},
		{"PM0301", "Mouse", "Phenobarbital", "Phenobarbital, liver, single oral dose"},
		{"PM0302", "Mouse", "Phenobarbital", "Phenobarbital, liver of Car-null mice, single oral dose"},
		{"PM0401", "Mouse", "Valproic acid", "Valproic acid, liver, single oral dose"},
		{"PR0101", "Rat", "Acetaminophen", "Acetaminophen, liver, single oral dose"},
	};

	/** Probe sets: id, species, gene symbol, baseline expression, response to the dose. */
	private static final String[][] PROBE_SETS = {
		{"1422217_a_at", "Mouse", "Cyp1a1", "120", "2.5"},
		{"1415994_at", "Mouse", "Cyp2e1", "2400", "-0.6"},
		{"1418625_s_at", "Mouse", "Gapdh", "9800", "0"},
		{"1425152_a_at", "Mouse", "Gapdh", "7600", "0.05"},
		{"1448239_at", "Mouse", "Hmox1", "310", "4"},
		{"1367871_at", "Rat", "Cyp2e1", "2100", "-0.5"},
		{"1370080_at", "Rat", "Hmox1", "280", "3.5"},
	};

	private static final int[] DOSES = {0, 40, 140, 400};
	private static final int[] HOURS = {2, 4, 8, 24};
	private static final int ANIMALS = 3;
	/** How far each animal lies from its group's level. */
	private static final double[] SPREAD = {0.94, 1.0, 1.09};

	@Override
	public void answer(HttpExchange exchange) throws IOException {
		String rawPath = exchange.getRequestURI().getRawPath();
		if (!rawPath.startsWith(TOOLS)) {
			ServiceProxy.reply(exchange, 404, "text/plain", "No such tool");
			return;
		}
		String[] parts = rawPath.substring(TOOLS.length()).split("/");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
		}
		if (parts.length < 3) {
			ServiceProxy.reply(exchange, 404, "text/plain", "No such tool");
			return;
		}
		String tool = parts[0];
		if (tool.equals("Surface")) {
			double[][] values = values(parts[1], parts[2]);
			if (values == null) {
				ServiceProxy.reply(exchange, 404, "text/plain", "No such project or probe set");
			} else {
				ServiceProxy.reply(exchange, 200, "image/png", surface(values));
			}
			return;
		}
		List<String> objects = new ArrayList<String>();
		if (tool.equals("project")) {
			for (String[] project : PROJECTS) {
				if (project[1].equalsIgnoreCase(parts[1]) && project[2].equalsIgnoreCase(parts[2])) {
					objects.add(object("id", project[0], "Title", project[3]));
				}
			}
		} else if (tool.equals("psid")) {
			for (String[] probeSet : PROBE_SETS) {
				if (probeSet[1].equalsIgnoreCase(parts[1]) && probeSet[2].equalsIgnoreCase(parts[2])) {
					objects.add(object("id", probeSet[0], "Symbol", probeSet[2]));
				}
			}
		} else if (tool.equals("geneinfo")) {
			String[] probeSet = probeSet(parts[2]);
			if (probeSet != null && probeSet[1].equalsIgnoreCase(parts[1])) {
				objects.add(object("id", probeSet[0], "Symbol", probeSet[2], "Species", probeSet[1]));
			}
		} else {
			double[][] values = values(parts[1], parts[2]);
			if (values != null) {
				for (int group = 0; group < values.length; group++) {
					String name = group(group);
					double[] sorted = values[group].clone();
					Arrays.sort(sorted);
					if (tool.equals("IdvData")) {
						for (int animal = 0; animal < ANIMALS; animal++) {
							objects.add(object(name + ", #" + (animal + 1), format(values[group][animal])));
						}
					} else if (tool.equals("AvData")) {
						objects.add(object(name, format(mean(sorted))));
					} else if (tool.equals("SdData")) {
						double mean = mean(sorted);
						double squares = 0;
						for (double value : sorted) {
							squares += (value - mean) * (value - mean);
						}
						objects.add(object(name, format(Math.sqrt(squares / (sorted.length - 1)))));
					} else if (tool.equals("MedData")) {
						objects.add(object(name, format(sorted[sorted.length / 2])));
					}
				}
			}
		}
		String body = objects.isEmpty() ? "[]" : "[[" + String.join(",", objects) + "]]";
		ServiceProxy.reply(exchange, 200, "application/json", body);
	}

	private static String[] probeSet(String id) {
		for (String[] probeSet : PROBE_SETS) {
			if (probeSet[0].equals(id)) {
				return probeSet;
			}
		}
		return null;
	}

	/**
	 * The individual values of a project and probe set, one row per dose and time group, or null
	 * when the project or probe set is unknown or of another species. The response grows with the
	 * dose and fades after 8 hours; the animals differ by a few per cent.
	 */
	private static double[][] values(String projectId, String probeSetId) {
		String[] probeSet = probeSet(probeSetId);
		String species = null;
		for (String[] project : PROJECTS) {
			if (project[0].equals(projectId)) {
				species = project[1];
			}
		}
		if (probeSet == null || !probeSet[1].equals(species)) {
			return null;
		}
		double baseline = Double.parseDouble(probeSet[3]);
		double response = Double.parseDouble(probeSet[4]);
		double[][] values = new double[DOSES.length * HOURS.length][ANIMALS];
		for (int d = 0; d < DOSES.length; d++) {
			for (int h = 0; h < HOURS.length; h++) {
				double time = HOURS[h] <= 8 ? HOURS[h] / 8.0 : 8.0 / HOURS[h];
				double fold = Math.max(0.05, 1 + response * DOSES[d] / 400.0 * time);
				for (int animal = 0; animal < ANIMALS; animal++) {
					values[d * HOURS.length + h][animal] = baseline * fold * SPREAD[(animal + d + h) % ANIMALS];
				}
			}
		}
		return values;
	}

	private static String group(int group) {
		return DOSES[group / HOURS.length] + " mg/kg, " + HOURS[group % HOURS.length] + " hr";
	}

	private static double mean(double[] values) {
		double sum = 0;
		for (double value : values) {
			sum += value;
		}
		return sum / values.length;
	}

	private static String format(double value) {
		return String.format(Locale.ROOT, "%.1f", value);
	}

	/** A JSON object of string values from key, value pairs. */
	private static String object(String... keysAndValues) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"")
					.append(keysAndValues[i + 1]).append('"');
		}
		return json.append('}').toString();
	}

	/**
	 * The group averages drawn as a surface over dose (across) and time (down), from blue at the
	 * lowest to red at the highest average.
	 */
	private static byte[] surface(double[][] values) throws IOException {
		double[] averages = new double[values.length];
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		for (int group = 0; group < values.length; group++) {
			averages[group] = mean(values[group]);
			min = Math.min(min, averages[group]);
			max = Math.max(max, averages[group]);
		}
		int cell = 100;
		BufferedImage image = new BufferedImage(50 + cell * DOSES.length, 50 + cell * HOURS.length, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		for (int d = 0; d < DOSES.length; d++) {
			g.setColor(Color.BLACK);
			g.drawString(DOSES[d] + " mg/kg", 50 + d * cell + 20, 30);
			for (int h = 0; h < HOURS.length; h++) {
				double average = averages[d * HOURS.length + h];
				float level = max > min ? (float) ((average - min) / (max - min)) : 0;
				g.setColor(Color.getHSBColor(0.66f * (1 - level), 0.8f, 0.95f));
				g.fillRect(50 + d * cell, 50 + h * cell, cell - 2, cell - 2);
				g.setColor(Color.BLACK);
				g.drawString(format(average), 50 + d * cell + 25, 50 + h * cell + cell / 2);
				if (d == 0) {
					g.drawString(HOURS[h] + " hr", 5, 50 + h * cell + cell / 2);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
