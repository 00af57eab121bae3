/*
 * Mirrors a diagram's compartments, complexes, species and reactions into a graph of placeholder
 * nodes and edges, runs a layouter on that graph in a worker thread, and writes the computed
 * positions back to the diagram, recording old and new bounds and reaction undo data in an
 * AutoLayoutResult. createGraph fills the dummy maps in a fixed order (compartments, complexes,
 * species, reactions) because later steps find earlier dummies by name through getDummyAlias and
 * addGroup. setLayoutResult reads the graph back in a matching order and shifts every position by
 * one centering offset. The graph, the dummy maps, the crease point arrays and the process node
 * index are instance state that is valid only between createGraph and the clear call ending each
 * doLayout run. Subclasses supply the layouter, its name and its default options, while
 * doLayout(Model) separately builds starting bounds straight from an SBML model.
 */
package jp.garsaza.sbml.autoLayout.y;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import jp.caldatra.graphics.draw.GAtomImpl;
import jp.caldatra.graphics.draw.GContainer;
import jp.caldatra.graphics.draw.GContainerTarget;
import jp.caldatra.graphics.draw.GCreasePoint;
import jp.caldatra.graphics.draw.GElement;
import jp.caldatra.graphics.draw.GFramed;
import jp.caldatra.graphics.draw.GFramedContainer;
import jp.caldatra.graphics.draw.GGroup;
import jp.caldatra.graphics.draw.GLink;
import jp.caldatra.graphics.draw.GLinkPositionInfo;
import jp.caldatra.graphics.draw.GLinkTarget;
import jp.caldatra.graphics.draw.GLinkedCurveAndLine;
import jp.caldatra.graphics.draw.GLinkedCurveEndLine;
import jp.caldatra.graphics.draw.GLinkedCurveStartLine;
import jp.caldatra.graphics.draw.GLinkedLine;
import jp.caldatra.graphics.draw.GLinkedLineIndex;
import jp.caldatra.graphics.draw.GLinkedShape;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.draw.GUtil;
import jp.caldatra.util.LogFactory;
import jp.caldatra.util.StopWatch;
import jp.caldatra.util.WeakReferenceMonitor;
import jp.garsaza.celldesigner.ClosedCompartmentAlias;
import jp.garsaza.celldesigner.CompartmentAlias;
import jp.garsaza.celldesigner.CompartmentSymbol;
import jp.garsaza.celldesigner.ComplexSpeciesAlias;
import jp.garsaza.celldesigner.ElementSpeciesAlias;
import jp.garsaza.celldesigner.LinkedCreaseLine;
import jp.garsaza.celldesigner.LinkedCreaseLineModification;
import jp.garsaza.celldesigner.LinkedLineComplex3;
import jp.garsaza.celldesigner.OpenedCompartmentAlias;
import jp.garsaza.celldesigner.Preference;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.ReactionSymbol;
import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.celldesigner.layer.symbol.compartment.LayerCompartmentAlias;
import jp.garsaza.celldesigner.layer.symbol.reaction.LayerReactionLink;
import jp.garsaza.celldesigner.layer.symbol.species.LayerMonoSpeciesShape;
import jp.garsaza.celldesigner.layer.symbol.species.LayerSpeciesAlias;
import jp.garsaza.celldesigner.sbmlExtension.SpeciesAnnotation;
import jp.garsaza.celldesigner.symbol.compartment.CompartmentOval;
import jp.garsaza.celldesigner.symbol.reaction.AddProduct;
import jp.garsaza.celldesigner.symbol.reaction.AddReactant;
import jp.garsaza.celldesigner.symbol.reaction.DimerFormation;
import jp.garsaza.celldesigner.symbol.reaction.Dissociation;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;
import jp.garsaza.celldesigner.symbol.reaction.StateTransition;
import jp.garsaza.celldesigner.symbol.reaction.Truncation;
import jp.garsaza.celldesigner.symbol.reaction.mixednotation.LinkedCreaseLineMixedNotation;
import jp.garsaza.celldesigner.util.CelldUtil;
import jp.garsaza.celldesigner.util.ErrorMessagePane;
import jp.garsaza.sbml.autoLayout.AutoLayoutResult;
import jp.garsaza.sbml.autoLayout.y.event.ReactionLinkForUndo;
import jp.garsaza.sbml.autoLayout.y.option.LayoutProperties;
import jp.garsaza.sbml.autoLayout.y.option.OptionHandler;
import jp.garsaza.sbml.autoLayout.y.runtime.IProgressMonitor;
import jp.garsaza.sbml.autoLayout.y.runtime.LayoutProgressMonitor;
import jp.garsaza.sbml.util.LibSBMLUtil;

import myprefix.B.B.K;
import myprefix.B.B.V;
import myprefix.B.C.C.G;
import myprefix.B.C.I.F;
import myprefix.B.C.J_2;
import myprefix.B.C.Q;
import myprefix.B.C.i;
import myprefix.B.C.o;
import myprefix.B.D.A;
import myprefix.B.D.C;
import myprefix.B.D.H;
import myprefix.B.D.I;
import myprefix.B.D.J;
import myprefix.B.D.X;
import myprefix.B.D.Z;
import myprefix.B.E.L;

import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.Model;

@SuppressWarnings("unchecked")
abstract class LayoutModule
  implements YAutoLayout
{
	/**
	 * Option key names; each constant's value is the same as its own name.
	 */
	public static final String GROUP_LAYOUT_POLICY = "GROUP_LAYOUT_POLICY";
	public static final String FIX_GROUPS = "FIX_GROUPS";
	public static final String LAYOUT_GROUPS = "LAYOUT_GROUPS";
	/** ロガー. */
	protected Logger log = LogFactory.getLogger("LayoutModule");
	/** 自動配置アルゴリズム. */
	protected o layouter;
	/** グラフ. */
	protected J_2 graph;
	/** ノードIDマップ. */
	protected I nodeId;
	/** 親ノードIDマップ. */
	protected I parentNodeId;
	/** グループ判定マップ. */
	protected I groupKey;
	/** グループの余白マップ. */
	protected I groupInset;
	/** エッジIDマップ. */
	protected J edgeId;
	/** グループノードのダミーのマップ. */
	protected LinkedHashMap gDummies;
	/** 化合物のダミーのマップ. */
	protected LinkedHashMap cDummies;
	/** 分子種ノードのダミーのマップ. */
	protected LinkedHashMap sDummies;
	/** エッジのマップ. */
	protected LinkedHashMap eDummies;
	/** 図形のダミーのマップ. */
	protected LinkedHashMap dummies;

	/**
	 * Shared with the worker thread started by invokeBufferedLayout, which reports errors into it;
	 * clear replaces it with a fresh monitor, so a monitor given through setMonitor lasts only
	 * until the end of the next doLayout run.
	 */
	protected LayoutProgressMonitor monitor;
	private Thread layoutThread;
	/**
	 * These sizes equal the literal values used further down: 10 for the complex center and anchor
	 * nodes, 50 for a gate head node, 12 for process nodes, and 20 as the padding added around
	 * species frames.
	 */
	private final double nodeWidth = 10.0D;
	private final double nodeHeight = 10.0D;
	private final double headnodeWidth = 50.0D;
	private final double headnodeHeight = 50.0D;
	private final double reactionprocessRecNodeWidth = 12.0D;
	private final double reactionprocessRecNnodeHeight = 12.0D;

	private final double speciesframebuffersize = 20.0D;

	/**
	 * Complex alias name to the complex view it had before the layout; setLayoutResult fills it,
	 * and setComplexResult reads it when it restores each complex's view.
	 */
	HashMap hashmapComplexView;
	/**
	 * Crease points that addCreasePoint leaves for setReactionResult to apply later, one array per
	 * line of a three-line reaction; the 1st array is also used by single-line shapes and gate
	 * lines. Each reaction resets the arrays before it uses them.
	 */
	private Point2D[] threelines1stCreasepoints;
	private Point2D[] threelines2ndCreasepoints;
	private Point2D[] threelines3rdCreasepoints;
	/**
	 * Index of the process node inside the joined bend point list of a split line;
	 * setReactionResult resets it to 0 for each reaction and addCreasePoint sets it.
	 */
	private int iNewProcessNodeIdx = 0;
	/**
	 * Both flags are cleared by clear and read by doLayout right after createLayouter, so a
	 * subclass must set them while building the layouter for them to take effect.
	 */
	protected boolean fixGroups;
	protected boolean edgeOrthogonal;
	protected LayoutProperties properties;

	/**
	 * Compartment id to bounds, filled only by doLayout(Model); clear does not reset it.
	 */
	private HashMap mapBounds = new HashMap<>();

	/**
	 * clear runs first so the dummy maps and the monitor exist before any method is used. If the
	 * properties cannot be loaded, the error is shown and properties stays null.
	 */
	public LayoutModule()
	{
		clear();

		try {
			this.properties = LayoutProperties.getInstance();
		} catch (IOException e) {
			ErrorMessagePane.showErrorMessage(null, e);
		}

		if (Preference.isDebug)
			WeakReferenceMonitor.monitor(this);
	}

	/**
	 * Resets all per-run state. It is called by the constructor and in the finally block of
	 * doLayout, so whether a layout succeeds, fails or is cancelled, the graph and every dummy map
	 * from that run are dropped.
	 */
	public void clear()
	{
		this.monitor = new LayoutProgressMonitor(null);
		this.gDummies = new LinkedHashMap<>();
		this.cDummies = new LinkedHashMap<>();
		this.sDummies = new LinkedHashMap<>();
		this.eDummies = new LinkedHashMap<>();
		this.dummies = new LinkedHashMap<>();

		this.layouter = null;
		// Before the reference is dropped, any existing graph receives D().
		if (this.graph != null) {
			this.graph.D();
			this.graph = null;
		}
		this.nodeId = null;
		this.parentNodeId = null;
		this.groupKey = null;
		this.groupInset = null;
		this.fixGroups = false;
		this.edgeOrthogonal = false;
		System.gc();
	}

	/**
	 * Looks through the compartment, complex and species dummies in that order; the first dummy
	 * whose node equals the given node decides the answer. Edge dummies and complex member entries
	 * are not searched.
	 */
	public boolean isSelected(X node)
	{
		boolean selected = isSelected(node, this.gDummies.values());
		if (!selected) {
			selected = isSelected(node, this.cDummies.values());
			if (!selected)
				selected = isSelected(node, this.sDummies.values());
		}
		return selected;
	}

	/**
	 * Only the first matching dummy is checked: its element counts as selected when it is
	 * highlighted or, for a container target, highlighted as a target. No match gives false.
	 */
	private boolean isSelected(X node, Collection dummyAliases)
	{
		boolean selected = false;
		for (DummyAlias alias : (Collection<DummyAlias>) dummyAliases) {
			if (!alias.getNode().equals(node)) {
				continue;
			}
			GElement element = alias.getElement();
			selected = element.isHighlighted();
			if (!selected && element instanceof GContainerTarget) {
				selected = ((GContainerTarget) element).isHighlightedAsTarget();
			}
			break;
		}
		return selected;
	}

	/**
	 * Returns true as soon as one selected element is not a GLink, so the result is true when the
	 * selection holds at least one node element.
	 */
	public boolean isNodeSelectionEmpty(GStructure structure) {
		boolean found = false;
		for (GElement element : (Vector<GElement>) (Vector) structure.getSelecteds()) {
			if (!(element instanceof GLink)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Returns true as soon as one selected element is a GLink, so the result is true when the
	 * selection holds at least one link.
	 */
	public boolean isEdgeSelectionEmpty(GStructure structure) {
		boolean found = false;
		for (GElement element : (Vector<GElement>) (Vector) structure.getSelecteds()) {
			if (element instanceof GLink) {
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	public boolean canLayout(GStructure structure)
	{
		// Layout is possible when any of the four element lists (containers, containable atoms,
		// atoms, links) is non-empty.
		return (!structure.getContainers().isEmpty()) || 
			(!structure.getContainableAtoms().isEmpty()) || 
			(!structure.getAtoms().isEmpty()) || 
			(!structure.getLinks().isEmpty());
	}

	/**
	 * Builds starting bounds from an SBML model without running a layouter. Top-level compartments
	 * are stacked downward from y = 10 and scaled by their child count, nested compartments get
	 * bounds through setCompartmentTreeBounds, and each species is dropped at a random point
	 * inside 1000 by 1000. The document size is the union of all these bounds.
	 */
	public final AutoLayoutResult doLayout(Model model) throws Exception {
		AutoLayoutResult result = new AutoLayoutResult();
		double compartmentWidth = DummyAlias.C_SIZE.getX();
		double compartmentHeight = DummyAlias.C_SIZE.getY();
		double speciesWidth = DummyAlias.S_SIZE.getX();
		double speciesHeight = DummyAlias.S_SIZE.getY();
		int maxX = 1000;
		int maxY = 1000;
		Rectangle2D documentBounds = null;

		ListOf listOfCompartments = model.getListOfCompartments();
		Vector references = new Vector<>();
		for (int i = 0; i < listOfCompartments.size(); i++) {
			Compartment compartment = (Compartment) listOfCompartments.get(i);
			references.add(new CompartmentReference(compartment));
		}

		// Pairs every compartment with every other one; a compartment whose outside attribute
		// equals another's id becomes that one's child and is also listed in childReferences, so
		// top-level compartments are those never found there.
		Vector childReferences = new Vector<>();
		for (int i = 0; i < references.size(); i++) {
			CompartmentReference parent = (CompartmentReference) references.get(i);
			for (int j = 0; j < references.size(); j++) {
				CompartmentReference child = (CompartmentReference) references.get(j);
				new Vector<>();
				if (parent.c.getId().equals(child.c.getOutside())) {
					parent.addChild(child);
					childReferences.add(child);
				}
			}
		}

		double top = 10.0D;
		for (int i = 0; i < references.size(); i++) {
			CompartmentReference reference = (CompartmentReference) references.get(i);
			boolean isChild = false;
			for (int j = 0; j < childReferences.size(); j++) {
				if (reference == (CompartmentReference) childReferences.get(j)) {
					isChild = true;
					break;
				}
			}
			// A top-level compartment grows with its direct child count: with two children, scale
			// is 3, so it is three compartment sizes wide and high. The next top-level compartment
			// starts at this one's bottom edge.
			if (!isChild) {
				int scale = reference.getChildCount() + 1;
				Rectangle2D bounds = new Rectangle2D.Double(10.0D, top + 1.0D, compartmentWidth * scale, compartmentHeight * scale);
				this.mapBounds.put(reference.c.getId(), bounds);

				documentBounds = GUtil.union(bounds, documentBounds);

				setCompartmentTreeBounds(reference, 11, top, 1);
				top = bounds.getY() + bounds.getHeight();
			}
		}

		for (int i = 0; i < listOfCompartments.size(); i++) {
			Compartment compartment = (Compartment) listOfCompartments.get(i);
			// Compartment bounds are added in model order, so the result's compartment list lines
			// up with listOfCompartments.
			result.addCompartmentBounds((Rectangle2D) this.mapBounds.get(compartment.getId()));
		}

		ListOf listOfSpecies = model.getListOfSpecies();
		for (int i = 0; i < listOfSpecies.size(); i++) {
			// Species positions come from Math.random, so every call gives a different arrangement
			// inside 0 to maxX and 0 to maxY.
			Rectangle2D.Double bounds = new Rectangle2D.Double(Math.random() * maxX, Math.random() * maxY, speciesWidth, speciesHeight);

			result.addSpeciesBounds(bounds);

			documentBounds = GUtil.union(bounds, documentBounds);
		}

		result.setDocumentSize(new Dimension((int) documentBounds.getWidth(), (int) documentBounds.getHeight()));

		return result;
	}

	/**
	 * Lays out the children of one compartment recursively: each child sits one unit to the right
	 * of its parent's left edge, is one unit shorter per depth level through shrink, and siblings
	 * stack downward, each starting at the previous sibling's bottom edge.
	 */
	private void setCompartmentTreeBounds(CompartmentReference reference, int left, double top, int shrink) {
		double compartmentWidth = DummyAlias.C_SIZE.getX();
		double compartmentHeight = DummyAlias.C_SIZE.getY();
		for (int i = 0; i < reference.listOfChildren.size(); i++) {
			CompartmentReference child = (CompartmentReference) reference.listOfChildren.get(i);
			int scale = child.getChildCount() + 1;

			Rectangle2D bounds = new Rectangle2D.Double(left, top + 1.0D, compartmentWidth * scale, compartmentHeight * scale - shrink);
			this.mapBounds.put(child.c.getId(), bounds);

			setCompartmentTreeBounds(child, left + 1, top, shrink + 1);
			top = bounds.getY() + bounds.getHeight();
		}
	}

	/**
	 * Runs one full layout: deselect, build the graph, pick options and a layouter, run it, then
	 * copy the results back. Cancellation is checked after the layouter is built and again after
	 * the run, and each check throws InterruptedException. clear runs in finally, so the graph and
	 * dummies never outlive the call.
	 */
	@Override
	public AutoLayoutResult doLayout(OptionHandler handler, GStructure structure)
		throws InterruptedException, Exception
	{
		AutoLayoutResult result = new AutoLayoutResult();
		StopWatch.start("auto layout");
		this.monitor.startTask(getLayoutName());
		try {
			structure.deselectAll();

			this.graph = createGraph(structure);

			if (handler == null) {
				handler = createDefaultOption(structure);
			}
			this.layouter = createLayouter(handler, structure);
			if (this.monitor.isCanceled())
				throw new InterruptedException();
			// When a subclass returns no layouter, an F instance is used instead.
			if (this.layouter == null) {
				this.layouter = new F();
			}
			// Group fixing is used only when the flag is set and the diagram has at least one
			// container; otherwise the plain run is used.
			if ((this.fixGroups) && (structure.getContainers().size() > 0)) {
				invokeBufferedLayout(this.graph, this.layouter, this.fixGroups, this.edgeOrthogonal);
			} else {
				invokeBufferedLayout(this.graph, this.layouter);
			}
			if (this.monitor.isCanceled()) {
				throw new InterruptedException();
			}

			setLayoutResult(result, structure);
		} finally {
			clear();
		}
		StopWatch.stop("auto layout");

		return result;
	}

	@Override
	public void setMonitor(IProgressMonitor monitor) {
		// Any monitor that is not a LayoutProgressMonitor, including null, is replaced by a fresh
		// LayoutProgressMonitor.
		if ((monitor == null) || (!(monitor instanceof LayoutProgressMonitor)))
			this.monitor = new LayoutProgressMonitor(null);
		else
			this.monitor = ((LayoutProgressMonitor) monitor);
	}

	protected abstract o createLayouter(OptionHandler handler, GStructure structure);

	protected abstract String getLayoutName();

	protected abstract OptionHandler createDefaultOption(GStructure structure);

	/**
	 * Runs the layouter on a separate thread and blocks until that thread ends, so the caller sees
	 * a finished graph. The thread is handed to the monitor first. A cancellation signalled by L
	 * ends the run quietly; any other Throwable is stored in the monitor, and setLayoutResult
	 * raises it later as a LayoutException.
	 */
	protected void invokeBufferedLayout(final J_2 graph, final o layouter)
		throws InterruptedException
	{
		this.monitor.setNote("Do layout.");
		this.layoutThread = new Thread(new Runnable()
		{
			@Override
			public void run() {
				try {
					Q bufferedLayouter = new Q(layouter);
					new Date();
					long startTime = System.currentTimeMillis();
					bufferedLayouter.doLayout(graph);
					new Date();
					int minutes = ((int) ((System.currentTimeMillis() - startTime) / 1000L) + 1) / 60;
				} catch (L cancelled) {
				} catch (Throwable e) {
					LayoutModule.this.monitor.setLayoutError(true);
					LayoutModule.this.monitor.setLayoutException(new LayoutException(e.getMessage(), e));
				}
			}
		});
		if (this.monitor != null) {
			this.monitor.setLayoutThread(this.layoutThread);
		}
		this.layoutThread.start();
		try {
			this.layoutThread.join();
		} catch (InterruptedException e) {
			throw e;
		}
	}

	/**
	 * When fixGroups is set, the layouter is cast to i and groupStage is passed to it through H
	 * before the run; groupStage is created with P((byte) 3) only for orthogonal edges. The
	 * finally block passes the same stage to L, so this is done even when the run throws or is
	 * interrupted.
	 */
	protected void invokeBufferedLayout(J_2 graph, o layouter, boolean fixGroups, boolean orthogonal)
		throws InterruptedException
	{
		G groupStage = null;
		if (fixGroups) {
			groupStage = new G();
			if (orthogonal)
				groupStage.P((byte) 3);
			((i) layouter).H(groupStage);
		}
		try {
			invokeBufferedLayout(graph, layouter);
		} finally {
			if (fixGroups)
				((i) layouter).L(groupStage);
		}
	}

	/**
	 * Refits oval closed compartments whose targets are not all included (includes != 3) to the
	 * union of those targets plus a quarter of its size on each side. For a union at (40, 60)
	 * sized 200 by 100 with no offset, the frame becomes (-10, 35) sized 300 by 150. With no
	 * targets, outside stays false and the compartment is left as it is.
	 */
	protected void adjustmentElementPosition(double offsetX, double offsetY, GStructure structure)
	{
		for (CompartmentDummy dummy : (Collection<CompartmentDummy>) this.gDummies.values()) {
			CompartmentAlias compartmentAlias = dummy.getCompartmentAlias();
			if (compartmentAlias instanceof ClosedCompartmentAlias) {
				ClosedCompartmentAlias alias = (ClosedCompartmentAlias) compartmentAlias;
				if ((Object) alias.getGFramedShape() instanceof CompartmentOval) {
					List targets = alias.getTargets();

					Rectangle2D targetBounds = null;
					boolean outside = false;
					for (int i = 0; i < targets.size(); i++) {
						GContainerTarget target = (GContainerTarget) targets.get(i);
						targetBounds = GUtil.union(targetBounds, ((GElement) target).getBounds());
						if (alias.includes(target) != 3) {
							outside = true;
						}
					}
					if (outside) {
						double width = targetBounds.getWidth();
						double height = targetBounds.getHeight();
						double marginX = width / 4.0D;
						double marginY = height / 4.0D;
						alias.setFramePosition(targetBounds.getX() + offsetX - marginX, targetBounds.getY() + offsetY - marginY);
						alias.setFrameSize(width + marginX * 2.0D, height + marginY * 2.0D);
						alias.update();
						for (int i = 0; i < targets.size(); i++) {
							structure.setContainerTargetInnerPoint((GContainerTarget) targets.get(i));
						}
					}
				}
			}
		}
		// After all refits, the inner point of every compartment is recomputed so that
		// compartments which were not refit are also brought up to date.
		for (CompartmentDummy dummy : (Collection<CompartmentDummy>) this.gDummies.values()) {
			structure.setContainerTargetInnerPoint((GContainerTarget) dummy.getCompartmentAlias());
		}
	}

	/**
	 * Creates a new graph, attaches a listener that logs each graph event, creates the node and
	 * edge maps, and registers them with the graph under their keys; nodeId is registered under
	 * two keys. The set calls must run in this order: addGroup needs the compartment dummies, and
	 * reaction edges look up the complex and species dummies by name.
	 */
	protected J_2 createGraph(GStructure structure)
	{
		this.monitor.setNote("Create graph.");

		this.graph = new myprefix.B.C.X();

		this.graph.A(new Z()
		{
			public void onGraphEvent(C event) {
				LayoutModule.this.log.info("[" + event.toString() + "] " + event.A());
			}

		});
		this.nodeId = this.graph.R();
		this.parentNodeId = this.graph.R();
		this.groupKey = this.graph.R();
		this.groupInset = this.graph.R();
		this.edgeId = this.graph.c();

		this.graph.A(myprefix.B.C.C.I.D, this.nodeId);

		this.graph.A(o.NODE_ID_DPKEY, this.nodeId);
		this.graph.A(myprefix.B.C.C.I.B, this.parentNodeId);
		this.graph.A(myprefix.B.C.C.I.A, this.groupKey);
		this.graph.A(myprefix.B.C.C.I.C, this.groupInset);
		this.graph.A(o.EDGE_ID_DPKEY, this.edgeId);

		setCompartment(structure);

		setComplex(structure);

		setSpecies(structure);

		setReaction(structure);

		return this.graph;
	}

	/**
	 * Copies the finished layout back into the diagram. A stored worker error is raised first. An
	 * empty graph bounds box ends the method with setLayout(false) and nothing moved.
	 */
	protected void setLayoutResult(AutoLayoutResult result, GStructure structure)
		throws LayoutException
	{
		int extraSize = 200;
		this.monitor.setCancelEnabled();
		if (this.monitor.isLayoutError()) {
			throw this.monitor.getLayoutException();
		}
		Rectangle graphBounds = this.graph.d();

		if ((graphBounds.getWidth() <= 0.0D) || (graphBounds.getHeight() <= 0.0D)) {
			result.setLayout(false);
			return;
		}
		result.setLayout(true);

		// The document is the graph bounds plus 50 in each direction, and the offset centers the
		// graph inside it. For graph bounds at (100, 40) sized 400 by 300, the document is 450 by
		// 350, its center is (225, 175), the graph center is (300, 190), and the offset is (-75,
		// -15), which leaves a margin of 25 on every side.
		Rectangle2D documentBounds = new Rectangle2D.Double(0.0D, 0.0D, graphBounds.getWidth() + 50.0D, graphBounds.getHeight() + 50.0D);

		int width = (int) documentBounds.getWidth();
		int height = (int) documentBounds.getHeight();
		// This enlarged size is temporary: compartments use it as their maximum area, and the
		// unpadded size replaces it once all elements are placed.
		result.setDocumentSize(new Dimension(width + extraSize, height + extraSize));

		double offsetX = documentBounds.getCenterX() - graphBounds.getCenterX();
		double offsetY = documentBounds.getCenterY() - graphBounds.getCenterY();

		setCompartmentResult(result, offsetX, offsetY, structure);

		// Each top-level complex is switched to view 1 while complexes and species are placed, and
		// then put back to its saved view. The saved views are keyed by alias name, and
		// setComplexResult reads them too.
		this.hashmapComplexView = new HashMap<>();
		List containableAtoms = structure.getContainableAtoms();
		for (int i = 0; i < containableAtoms.size(); i++) {
			// Every containable atom is cast to ComplexSpeciesAlias.
			ComplexSpeciesAlias alias = (ComplexSpeciesAlias) containableAtoms.get(i);
			if (!alias.isIncludedInComplex()) {
				this.hashmapComplexView.put(alias.getName(), new Integer(alias.getCurrentView()));

				alias.changeComplexView(new Integer(1));
			}
		}
		setComplexResult(result, offsetX, offsetY, structure);

		setSpeciesResult(result, offsetX, offsetY, structure);

		for (int i = 0; i < containableAtoms.size(); i++) {
			ComplexSpeciesAlias alias = (ComplexSpeciesAlias) containableAtoms.get(i);
			if (!alias.isIncludedInComplex()) {
				alias.changeComplexView((Integer) this.hashmapComplexView.get(alias.getName()));
			}
		}

		// Reactions are placed after the species and complexes so that their crease points and
		// link positions are computed against the new node positions; groups come after that
		// because their bounds are the union of their members' frames.
		setReactionResult(result, offsetX, offsetY, structure);

		setGroupLayout(result, offsetX, offsetY, structure);

		structure.updateLayerTextLinks();

		structure.updateLayerSpeciesLinks();

		result.setDocumentSize(new Dimension(width, height));

		structure.deselectAll();
		adjustmentDocumentSize(result, structure);
	}

	/**
	 * Widens and heightens the document so it covers layer texts, layer squares, the bounds origin
	 * of free lines, and the targets of direct single-line links. A covering width at or past the
	 * current width becomes width + 25: for a document 800 wide and a layer text reaching x = 900,
	 * the new width is 925.
	 */
	private void adjustmentDocumentSize(AutoLayoutResult result, GStructure structure)
	{
		Dimension documentSize = result.getDocumentSize();

		Vector layers = structure.getLayers();
		double width = documentSize.getWidth();
		double height = documentSize.getHeight();
		for (int i = 0; i < layers.size(); i++) {
			LayerManager manager = (LayerManager) layers.get(i);
			ArrayList listOfTexts = manager.getListOfTexts();
			for (int j = 0; j < listOfTexts.size(); j++) {
				LayerSpeciesAlias alias = (LayerSpeciesAlias) listOfTexts.get(j);
				if (width < alias.getFramePosition().x + alias.getFrameBounds().width) {
					width = alias.getFramePosition().x + alias.getFrameBounds().width;
				}

				if (height < alias.getFramePosition().y + alias.getFrameBounds().height) {
					height = alias.getFramePosition().y + alias.getFrameBounds().height;
				}
			}
			ArrayList listOfSquares = manager.getListOfSquares();
			for (int j = 0; j < listOfSquares.size(); j++) {
				LayerCompartmentAlias alias = (LayerCompartmentAlias) listOfSquares.get(j);
				GFramedContainer framed = (GFramedContainer) (Object) alias;
				if (width < framed.getFramePosition().x + framed.getFrameBounds().width) {
					width = framed.getFramePosition().x + framed.getFrameBounds().width;
				}

				if (height < framed.getFramePosition().y + framed.getFrameBounds().height) {
					height = framed.getFramePosition().y + framed.getFrameBounds().height;
				}
			}
			ArrayList listOfFreeLines = manager.getListOfFreeLines();
			for (int j = 0; j < listOfFreeLines.size(); j++) {
				LayerReactionLink link = (LayerReactionLink) listOfFreeLines.get(j);
				if (width < link.getBounds().x) {
					width = link.getBounds().x;
				}

				if (height < link.getBounds().y) {
					height = link.getBounds().y;
				}
			}
		}
		// The end of a direct single-line link is its target 0; a link whose target lookup throws
		// is skipped.
		Vector directLinks = structure.getAllDirectSingleLineLinks();
		for (int i = 0; i < directLinks.size(); i++) {
			GLink link = (GLink) directLinks.get(i);
			GLinkTarget target;
			try {
				target = link.getTargetAt(0);
			} catch (Exception e) {
				target = null;
			}

			if (target != null) {
				double right = ((GAtomImpl) target).getFramePosition().x + ((GAtomImpl) target).getFrameBounds().width;
				double bottom = ((GAtomImpl) target).getFramePosition().y + ((GAtomImpl) target).getFrameBounds().height;

				if (width < right) {
					width = right;
				}

				if (height < bottom) {
					height = bottom;
				}
			}
		}
		int newWidth = 0;
		int newHeight = 0;

		if (width >= documentSize.getWidth())
			newWidth = (int) (width + 25.0D);
		else if (width <= documentSize.getWidth() - 12.0D)
			newWidth = (int) (documentSize.getWidth() + 12.0D);
		if (height >= documentSize.getHeight()) {
			newHeight = (int) (height + 25.0D);
		} else if (height >= documentSize.getHeight() - 12.0D) {
			newHeight = (int) (documentSize.getHeight() + 12.0D);
		}
		result.setDocumentSize(new Dimension(newWidth, newHeight));
	}

	/**
	 * Only closed compartments get a graph node; opened compartments produce none. The inset sent
	 * for each group is the compartment symbol's thickness plus 20 on all four sides, so a
	 * thickness of 4 gives insets of 24.
	 */
	protected void setCompartment(GStructure structure)
	{
		List containers = structure.getContainers();

		this.gDummies = new LinkedHashMap<>();
		for (int i = 0; i < containers.size(); i++) {
			CompartmentAlias alias = (CompartmentAlias) containers.get(i);
			X node = null;
			Insets insets = null;
			if (alias instanceof ClosedCompartmentAlias) {
				ClosedCompartmentAlias closedAlias = (ClosedCompartmentAlias) alias;

				Point2D frameSize = closedAlias.getFrameSize();
				Point2D framePosition = closedAlias.getFramePosition();
				int inset = (int) ((CompartmentSymbol) closedAlias.getGFramedShape()).getThickness();

				inset += 20;

				insets = new Insets(inset, inset, inset, inset);

				node = this.graph.G();
				this.graph.B(node, framePosition.getX(), framePosition.getY());

				this.graph.A(node, frameSize.getX(), frameSize.getY());

				CompartmentDummy dummy = new CompartmentDummy(closedAlias.getName(), node, closedAlias);

				this.gDummies.put(closedAlias.getName(), dummy);
			}
			else if (alias instanceof OpenedCompartmentAlias) {
				OpenedCompartmentAlias openedAlias = (OpenedCompartmentAlias) alias;
			}

			// nodeId maps each node to itself, and groupKey marks the node as a group.
			if (node != null) {
				this.nodeId.A(node, node);
				this.groupKey.A(node, true);
				if (insets != null)
					this.groupInset.A(node, insets);
			}
		}
		// Parent links are made only after every compartment has a dummy, so a nested compartment
		// finds its container's dummy no matter which order the list is in.
		for (CompartmentDummy dummy : (Collection<CompartmentDummy>) this.gDummies.values()) {
			GElement container = (GElement) ((GContainerTarget) dummy.getCompartmentAlias()).getContainer();
			addGroup(dummy.getNode(), container);
		}
	}

	/**
	 * Moves each closed compartment to its node's layout values plus the offset, used as x, y,
	 * width and height. It needs the document size that setLayoutResult sets before calling it and
	 * returns at once without one. The name image is reset to its default place, and its old and
	 * new bounds are recorded separately.
	 */
	protected void setCompartmentResult(AutoLayoutResult result, double offsetX, double offsetY, GStructure structure)
	{
		Dimension documentSize = result.getDocumentSize();
		Rectangle2D.Double oldNameBounds = null;
		Rectangle2D.Double newNameBounds = null;
		if (documentSize == null) {
			return;
		}
		for (CompartmentDummy dummy : (Collection<CompartmentDummy>) this.gDummies.values()) {
			K nodeLayout = this.graph.M(dummy.getNode());

			Rectangle2D.Double oldBounds = null;
			Rectangle2D newBounds = new Rectangle2D.Double(nodeLayout.I + offsetX, nodeLayout.K + offsetY, nodeLayout.H, nodeLayout.G);

			CompartmentAlias compartmentAlias = dummy.getCompartmentAlias();
			if (compartmentAlias instanceof ClosedCompartmentAlias) {
				ClosedCompartmentAlias alias = (ClosedCompartmentAlias) compartmentAlias;
				alias.getGFramedShape();
				oldBounds = alias.getFrameBounds();
				oldNameBounds = alias.getCompartmentNameImage().getBounds();
				alias.setFramePosition(newBounds.getX(), newBounds.getY());
				alias.setFrameSize(newBounds.getWidth(), newBounds.getHeight());
				// The document size given here is the enlarged one set in setLayoutResult.
				alias.setMaxArea(documentSize);

				alias.update();
				alias.resetNameImgPostionToDefaultPostion();
				newNameBounds = alias.getCompartmentNameImage().getBounds();
			}
			result.setEvent(compartmentAlias, oldBounds, newBounds);

			if (compartmentAlias instanceof ClosedCompartmentAlias) {
				result.setEvent(compartmentAlias.getCompartmentNameImage(), oldNameBounds, newNameBounds);
			}

			updateLinkedLayerText(result, structure, compartmentAlias, newBounds, oldBounds);
		}

		// Inner points are reset only after every compartment has moved, so nested compartments
		// are measured against their containers' final frames.
		for (CompartmentDummy dummy : (Collection<CompartmentDummy>) this.gDummies.values()) {
			structure.setContainerTargetInnerPoint((GContainerTarget) dummy.getCompartmentAlias());

			structure.reset(dummy.getElement());
		}
	}

	/**
	 * Gives each complex that is not inside another complex a node 20 larger than its frame in
	 * both directions, as padding that setComplexResult removes again. For a 80 by 40 frame, the
	 * node is 100 by 60.
	 */
	protected void setComplex(GStructure structure)
	{
		List containableAtoms = structure.getContainableAtoms();

		this.cDummies = new LinkedHashMap<>();
		for (int i = 0; i < containableAtoms.size(); i++) {
			ComplexSpeciesAlias alias = (ComplexSpeciesAlias) containableAtoms.get(i);
			if (!alias.isIncludedInComplex()) {
				Rectangle2D frameBounds = alias.getFrameBounds();

				Point2D framePosition = alias.getFramePosition();

				List targets = alias.getTargets();

				SpeciesAnnotation annotation = (SpeciesAnnotation) (Object) LibSBMLUtil.getAnnotation(alias.getOriginalSpecies(), null);

				X node = this.graph.G();
				this.graph.B(node, framePosition.getX(), framePosition.getY());

				this.graph.A(node, frameBounds.getWidth() + 20.0D, frameBounds.getHeight() + 20.0D);

				this.nodeId.A(node, node);
				addGroup(node, (GElement) alias.getContainer());

				SpeciesDummy dummy = new SpeciesDummy(alias.getName(), node, alias);

				this.cDummies.put(alias.getName(), dummy);

				// members of the complex resolve to the complex's dummy
				for (GElement element : (List<GElement>) targets) {
					// These member entries sit in dummies, which getDummyAlias searches last, so a
					// name found in another map takes priority.
					this.dummies.put(element.getName(), dummy);
				}
			}
		}
	}

	/**
	 * Undoes the 20 padding: 10 is added to the position and 20 is taken from the size. A node
	 * laid out at (200, 300) sized 100 by 60 gives a frame at (210, 310) sized 80 by 40, before
	 * the offset. The complex's saved view is put back while its frame is set and update2 runs,
	 * and then it is switched back to view 1 because setLayoutResult restores the views only
	 * later.
	 */
	protected void setComplexResult(AutoLayoutResult result, double offsetX, double offsetY, GStructure structure)
	{
		for (SpeciesDummy dummy : (Collection<SpeciesDummy>) this.cDummies.values()) {
			K nodeLayout = this.graph.M(dummy.getNode());

			Rectangle2D newBounds = new Rectangle2D.Double(nodeLayout.I + 10.0D + offsetX, nodeLayout.K + 10.0D + offsetY, nodeLayout.H - 20.0D, nodeLayout.G - 20.0D);

			ComplexSpeciesAlias alias = (ComplexSpeciesAlias) dummy.getSpeciesAlias();
			alias.changeComplexView((Integer) this.hashmapComplexView.get(alias.getName()));
			Rectangle2D.Double oldBounds = alias.getFrameBounds();
			alias.setFramePosition(newBounds.getX(), newBounds.getY());

			alias.setFrameSize(newBounds.getWidth(), newBounds.getHeight());

			alias.update2();
			result.setEvent(alias, oldBounds, newBounds);

			alias.changeComplexView(new Integer(1));

			// Layer text and direct single-line links attached to the complex move by the same
			// amount the frame moved.
			updateLinkedLayerText(result, structure, alias, newBounds, oldBounds);

			updateAutoTagPostion(result, structure, alias, newBounds, oldBounds);
		}
	}

	/**
	 * Species that are the source of a direct single-line link, or that sit inside a complex, get
	 * no node; updateAutoTagPostion moves the first kind when their target moves, and the second
	 * kind move with their complex.
	 */
	protected void setSpecies(GStructure structure)
	{
		List atoms = structure.getAtoms();

		this.sDummies = new LinkedHashMap<>();
		for (int i = 0; i < atoms.size(); i++) {
			ElementSpeciesAlias alias = (ElementSpeciesAlias) atoms.get(i);
			if ((!structure.isSourceOfDirectSingleLine(alias)) && 
				(!alias.isIncludedInComplex())) {
				Rectangle2D frameBounds = alias.getFrameBounds();

				Point2D framePosition = alias.getFramePosition();

				X node = this.graph.G();
				this.graph.B(node, framePosition.getX(), framePosition.getY());

				this.graph.A(node, frameBounds.getWidth() + 20.0D, frameBounds.getHeight() + 20.0D);

				this.nodeId.A(node, node);
				addGroup(node, (GElement) alias.getContainer());

				SpeciesDummy dummy = new SpeciesDummy(alias.getName(), node, alias);

				this.sDummies.put(alias.getName(), dummy);
			}
		}
	}

	/**
	 * Uses the same 10 and 20 padding arithmetic as setComplexResult, then recomputes the species'
	 * inner point in its container and resets it in the structure before moving the layer text and
	 * direct single-line links attached to it.
	 */
	protected void setSpeciesResult(AutoLayoutResult result, double offsetX, double offsetY, GStructure structure)
	{
		for (SpeciesDummy dummy : (Collection<SpeciesDummy>) this.sDummies.values()) {
			K nodeLayout = this.graph.M(dummy.getNode());

			Rectangle2D newBounds = new Rectangle2D.Double(nodeLayout.I + 10.0D + offsetX, nodeLayout.K + 10.0D + offsetY, nodeLayout.H - 20.0D, nodeLayout.G - 20.0D);

			SpeciesAlias alias = dummy.getSpeciesAlias();
			Rectangle2D.Double oldBounds = alias.getFrameBounds();
			alias.setFramePosition(newBounds.getX(), newBounds.getY());

			alias.setFrameSize(newBounds.getWidth(), newBounds.getHeight());

			alias.update();
			result.setEvent(alias, oldBounds, newBounds);

			structure.setContainerTargetInnerPoint(alias);

			structure.reset(alias);

			updateLinkedLayerText(result, structure, alias, newBounds, oldBounds);
			
			updateAutoTagPostion(result, structure, alias, newBounds, oldBounds);
		}
	}

	/**
	 * Shifts every layer symbol linked to the given symbol by the change in x and y between
	 * oldBounds and newBounds. A complex also carries along the layer symbols of all targets
	 * inside it. The shifted position goes through GMouseInterpreter.adjustmentPosition together
	 * with the current document size. Any null argument makes the method do nothing.
	 */
	protected void updateLinkedLayerText(AutoLayoutResult result, GStructure structure, Object symbol, Rectangle2D newBounds, Rectangle2D oldBounds)
	{
		if (result == null) return;
		if (structure == null) return;
		if (symbol == null) return;
		if (newBounds == null) return;
		if (oldBounds == null) return;
		double diffX = newBounds.getX() - oldBounds.getX();
		double diffY = newBounds.getY() - oldBounds.getY();
		Vector layerSymbols = new Vector<>();
		if (symbol instanceof ComplexSpeciesAlias) {
			Vector layers = structure.getLayers();
			if (layers != null) {
				Vector symbols = new Vector<>();
				symbols.add(symbol);
				Vector allTargetsInMe = ((ComplexSpeciesAlias) symbol).getAllTargetsInMe(true);
				if ((allTargetsInMe != null) && (allTargetsInMe.size() > 0)) {
					symbols.addAll(allTargetsInMe);
				}
				for (int i = 0; i < symbols.size(); i++) {
					Vector found = LayerManager.getLayerSymbol(layers, symbols.get(i));
					if ((found != null) && (found.size() > 0))
						layerSymbols.addAll(found);
				}
			}
		} else {
			layerSymbols = LayerManager.getLayerSymbol(structure.getLayers(), symbol);
		}
		// Each found layer symbol is cast to LayerSpeciesAlias; after the move its link and shape
		// are updated to the new frame.
		if (layerSymbols.size() > 0) {
			for (int i = 0; i < layerSymbols.size(); i++) {
				LayerSpeciesAlias alias = (LayerSpeciesAlias) layerSymbols.get(i);
				Rectangle2D.Double frameBounds = alias.getFrameBounds();
				Point2D position = GMouseInterpreter.adjustmentPosition(result.getDocumentSize(), alias.getFramePosition().x + diffX, alias.getFramePosition().y + diffY, alias.getFrameBounds().width, alias.getFrameBounds().height);

				alias.setFramePosition(position.getX(), position.getY());
				result.setEvent(alias, frameBounds, alias.getFrameBounds());

				alias.update();
				alias.updateLink();
				((LayerMonoSpeciesShape) (Object) alias.getGFramedShape()).updateShape(alias.getFrameBounds().x, alias.getFrameBounds().y, alias.getFrameBounds().width, alias.getFrameBounds().height);
			}
		}
	}

	/**
	 * Moves the target of every direct single-line link that points at the symbol by the same
	 * change in x and y as the symbol. Targets that are neither element species nor complex
	 * species are skipped, and so is a link whose target lookup throws.
	 */
	protected void updateAutoTagPostion(AutoLayoutResult result, GStructure structure, Object symbol, Rectangle2D newBounds, Rectangle2D oldBounds)
	{
		double diffX = newBounds.getX() - oldBounds.getX();
		double diffY = newBounds.getY() - oldBounds.getY();

		Vector links = structure.getAllDirectSingleLineLinksTo(symbol);

		for (int i = 0; (links != null) && (i < links.size()); i++) {
			GLink link = (GLink) links.get(i);

			GLinkTarget target;
			try
			{
				target = link.getTargetAt(0);
			}
			catch (Exception e) {
				target = null;
			}

			if (target != null)
			{
				Rectangle2D.Double frameBounds;
				if (target instanceof ElementSpeciesAlias) {
					frameBounds = ((ElementSpeciesAlias) target).getFrameBounds();
				} else {
					if (!(target instanceof ComplexSpeciesAlias))
						continue;
					frameBounds = ((ComplexSpeciesAlias) target).getFrameBounds();
				}

				if (frameBounds != null) {
					GAtomImpl atom = (GAtomImpl) target;
					Point2D position = GMouseInterpreter.adjustmentPosition(result.getDocumentSize(), atom.getFramePosition().x + diffX, atom.getFramePosition().y + diffY, atom.getFrameBounds().width, atom.getFrameBounds().height);

					atom.setFramePosition(position.getX(), position.getY());

					result.setEvent(atom, frameBounds, atom.getFrameBounds());

					atom.update();
					link.update();
				}
			}
		}
	}

	/**
	 * Sets each group's frame to the union of its members' frames plus the offset. Crease points
	 * and members that cannot be cast to GFramed are left out of the union. Links are updated
	 * once, after all groups are done.
	 */
	protected void setGroupLayout(AutoLayoutResult result, double offsetX, double offsetY, GStructure structure)
	{
		List groups = structure.getGroups();
		if (groups.isEmpty())
			return;

		Iterator groupIterator = groups.iterator();

		for (int i = 0; i < groups.size(); i++) {
			GGroup group = (GGroup) groupIterator.next();

			Rectangle2D.Double oldBounds = group.getFrameBounds();

			Rectangle2D newBounds = null;
			List members = group.getMembers();
			Iterator memberIterator = members.iterator();
			while (memberIterator.hasNext()) {
				GFramed framed;
				try {
					Object member = memberIterator.next();
					if (member instanceof GCreasePoint)
						continue;
					framed = (GFramed) member;
				} catch (Exception e) {
					continue;
				}
				newBounds = GUtil.union(framed.getFrameBounds(), newBounds);
			}

			// Member frames were already moved by the offset, so the offset added here is on top
			// of those positions.
			newBounds.setFrame(newBounds.getX() + offsetX, newBounds.getY() + offsetY, newBounds.getWidth(), newBounds.getHeight());

			group.setFramePosition(newBounds.getX(), newBounds.getY());

			group.setFrameSize(newBounds.getWidth(), newBounds.getHeight());

			group.setMembers((Vector) members);
			group.update();

			result.setEvent(group, oldBounds, newBounds);
		}

		structure.updateLinks();
	}

	/**
	 * Turns reactions into graph nodes and edges in four passes. Base links go first so their
	 * dummies are in eDummies when later links name them as ends. Logic gates come next, then all
	 * other links except AddProduct and AddReactant and modification or mixed-notation lines that
	 * belong to a boolean gate, which setLogicGateLayout has already turned into edges. AddProduct
	 * and AddReactant go last.
	 */
	protected void setReaction(GStructure structure)
	{
		List links = structure.getLinks();

		this.eDummies = new LinkedHashMap<>();
		for (int i = 0; i < links.size(); i++) {
			ReactionLink link = (ReactionLink) links.get(i);
			if (link.isBaseLink())
				setEdgeLayout(link);
		}
		for (int i = 0; i < links.size(); i++) {
			ReactionLink link = (ReactionLink) links.get(i);
			if ((!link.isBaseLink()) && 
				(link.getGLinkedShape() instanceof GLogicGate))
				setEdgeLayout(link);
		}
		for (int i = 0; i < links.size(); i++) {
			ReactionLink link = (ReactionLink) links.get(i);
			// Because && binds tighter than ||, a LinkedCreaseLine is left out here only when it
			// is a modification or mixed-notation line and also a member of a boolean logic gate.
			if (!link.isBaseLink() && !(link.getGLinkedShape() instanceof GLogicGate)
					&& !(link.getGLinkedShape() instanceof AddProduct)
					&& !(link.getGLinkedShape() instanceof AddReactant)
					&& (!(link.getGLinkedShape() instanceof LinkedCreaseLine)
					|| !(link.getGLinkedShape() instanceof LinkedCreaseLineModification)
					&& !(link.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)
					|| !((LinkedCreaseLine) link.getGLinkedShape()).isMemberofBooleanLogicGate()))
				setEdgeLayout(link);
		}

		for (int i = 0; i < links.size(); i++) {
			ReactionLink link = (ReactionLink) links.get(i);
			if ((link.getGLinkedShape() instanceof AddProduct) || (link.getGLinkedShape() instanceof AddReactant))
				setEdgeLayout(link);
		}
	}

	/**
	 * Writes reaction results back in the same grouping as setReaction: base links that are not
	 * gates, then gates together with their child links, then the remaining plain links, and
	 * finally AddProduct and AddReactant.
	 */
	protected void setReactionResult(AutoLayoutResult result, double offsetX, double offsetY,
			GStructure structure) {
		for (EdgeDummy dummy : (Collection<EdgeDummy>) this.eDummies.values()) {
			ReactionLink reactionLink = dummy.getReactionLink();
			if (reactionLink.isBaseLink() && !reactionLink.isBaseLinkGate()) {
				setReactionResult(result, offsetX, offsetY, dummy, structure);
			}
		}

		for (EdgeDummy dummy : (Collection<EdgeDummy>) this.eDummies.values()) {
			ReactionLink reactionLink = dummy.getReactionLink();
			if (reactionLink.isBaseLink() && !reactionLink.isBaseLinkGate()
					|| !(reactionLink.getGLinkedShape() instanceof GLogicGate)) {
				continue;
			}
			setReactionResult(result, offsetX, offsetY, dummy, structure);

			GLogicGate gate = (GLogicGate) reactionLink.getGLinkedShape();
			// Entry 0 of a gate dummy's sub-dummy list is the edge from the head to the gate's
			// target, so child link i is at entry i + 1, as built in setLogicGateLayout.
			for (int i = 0; i < gate.getChildrenLink().size(); i++)
				setReactionResult(result, offsetX, offsetY, (EdgeDummy) dummy.getEdgeDummyList().get(i + 1), structure);
		}

		for (EdgeDummy dummy : (Collection<EdgeDummy>) this.eDummies.values()) {
			ReactionLink reactionLink = dummy.getReactionLink();
			// Skips base links, gates, AddProduct, AddReactant, and gate member lines, which the
			// earlier passes or the last pass handle.
			if (reactionLink.isBaseLink() || reactionLink.getGLinkedShape() instanceof GLogicGate
					|| reactionLink.getGLinkedShape() instanceof AddProduct
					|| reactionLink.getGLinkedShape() instanceof AddReactant
					|| reactionLink.getGLinkedShape() instanceof LinkedCreaseLine
					&& (reactionLink.getGLinkedShape() instanceof LinkedCreaseLineModification
					|| reactionLink.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)
					&& ((LinkedCreaseLine) reactionLink.getGLinkedShape()).isMemberofBooleanLogicGate())
				continue;
			setReactionResult(result, offsetX, offsetY, dummy, structure);
		}

		for (EdgeDummy dummy : (Collection<EdgeDummy>) this.eDummies.values()) {
			ReactionLink reactionLink = dummy.getReactionLink();
			if ((reactionLink.getGLinkedShape() instanceof AddProduct) || (reactionLink.getGLinkedShape() instanceof AddReactant))
			{
				setReactionResult(result, offsetX, offsetY, dummy, structure);
			}
		}
	}

	/**
	 * Rebuilds one reaction's shape from the graph and records undo data in the dummy's
	 * ReactionLinkForUndo. For each shape kind the old end positions are saved, the line is made a
	 * polyline, and the old crease points are removed. New crease points and end positions then
	 * come from the edge paths, shifted by the offset. A linked layer symbol is tracked through
	 * its target point before and after.
	 */
	protected void setReactionResult(AutoLayoutResult result, double offsetX, double offsetY, EdgeDummy dummy, GStructure structure)
	{
		this.iNewProcessNodeIdx = 0;
		ReactionLink reactionLink = dummy.getReactionLink();
		GLinkedShape gLinkedShape = reactionLink.getGLinkedShape();

		Rectangle2D oldLayerBounds = new Rectangle2D.Double(0.0D, 0.0D, 0.0D, 0.0D);
		Rectangle2D newLayerBounds = new Rectangle2D.Double(0.0D, 0.0D, 0.0D, 0.0D);
		Vector layerSymbol = LayerManager.getLayerSymbol(structure.getLayers(), reactionLink);
		if (layerSymbol.size() > 0) {
			LayerSpeciesAlias alias = (LayerSpeciesAlias) layerSymbol.get(0);
			// A zero-sized rectangle at the layer symbol's target point, so updateLinkedLayerText
			// later moves the layer text by exactly the amount that point moved.
			oldLayerBounds.setFrame(alias.getTargetPoint().getX(), alias.getTargetPoint().getY(), 0.0D, 0.0D);
		}

		ReactionLinkForUndo undo = dummy.getUndo();

		List newCreasePoints = new ArrayList<>();
		Point2D midPoint = null;
		Point2D.Double headPoint = null;
		GLinkPositionInfo secondInfo = null;
		GLinkPositionInfo thirdInfo = null;

		if (gLinkedShape instanceof LinkedCreaseLine) {
			if (gLinkedShape instanceof StateTransition) {
				try {
					List sourceInfos = new ArrayList<>();
					List targetInfos = new ArrayList<>();

					// Each end's undo entry is the first match of: a clone of its position info,
					// its line index, or the target element itself. Any exception is swallowed, so
					// the undo data may be left partly filled.
					GLinkPositionInfo sourceInfo = (GLinkPositionInfo) reactionLink.getSourcesLinkPositionInfo().get(0);
					GLinkPositionInfo targetInfo = (GLinkPositionInfo) reactionLink.getDistinationsLinkPositionInfo().get(0);

					GLinkedLineIndex sourceIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(0);
					GLinkedLineIndex targetIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(1);

					if (sourceInfo != null) {
						sourceInfos.add((GLinkPositionInfo) sourceInfo.clone());
					} else if (sourceIndex != null) {
						sourceInfos.add(sourceIndex);
					} else {
						sourceInfos.add(reactionLink.getTargetAt(0));
					}
					undo.setOldLineSourcePositionInfo(sourceInfos);

					if (targetInfo != null) {
						targetInfos.add((GLinkPositionInfo) targetInfo.clone());
					} else if (targetIndex != null) {
						targetInfos.add(targetIndex);
					} else {
						targetInfos.add(reactionLink.getTargetAt(1));
					}
					undo.setOldLineTargetPositionInfo(targetInfos);
				}
				catch (Exception e) {
				}
				LinkedCreaseLine line = (LinkedCreaseLine) gLinkedShape;

				undo.setOldConnectPolicy(line.getConnectPolicy());
				line.toPolyLine();
				undo.setNewConnectPolicy(line.getConnectPolicy());
				undo.setOldProcessnodeIndex(((StateTransition) (Object) line).getOmittedShapeIndex());
				undo.setOldCreasePoint(line.removeCreasePoint(structure));

				// A state transition was split by a process node in setLineLayout, so its crease
				// points come from both halves joined through that node.
				newCreasePoints = addBaseLinkLineCreasePoint(offsetX, offsetY, reactionLink, line, 0, dummy, structure, false);
			} else {
				if ((reactionLink.getGLinkedShape() instanceof LinkedCreaseLineModification) || (reactionLink.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation))
				{
					try
					{
						List sourceInfos = new ArrayList<>();
						List targetInfos = new ArrayList<>();

						GLinkPositionInfo sourceInfo = (GLinkPositionInfo) reactionLink.getSourcesLinkPositionInfo().get(0);
						GLinkPositionInfo targetInfo = (GLinkPositionInfo) reactionLink.getDistinationsLinkPositionInfo().get(0);

						GLinkedLineIndex sourceIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(0);
						GLinkedLineIndex targetIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(1);

						if (sourceInfo != null) {
							sourceInfos.add((GLinkPositionInfo) sourceInfo.clone());
						} else if (sourceIndex != null) {
							sourceInfos.add(sourceIndex);
						} else {
							sourceInfos.add(reactionLink.getTargetAt(0));
						}
						undo.setOldLineSourcePositionInfo(sourceInfos);

						if (targetInfo != null) {
							targetInfos.add((GLinkPositionInfo) targetInfo.clone());
						} else if (targetIndex != null) {
							targetInfos.add(targetIndex);
						} else {
							targetInfos.add(reactionLink.getTargetAt(1));
						}
						undo.setOldLineTargetPositionInfo(targetInfos);
					}
					catch (Exception e) {
					}
				}
				LinkedCreaseLine line = (LinkedCreaseLine) gLinkedShape;

				undo.setOldConnectPolicy(line.getConnectPolicy());
				line.toPolyLine();
				undo.setNewConnectPolicy(line.getConnectPolicy());
				undo.setOldCreasePoint(line.removeCreasePoint(structure));

				// For modification and mixed-notation lines, addCreasePoint stores the points in
				// this array instead of adding them, so they can be applied after the reaction
				// targets are refreshed.
				this.threelines1stCreasepoints = new Point2D[0];
				if ((reactionLink.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation) && (reactionLink.isBaseLink()))
				{
					newCreasePoints = addBaseLinkLineCreasePoint(offsetX, offsetY, reactionLink, line, 0, dummy, structure, false);
				}
				else {
					newCreasePoints = addCreasePoint(offsetX, offsetY, reactionLink, line, 0, dummy, undo, structure, false);
				}

				if (reactionLink.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)
				{
					structure.updateReactionTargetsCallbyAutoLayerout(reactionLink, null, null);
				}
				else {
					structure.updateReactionTargetsCallbyAutoLayerout(reactionLink, null, undo.getOldLineTargetPositionInfo());
				}

				// A modification's crease points are added only now, after its targets have been
				// updated for the new layout.
				if (reactionLink.getGLinkedShape() instanceof LinkedCreaseLineModification) {
					newCreasePoints = new ArrayList<>();
					newCreasePoints.addAll(line.addCreasePoint(this.threelines1stCreasepoints, structure));
				}
			}
		} else if (gLinkedShape instanceof LinkedLineComplex3) {
			LinkedLineComplex3 complex = (LinkedLineComplex3) gLinkedShape;
			// Lines with an index below sourceSize are reactant lines; those edges were built
			// toward the center node, so their bend points are reversed to follow the line.
			int sourceSize = ((ReactionSymbol) complex).sourceSize();
			try
			{
				List sourceInfos = new ArrayList<>();
				List targetInfos = new ArrayList<>();

				GLinkPositionInfo firstInfo = (GLinkPositionInfo) reactionLink.getSourcesLinkPositionInfo().get(0);
				if (sourceSize == 1) {
					secondInfo = (GLinkPositionInfo) reactionLink.getDistinationsLinkPositionInfo().get(0);
					thirdInfo = (GLinkPositionInfo) reactionLink.getDistinationsLinkPositionInfo().get(1);
				} else if (sourceSize == 2) {
					secondInfo = (GLinkPositionInfo) reactionLink.getSourcesLinkPositionInfo().get(1);
					thirdInfo = (GLinkPositionInfo) reactionLink.getDistinationsLinkPositionInfo().get(0);
				}
				GLinkedLineIndex firstIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(0);
				GLinkedLineIndex secondIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(1);
				GLinkedLineIndex thirdIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(2);
				if (firstInfo != null) {
					sourceInfos.add((GLinkPositionInfo) firstInfo.clone());
				} else if (firstIndex != null) {
					sourceInfos.add(firstIndex);
				} else {
					sourceInfos.add(reactionLink.getTargetAt(0));
				}

				if (sourceSize == 1) {
					if (secondInfo != null) {
						targetInfos.add((GLinkPositionInfo) secondInfo.clone());
					} else if (secondIndex != null) {
						targetInfos.add(secondIndex);
					} else {
						targetInfos.add(reactionLink.getTargetAt(1));
					}
					if (thirdInfo != null) {
						targetInfos.add((GLinkPositionInfo) thirdInfo.clone());
					} else if (thirdIndex != null) {
						targetInfos.add(thirdIndex);
					} else {
						targetInfos.add(reactionLink.getTargetAt(2));
					}
				}
				else if (sourceSize == 2) {
					if (secondInfo != null) {
						sourceInfos.add((GLinkPositionInfo) secondInfo.clone());
					} else if (secondIndex != null) {
						sourceInfos.add(secondIndex);
					} else {
						sourceInfos.add(reactionLink.getTargetAt(1));
					}
					if (thirdInfo != null) {
						targetInfos.add((GLinkPositionInfo) thirdInfo.clone());
					} else if (thirdIndex != null) {
						targetInfos.add(thirdIndex);
					} else {
						targetInfos.add(reactionLink.getTargetAt(2));
					}
				}
				undo.setOldLineSourcePositionInfo(sourceInfos);
				undo.setOldLineTargetPositionInfo(targetInfos);
			} catch (Exception e) {
			}
			undo.setOldConnectPolicy(complex.getConnectPolicy());
			complex.toPolyLine();
			undo.setNewConnectPolicy(complex.getConnectPolicy());
			undo.setOldProcessnodeIndex(((LinkedLineComplex3) gLinkedShape).getProcessNodeIndex());
			undo.setOldCreasePoint(complex.removeCreasePoint(structure));

			this.threelines1stCreasepoints = new Point2D[0];
			this.threelines2ndCreasepoints = new Point2D[0];
			this.threelines3rdCreasepoints = new Point2D[0];
			GLinkedLine[] lines = complex.getLines();

			int size = dummy.getEdgeDummyList().size();

			// Each call stores its line's inner points in one of the three arrays and, for a split
			// line, sets iNewProcessNodeIdx.
			for (int i = 0; i < size; i++) {
				newCreasePoints.addAll(addCreasePoint(offsetX, offsetY, reactionLink, (LinkedCreaseLine) lines[i], i, dummy.getEdgeDummy(i), undo, structure, sourceSize > i));
			}

			// The center node's position read from the graph, plus the offset, becomes the mid
			// crease point; it is set before the per-line crease points are added.
			myprefix.B.B.L processNode = this.graph.P(dummy.getNode());
			midPoint = new Point2D.Double(processNode.B + offsetX, processNode.D + offsetY);

			complex.setMidCreasePoint(midPoint.getX(), midPoint.getY());

			// The list is started again: for three-line shapes addCreasePoint returns nothing, and
			// the crease points actually added come from the three arrays below.
			newCreasePoints = new ArrayList<>();

			LinkedCreaseLine firstLine = (LinkedCreaseLine) lines[0];
			LinkedCreaseLine secondLine = (LinkedCreaseLine) lines[1];
			LinkedCreaseLine thirdLine = (LinkedCreaseLine) lines[2];

			newCreasePoints.addAll(firstLine.addCreasePoint(this.threelines1stCreasepoints, structure));
			newCreasePoints.addAll(secondLine.addCreasePoint(this.threelines2ndCreasepoints, structure));
			newCreasePoints.addAll(thirdLine.addCreasePoint(this.threelines3rdCreasepoints, structure));

			((LinkedLineComplex3) gLinkedShape).resetProcessNode(gLinkedShape, this.iNewProcessNodeIdx);
		} else if (gLinkedShape instanceof GLinkedCurveAndLine) {
			// The curve's inner points are passed back through this array, so it is cleared before
			// addCreasePoint fills it.
			this.threelines1stCreasepoints = new Point2D[0];
			try {
				List sourceInfos = new ArrayList<>();
				List targetInfos = new ArrayList<>();

				GLinkPositionInfo sourceInfo = (GLinkPositionInfo) reactionLink.getSourcesLinkPositionInfo().get(0);
				GLinkPositionInfo targetInfo = (GLinkPositionInfo) reactionLink.getDistinationsLinkPositionInfo().get(0);

				GLinkedLineIndex sourceIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(0);
				GLinkedLineIndex targetIndex = reactionLink.getGLinkedShape().getGLinkedLineIndexAt(1);

				if (sourceInfo != null) {
					sourceInfos.add((GLinkPositionInfo) sourceInfo.clone());
				} else if (sourceIndex != null) {
					sourceInfos.add(sourceIndex.createCopy());
				} else {
					sourceInfos.add(reactionLink.getTargetAt(0));
				}
				undo.setOldLineSourcePositionInfo(sourceInfos);

				if (targetInfo != null) {
					targetInfos.add((GLinkPositionInfo) targetInfo.clone());
				} else if (targetIndex != null) {
					targetInfos.add(targetIndex.createCopy());
				} else {
					targetInfos.add(reactionLink.getTargetAt(1));
				}
				undo.setOldLineTargetPositionInfo(targetInfos);
			}
			catch (Exception e) {
			}
			GLinkedCurveAndLine line = (GLinkedCurveAndLine) gLinkedShape;
			undo.setOldConnectPolicy(line.getConnectPolicy());

			undo.setOldLineType(line.getLineType());
			undo.setOldCreasePoint(line.removeCreasePoint(structure));

			// The undo object keeps both the old and the new connect policy and line type, so the
			// values set here can be reverted.
			line.setConnectPolicy(0);
			line.setLineType(1);

			undo.setNewConnectPolicy(line.getConnectPolicy());

			undo.setNewLineType(line.getLineType());

			addCreasePoint(offsetX, offsetY, reactionLink, line, 0, dummy, undo, structure, false);

			newCreasePoints = new ArrayList<>();
			newCreasePoints.addAll(line.addCreasePoint(this.threelines1stCreasepoints, structure));
		}
		else if (gLinkedShape instanceof GLogicGate) {
			GLogicGate gate = (GLogicGate) gLinkedShape;

			undo.setOldConnectPolicy(gate.getRealLine().getConnectPolicy());
			gate.getRealLine().toPolyLine();
			undo.setNewConnectPolicy(gate.getRealLine().getConnectPolicy());

			undo.setOldCreasePoint(gate.getRealLine().removeCreasePoint(structure));
			this.threelines1stCreasepoints = new Point2D[0];
			// A gate's real line uses sub-dummy 0, the edge from the head node to the gate's
			// target.
			addCreasePoint(offsetX, offsetY, reactionLink, gate.getRealLine(), 0, (EdgeDummy) dummy.getEdgeDummyList().get(0), undo, structure, false);

			// The old head point is cloned before the head moves to the head node's laid-out
			// position plus the offset.
			undo.setOldHeadPoint((Point2D) gate.getHeaderPoint().getPosition().clone());
			myprefix.B.B.L headNode = this.graph.P(dummy.getNode());
			headPoint = new Point2D.Double(headNode.B + offsetX, headNode.D + offsetY);

			structure.setGateHeadPosition(gate, headPoint);
			newCreasePoints = new ArrayList<>();

			LinkedCreaseLine realLine = gate.getRealLine();

			// For a mixed-notation real line, target 0 keeps a copy of its current position info,
			// and target 1 gets position -1 before both are recorded as the new undo infos. A
			// failed clone falls back to GLinkPositionInfo(-1, 0).
			if ((Object) realLine instanceof LinkedCreaseLineMixedNotation) {
				List newPositionInfos = new ArrayList<>();
				try {
					GLinkPositionInfo firstTargetInfo = reactionLink.getTargetLinkPositionInfoAt(0);
					GLinkPositionInfo firstCopy;
					try
					{
						firstCopy = (GLinkPositionInfo) firstTargetInfo.clone();
					}
					catch (Exception e)
					{
						firstCopy = new GLinkPositionInfo(-1, 0.0D);
					}
					newPositionInfos.add(firstCopy);

					GLinkPositionInfo secondTargetInfo = reactionLink.getTargetLinkPositionInfoAt(1);
					GLinkPositionInfo secondCopy;
					try
					{
						secondCopy = (GLinkPositionInfo) secondTargetInfo.clone();
					}
					catch (Exception e)
					{
						secondCopy = new GLinkPositionInfo(-1, 0.0D);
					}

					secondCopy.setPosition(-1);

					reactionLink.setTargetAt(reactionLink.getTargetAt(1), 1, secondCopy);

					newPositionInfos.add(secondCopy);

					undo.setNewPositionInfo(newPositionInfos);
				} catch (Exception e) {
				}
			}
			newCreasePoints.addAll(realLine.addCreasePoint(this.threelines1stCreasepoints, structure));
		}

		reactionLink.update();

		undo.setNewCreasePoint(newCreasePoints);
		undo.setNewMidCraesePoint(midPoint);
		undo.setNewProcessnodeIndex(this.iNewProcessNodeIdx);

		// For a state transition, the stored process node index is replaced by the shape's omitted
		// shape index.
		if ((gLinkedShape instanceof LinkedCreaseLine) && 
			(gLinkedShape instanceof StateTransition))
		{
			undo.setNewProcessnodeIndex(((StateTransition) reactionLink.getGLinkedShape()).getOmittedShapeIndex());
		}

		undo.setNewHeadPoint(headPoint);
		result.addReaction(undo);

		if (layerSymbol.size() > 0) {
			LayerSpeciesAlias alias = (LayerSpeciesAlias) layerSymbol.get(0);
			alias.updateLink();
			newLayerBounds.setFrame(alias.getTargetPoint().getX(), alias.getTargetPoint().getY(), 0.0D, 0.0D);
		}

		updateLinkedLayerText(result, structure, reactionLink, newLayerBounds, oldLayerBounds);
	}

	/**
	 * Collects the bend points of the dummy's edges, fixes the end positions from the end
	 * segments, and turns the inner points into crease points shifted by the offset. Where the
	 * points go depends on the shape: three-line, gate, curve, modification and mixed-notation
	 * shapes leave them in the threelines arrays for setReactionResult, and only other crease
	 * lines add them at once. Returns only points added here, otherwise an empty list.
	 */
	protected List addCreasePoint(double offsetX, double offsetY, GLink link, GLinkedLine line, int lineIndex, EdgeDummy dummy, ReactionLinkForUndo undo, GStructure structure, boolean reverse)
	{
		GLinkPositionInfo firstInfo = null;
		GLinkPositionInfo secondInfo = null;

		ArrayList bendPoints = new ArrayList<>();
		A edgeList = dummy.getEdgeList();
		boolean splitEdge = false;
		GLinkedShape gLinkedShape = link.getGLinkedShape();
		if (gLinkedShape instanceof LinkedLineComplex3) {
			if (gLinkedShape instanceof DimerFormation && lineIndex == 2)
				splitEdge = true;
			else if (gLinkedShape instanceof Dissociation && lineIndex == 0 || gLinkedShape instanceof Truncation && lineIndex == 0)
			{
				splitEdge = true;
			}
		}
		List addedCreasePoints = new ArrayList<>();
		if (!splitEdge) {
			for (int i = 0; i < edgeList.size(); i++) {
				H edge = (H) edgeList.get(i);
				myprefix.B.B.L[] path = this.graph.T(edge).E();

				bendPoints.addAll(new ArrayList(Arrays.asList(path)));
			}
		} else {
			// the line was split at a dummy node; join both halves
			H firstEdge = (H) dummy.getEdgeDummy(0).getEdgeList().get(0);
			myprefix.B.B.L[] firstPath = this.graph.T(firstEdge).E();

			ArrayList firstPoints = new ArrayList<>(Arrays.asList(firstPath));

			int firstLength = firstPath.length;
			bendPoints.addAll(firstPoints);

			H secondEdge = (H) dummy.getEdgeDummy(1).getEdgeList().get(0);
			myprefix.B.B.L[] secondPath = this.graph.T(secondEdge).E();

			ArrayList secondPoints = new ArrayList<>(Arrays.asList(secondPath));

			int secondLength = secondPath.length;
			bendPoints.addAll(secondPoints);

			// The process node index is the last point of the first half. With a first path of 4
			// points and a second of 3, it is 3; reversed, the list runs the other way and the
			// same node sits at 3 - 1 = 2.
			if (reverse)
				this.iNewProcessNodeIdx = (secondLength - 1);
			else {
				this.iNewProcessNodeIdx = (firstLength - 1);
			}
		}

		if (reverse) {
			Collections.reverse(bendPoints);
		}

		if (link.getGLinkedShape() instanceof LinkedLineComplex3) {
			List newPositionInfos = new ArrayList<>();
			if (lineIndex > 0) {
				newPositionInfos = undo.getNewPositionInfo();
			}
			try {
				GLinkPositionInfo targetInfo = link.getTargetLinkPositionInfoAt(lineIndex);
				GLinkPositionInfo infoCopy;
				try
				{
					infoCopy = (GLinkPositionInfo) targetInfo.clone();
				}
				catch (Exception e)
				{
					infoCopy = new GLinkPositionInfo(-1, 0.0D);
				}
				myprefix.B.B.L from = (myprefix.B.B.L) bendPoints.get(bendPoints.size() - 2);
				myprefix.B.B.L to = (myprefix.B.B.L) bendPoints.get(bendPoints.size() - 1);

				infoCopy.setPosition(calNewLinkPositionFrom2Points(new Point2D.Double(from.A(), from.B()), new Point2D.Double(to.A(), to.B()), false));
				firstInfo = (GLinkPositionInfo) infoCopy.clone();
				link.setTargetAt(link.getTargetAt(lineIndex), lineIndex, firstInfo);

				newPositionInfos.add(firstInfo);
			} catch (Exception e) {
				newPositionInfos = new ArrayList<>();
			}
			undo.setNewPositionInfo(newPositionInfos);
		} else if (!(((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineModification)
				&& !(((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)) {
			// A curve end line gets its target 0 position from the first segment, read forward; a
			// curve start line gets its target 1 position from the last segment, read backward,
			// with null kept at index 0 of the undo list.
			if (line instanceof GLinkedCurveAndLine) {
				if ((Object) line instanceof GLinkedCurveEndLine) {
					List newPositionInfos = new ArrayList<>();
					try {
						GLinkPositionInfo targetInfo = link.getTargetLinkPositionInfoAt(0);
						GLinkPositionInfo infoCopy;
						try
						{
							infoCopy = (GLinkPositionInfo) targetInfo.clone();
						}
						catch (Exception e)
						{
							infoCopy = new GLinkPositionInfo(-1, 0.0D);
						}
						myprefix.B.B.L from = (myprefix.B.B.L) bendPoints.get(0);
						myprefix.B.B.L to = (myprefix.B.B.L) bendPoints.get(1);

						infoCopy.setPosition(calNewLinkPositionFrom2Points(new Point2D.Double(from.A(), from.B()), new Point2D.Double(to.A(), to.B()), true));
						firstInfo = (GLinkPositionInfo) infoCopy.clone();
						link.setTargetAt(link.getTargetAt(0), 0, firstInfo);

						newPositionInfos.add(firstInfo);
					} catch (Exception e) {
						newPositionInfos = new ArrayList<>();
					}
					undo.setNewPositionInfo(newPositionInfos);
				} else if ((Object) line instanceof GLinkedCurveStartLine) {
					List newPositionInfos = new ArrayList<>();
					try {
						GLinkPositionInfo targetInfo = link.getTargetLinkPositionInfoAt(1);
						GLinkPositionInfo infoCopy;
						try
						{
							infoCopy = (GLinkPositionInfo) targetInfo.clone();
						}
						catch (Exception e)
						{
							infoCopy = new GLinkPositionInfo(-1, 0.0D);
						}

						myprefix.B.B.L from = (myprefix.B.B.L) bendPoints.get(bendPoints.size() - 2);
						myprefix.B.B.L to = (myprefix.B.B.L) bendPoints.get(bendPoints.size() - 1);

						infoCopy.setPosition(calNewLinkPositionFrom2Points(new Point2D.Double(from.A(), from.B()), new Point2D.Double(to.A(), to.B()), false));
						secondInfo = (GLinkPositionInfo) infoCopy.clone();
						link.setTargetAt(link.getTargetAt(1), 1, secondInfo);

						newPositionInfos.add(null);
						newPositionInfos.add(secondInfo);
					} catch (Exception e) {
						newPositionInfos = new ArrayList<>();
					}
					undo.setNewPositionInfo(newPositionInfos);
				}
			}
		} else {
			// Modification and mixed-notation lines take target 0's position from the first
			// segment, read forward; a mixed-notation line also sets target 1 to position -1.
			List newPositionInfos = new ArrayList<>();
			try {
				GLinkPositionInfo targetInfo = link.getTargetLinkPositionInfoAt(0);
				GLinkPositionInfo infoCopy;
				try
				{
					infoCopy = (GLinkPositionInfo) targetInfo.clone();
				}
				catch (Exception e)
				{
					infoCopy = new GLinkPositionInfo(-1, 0.0D);
				}
				myprefix.B.B.L from = (myprefix.B.B.L) bendPoints.get(0);
				myprefix.B.B.L to = (myprefix.B.B.L) bendPoints.get(1);

				infoCopy.setPosition(calNewLinkPositionFrom2Points(new Point2D.Double(from.A(), from.B()), new Point2D.Double(to.A(), to.B()), true));
				firstInfo = (GLinkPositionInfo) infoCopy.clone();
				link.setTargetAt(link.getTargetAt(0), 0, firstInfo);

				newPositionInfos.add(firstInfo);
				if (((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)
				{
					GLinkPositionInfo secondTargetInfo = link.getTargetLinkPositionInfoAt(1);
					GLinkPositionInfo secondCopy;
					try
					{
						secondCopy = (GLinkPositionInfo) secondTargetInfo.clone();
					}
					catch (Exception e)
					{
						secondCopy = new GLinkPositionInfo(-1, 0.0D);
					}

					secondCopy.setPosition(-1);

					link.setTargetAt(link.getTargetAt(1), 1, (GLinkPositionInfo) secondCopy.clone());

					newPositionInfos.add((GLinkPositionInfo) secondCopy.clone());
				}
			} catch (Exception e) {
				newPositionInfos = new ArrayList<>();
			}
			undo.setNewPositionInfo(newPositionInfos);
		}

		// A path of exactly two points is a straight edge: targets are still reapplied, but no
		// crease points are made.
		if (bendPoints.size() >= 2) {
			if ((line instanceof LinkedCreaseLine || line instanceof GLinkedCurveAndLine) && bendPoints.size() > 2) {
				ArrayList creasePoints = new ArrayList<>();

				// inner bend points become crease points, shifted into document coordinates
				for (int i = 1; i < bendPoints.size() - 1; i++) {
					myprefix.B.B.L point = (myprefix.B.B.L) bendPoints.get(i);
					creasePoints.add(new Point2D.Double(point.B + offsetX, point.D + offsetY));
				}

				Point2D[] creasePointArray = (Point2D[]) creasePoints.toArray(new Point2D.Double[creasePoints.size()]);

				if (link.getGLinkedShape() instanceof LinkedLineComplex3) {
					if (lineIndex == 0) {
						this.threelines1stCreasepoints = creasePointArray;
					} else if (lineIndex == 1) {
						this.threelines2ndCreasepoints = creasePointArray;
					} else if (lineIndex == 2) {
						this.threelines3rdCreasepoints = creasePointArray;
					}
				} else if (link.getGLinkedShape() instanceof GLogicGate)
					this.threelines1stCreasepoints = creasePointArray;
				else if (!(((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineModification)
						&& !(((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)) {
					if (link.getGLinkedShape() instanceof GLinkedCurveAndLine)
						this.threelines1stCreasepoints = creasePointArray;
					else {
						addedCreasePoints = ((LinkedCreaseLine) line).addCreasePoint(creasePointArray, structure);
					}
				} else {
					this.threelines1stCreasepoints = creasePointArray;
				}
			}
			// Sets the target position infos again after the crease points are handled, then
			// updates the link. Exceptions here are swallowed.
			try {
				if (link.getGLinkedShape() instanceof LinkedLineComplex3)
					link.setTargetAt(link.getTargetAt(lineIndex), lineIndex, firstInfo);
				else if (!(((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineModification)
						&& !(((ReactionLink) link).getGLinkedShape() instanceof LinkedCreaseLineMixedNotation)) {
					if (line instanceof GLinkedCurveAndLine) {
						if ((Object) line instanceof GLinkedCurveEndLine)
							link.setTargetAt(link.getTargetAt(0), 0, firstInfo);
						else if ((Object) line instanceof GLinkedCurveStartLine) {
							link.setTargetAt(link.getTargetAt(1), 1, secondInfo);
						}
					}
				} else {
					link.setTargetAt(link.getTargetAt(0), 0, firstInfo);
				}
				link.update();
			} catch (Exception e) {
			}
		}
		return addedCreasePoints;
	}

	/**
	 * Joins the first edge of sub-dummy 0 with the first edge of sub-dummy 1, which are the two
	 * halves split at a process node. Target 0's position comes from the first segment read
	 * forward; every other target's comes from the last segment read backward. All inner points
	 * become crease points, and for a state transition the process node index is set to the first
	 * path's length minus 1.
	 */
	protected List addBaseLinkLineCreasePoint(double offsetX, double offsetY, GLink link, GLinkedLine line, int lineIndex, EdgeDummy dummy, GStructure structure, boolean reverse)
	{
		ArrayList bendPoints = new ArrayList<>();

		A edgeList = dummy.getEdgeDummy(0).getEdgeList();

		new ArrayList<>();
		H firstEdge = (H) edgeList.get(0);
		myprefix.B.B.L[] firstPath = this.graph.T(firstEdge).E();

		ArrayList firstPoints = new ArrayList<>(Arrays.asList(firstPath));
		int processNodeIndex = firstPath.length - 1;
		bendPoints.addAll(firstPoints);

		H secondEdge = (H) dummy.getEdgeDummy(1).getEdgeList().get(0);
		myprefix.B.B.L[] secondPath = this.graph.T(secondEdge).E();
		bendPoints.addAll(new ArrayList(Arrays.asList(secondPath)));

		List newPositionInfos = new ArrayList<>();
		ReactionLinkForUndo undo = dummy.getUndo();
		try
		{
			for (int i = 0; i < link.targetSize(); i++) {
				GLinkPositionInfo targetInfo = link.getTargetLinkPositionInfoAt(i);
				GLinkPositionInfo infoCopy;
				try
				{
					infoCopy = (GLinkPositionInfo) targetInfo.clone();
				}
				catch (Exception e)
				{
					infoCopy = new GLinkPositionInfo(-1, 0.0D);
				}

				if (i == 0) {
					myprefix.B.B.L from = (myprefix.B.B.L) bendPoints.get(0);
					myprefix.B.B.L to = (myprefix.B.B.L) bendPoints.get(1);

					infoCopy.setPosition(calNewLinkPositionFrom2Points(new Point2D.Double(from.A(), from.B()), new Point2D.Double(to.A(), to.B()), true));
				}
				else
				{
					myprefix.B.B.L from = (myprefix.B.B.L) bendPoints.get(bendPoints.size() - 2);
					myprefix.B.B.L to = (myprefix.B.B.L) bendPoints.get(bendPoints.size() - 1);

					infoCopy.setPosition(calNewLinkPositionFrom2Points(new Point2D.Double(from.A(), from.B()), new Point2D.Double(to.A(), to.B()), false));
				}

				link.setTargetAt(link.getTargetAt(i), i, (GLinkPositionInfo) infoCopy.clone());

				newPositionInfos.add((GLinkPositionInfo) infoCopy.clone());
			}
		} catch (Exception e) {
			newPositionInfos = new ArrayList<>();
		}
		undo.setNewPositionInfo(newPositionInfos);

		ArrayList creasePoints = new ArrayList<>();
		for (int i = 1; i < bendPoints.size() - 1; i++) {
			myprefix.B.B.L point = (myprefix.B.B.L) bendPoints.get(i);
			creasePoints.add(new Point2D.Double(point.B + offsetX, point.D + offsetY));
		}

		Point2D[] creasePointArray = (Point2D[]) creasePoints.toArray(new Point2D.Double[creasePoints.size()]);

		List addedCreasePoints = ((LinkedCreaseLine) line).addCreasePoint(creasePointArray, structure);
		if ((Object) line instanceof StateTransition)
			((StateTransition) (Object) line).setRectangleIndex(processNodeIndex);
		return addedCreasePoints;
	}

	/**
	 * Turns the inner bend points of the dummy's first edge into crease points shifted by the
	 * offset and adds them to the line. A path of two or fewer points adds nothing and returns an
	 * empty list.
	 */
	protected List addBLGateMemberLineCrsPoint(double offsetX, double offsetY, GLinkedLine line, EdgeDummy dummy, int lineIndex, GStructure structure)
	{
		ArrayList creasePoints = new ArrayList<>();

		A edgeList = dummy.getEdgeList();
		List emptyResult = new ArrayList<>();

		H edge = (H) edgeList.get(0);
		myprefix.B.B.L[] path = this.graph.T(edge).E();

		List bendPoints = new ArrayList<>(Arrays.asList(path));

		if (bendPoints.size() > 2) {
			for (int i = 1; i < bendPoints.size() - 1; i++) {
				myprefix.B.B.L point = (myprefix.B.B.L) bendPoints.get(i);
				creasePoints.add(new Point2D.Double(point.B + offsetX, point.D + offsetY));
			}

			Point2D[] creasePointArray = (Point2D[]) creasePoints.toArray(new Point2D.Double[creasePoints.size()]);

			return ((LinkedCreaseLine) line).addCreasePoint(creasePointArray, structure);
		}

		return emptyResult;
	}

	/**
	 * Converts the direction between two points into one of the 16 link
	 * positions around a node (0 = up, 4 = right, 8 = down, 12 = left), or -1.
	 */
	public static int calNewLinkPositionFrom2Points(Point2D.Double from, Point2D.Double to, boolean forward)
	{
		int position = -1;

		if (from == null)
			return position;
		if (to == null) {
			return position;
		}
		// Screen y grows downward, so the y part is negated and positive means up. From (0, 0) to
		// (10, -10) forward, the unit vector is (0.707, 0.707), which falls in the 0.55 to 0.83
		// band and gives 2. With forward false, the direction is reversed before this step.
		new Point2D.Double(0.0D, 0.0D);
		Point2D.Double direction;
		if (forward) {
			direction = new Point2D.Double(to.getX() - from.getX(), to.getY() - from.getY());
		} else {
			direction = new Point2D.Double(from.getX() - to.getX(), from.getY() - to.getY());
		}

		// Identical points have no direction and give -1.
		if ((direction.x == 0.0D) && (direction.y == 0.0D)) {
			return position;
		}
		double length = Math.sqrt(direction.x * direction.x + direction.y * direction.y);

		Point2D.Double unit = new Point2D.Double(direction.x / length, -1.0D * direction.y / length);

		// Pure vertical and horizontal directions are handled first, because the quadrant checks
		// below need both parts to be non-zero.
		if (unit.x == 0.0D) {
			if (unit.y > 0.0D)
				return 0;
			return 8;
		}
		if (unit.y == 0.0D) {
			if (unit.x > 0.0D)
				return 4;
			return 12;
		}
		if ((unit.x > 0.0D) && (unit.y > 0.0D)) {
			if (unit.y < 0.2D)
				position = 4;
			else if ((unit.y >= 0.2D) && (unit.y < 0.55D))
				position = 3;
			else if ((unit.y >= 0.55D) && (unit.y < 0.83D))
				position = 2;
			else if ((unit.y >= 0.83D) && (unit.y < 0.98D))
				position = 1;
			else if (unit.y >= 0.98D)
				position = 0;
			else
				position = 2;
		} else if ((unit.x > 0.0D) && (unit.y < 0.0D)) {
			if (unit.y < -0.98D)
				position = 8;
			else if ((unit.y >= -0.98D) && (unit.y < -0.83D))
				position = 7;
			else if ((unit.y >= -0.83D) && (unit.y < -0.55D))
				position = 6;
			else if ((unit.y >= -0.55D) && (unit.y < -0.2D))
				position = 5;
			else if (unit.y >= -0.2D)
				position = 4;
			else {
				position = 6;
			}
		} else if ((unit.x < 0.0D) && (unit.y > 0.0D)) {
			if (unit.y < 0.2D)
				position = 12;
			else if ((unit.y >= 0.2D) && (unit.y < 0.55D))
				position = 13;
			else if ((unit.y >= 0.55D) && (unit.y < 0.83D))
				position = 14;
			else if ((unit.y >= 0.83D) && (unit.y < 0.98D))
				position = 15;
			else if (unit.y >= 0.98D)
				position = 0;
			else
				position = 14;
		} else if ((unit.x < 0.0D) && (unit.y < 0.0D)) {
			if (unit.y < -0.98D)
				position = 8;
			else if ((unit.y >= -0.98D) && (unit.y < -0.83D))
				position = 9;
			else if ((unit.y >= -0.83D) && (unit.y < -0.55D))
				position = 10;
			else if ((unit.y >= -0.55D) && (unit.y < -0.2D))
				position = 11;
			else if (unit.y >= -0.2D)
				position = 12;
			else {
				position = 10;
			}
		}

		return position;
	}

	/**
	 * For a modification or gate link aimed at another link, any pointed position other than 2 or
	 * 3 is forced to 2 before the target is set.
	 */
	protected void setPointedLinkPosition(GLink link, double x, double y, GLinkTarget target, int targetIndex)
		throws Exception
	{
		GLinkPositionInfo pointedLinkPosition = target.getPointedLinkPosition(x, y);

		if ((pointedLinkPosition != null) && (
			(GLogicGate.isModification(link.getGLinkedShape())) || (link.getGLinkedShape() instanceof GLogicGate)) && (target instanceof GLink) && 
			(pointedLinkPosition.getPosition() != 2) && (pointedLinkPosition.getPosition() != 3)) {
			pointedLinkPosition.setPosition(2);
		}

		link.setTargetAt(target, targetIndex, x, y, pointedLinkPosition);
	}

	/**
	 * For positions 1 to 3 from the annotation, the element is placed at its container's frame
	 * position plus its stored inner position. Other values leave it where it is.
	 */
	protected void setPositionToCompartment(GElement element, SpeciesAnnotation annotation)
	{
		if (element instanceof GContainerTarget) {
			GContainer container = ((GContainerTarget) element).getContainer();
			if (container != null) {
				Rectangle2D frameBounds = ((GFramed) element).getFrameBounds();
				new Point2D.Double(frameBounds.getCenterX(), frameBounds.getCenterY());

				Point2D containerPosition = null;
				if ((Object) container instanceof ClosedCompartmentAlias) {
					containerPosition = ((ClosedCompartmentAlias) (Object) container).getFramePosition();
				}
				switch (annotation.getPositionToCompartment())
				{
				case 1:
				case 2:
				case 3:
				{
					Point2D innerPosition = ((GContainerTarget) element).getInnerPosition();
					((GFramed) element).setFramePosition(containerPosition.getX() + innerPosition.getX(), containerPosition.getY() + innerPosition.getY());
					break;
				}
				default:
					break;
				}
			}
		}
	}

	/**
	 * Mixed-notation and curve lines are handled as plain lines; three-line shapes and logic gates
	 * each have their own builder, and any other shape gets no graph element.
	 */
	protected void setEdgeLayout(ReactionLink link)
	{
		GLinkedShape gLinkedShape = link.getGLinkedShape();

		if ((gLinkedShape instanceof LinkedCreaseLine) || 
			(gLinkedShape instanceof LinkedCreaseLineMixedNotation) || 
			(gLinkedShape instanceof GLinkedCurveAndLine))
			setLineLayout(link, (GLinkedLine) gLinkedShape);
		else if (gLinkedShape instanceof LinkedLineComplex3)
			setLineComplexLayout(link, (LinkedLineComplex3) gLinkedShape);
		else if (gLinkedShape instanceof GLogicGate)
			setLogicGateLayout(link, (GLogicGate) gLinkedShape);
	}

	/**
	 * Places a 50 by 50 head node at the gate's header point and stores the gate dummy under the
	 * link's name. Sub-dummy 0 is the edge from the head to the gate's target: a species for a
	 * base-link gate, otherwise a reaction. Each child link then adds an edge from its start
	 * species, or the complex that holds it, to the head.
	 */
	protected void setLogicGateLayout(ReactionLink link, GLogicGate gate) {
		Point2D headPoint = gate.getHeaderPoint().targetPoint();

		X headNode = this.graph.G();
		this.graph.B(headNode, headPoint.getX(), headPoint.getY());

		this.graph.A(headNode, 50.0D, 50.0D);

		this.nodeId.A(headNode, headNode);
		String groupName = getGroupName(link);
		// When the gate has no group, or the name is not a compartment, addGroup does nothing and
		// the head node belongs to no group.
		addGroup(headNode, groupName);

		EdgeDummy gateDummy = new EdgeDummy(link.getName(), headNode, link);

		gateDummy.setGroupName(groupName);
		this.eDummies.put(link.getName(), gateDummy);

		DummyAlias gateAlias = getDummyAlias(link.getName());
		try
		{
			DummyAlias targetAlias;
			if (link.isBaseLinkGate())
				targetAlias = getDummyAlias(((SpeciesAlias) link.getTargetAt(1)).getName());
			else
				targetAlias = getDummyAlias(((ReactionLink) link.getTargetAt(1)).getName());

			Point2D startPoint = gate.getRealLine().getStartPoint();
			Point2D endPoint = gate.getRealLine().getEndPoint();

			X targetNode = targetAlias.getNode();
			H edge = this.graph.A(headNode, targetNode);
			this.edgeId.A(edge, edge);
			this.graph.B(edge, new myprefix.B.B.L(startPoint.getX(), startPoint.getY()));
			this.graph.D(edge, new myprefix.B.B.L(endPoint.getX(), endPoint.getY()));

			EdgeDummy edgeDummy = new EdgeDummy(link.getName(), edge, link);

			edgeDummy.setSource(gateAlias);

			edgeDummy.setTarget(targetAlias);
			edgeDummy.setGroupName(groupName);

			gateDummy.addEdgeDummy(edgeDummy);
		}
		catch (Exception e)
		{
			// Without sub-dummy 0 the child edges cannot be matched, so the gate gets no dummy.
			this.eDummies.remove(link.getName());
			return;
		}

		for (int i = 0; i < gate.getChildrenLink().size(); i++) {
			GLink childLink = (GLink) gate.getChildrenLink().elementAt(i);
			GLinkedLine childLine = (GLinkedLine) childLink.getGLinkedShape();
			GElement startTarget = (SpeciesAlias) childLine.getStartTarget();
			// A species inside complexes is replaced by the complex returned by
			// getBottomParentComplex, since only top-level complexes have nodes.
			GElement bottomParentComplex = CelldUtil.getBottomParentComplex(CelldUtil.foundAllParentComplexNodes(startTarget));

			if (bottomParentComplex != null)
				startTarget = bottomParentComplex;
			DummyAlias sourceAlias = getDummyAlias(startTarget.getName());

			Point2D startPoint = childLine.getStartPoint();
			Point2D endPoint = childLine.getEndPoint();

			X sourceNode = sourceAlias.getNode();

			H edge = this.graph.A(sourceNode, headNode);
			this.edgeId.A(edge, edge);
			this.graph.B(edge, new myprefix.B.B.L(startPoint.getX(), startPoint.getY()));
			this.graph.D(edge, new myprefix.B.B.L(endPoint.getX(), endPoint.getY()));

			EdgeDummy childDummy = new EdgeDummy(((ReactionLink) childLink).getName(), edge, (ReactionLink) childLink);

			childDummy.setTarget(gateAlias);
			childDummy.setGroupName(groupName);
			gateDummy.addEdgeDummy(childDummy);
		}
	}

	/**
	 * Builds the graph part of one line. A crease line's current points are passed on as the
	 * edge's starting bend path. Both ends are resolved to their complex when nested, and the link
	 * is skipped without a dummy when either end has no dummy.
	 */
	protected void setLineLayout(ReactionLink link, GLinkedLine line) {
		link.getGLinkedShape();

		V bendPath = null;
		Point2D startPoint;
		Point2D endPoint;
		if (line instanceof LinkedCreaseLine) {
			startPoint = ((LinkedCreaseLine) line).getStartPoint();
			endPoint = ((LinkedCreaseLine) line).getEndPoint();
			List points = ((LinkedCreaseLine) line).getPoints();
			if (points.size() != 0)
			{
				myprefix.B.B.L[] pathPoints = new myprefix.B.B.L[points.size()];
				for (int i = 0; i < points.size(); i++) {
					Point2D point = (Point2D) points.get(i);
					pathPoints[i] = new myprefix.B.B.L(point.getX(), point.getY());
				}
				bendPath = new V(pathPoints);
			}
		} else if ((Object) line instanceof GLinkedCurveStartLine) {
			startPoint = ((GLinkedCurveStartLine) (Object) line).getStartPoint();
			endPoint = ((GLinkedCurveStartLine) (Object) line).getEndPoint();
		} else {
			startPoint = ((GLinkedCurveEndLine) (Object) line).getStartPoint();
			endPoint = ((GLinkedCurveEndLine) (Object) line).getEndPoint();
		}

		GElement source = (GElement) link.getSources().get(0);
		GElement sourceComplex = CelldUtil.getBottomParentComplex(CelldUtil.foundAllParentComplexNodes(source));

		if (sourceComplex != null)
			source = sourceComplex;
		String sourceName = source.getName();

		GElement destination = (GElement) link.getDistinations().get(0);
		GElement destinationComplex = CelldUtil.getBottomParentComplex(CelldUtil.foundAllParentComplexNodes(destination));

		if (destinationComplex != null) {
			destination = destinationComplex;
		}
		String destinationName = destination.getName();

		DummyAlias sourceAlias = getDummyAlias(sourceName);
		DummyAlias targetAlias = getDummyAlias(destinationName);
		if ((sourceAlias == null) || (targetAlias == null)) {
			return;
		}
		// State transitions and base-link mixed-notation lines fall to the else branch and get a
		// process node; every other line becomes one edge. An end that is another reaction is
		// attached through setDummyNode, which uses the dummy's own node if it throws.
		if (!(link.getGLinkedShape() instanceof StateTransition)
				&& (!(link.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation) || !link.isBaseLink())
				&& !(link.getGLinkedShape() instanceof LinkedLineComplex3)) {
			X sourceNode;
			try {
				sourceNode = setDummyNode(sourceAlias, line, 0);
			} catch (Exception e) {
				sourceNode = sourceAlias.getNode();
			}
			X targetNode;
			try {
				targetNode = setDummyNode(targetAlias, line, 1);
			} catch (Exception e) {
				targetNode = targetAlias.getNode();
			}

			if ((sourceNode != null) && (targetNode != null))
			{
				H edge = this.graph.A(sourceNode, targetNode);
				this.edgeId.A(edge, edge);
				this.graph.B(edge, new myprefix.B.B.L(startPoint.getX(), startPoint.getY()));
				this.graph.D(edge, new myprefix.B.B.L(endPoint.getX(), endPoint.getY()));

				if (bendPath != null)
					this.graph.B(edge, bendPath);
				EdgeDummy edgeDummy = new EdgeDummy(link.getName(), edge, link);

				edgeDummy.setSource(sourceAlias);
				edgeDummy.setTarget(targetAlias);
				edgeDummy.setGroupName(getGroupName(sourceAlias, targetAlias));

				this.eDummies.put(link.getName(), edgeDummy);
			}
		} else {
			// process node in the middle of the line, with one edge on each side
			Point2D midPoint = new Point2D.Double(startPoint.getX() / 2.0D + endPoint.getX() / 2.0D, startPoint.getY() / 2.0D + endPoint.getY() / 2.0D);

			X processNode = this.graph.G();
			this.graph.B(processNode, midPoint.getX(), midPoint.getY());
			this.graph.A(processNode, 12.0D, 12.0D);

			this.nodeId.A(processNode, processNode);
			String groupName = getGroupName(link);
			addGroup(processNode, groupName);

			EdgeDummy processDummy = new EdgeDummy(link.getName(), processNode, link);

			processDummy.setSource(sourceAlias);
			processDummy.setTarget(targetAlias);
			processDummy.setGroupName(groupName);
			this.eDummies.put(link.getName(), processDummy);

			X sourceNode = sourceAlias.getNode();
			H sourceEdge = this.graph.A(sourceNode, processNode);
			this.edgeId.A(sourceEdge, sourceEdge);
			this.graph.B(sourceEdge, new myprefix.B.B.L(startPoint.getX(), startPoint.getY()));
			this.graph.D(sourceEdge, new myprefix.B.B.L(midPoint.getX(), midPoint.getY()));
			EdgeDummy sourceEdgeDummy = new EdgeDummy(link.getName(), sourceEdge);
			sourceEdgeDummy.setSource(sourceAlias);
			sourceEdgeDummy.setGroupName(getGroupName(sourceAlias, targetAlias));

			processDummy.addEdgeDummy(sourceEdgeDummy);

			X targetNode = targetAlias.getNode();
			H targetEdge = this.graph.A(processNode, targetNode);
			this.edgeId.A(targetEdge, targetEdge);
			this.graph.B(targetEdge, new myprefix.B.B.L(midPoint.getX(), midPoint.getY()));
			this.graph.D(targetEdge, new myprefix.B.B.L(endPoint.getX(), endPoint.getY()));
			EdgeDummy targetEdgeDummy = new EdgeDummy(link.getName(), targetEdge);
			targetEdgeDummy.setTarget(targetAlias);
			targetEdgeDummy.setGroupName(getGroupName(sourceAlias, targetAlias));

			processDummy.addEdgeDummy(targetEdgeDummy);
		}
	}

	protected void setLineComplexLayout(ReactionLink link, LinkedLineComplex3 complex) {
		int sourceSize = ((ReactionSymbol) complex).sourceSize();

		Point2D complexMidPoint = complex.getMidPoint();

		X centerNode = this.graph.G();
		this.graph.B(centerNode, complexMidPoint.getX(), complexMidPoint.getY());
		this.graph.A(centerNode, 10.0D, 10.0D);

		this.nodeId.A(centerNode, centerNode);
		String groupName = getGroupName(link);
		addGroup(centerNode, groupName);

		EdgeDummy complexDummy = new EdgeDummy(link.getName(), centerNode, link);

		complexDummy.setGroupName(groupName);
		this.eDummies.put(link.getName(), complexDummy);

		GLinkedLine[] lines = complex.getLines();
		GLinkTarget[] targets = link.getTargets();

		for (int i = 0; i < lines.length; i++)
		{
			GElement element = (GElement) targets[i];
			GElement bottomParentComplex = CelldUtil.getBottomParentComplex(CelldUtil.foundAllParentComplexNodes(element));

			if (bottomParentComplex != null)
				element = bottomParentComplex;
			DummyAlias dummyAlias = getDummyAlias(element.getName());

			Point2D startPoint = lines[i].getStartPoint();
			Point2D endPoint = lines[i].getEndPoint();

			boolean splitLine = false;

			X fromNode = centerNode;
			X toNode = null;
			if ((Object) complex instanceof DimerFormation && i == 2) {
				if (dummyAlias != null) {
					toNode = dummyAlias.getNode();
					splitLine = true;
				}
			} else if (((Object) complex instanceof Dissociation && i == 0
					|| (Object) complex instanceof Truncation && i == 0) && dummyAlias != null) {
				X node = dummyAlias.getNode();
				X previousFrom = fromNode;
				fromNode = node;
				toNode = previousFrom;
				Point2D swap = startPoint;
				startPoint = endPoint;
				endPoint = swap;
				splitLine = true;
			}

			if (splitLine)
			{
				Point2D midPoint = new Point2D.Double(startPoint.getX() / 2.0D + endPoint.getX() / 2.0D, startPoint.getY() / 2.0D + endPoint.getY() / 2.0D);

				X midNode = this.graph.G();
				this.graph.B(midNode, midPoint.getX(), midPoint.getY());
				this.graph.A(midNode, 12.0D, 12.0D);

				this.nodeId.A(midNode, midNode);
				addGroup(midNode, groupName);

				EdgeDummy lineDummy = new EdgeDummy(link.getName(), midNode, link);

				lineDummy.setTarget(dummyAlias);
				lineDummy.setGroupName(groupName);

				H firstEdge = this.graph.A(fromNode, midNode);
				this.edgeId.A(firstEdge, firstEdge);
				this.graph.B(firstEdge, new myprefix.B.B.L(startPoint.getX(), startPoint.getY()));
				this.graph.D(firstEdge, new myprefix.B.B.L(midPoint.getX(), midPoint.getY()));

				EdgeDummy firstEdgeDummy = new EdgeDummy(link.getName(), firstEdge);

				firstEdgeDummy.setGroupName(groupName);
				lineDummy.addEdgeDummy(firstEdgeDummy);

				H secondEdge = this.graph.A(midNode, toNode);
				this.edgeId.A(secondEdge, secondEdge);
				this.graph.B(secondEdge, new myprefix.B.B.L(midPoint.getX(), midPoint.getY()));
				this.graph.D(secondEdge, new myprefix.B.B.L(endPoint.getX(), endPoint.getY()));

				EdgeDummy secondEdgeDummy = new EdgeDummy(link.getName(), secondEdge);

				secondEdgeDummy.setTarget(dummyAlias);
				secondEdgeDummy.setGroupName(groupName);
				lineDummy.addEdgeDummy(secondEdgeDummy);

				complexDummy.addEdgeDummy(lineDummy);
			}
			else if (dummyAlias != null) {
				X edgeSource = centerNode;
				X edgeTarget = dummyAlias.getNode();
				if (sourceSize > i) {
					X swapNode = edgeSource;
					edgeSource = edgeTarget;
					edgeTarget = swapNode;
					Point2D swap = startPoint;
					startPoint = endPoint;
					endPoint = swap;
				}

				H edge = this.graph.A(edgeSource, edgeTarget);
				this.edgeId.A(edge, edge);
				if (i < sourceSize)
					this.graph.B(edge, new myprefix.B.B.L(startPoint.getX(), startPoint.getY()));
				else {
					this.graph.D(edge, new myprefix.B.B.L(endPoint.getX(), endPoint.getY()));
				}

				EdgeDummy edgeDummy = new EdgeDummy(link.getName(), edge);

				edgeDummy.setTarget(dummyAlias);
				edgeDummy.setGroupName(groupName);
				complexDummy.addEdgeDummy(edgeDummy);
			}
		}
	}

	/**
	 * Returns the node a line end attaches to. For a reaction endpoint the
	 * reaction's edge chain is split to provide an anchor node when needed.
	 */
	protected X setDummyNode(DummyAlias alias, GLinkedLine line, int targetIndex) {
		X node = alias.getNode();
		if (alias instanceof EdgeDummy)
		{
			int position = 0;
			int arm = 0;
			GLinkPositionInfo positionInfo = line.getTargetLinkPositionInfoAt(targetIndex);
			if (positionInfo != null) {
				position = positionInfo.getPosition();
				arm = positionInfo.getArm();
			}
			position++;

			EdgeDummy edgeDummy = (EdgeDummy) alias;
			A edgeList;
			if (edgeDummy.getEdgeDummyList().size() != 0)
				edgeList = edgeDummy.getEdgeDummy(arm).getEdgeList();
			else
				edgeList = edgeDummy.getEdgeList();
			int anchorPoint = edgeDummy.getAnchorPoint(new Integer(position));
			int size = edgeList.size();
			// With no anchor yet, a 10 by 10 anchor node is made at the line's end point. lastEdge
			// is passed with edgeSource and the anchor node, and the edge returned for the anchor
			// node and edgeTarget goes right after it in edgeList, so the list keeps its order.
			// The new index is remembered for this position.
			if (anchorPoint >= size)
			{
				int lastIndex = size - 1;
				H lastEdge = (H) edgeList.get(lastIndex);
				X edgeSource = lastEdge.W();
				X edgeTarget = lastEdge.U();

				Point2D endPoint = line.getEndPoint();
				X anchorNode = this.graph.G();
				this.graph.B(anchorNode, endPoint.getX(), endPoint.getY());
				this.graph.A(anchorNode, 10.0D, 10.0D);

				this.nodeId.A(anchorNode, anchorNode);
				if (edgeDummy.isGroup()) {
					addGroup(anchorNode, edgeDummy.getGroupName());
				}
				this.graph.B(lastEdge, edgeSource, anchorNode);
				H newEdge = this.graph.A(anchorNode, edgeTarget);
				this.edgeId.A(newEdge, newEdge);
				edgeList.add(lastIndex + 1, newEdge);

				edgeDummy.putAnchorPoint(new Integer(position), new Integer(anchorPoint));

				node = anchorNode;
			} else {
				// An existing anchor reuses the node read from the edge just before that anchor
				// index.
				node = ((H) edgeList.get(anchorPoint - 1)).U();
			}
		}

		return node;
	}

	/**
	 * Lookup order is species, complexes, reactions, compartments, then complex members, so a name
	 * in more than one map resolves to the first one found. An unknown name gives null.
	 */
	protected DummyAlias getDummyAlias(String name) {
		DummyAlias alias = null;
		if (this.sDummies.containsKey(name)) {
			alias = (DummyAlias) this.sDummies.get(name);
		} else if (this.cDummies.containsKey(name)) {
			alias = (DummyAlias) this.cDummies.get(name);
		} else if (this.eDummies.containsKey(name)) {
			alias = (DummyAlias) this.eDummies.get(name);
		} else if (this.gDummies.containsKey(name)) {
			alias = (DummyAlias) this.gDummies.get(name);
		} else {
			alias = (DummyAlias) this.dummies.get(name);
		}
		return alias;
	}

	/**
	 * Stores, for each dummy's node, whether its element is highlighted or highlighted as a
	 * target.
	 */
	protected void setSelected(I selectionMap, Collection dummyAliases)
	{
		for (DummyAlias alias : (Collection<DummyAlias>) dummyAliases) {
			GElement element = alias.getElement();
			boolean highlighted = element.isHighlighted();
			if ((!highlighted) && 
				(element instanceof GContainerTarget)) {
				highlighted = ((GContainerTarget) element).isHighlightedAsTarget();
			}
			selectionMap.A(alias.getNode(), highlighted);
		}
	}

	/**
	 * Every dummy gets the highlight of its reaction link. With a map, every edge of a dummy that
	 * has no sub-dummies, or every edge of each of its sub-dummies, gets the same value.
	 */
	protected void setSelected(J selectionMap, Collection edgeDummies) {
		for (EdgeDummy dummy : (Collection<EdgeDummy>) edgeDummies) {
			boolean highlighted = dummy.getReactionLink().isHighlighted();
			dummy.setSelected(highlighted);
			if (selectionMap != null) {
				if (dummy.getEdgeDummyList().size() == 0) {
					A edgeList = dummy.getEdgeList();
					for (int i = 0; i < edgeList.size(); i++)
						selectionMap.A((H) edgeList.get(i), highlighted);
					continue;
				}
				List edgeDummyList = dummy.getEdgeDummyList();
				for (int i = 0; i < edgeDummyList.size(); i++) {
					List edgeList = ((EdgeDummy) edgeDummyList.get(i)).getEdgeList();
					for (int j = 0; j < edgeList.size(); j++)
						selectionMap.A((H) edgeList.get(j), highlighted);
				}
			}
		}
	}

	private void addGroup(X node, GElement container)
	{
		if (container != null)
			addGroup(node, container.getName());
	}

	/**
	 * Only compartment dummy names count: the node's parent is set to that compartment's node, and
	 * the compartment dummy records it. Any other name, including null, is ignored.
	 */
	private void addGroup(X node, String groupName) {
		if (this.gDummies.containsKey(groupName)) {
			CompartmentDummy dummy = (CompartmentDummy) this.gDummies.get(groupName);
			this.parentNodeId.A(node, dummy.getNode());
			dummy.addGroup(node);
		}
	}

	/** Returns the compartment holding more than one of the reaction's targets, choosing the one holding the most. */
	private String getGroupName(ReactionLink link)
	{
		// A gate's group is decided by its first child link's targets, and a gate that
		// GGroup.getGroupofGate does not report as grouped gets none.
		GLinkTarget[] targets;
		if (link.getGLinkedShape() instanceof GLogicGate) {
			GLogicGate gate = (GLogicGate) link.getGLinkedShape();
			if (GGroup.getGroupofGate(gate) == null)
				return null;
			targets = ((ReactionLink) gate.getChildrenLink().get(0)).getTargets();
		} else {
			targets = link.getTargets();
		}

		HashMap counts = new HashMap<>();
		for (int i = 0; i < targets.length; i++) {
			GLinkTarget target = targets[i];
			if (target instanceof GContainerTarget) {
				GElement container = (GElement) ((GContainerTarget) target).getContainer();
				if (container != null) {
					String name = container.getName();
					if (counts.containsKey(name)) {
						Integer count = (Integer) counts.get(name);
						counts.put(name, new Integer(count.intValue() + 1));
					} else {
						counts.put(name, new Integer(1));
					}
				}
			}
		}
		if (counts.isEmpty()) {
			return null;
		}

		// maxCount starts at 1, so a compartment needs at least two targets to win. Targets in A,
		// A and B give A; targets in A and B give null. Between equal counts above 1, the first
		// name in HashMap iteration order wins.
		String groupName = null;
		int maxCount = 1;
		for (String name : (Set<String>) counts.keySet()) {
			Integer count = (Integer) counts.get(name);
			if (count.intValue() > maxCount) {
				maxCount = count.intValue();
				groupName = name;
			}
		}
		return groupName;
	}

	/**
	 * A reaction end uses its dummy's stored group name, and a species uses its container's name.
	 * When both ends give the same name, that name is returned; otherwise an empty string.
	 */
	private String getGroupName(DummyAlias sourceAlias, DummyAlias targetAlias) {
		String sourceGroup = "";
		String targetGroup = "";
		if (sourceAlias instanceof EdgeDummy) {
			sourceGroup = ((EdgeDummy) sourceAlias).getGroupName();
		} else {
			GElement element = sourceAlias.getElement();
			if (element instanceof GContainerTarget) {
				GContainer container = ((GContainerTarget) element).getContainer();
				if (container != null) {
					sourceGroup = ((GElement) container).getName();
				}
			}
		}
		if (targetAlias instanceof EdgeDummy) {
			targetGroup = ((EdgeDummy) targetAlias).getGroupName();
		} else {
			GElement element = targetAlias.getElement();
			if (element instanceof GContainerTarget) {
				GContainer container = ((GContainerTarget) element).getContainer();
				if (container != null) {
					targetGroup = ((GElement) container).getName();
				}
			}
		}
		if (sourceGroup.equals(targetGroup)) {
			return sourceGroup;
		}
		return "";
	}
}
