/*
 * Builds and runs one of two organic layouters, called smart and classic here, from a keyed option
 * set, passing the work to the inherited edge-router pipeline. createDefaultOption fills an
 * OptionHandler from stored properties, and the layoutType field decides which of the two key sets
 * it writes. doLayout falls back to those defaults when given null, starts the progress task and
 * delegates to the superclass. createLayouter reads the options back, tunes the matching layouter,
 * records layoutType and scope in fields and, for a non-zero scope, registers the graph selection
 * and marks dummies. setReactionResult reads those same two fields, so it sees whatever the latest
 * createLayouter call left there.
 */
package jp.garsaza.sbml.autoLayout.y;

import java.util.Collection;

import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.Preference;
import jp.garsaza.sbml.autoLayout.AutoLayoutResult;
import jp.garsaza.sbml.autoLayout.y.option.LayoutResourceBundleUtil;
import jp.garsaza.sbml.autoLayout.y.option.OptionHandler;

import myprefix.B.C.A.A;
import myprefix.B.C.A.F;
import myprefix.B.C.A.I;
import myprefix.B.C.C.C;
import myprefix.B.C.o;

public class OrganicLayoutModule extends OrganicEdgeRouterModule {
	/**
	 * Name given to every OptionHandler that createDefaultOption creates.
	 */
	public static final String MODULE_NAME = "ORGANIC_LAYOUTER";

	/**
	 * Option key whose string value, ORGANIC or SMART_ORGANIC, decides which layouter
	 * createLayouter builds and which subtitle doLayout shows.
	 */
	public static final String LAYOUTER = "LAYOUTER";

	public static final String ORGANIC = "ORGANIC";

	public static final String SMART_ORGANIC = "SMART_ORGANIC";

	/**
	 * Scope key read only by the smart branch; the classic branch reads SPHERE_OF_ACTION instead,
	 * and both land in the same scope field.
	 */
	public static final String SCOPE = "SCOPE";

	public static final String PREFERRED_EDGE_LENGTH = "PREFERRED_EDGE_LENGTH";

	public static final String OBEY_NODE_SIZES = "OBEY_NODE_SIZES";

	public static final String ALLOW_OVERLAPPING_NODES = "ALLOW_OVERLAPPING_NODES";

	/**
	 * Read by createLayouter only when the layouter's overlap check returns false, although the
	 * defaults always store it.
	 */
	public static final String MINIMAL_NODE_DISTTANCE = "MINIMAL_NODE_DISTTANCE";

	public static final String COMPACTNESS = "COMPACTNESS";

	/**
	 * Key whose value is one of UNRESTRICTED, RECTANGULAR, CIRCULAR, ASPECT_RATIO or ELLIPTICAL;
	 * createLayouter compares it against those same literal strings.
	 */
	public static final String RESTRICT = "RESTRICT";

	public static final String RECTANGULAR_USE = "RECTANGULAR_USE";

	public static final String RECTANGULAR_TOP_LEFT_X = "RECTANGULAR_TOP_LEFT_X";

	public static final String RECTANGULAR_TOP_LEFT_Y = "RECTANGULAR_TOP_LEFT_Y";

	public static final String RECTANGULAR_WIDTH = "RECTANGULAR_WIDTH";

	public static final String RECTANGULAR_HEIGHT = "RECTANGULAR_HEIGHT";

	public static final String CIRCULAR_USE = "CIRCULAR_USE";

	public static final String CIRCULAR_CENTER_X = "CIRCULAR_CENTER_X";

	public static final String CIRCULAR_CENTER_Y = "CIRCULAR_CENTER_Y";

	public static final String CIRCULAR_RADIUS = "CIRCULAR_RADIUS";

	public static final String ASPECT_RATIO_USE = "ASPECT_RATIO_USE";

	public static final String ASPECT_RATIO_RATIO = "ASPECT_RATIO_RATIO";

	public static final String ELLIPTICAL_USE = "ELLIPTICAL_USE";

	public static final String ELLIPTICAL_TOP_LEFT_X = "ELLIPTICAL_TOP_LEFT_X";

	public static final String ELLIPTICAL_TOP_LEFT_Y = "ELLIPTICAL_TOP_LEFT_Y";

	public static final String ELLIPTICAL_WIDTH = "ELLIPTICAL_WIDTH";

	public static final String ELLIPTICAL_HEIGHT = "ELLIPTICAL_HEIGHT";

	public static final String QUALITY_TIME_RATIO = "QUALITY_TIME_RATIO";

	public static final String MAXIMAL_DURATION = "MAXIMAL_DURATION";

	public static final String ACTIVATE_DETERMINISTIC_MODE = "ACTIVATE_DETERMINISTIC_MODE";
	
	/**
	 * Values stored under RESTRICT; each of the four bounded ones brings its own group of
	 * coordinate keys.
	 */
	public static final String UNRESTRICTED = "UNRESTRICTED";

	public static final String RECTANGULAR = "RECTANGULAR";

	public static final String CIRCULAR = "CIRCULAR";

	public static final String ASPECT_RATIO = "ASPECT_RATIO";

	public static final String ELLIPTICAL = "ELLIPTICAL";

	/**
	 * Key added to the defaults only by the smart setter and only for the fix-bounds group policy;
	 * createLayouter reads it only in the smart branch.
	 */
	public static final String FIX_BOUNDS = "FIX_BOUNDS";

	/**
	 * Scope key for the classic layouter, holding the same 0, 1 or 2 byte encoding as SCOPE.
	 */
	public static final String SPHERE_OF_ACTION = "SPHERE_OF_ACTION";

	public static final String INITIAL_PLACEMENT = "INITIAL_PLACEMENT";

	public static final String EDGE_ATTRACTION = "EDGE_ATTRACTION";
	
	public static final String NODE_REPULSION = "NODE_REPULSION";
	
	public static final String GRAVITY_FACTOR = "GRAVITY_FACTOR";
	
	public static final String ACTIVATE_TREE_BEAUTIFIER = "ACTIVATE_TREE_BEAUTIFIER";
	
	public static final String ITERATION_FACTOR = "ITERATION_FACTOR";

	/**
	 * Either SMART_ORGANIC or ORGANIC once createLayouter has run; before that it holds whatever
	 * the constructor received, or null after the no-argument constructor.
	 */
	private String layoutType;

	/**
	 * 0 lays out everything; any non-zero value restricts the layout to the selection.
	 * createLayouter and setReactionResult must agree on its value, and setReactionResult also
	 * tells 1 apart from 2.
	 */
	private byte scope;

	public OrganicLayoutModule() {
		super();
	}

	/**
	 * The given type only steers createDefaultOption; createLayouter overwrites the field from the
	 * LAYOUTER option.
	 */
	public OrganicLayoutModule(String layoutType) {
		super();
		this.layoutType = layoutType;
	}

	@Override
	public AutoLayoutResult doLayout(OptionHandler option,
			GStructure sourceNetwork) throws InterruptedException, Exception {
		// Cleared on every call, so this module never inherits an orthogonal-edge setting left by
		// an earlier run on the shared field.
		edgeOrthogonal = false;
		if (option == null) {
			// A null option is replaced by the property defaults for the current layoutType, so
			// callers may skip building options.
			option = createDefaultOption(sourceNetwork);
		}
		// The progress subtitle follows the option value, not the layoutType field.
		if (option.getString("LAYOUTER").equals("SMART_ORGANIC")) {
			monitor.startTask(LayoutResourceBundleUtil.getString("smartorganic.subtitle"));
		} else {
			monitor.startTask(LayoutResourceBundleUtil.getString("organic.subtitle"));
		}

		return super.doLayout(option, sourceNetwork);
	}

	@Override
	protected o createLayouter(OptionHandler option,
			GStructure sourceNetwork) {

		o layouter = null;
		if (option.getString(LAYOUTER).equals("SMART_ORGANIC")) {
			// The field is set here so that the scope checks below and setReactionResult can tell
			// the two branches apart.
			layoutType = SMART_ORGANIC;
		// Instantiate the smart organic layouter
			F smartOrganicLayouter = new F();

		// Set the scope of the layouter
			scope = option.getByte(SCOPE);
			// The byte is kept in the scope field and also handed to the layouter.
			smartOrganicLayouter.H(scope);

		// Set the preferred length of edges
			smartOrganicLayouter.Z(option
					.getInt(PREFERRED_EDGE_LENGTH));

		// Set whether node size should be considered for the layout
			smartOrganicLayouter.d(option
					.getBool(OBEY_NODE_SIZES));

		// Set whether overlapping nodes are allowed in the layout result
			smartOrganicLayouter.f(option
					.getBool(ALLOW_OVERLAPPING_NODES));

		// if overlapping nodes are not allowed you can set the minimal space
		// around a node
			if (!smartOrganicLayouter.Ŀ()) {
				// The minimal distance is set only when the preceding overlap check on the
				// layouter returns false; otherwise the option value is ignored.
				smartOrganicLayouter.Y(option
						.getDouble(MINIMAL_NODE_DISTTANCE));
			}
		// This option sets how compact the resulting layout should be.
			smartOrganicLayouter.a(option
					.getDouble(COMPACTNESS));

		// This sets the ratio between layout quality and running time.
			smartOrganicLayouter.__(option.getDouble(QUALITY_TIME_RATIO));
			
		// This sets a maximum time limit for the layout algorithm's run time
			smartOrganicLayouter.D(option
					.getLong(MAXIMAL_DURATION));

		// if true, the layout algorithm produces
		// the same layout each time, given the same data and options.
			smartOrganicLayouter.e(option
					.getBool(ACTIVATE_DETERMINISTIC_MODE));

		// deliver bounds for the output area.

			String restrict = option.getString(RESTRICT);
			// Stays at this static default when RESTRICT is UNRESTRICTED or any string that
			// matches none of the four checks below.
			I bounds = I.A;
			if (restrict
					.equals("RECTANGULAR")) {
				// Four-argument overload: top-left x, top-left y, width and height, all doubles.
				bounds = I
						.A(option
								.getDouble(RECTANGULAR_TOP_LEFT_X),
								option
										.getDouble(RECTANGULAR_TOP_LEFT_Y),
								option
										.getDouble(RECTANGULAR_WIDTH),
								option
										.getDouble(RECTANGULAR_HEIGHT));

			} else if (restrict
					.equals("CIRCULAR")) {
				// Three-argument overload: centre x, centre y and radius.
				bounds = I
						.A(option
								.getDouble(CIRCULAR_CENTER_X),
								option
										.getDouble(CIRCULAR_CENTER_Y),
								option
										.getDouble(CIRCULAR_RADIUS));
			} else if (restrict
					.equals("ASPECT_RATIO")) {
				// One-argument overload taking only the ratio.
				bounds = I
						.A(option
						.getDouble(ASPECT_RATIO_RATIO));
			} else if (restrict
					.equals("ELLIPTICAL")) {
				// Uses the same four-argument overload as the rectangular case, fed with the
				// elliptical keys.
				bounds = I
						.A(option
						.getDouble(ELLIPTICAL_TOP_LEFT_X),
						option
						.getDouble(ELLIPTICAL_TOP_LEFT_Y),
						option
						.getDouble(ELLIPTICAL_WIDTH),
						option
						.getDouble(ELLIPTICAL_HEIGHT));
			}
			// Always called, even when no restriction is set, so the default from above is passed
			// in that case.
			smartOrganicLayouter.B(bounds);

		// if requested, the bounds of groups are kept fixed

			if (option.getBool(FIX_BOUNDS)) {
				// Runs after the bounds call and passes a fresh object each time FIX_BOUNDS is
				// true.
				smartOrganicLayouter.B(new myprefix.B.C.C.F());
			}
			// The smart branch copies FIX_GROUPS directly, so the shared flag becomes false when
			// the option is false.
			fixGroups = option
					.getBool("FIX_GROUPS");
			layouter = smartOrganicLayouter;
		} else {
			// Any LAYOUTER value other than SMART_ORGANIC lands here and is treated as classic.
			layoutType = ORGANIC;
	    // Instantiate the organic layouter
			A organicLayouter = new A();

		// Set the scope of the layouter
			scope = option.getByte(SPHERE_OF_ACTION);
			// Here the scope comes from SPHERE_OF_ACTION, not SCOPE.
			organicLayouter.E(scope);

		// This sets the mode that specifies the placement of nodes prior to
		// their sorting.
			organicLayouter.G(option
					.getByte(INITIAL_PLACEMENT));

		// This sets the length that optimal edges should have.
			organicLayouter.M(option
					.getInt(PREFERRED_EDGE_LENGTH));

		// if on, node sizes are taken into account
			organicLayouter.Y(option
					.getBool(OBEY_NODE_SIZES));

		// This sets the strength of the attraction forces to use during the
		// layout calculations.
			organicLayouter.K(option
					.getInt(EDGE_ATTRACTION));

		// This sets the strength of the repulsion forces to use during the
		// layout calculations.
			organicLayouter.J(option
					.getInt(NODE_REPULSION));

		// This sets the gravity factor of the layout.
			organicLayouter.U(option
					.getDouble(GRAVITY_FACTOR));

		// Set whether the tree beautifier is activated
			organicLayouter.Z(option
					.getBool(ACTIVATE_TREE_BEAUTIFIER));

		// This sets a factor influencing the quality of the layout.
			organicLayouter.W(option
					.getDouble(ITERATION_FACTOR));

		// This sets a maximum time limit for the layout algorithm's run time
			organicLayouter.C(option
					.getLong(MAXIMAL_DURATION));

		// if on, the layout algorithm produces
		// the same layout each time, given the same data and options.
			organicLayouter.__(option
					.getBool(ACTIVATE_DETERMINISTIC_MODE));

			// The layouter receives byte 1 to fix groups and 0 otherwise.
			if (option.getBool("FIX_GROUPS")) {
				organicLayouter.F((byte) 1);
				// Unlike the smart branch, the classic branch only ever sets fixGroups to true and
				// leaves it unchanged when the option is false.
				fixGroups = true;
			} else {
				organicLayouter.F((byte) 0);
			}

		// This sets how compact the resulting layout should be.
			organicLayouter.V(option
					.getDouble(COMPACTNESS));

			// From here on both branches share the same selection and data-provider steps.
			layouter = organicLayouter;
		}

	// Selected nodes, if the scope is restricted
		myprefix.B.D.I selection = null;

	// if scope not set to ALL, restrict layout to selection
		if (layoutType.equals(SMART_ORGANIC) && scope != 0) {
			// A non-zero scope registers the graph's selection under a branch-specific key.
			// Example: smart with scope 2 uses the key on F, classic with scope 1 uses the key on
			// A.
			selection = graph.R();
			graph.A(F.Ȓ,
					selection);
		} else if (layoutType.equals(ORGANIC) && scope != 0) {
			selection = graph.R();
			graph.A(
					A.Ǌ,
					selection);
		}

	// Additional data provider for the classic organic layouter
		if (layoutType.equals(ORGANIC)) {
			// Registered for every classic run whatever the scope, so it does not depend on there
			// being a selection.
			graph.A(A.ƴ, graph
					.B(C.B));
		}

		// Non-null only for a non-zero scope, so a full-graph layout leaves the selected flags on
		// every dummy untouched.
		if (selection != null) {
			// Marks the dummy nodes of each of the three maps against the registered selection.
			setSelected(selection, gDummies.values());
			setSelected(selection, cDummies.values());
			setSelected(selection, sDummies.values());

			// Edge dummies are not checked against the selection; each is selected exactly when
			// its reaction link is highlighted. The cast is unchecked.
			for (EdgeDummy dummy : (Collection<EdgeDummy>) eDummies.values()) {
				dummy.setSelected(dummy.getReactionLink().isHighlighted());
			}

		}
		return layouter;
	}

	@Override
	protected String getLayoutName() {
		// Returns the classic subtitle whichever layouter is configured.
		return LayoutResourceBundleUtil.getString("organic.subtitle");
	}

	@Override
	protected OptionHandler createDefaultOption(
			GStructure sourceNetwork) {
		// If layoutType is null or neither known type, neither setter runs and the handler holds
		// no option keys.
		OptionHandler option = new OptionHandler(MODULE_NAME);
		if (layoutType != null && layoutType.equals(SMART_ORGANIC)) {
			setSmartOrganicLayoutOption(option);
		} else if (layoutType != null && layoutType.equals(ORGANIC)) {
			setClassicOrganicLayoutOption(option);
		}
		// Debug builds log the full option set, which helps when checking property mapping.
		if (Preference.isDebug) {
			log.info(option.toString());
		}

		return option;
	}

	/**
	 * Turns stored properties into smart-layouter options; each choice property holds a display
	 * label that is compared against resource-bundle strings.
	 */
	private void setSmartOrganicLayoutOption(OptionHandler option) {
		option.addString(LAYOUTER, SMART_ORGANIC);

	// layout scope
		int inti = 0;
		// A label that matches none of the three choices leaves inti at 0. Example: text equal to
		// the mainly_selection label gives SCOPE byte 1.
		String text = properties.getProperty("smartorganic.scope");
		if (text.equals(LayoutResourceBundleUtil.getString("smartorganic.scope.all")))
			inti = 0;
		else if (text.equals(LayoutResourceBundleUtil.getString("smartorganic.scope.mainly_selection")))
			inti = 1;
		else if (text.equals(LayoutResourceBundleUtil.getString("smartorganic.scope.only_selection")))
			inti = 2;
		option.addByte(SCOPE, (byte) inti);

	// preferred edge length
		option.addInt(PREFERRED_EDGE_LENGTH,
				properties.getPropertyInt("smartorganic.preferred_edge_length"));

	// obey node sizes
		option.addBool(OBEY_NODE_SIZES,
				properties.getPropertyBoolean("smartorganic.obey_node_sizes"));

	// allow overlapping nodes
		option.addBool(ALLOW_OVERLAPPING_NODES, properties
				.getPropertyBoolean("smartorganic.allow_overlapping_nodes"));

	// minimal node distance
		option.addDouble(MINIMAL_NODE_DISTTANCE, properties
				.getPropertyDouble("smartorganic.minimal_node_distance"));

	// compactness
		option.addDouble(COMPACTNESS, properties
				.getPropertyDouble("smartorganic.compactness"));

	// restrict
		text = properties.getProperty(
				"smartorganic.restrictions.output_area");
		// The output-area label picks one RESTRICT value and then writes only that restriction's
		// coordinate keys.
		if (text
				.equals(LayoutResourceBundleUtil.getString("smartorganic.restrictions.output_area.rectangular"))) {
			option.addString(RESTRICT, RECTANGULAR);

			// When this use flag is true, the stored default values are read below; when false,
			// the current property values are read.
			boolean b = properties.getPropertyBoolean(
					"smartorganic.restrictions.output_area.rectangular.use");

			option.addBool(RECTANGULAR_USE, b);
			if (!b) {
				option
						.addDouble(
								RECTANGULAR_TOP_LEFT_X,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.rectangular.top_left_x"));
				option
						.addDouble(
								RECTANGULAR_TOP_LEFT_Y,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.rectangular.top_left_y"));
				option
						.addDouble(
								RECTANGULAR_WIDTH,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.rectangular.width"));
				option
						.addDouble(
								RECTANGULAR_HEIGHT,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.rectangular.height"));
			} else {
				// Same keys as above, but taken from the defaults, so createLayouter sees the same
				// keys in either case.
				option
						.addDouble(
								RECTANGULAR_TOP_LEFT_X,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.rectangular.top_left_x"));
				option
						.addDouble(
								RECTANGULAR_TOP_LEFT_Y,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.rectangular.top_left_y"));
				option
						.addDouble(
								RECTANGULAR_WIDTH,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.rectangular.width"));
				option
						.addDouble(
								RECTANGULAR_HEIGHT,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.rectangular.height"));
			}
		} else if (text
				.equals(LayoutResourceBundleUtil.getString("smartorganic.restrictions.output_area.circular"))) {
			option.addString(RESTRICT, CIRCULAR);

			boolean b = properties.getPropertyBoolean(
					"smartorganic.restrictions.output_area.circular.use");

			option.addBool(CIRCULAR_USE, b);
			if (!b) {
				option
						.addDouble(
								CIRCULAR_CENTER_X,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.circular.center_x"));
				option
						.addDouble(
								CIRCULAR_CENTER_Y,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.circular.center_y"));
				option
						.addDouble(
								CIRCULAR_RADIUS,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.circular.radius"));
			} else {
				option
						.addDouble(
								CIRCULAR_CENTER_X,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.circular.center_x"));
				option
						.addDouble(
								CIRCULAR_CENTER_Y,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.circular.center_y"));
				option
						.addDouble(
								CIRCULAR_RADIUS,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.circular.radius"));
			}
		} else if (text
				.equals(LayoutResourceBundleUtil.getString("smartorganic.restrictions.output_area.aspect_raito"))) {
			option.addString(RESTRICT, ASPECT_RATIO);

			boolean b = properties.getPropertyBoolean(
					"smartorganic.restrictions.output_area.aspect_raito.use");

			option.addBool(ASPECT_RATIO_USE, b);
			if (!b) {
				option
						.addDouble(
								ASPECT_RATIO_RATIO,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.aspect_raito.ratio"));
			} else {
				option
						.addDouble(
								ASPECT_RATIO_RATIO,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.aspect_raito.ratio"));
			}
		} else if (text
				.equals(LayoutResourceBundleUtil.getString("smartorganic.restrictions.output_area.elliptical"))) {
			option.addString(RESTRICT, ELLIPTICAL);

			boolean b = properties.getPropertyBoolean(
					"smartorganic.restrictions.output_area.elliptical.use");

			option.addBool(ELLIPTICAL_USE, b);
			if (!b) {
				option
						.addDouble(
								ELLIPTICAL_TOP_LEFT_X,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.elliptical.top_left_x"));
				option
						.addDouble(
								ELLIPTICAL_TOP_LEFT_Y,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.elliptical.top_left_y"));
				option
						.addDouble(
								ELLIPTICAL_WIDTH,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.elliptical.width"));
				option
						.addDouble(
								ELLIPTICAL_HEIGHT,
								properties
										.getPropertyDouble("smartorganic.restrictions.output_area.elliptical.height"));
			} else {
				option
						.addDouble(
								ELLIPTICAL_TOP_LEFT_X,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.elliptical.top_left_x"));
				option
						.addDouble(
								ELLIPTICAL_TOP_LEFT_Y,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.elliptical.top_left_y"));
				option
						.addDouble(
								ELLIPTICAL_WIDTH,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.elliptical.width"));
				option
						.addDouble(
								ELLIPTICAL_HEIGHT,
								properties
										.getDefaultPropertyDouble("smartorganic.restrictions.output_area.elliptical.height"));
			}
		} else {
			// No coordinate keys are written, which matches the fall-through to the default bounds
			// in createLayouter.
			option.addString(RESTRICT, "UNRESTRICTED");
		}

	// group layout policy
		text = properties
				.getProperty("smartorganic.grouping.group_layout_policy");
		// The raw label is stored as well, next to the boolean flags derived from it.
		option.addString("GROUP_LAYOUT_POLICY", text);

		String fix_contents_of_groups = LayoutResourceBundleUtil.getString(
				"smartorganic.grouping.group_layout_policy.fix_contents_of_groups");
		String fix_bounds_of_groups = LayoutResourceBundleUtil.getString(
				"smartorganic.grouping.group_layout_policy.fix_bounds_of_groups");
		
		// Exactly one of FIX_GROUPS, FIX_BOUNDS and LAYOUT_GROUPS is added; any unmatched label
		// counts as layout groups.
		if (text.equals(fix_contents_of_groups)) {
			option.addBool("FIX_GROUPS", true);
		} else if (text.equals(fix_bounds_of_groups)) {
			option.addBool(FIX_BOUNDS, true);
		} else {
			option.addBool("LAYOUT_GROUPS", true);
		}

	// quality time ratio
		option.addDouble(QUALITY_TIME_RATIO,
				properties.getPropertyDouble("smartorganic.quality_time_ratio"));

	// maximal duration
		option.addLong(MAXIMAL_DURATION,
				properties.getPropertyLong("smartorganic.maximal_duration"));

	// activate deterministic mode
		option.addBool(ACTIVATE_DETERMINISTIC_MODE, properties
				.getPropertyBoolean("smartorganic.activate_deterministic_mode"));
	}

	/**
	 * Classic counterpart of the smart setter; it writes SPHERE_OF_ACTION, placement, force and
	 * iteration keys instead of restriction keys.
	 */
	private void setClassicOrganicLayoutOption(OptionHandler option) {
		option.addString(LAYOUTER, ORGANIC);

	// sphere of action
		int inti = 0;
		// Uses the same 0, 1, 2 encoding as the smart scope, defaulting to 0 on an unmatched
		// label.
		String text = properties.getProperty("organic.sphere_of_action");
		if (text.equals(LayoutResourceBundleUtil.getString("organic.sphere_of_action.all")))
			inti = 0;
		else if (text.equals(LayoutResourceBundleUtil.getString("organic.sphere_of_action.mainly_selection")))
			inti = 1;
		else if (text.equals(LayoutResourceBundleUtil.getString("organic.sphere_of_action.only_selection")))
			inti = 2;
		option.addByte(SPHERE_OF_ACTION, (byte) inti);

	// Initial Placement
		text = properties.getProperty("organic.initial_placement");
		// Example: the 'as' label gives byte 2; an unmatched label falls back to 0 through the
		// explicit else.
		if (text.equals(LayoutResourceBundleUtil.getString("organic.initial_placement.random")))
			inti = 0;
		else if (text.equals(LayoutResourceBundleUtil.getString("organic.initial_placement.at")))
			inti = 1;
		else if (text.equals(LayoutResourceBundleUtil.getString("organic.initial_placement.as")))
			inti = 2;
		else
			inti = 0;
		option.addByte(INITIAL_PLACEMENT, (byte) inti);

	// preferred edge Length
		option.addInt(PREFERRED_EDGE_LENGTH,
				properties.getPropertyInt("organic.edge_length"));

	// obey node sizes
		option.addBool(OBEY_NODE_SIZES,
				properties.getPropertyBoolean("organic.obey_node_sizes"));

	// edge attraction
		option.addInt(EDGE_ATTRACTION,
				properties.getPropertyInt("organic.edge_attraction"));

	// node repulsion
		option.addInt(NODE_REPULSION,
				properties.getPropertyInt("organic.node_repulsion"));

	// gravity factor
		option.addDouble(GRAVITY_FACTOR,
				properties.getPropertyDouble("organic.gravity_factor"));

	// activate tree beautifier
		option.addBool(ACTIVATE_TREE_BEAUTIFIER,
				properties.getPropertyBoolean("organic.activate_tree_beautifier"));

	// iteration factor
		option.addDouble(ITERATION_FACTOR,
				properties.getPropertyDouble("organic.iteration_factor"));

	// maximal duration
		option.addLong(MAXIMAL_DURATION,
				properties.getPropertyLong("organic.maximal_duration"));

	// activate deterministic mode
		option.addBool(ACTIVATE_DETERMINISTIC_MODE,
				properties.getPropertyBoolean("organic.activate_deterministic_mode"));

	// group layout policy
		text = properties.getProperty("organic.group_layout_policy");
		// Unlike the smart setter, this writes no FIX_BOUNDS key, and an unmatched label adds
		// neither flag.
		option.addString("GROUP_LAYOUT_POLICY", text);
		String layout_groups = LayoutResourceBundleUtil.getString(
				"organic.group_layout_policy.layout_groups");
		String fix_contents_of_groups = LayoutResourceBundleUtil.getString(
				"organic.group_layout_policy.fix_contents_of_groups");
	
		if (text.equals(fix_contents_of_groups)) {
			option.addBool("FIX_GROUPS", true);
		} else if (text.equals(layout_groups)) {
			option.addBool("LAYOUT_GROUPS", true);
		}

	// compactness
		option.addDouble(COMPACTNESS, properties
				.getPropertyDouble("organic.group_node_compactness"));
	}
	
	/**
	 * Decides per edge dummy whether the computed position is applied or the reaction link is only
	 * updated in place.
	 */
	@Override
	protected void setReactionResult(AutoLayoutResult result, double x, double y, EdgeDummy dummy, GStructure edgeGraph) {

		// Unselected edges are skipped for smart scope 2 and for classic scope 1 or 2. Smart scope
		// 1 still sends every edge to the superclass, while classic makes no such exception.
		if ((layoutType.equals(SMART_ORGANIC) && scope != 0 && scope != 1)
			||(layoutType.equals(ORGANIC) && scope != 0)) {
			if (!dummy.isSelected()) {
				// The link is updated and the computed x and y are discarded, so the superclass
				// never sees this dummy.
				dummy.getReactionLink().update();
				return;
			}
		}
		// Reached for every dummy when scope is 0, and for selected dummies in the restricted
		// cases.
		super.setReactionResult(result, x, y, dummy, edgeGraph);
	}
}
