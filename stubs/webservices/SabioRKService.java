/*
 * Stand-in: replaces the SABIO-RK kinetic data service (host sabiork.h-its.org) that the editor's
 * SABIO-RK import calls: the status, the organism and tissue suggestions, the kinetic law search
 * and the kinetic law by id (answered in SBML that it builds with libSBML), and the entry's web
 * page, all from a small set of kinetic law entries of its own.
 *
 *   java -cp ... webservices.ServiceProxy <port> sabiork.h-its.org=webservices.SabioRKService
 */
package webservices;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.sbml.libsbml.CVTerm;
import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.FunctionDefinition;
import org.sbml.libsbml.KineticLaw;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Parameter;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLWriter;
import org.sbml.libsbml.Species;
import org.sbml.libsbml.SpeciesReference;
import org.sbml.libsbml.Unit;
import org.sbml.libsbml.UnitDefinition;
import org.sbml.libsbml.libsbml;

import com.sun.net.httpserver.HttpExchange;

public class SabioRKService implements ServiceProxy.Service {

	static {
		System.loadLibrary("sbmlj");
	}

	private static final String BASE = "/sabioRestWebServices/";
	private static final String NO_RESULT = "No results found for query";

	/** A rate law: the function's id, its arguments and its body. */
	static class RateLaw {
		final String id;
		final String[] arguments;
		final String body;

		RateLaw(String id, String body, String... arguments) {
			this.id = id;
			this.body = body;
			this.arguments = arguments;
		}
	}

	static final RateLaw IRREVERSIBLE_MM = new RateLaw("Henri_Michaelis_Menten_irreversible", "kcat * E * S / (Km + S)", "S", "E", "kcat", "Km");
	static final RateLaw REVERSIBLE_MM = new RateLaw("Michaelis_Menten_reversible",
			"E * (kcatf * S / Kms - kcatr * P / Kmp) / (1 + S / Kms + P / Kmp)", "S", "P", "E", "kcatf", "kcatr", "Kms", "Kmp");

	/** A kinetic law entry: participants separated by '+'; the law's arguments name participants or parameters "id=value unit". */
	static class Entry {
		final int id;
		final String organism;
		final String tissue;
		final String enzyme;
		final String[] substrates;
		final String[] products;
		final boolean reversible;
		final RateLaw law;
		final String[] lawArguments;
		final String[] parameters;

		Entry(int id, String organism, String tissue, String enzyme, String reaction, boolean reversible, RateLaw law, String[] lawArguments,
				String... parameters) {
			this.id = id;
			this.organism = organism;
			this.tissue = tissue;
			this.enzyme = enzyme;
			String[] sides = reaction.split(">");
			this.substrates = sides[0].trim().split(" \\+ ");
			this.products = sides[1].trim().split(" \\+ ");
			this.reversible = reversible;
			this.law = law;
			this.lawArguments = lawArguments;
			this.parameters = parameters;
		}

		List<String> names() {
			List<String> names = new ArrayList<String>(List.of(substrates));
			names.addAll(List.of(products));
			names.add(enzyme);
			return names;
		}
	}

	/**
	 * Only these five entries exist in this stub, whereas SABIO-RK serves a large database of
	 * kinetic laws, so any search or id outside them gets the no-result answer.
	 */
	static final List<Entry> ENTRIES = List.of(
			new Entry(1036, "Homo sapiens", "liver", "hexokinase", "D-Glucose + ATP > D-Glucose 6-phosphate + ADP", false, IRREVERSIBLE_MM,
					new String[] {"D-Glucose", "hexokinase", "kcat", "Km"}, "kcat=180 per_second", "Km=0.1 mM"),
			new Entry(1042, "Rattus norvegicus", "brain", "hexokinase", "D-Glucose + ATP > D-Glucose 6-phosphate + ADP", false, IRREVERSIBLE_MM,
					new String[] {"D-Glucose", "hexokinase", "kcat", "Km"}, "kcat=95 per_second", "Km=0.04 mM"),
			new Entry(2210, "Homo sapiens", "liver", "pyruvate kinase", "Phosphoenolpyruvate + ADP > Pyruvate + ATP", false, IRREVERSIBLE_MM,
					new String[] {"Phosphoenolpyruvate", "pyruvate kinase", "kcat", "Km"}, "kcat=330 per_second", "Km=0.3 mM"),
			new Entry(3157, "Homo sapiens", "muscle", "lactate dehydrogenase", "Pyruvate + NADH > L-Lactate + NAD+", false, IRREVERSIBLE_MM,
					new String[] {"Pyruvate", "lactate dehydrogenase", "kcat", "Km"}, "kcat=250 per_second", "Km=0.14 mM"),
			new Entry(4021, "Oryctolagus cuniculus", "muscle", "triose-phosphate isomerase", "D-Glyceraldehyde 3-phosphate > Glycerone phosphate", true,
					REVERSIBLE_MM, new String[] {"D-Glyceraldehyde 3-phosphate", "Glycerone phosphate", "triose-phosphate isomerase", "kcatf", "kcatr", "Kms", "Kmp"},
					"kcatf=4300 per_second", "kcatr=430 per_second", "Kms=0.47 mM", "Kmp=0.97 mM"));

	@Override
	public void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (path.equals(BASE + "status")) {
			ServiceProxy.reply(exchange, 200, "text/plain", "UP");
		} else if (path.startsWith(BASE + "suggestions/")) {
			// A trailing "s" is cut from the field, so "suggestions/Tissues" lists the tissues,
			// but every other field, such as "Compounds", is answered with organism names in this
			// stub; the real service suggests values of the field asked for.
			String field = path.substring((BASE + "suggestions/").length()).replaceAll("s$", "");
			ServiceProxy.reply(exchange, 200, "application/xml", suggestions(field));
		} else if (path.startsWith(BASE + "searchKineticLaws/sbml")) {
			List<Entry> found = search(param(body, "q"));
			reply(exchange, found, body);
		} else if (path.startsWith(BASE + "kineticLaws/")) {
			String id = path.substring((BASE + "kineticLaws/").length());
			List<Entry> found = new ArrayList<Entry>();
			for (Entry e : ENTRIES) {
				if (String.valueOf(e.id).equals(id)) {
					found.add(e);
				}
			}
			reply(exchange, found, body);
		} else if (path.equals("/kindatadirectiframe.jsp")) {
			String id = ServiceProxy.query(exchange.getRequestURI()).get("kinlawid");
			StringBuilder html = new StringBuilder("<html><body>");
			for (Entry e : ENTRIES) {
				if (String.valueOf(e.id).equals(id)) {
					html.append("<h3>Entry ").append(e.id).append(": ").append(e.enzyme).append("</h3><p>")
							.append(String.join(" + ", e.substrates)).append(e.reversible ? " = " : " &rarr; ").append(String.join(" + ", e.products))
							.append("</p><p>Organism: ").append(e.organism).append(", tissue: ").append(e.tissue).append("</p><p>Rate law: ")
							.append(e.law.body).append("</p><p>").append(String.join(", ", e.parameters)).append("</p>");
				}
			}
			ServiceProxy.reply(exchange, 200, "text/html", html.append("</body></html>").toString());
		} else {
			ServiceProxy.reply(exchange, 404, "text/plain", "Not found: " + path);
		}
	}

	private void reply(HttpExchange exchange, List<Entry> found, String body) throws IOException {
		if (found.isEmpty()) {
			ServiceProxy.reply(exchange, 200, "text/plain", NO_RESULT);
			return;
		}
		String level = param(body, "level");
		String version = param(body, "version");
		ServiceProxy.reply(exchange, 200, "application/xml",
				sbml(found, level == null ? 2 : Integer.parseInt(level), version == null ? 4 : Integer.parseInt(version)));
	}

	/** A value of a form body as the dialog sends it (unencoded). */
	static String param(String body, String name) {
		for (String pair : body.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	static String suggestions(String field) {
		Set<String> values = new LinkedHashSet<String>();
		for (Entry e : ENTRIES) {
			values.add(field.equals("Tissue") ? e.tissue : e.organism);
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SuggestionList>");
		for (String v : values) {
			xml.append('<').append(field).append('>').append(v).append("</").append(field).append('>');
		}
		return xml.append("</SuggestionList>").toString();
	}

	/** The entries matching every term of the query: "text" (a participant or the enzyme), Organism:"..", Tissue:"..". */
	static List<Entry> search(String query) {
		List<Entry> found = new ArrayList<Entry>();
		for (Entry e : ENTRIES) {
			boolean matches = query != null;
			for (String term : query == null ? new String[0] : query.split(" AND ")) {
				int colon = term.startsWith("\"") ? -1 : term.indexOf(':');
				String value = unquote(colon < 0 ? term : term.substring(colon + 1)).toLowerCase(Locale.ROOT);
				String field = colon < 0 ? "" : term.substring(0, colon);
				if (field.equalsIgnoreCase("Organism")) {
					matches &= e.organism.equalsIgnoreCase(value);
				} else if (field.equalsIgnoreCase("Tissue")) {
					matches &= e.tissue.equalsIgnoreCase(value);
				} else if (field.isEmpty()) {
					boolean named = false;
					for (String name : e.names()) {
						named |= name.toLowerCase(Locale.ROOT).contains(value);
					}
					matches &= named;
				}
			}
			if (matches) {
				found.add(e);
			}
		}
		return found;
	}

	private static String unquote(String s) {
		s = s.trim();
		return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	/** An SBML document with one reaction and its kinetic law for each entry. */
	static String sbml(List<Entry> entries, int level, int version) {
		SBMLDocument doc = new SBMLDocument(level, version);
		Model m = doc.createModel("SABIO_RK");
		Compartment c = m.createCompartment();
		c.setId("comp");
		unit(m, "mM", libsbml.UNIT_KIND_MOLE, -3);
		unit(m, "per_second", libsbml.UNIT_KIND_SECOND, 0);
		List<String> speciesNames = new ArrayList<String>();
		Set<RateLaw> laws = new LinkedHashSet<RateLaw>();
		for (Entry e : entries) {
			laws.add(e.law);
		}
		for (RateLaw law : laws) {
			FunctionDefinition fd = m.createFunctionDefinition();
			fd.setId(law.id);
			fd.setMath(libsbml.parseFormula("lambda(" + String.join(", ", law.arguments) + ", " + law.body + ")"));
		}
		for (Entry e : entries) {
			Reaction r = m.createReaction();
			r.setId("REAC_" + e.id);
			r.setMetaId("META_REAC_" + e.id);
			r.setReversible(e.reversible);
			r.addCVTerm(term(libsbml.BQB_IS, "urn:miriam:sabiork.reaction:" + e.id));
			for (String s : e.substrates) {
				reference(r.createReactant(), species(m, speciesNames, s));
			}
			for (String p : e.products) {
				reference(r.createProduct(), species(m, speciesNames, p));
			}
			r.createModifier().setSpecies(species(m, speciesNames, e.enzyme));
			KineticLaw kl = r.createKineticLaw();
			kl.setMetaId("META_KL_" + e.id);
			kl.addCVTerm(term(libsbml.BQB_IS_DESCRIBED_BY, "urn:miriam:sabiork.kineticrecord:" + e.id));
			List<String> arguments = new ArrayList<String>();
			for (String a : e.lawArguments) {
				arguments.add(speciesNames.contains(a) ? "SPC_" + (speciesNames.indexOf(a) + 1) : a);
			}
			kl.setMath(libsbml.parseFormula(e.law.id + "(" + String.join(", ", arguments) + ")"));
			for (String p : e.parameters) {
				String[] idValueUnit = p.split("[= ]");
				Parameter par = kl.createParameter();
				par.setId(idValueUnit[0]);
				par.setName(idValueUnit[0]);
				par.setValue(Double.parseDouble(idValueUnit[1]));
				par.setUnits(idValueUnit[2]);
			}
		}
		return new SBMLWriter().writeSBMLToString(doc);
	}

	private static void unit(Model m, String id, int kind, int scale) {
		UnitDefinition ud = m.createUnitDefinition();
		ud.setId(id);
		ud.setName(id);
		Unit u = ud.createUnit();
		u.setKind(kind);
		u.setScale(scale);
		u.setExponent(kind == libsbml.UNIT_KIND_SECOND ? -1 : 1);
		if (kind == libsbml.UNIT_KIND_MOLE) {
			Unit l = ud.createUnit();
			l.setKind(libsbml.UNIT_KIND_LITRE);
			l.setExponent(-1);
		}
	}

	private static CVTerm term(int qualifier, String uri) {
		CVTerm t = new CVTerm(libsbml.BIOLOGICAL_QUALIFIER);
		t.setBiologicalQualifierType(qualifier);
		t.addResource(uri);
		return t;
	}

	private static void reference(SpeciesReference ref, String species) {
		ref.setSpecies(species);
		ref.setStoichiometry(1.0);
	}

	/** The id of the species with this name, SPC_n in the order first named. */
	private static String species(Model m, List<String> names, String name) {
		if (!names.contains(name)) {
			names.add(name);
			Species s = m.createSpecies();
			s.setId("SPC_" + names.size());
			s.setName(name);
			s.setCompartment("comp");
		}
		return "SPC_" + (names.indexOf(name) + 1);
	}
}
