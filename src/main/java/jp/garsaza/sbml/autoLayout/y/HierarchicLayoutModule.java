/*
 * Configures and runs a hierarchic graph layout from user options. createDefaultOption builds an
 * OptionHandler from the hierarchic.* properties, turning localized choice strings into numeric
 * codes. createLayouter reads those same keys back and applies them to a new layouter. It uses the
 * inherited graph and dummy-alias collections to register node sets for selection-only layout and
 * for ranking code 4. It also sets the fixGroups field. When backloop routing is on, it replaces
 * the graph's two constraint maps with BackloopConstraintDP wrappers that keep the earlier maps as
 * fallbacks.
 */
package jp.garsaza.sbml.autoLayout.y;

import java.util.Collection;
import java.util.Iterator;

import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.Preference;
import jp.garsaza.sbml.autoLayout.AutoLayoutResult;
import jp.garsaza.sbml.autoLayout.y.option.LayoutResourceBundleUtil;
import jp.garsaza.sbml.autoLayout.y.option.OptionHandler;

import myprefix.B.C.F.A.T;
import myprefix.B.C.F.D;
import myprefix.B.C.F.G;
import myprefix.B.C.F.O;
import myprefix.B.C.F.i;
import myprefix.B.C.F_2;
import myprefix.B.C.I_2;
import myprefix.B.C.b;
import myprefix.B.C.o;
import myprefix.B.D.H;
import myprefix.B.D.I;
import myprefix.B.D.K;
import myprefix.B.D.M;

public class HierarchicLayoutModule extends LayoutModule
{
	/**
	 * Name given to the OptionHandler built in createDefaultOption.
	 */
	public final static String MODULE_NAME = "HIERARCHIC_LAYOUT";
	// id
	public final static String MINIMAL_LAYER_DISTANCE = "MINIMAL_LAYER_DISTANCE";
	public final static String MINIMAL_NODE_DISTANCE = "MINIMAL_NODE_DISTANCE";
	public final static String MINIMAL_EDGE_DISTANCE = "MINIMAL_EDGE_DISTANCE";
	public final static String MINIMAL_FIRST_SEGMENT_LENGTH = "MINIMAL_FIRST_SEGMENT_LENGTH";
	public final static String MAXIMAL_DURATION = "MAXIMAL_DURATION";
	public final static String ORIENTATION = "ORIENTATION";
	public final static String NODE_PLACEMENT = "NODE_PLACEMENT";
	public final static String EDGE_ROUTING = "EDGE_ROUTING";
	public final static String BACKLOOP_ROUTING = "BACKLOOP_ROUTING";
	public final static String ACT_ON_SELECTION_ONLY = "ACT_ON_SELECTION_ONLY";
	public final static String RANKING = "RANKING";
	public final static String WEIGHT_HEURISTIC = "WEIGHT_HEURISTIC";
	public final static String USE_TRANSPOSITION = "USE_TRANSPOSITION";
	public final static String REMOVE_FALSE_CROSSINGS = "REMOVE_FALSE_CROSSINGS";
	public final static String RANDOMIZATION_ROUNDS = "RANDOMIZATION_ROUNDS";
	public final static String ENABLE_GLOBAL_SEQUENCING = "ENABLE_GLOBAL_SEQUENCING";

	/**
	 * Runs the layout with orthogonal edges.
	 */
	@Override
	public AutoLayoutResult doLayout(OptionHandler ol, GStructure gs) throws InterruptedException, Exception
	{
		// The flag is set before delegating, so the inherited layout code sees it during this run;
		// it is set for every hierarchic run whatever EDGE_ROUTING holds.
		this.edgeOrthogonal = true;
		AutoLayoutResult r =  super.doLayout(ol, gs);
		return r;
	}

	@Override
	protected o createLayouter(OptionHandler ol, GStructure gs)
	{
		// parameters
		i hOut = new i();
		// Each setter below takes its value from the OptionHandler under the matching key.
		hOut.¤(ol.getBool(REMOVE_FALSE_CROSSINGS));
		// The option value is scaled by 1000 before it is passed on; for example, 10 becomes
		// 10000.
		hOut.E(ol.getInt(MAXIMAL_DURATION) * 1000);
		hOut.d(ol.getInt(MINIMAL_NODE_DISTANCE));
		hOut.g(ol.getInt(MINIMAL_EDGE_DISTANCE));
		hOut.e(ol.getInt(MINIMAL_FIRST_SEGMENT_LENGTH));
		hOut.f(ol.getInt(MINIMAL_LAYER_DISTANCE));
		// The orientation byte (0 to 3, as produced in createDefaultOption) is stored on this
		// object and read back through ɿ() in the backloop switch below.
		I_2 ol2 = (I_2) (Object) hOut.ß();
		ol2.W(ol.getByte(ORIENTATION));
		hOut.µ(ol.getBool(ENABLE_GLOBAL_SEQUENCING));

		hOut.K(ol.getByte(NODE_PLACEMENT));

		hOut.J(ol.getByte(EDGE_ROUTING));
		hOut.S(ol.getBool(ACT_ON_SELECTION_ONLY));
		// The selection flag is passed to the layouter and also controls a node set: nodes from
		// the three dummy collections are marked in ns, which is then registered under
		// o.SELECTED_NODES.
		if (ol.getBool(ACT_ON_SELECTION_ONLY))
		{
			I ns = this.graph.R();
			setSelected(ns, this.gDummies.values());
			setSelected(ns, this.cDummies.values());
			setSelected(ns, this.sDummies.values());
			this.graph.A(o.SELECTED_NODES, ns);
		}
		byte ranking = ol.getByte(RANKING);
		hOut.L(ranking);
		// 4: bfs layering
		if (ranking == 4)
		{
			// Ranking code 4 is the code createDefaultOption assigns to the bfs_layering choice;
			// the same three dummy collections are marked and registered under G.ň.
			I ns = this.graph.R();
			setSelected(ns, this.gDummies.values());
			setSelected(ns, this.cDummies.values());
			setSelected(ns, this.sDummies.values());
			
			this.graph.A(G.ň, ns);
		}
		byte heuristic = ol.getByte(WEIGHT_HEURISTIC);
		D s = hOut.Ƹ();
		// WEIGHT_HEURISTIC, USE_TRANSPOSITION and RANDOMIZATION_ROUNDS take effect only when the
		// returned object is an O; the configured object is then handed back through hOut.B.
		if (s instanceof O)
		{
			O opS = (O) s;
			// 1: median, 0: barycenter
			if (heuristic == 1)
			{
				opS.B((byte) 1);
			}
			else
			{
				// Any heuristic code other than 1 falls back to 0, so an unexpected value still
				// yields a valid setting.
				opS.B((byte) 0);
			}
			opS.G(ol.getBool(USE_TRANSPOSITION));
			opS.E(ol.getInt(RANDOMIZATION_ROUNDS));
			hOut.B(opS);
		}

		// backloop routing
		Object oldbackloFstConstraint = null;
		// The existing maps are captured before any replacement, so the new wrappers can return
		// their per-edge values first.
		K oldbaclopTopMap = this.graph.B(F_2.θ);
		K oldbaclopBottomMap = this.graph
				.B(F_2.ι);
		if (ol.getBool(BACKLOOP_ROUTING))
		{
			b top = null;
			b bottom = null;
			// Each orientation gets a side pair for top and bottom; case 2 swaps case 0's pair,
			// and case 3 swaps case 1's. For any other code, top and bottom stay null, and get()
			// then returns null for non-backloop edges that have no delegate value.
			switch (ol2.ɿ())
			{
			case 0: // top to bottom
				top = b.I((byte) 2);
				bottom = b.I((byte) 1);
				break;
			case 1: // left to right
				top = b.I((byte) 4);
				bottom = b.I((byte) 8);
				break;
			case 2: // bottom to top
				top = b.I((byte) 1);
				bottom = b.I((byte) 2);
				break;
			case 3: // right to left
				top = b.I((byte) 8);
				bottom = b.I((byte) 4);
				break;
			default:
				break;
			}
			BackloopConstraintDP topMap = new BackloopConstraintDP(top, oldbaclopTopMap);
			BackloopConstraintDP bottomMap = new BackloopConstraintDP(bottom, oldbaclopBottomMap);
			// Old registrations are removed before the wrappers are added under the same keys; the
			// old maps stay reachable through the wrappers' delegate field.
			if (oldbaclopTopMap != null){
				this.graph.E(F_2.θ);
				
			}
			if (oldbaclopBottomMap != null){
				this.graph.E(F_2.ι);
			}
			this.graph.A(F_2.θ, topMap);
			this.graph.A(F_2.ι, bottomMap);
		}
		// FIX_GROUPS is added in createDefaultOption only when the group policy matches
		// fix_groups; otherwise LAYOUT_GROUPS is added instead.
		this.fixGroups = ol.getBool("FIX_GROUPS");
		return hOut;
	}

	@Override
	protected String getLayoutName()
	{
		// Display name comes from the layout resource bundle, not from a property.
		return LayoutResourceBundleUtil.getString("hierarchic.subtitle");
	}

	@Override
	protected OptionHandler createDefaultOption(GStructure gs)
	{

		int layerDistance;
		int nodeDistance;
		int edgeDistance;
		int segment;
		int maximalDuration;

		int orientation;
		int placement;
		int routing;

		int ranking;
		int heuristic;
		int randomize;

		OptionHandler ol = new OptionHandler(HierarchicLayoutModule.MODULE_NAME);
		// Each numeric default is read from the preference properties under a hierarchic.* key.
		layerDistance = properties
				.getPropertyInt("hierarchic.minimal_layer_distance");
		ol.addInt(HierarchicLayoutModule.MINIMAL_LAYER_DISTANCE, layerDistance);

		nodeDistance = properties
				.getPropertyInt("hierarchic.minimal_node_distance");
		ol.addInt(HierarchicLayoutModule.MINIMAL_NODE_DISTANCE, nodeDistance);

		edgeDistance = properties
				.getPropertyInt("hierarchic.minimal_edge_distance");
		ol.addInt(HierarchicLayoutModule.MINIMAL_EDGE_DISTANCE, edgeDistance);

		segment = properties
				.getPropertyInt("hierarchic.minimal_first_segment_length");
		ol.addInt(HierarchicLayoutModule.MINIMAL_FIRST_SEGMENT_LENGTH, segment);

		maximalDuration = properties
				.getPropertyInt("hierarchic.maximal_duration");
		ol.addInt(HierarchicLayoutModule.MAXIMAL_DURATION, maximalDuration);

		// Choice properties are compared with localized bundle strings; text matching no branch
		// keeps the default code 0 (top to bottom here).
		String v = properties.getProperty("hierarchic.orientation");
		orientation = 0;
		if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.orientation.top_to_bottom")))
			orientation = 0;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.orientation.left_to_right")))
			orientation = 1;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.orientation.bottom_to_top")))
			orientation = 2;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.orientation.right_to_left")))
			orientation = 3;
		ol.addByte(HierarchicLayoutModule.ORIENTATION, (byte) orientation);

		v = properties.getProperty("hierarchic.node_placement");
		// Placement codes run 0 to 5 in the listed order: pendulum, linear segments, polyline,
		// tree, simplex, median simplex.
		placement = 0;
		if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.node_placement.pendulum")))
			placement = 0;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.node_placement.linear_segments")))
			placement = 1;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.node_placement.polyline")))
			placement = 2;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.node_placement.tree")))
			placement = 3;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.node_placement.simplex")))
			placement = 4;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.node_placement.median_simplex")))
			placement = 5;
		ol.addByte(HierarchicLayoutModule.NODE_PLACEMENT, (byte) placement);

		v = properties.getProperty("hierarchic.edge_routing");
		routing = 0;
		if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.edge_routing.polyline")))
			routing = 0;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.edge_routing.orthogonal")))
			routing = 1;
		ol.addByte(HierarchicLayoutModule.EDGE_ROUTING, (byte) routing);

		ol.addBool(HierarchicLayoutModule.BACKLOOP_ROUTING, properties
				.getPropertyBoolean("hierarchic.backloop_routing"));
		ol.addBool(HierarchicLayoutModule.ACT_ON_SELECTION_ONLY, properties
				.getPropertyBoolean("hierarchic.act_on_selection_only"));

		// Ranking codes do not follow the listed order: topmost 0, optimal 1, tight tree 2,
		// downshift 3, bfs layering 4, from sketch 5; createLayouter depends on 4 meaning bfs
		// layering.
		v = properties.getProperty("hierarchic.ranking_policy");
		ranking = 0;
		if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.ranking_policy.topmost")))
			ranking = 0;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.ranking_policy.downshift_heuristic")))
			ranking = 3;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.ranking_policy.tight_tree_heuristic")))
			ranking = 2;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.ranking_policy.optimal")))
			ranking = 1;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.ranking_policy.from_sketch")))
			ranking = 5;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.ranking_policy.bfs_layering")))
			ranking = 4;
		ol.addByte(HierarchicLayoutModule.RANKING, (byte) ranking);

		v = properties.getProperty("hierarchic.weight_heuristic");
		// Barycenter maps to 0 and median to 1, matching the check in createLayouter.
		heuristic = 0;
		if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.weight_heuristic.barycenter")))
			heuristic = 0;
		else if (v.equals(LayoutResourceBundleUtil
				.getString("hierarchic.weight_heuristic.median")))
			heuristic = 1;
		ol.addByte(HierarchicLayoutModule.WEIGHT_HEURISTIC, (byte) heuristic);

		ol.addBool(HierarchicLayoutModule.USE_TRANSPOSITION, properties
				.getPropertyBoolean("hierarchic.use_transposition"));
		ol.addBool(REMOVE_FALSE_CROSSINGS, properties
				.getPropertyBoolean("hierarchic.remove_false_crossings"));
		randomize = properties.getPropertyInt("hierarchic.randomization_rounds");
		ol.addInt(HierarchicLayoutModule.RANDOMIZATION_ROUNDS, randomize);

		v = LayoutResourceBundleUtil
				.getString("hierarchic.group_layout_policy.fix_groups");
		// Exactly one of the two group flags is added, and it is always set to true.
		if (properties.getProperty("hierarchic.group_layout_policy").equals(v))
		{
			ol.addBool(
					"FIX_GROUPS", true);
		}
		else
		{
			ol.addBool(
					"LAYOUT_GROUPS", true);
		}
		ol.addBool(
				HierarchicLayoutModule.ENABLE_GLOBAL_SEQUENCING, properties
						.getPropertyBoolean("hierarchic.enable_global_sequencing"));

		if (Preference.isDebug)
		{
			// The full option set is logged only in debug mode.
			log.info(ol.toString());
		}
		return ol;
	}

	/**
	 * Visits DummyAlias entries, skips those with no element, and for highlighted elements copies
	 * the value src holds for the alias node into destM.
	 */
	private void setSelectedNodes(T src, M destM, Collection c)
	{
		Iterator ite = c.iterator();
		while (ite.hasNext())
		{
			DummyAlias alias = (DummyAlias) ite.next();
			if (alias.getElement() == null)
				continue;
			if (alias.getElement().isHighlighted())
			{
				destM.A(alias.getNode(), src.D(alias.getNode()));
			}
		}
	}

	/**
	 * Like setSelectedNodes, but for each highlighted alias it copies src's value for every edge
	 * in the alias's edge list into destM.
	 */
	private void setSelectedEdges(T src, M destM, Collection c)
	{
		Iterator ite = c.iterator();
		while (ite.hasNext())
		{
			DummyAlias alias = (DummyAlias) ite.next();
			if (alias.getElement() == null)
				continue;
			if (alias.getElement().isHighlighted())
			{
				Iterator iteEdge = alias.getEdgeList().iterator();
				while (iteEdge.hasNext())
				{
					H e = (H) iteEdge.next();
					destM.A(e, src.A(e));
				}
			}
		}
	}

	/**
	 * Port side constraint for backloop routing; values of a previously
	 * registered map take precedence, backloop edges may use any side.
	 */
	static final class BackloopConstraintDP extends myprefix.B.A.D
	{
		/**
		 * Side returned for ordinary edges; it is null when the orientation code was outside 0 to
		 * 3.
		 */
		private b side;
		/**
		 * Map that was previously registered under the same key; it may be null.
		 */
		private K delegate;

		private final static b anySide = b.I((byte) 0);

		/**
		 * Both values are fixed at construction; a fresh pair of wrappers is built on each
		 * createLayouter call.
		 */
		BackloopConstraintDP(b side, K delegate)
		{
			this.side = side;
			this.delegate = delegate;
		}

		@Override
		public Object get(Object edge)
		{
			// A non-null value from the delegate wins, so constraints set before this wrapper are
			// kept.
			if (delegate != null) {
				Object o = delegate.get(edge);
				if (o != null) {
					return o;
				}
			}
			// Edges for which X() is true get anySide (code 0), and all other edges get the side
			// chosen for the current orientation.
			return (((H)edge).X()) ? anySide : side;
		}
	}
}
