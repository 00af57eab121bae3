/*
 * Wraps a libSBML Reaction built for level 2 version 4. Id, name, fast and reversible are
 * forwarded to that object. Layout data (line colour and width, label and connection-point
 * coordinates), the kinetic law, type strings and the lists of reactants, products, modifiers and
 * logic gates live in its own fields. Adding a reference tags it with its role before appending
 * it. Lookups and removals by index ignore bad indexes, and lookups return null for them. Position
 * details are pulled from the current model's graphics structure. havePhenotypeInSource searches
 * reactants, modifiers and nested gates recursively.
 */
package jp.garsaza.celldesigner.plugin;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Vector;

import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.celldesigner.ReactionLink;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.celldesigner.plugin.DataObject.PluginRealLineInformationDataObjOfReactionLink;
import jp.garsaza.celldesigner.plugin.util.PluginSystemOutUtils;

import org.sbml.libsbml.Reaction;

public class PluginReaction
extends PluginSBase {

	private PluginListOf listOfReactants;
	private PluginListOf listOfProducts;
	private PluginListOf listOfModifiers;
	private PluginKineticLaw kineticLaw;
	private String reactionType;
	private Color lineColor;
	private double lineWidth;
	private double labelX;
	private double labelY;
	private double connectionPointX;
	private double connectionPointY;
	
	/**
	 * Stored by reference and settable only while still null. See
	 * setCoordinatesOfConnectionPointX.
	 */
	private Point2D.Double[] coordinatesOfConnectionPoint;
	private PluginListOf listOfGLogicGates;
	private String gateType;

	public PluginReaction(){
		// Asks the current model for a fresh reaction id, so a main window with an open model must
		// already exist when this constructor runs.
		sbase = new Reaction(2, 4);
		SBModel sbModel = MainWindow.getLastInstance().getCurrentModel().getSBModel();
		((Reaction)sbase).setId(sbModel.createNewReactionId());
		lineColor = Color.black;
		lineWidth = 1.0;
		// -1.0 marks a coordinate as unset. The label and connection-point setters accept a value
		// only while this sentinel is still stored.
		labelX = -1.0;
		labelY = -1.0;
		connectionPointX = -1.0;
		connectionPointY = -1.0;
		
		listOfReactants = new PluginListOf(this);
		listOfProducts = new PluginListOf(this);
		listOfModifiers = new PluginListOf(this);
		
		listOfGLogicGates = new PluginListOf(this);
		
	}
	
	/**
	 * Takes the id from the caller, so unlike the public constructor it does not touch the main
	 * window or the model.
	 */
	protected PluginReaction(String id){
		sbase = new Reaction(2, 4);
		((Reaction)sbase).setId(id);
		lineColor = Color.black;
		lineWidth = 1.0;
		labelX = -1.0;
		labelY = -1.0;
		connectionPointX = -1.0;
		connectionPointY = -1.0;
		
		listOfReactants = new PluginListOf(this);
		listOfProducts = new PluginListOf(this);
		listOfModifiers = new PluginListOf(this);
		
		listOfGLogicGates = new PluginListOf(this);
		
	}
	
	/**
	 * Copies by reference. After this call both reactions share the same list objects and kinetic
	 * law. The id and the label and connection coordinates are not copied.
	 */
	public void update(PluginReaction reaction)
	{
		this.setNotes(reaction.getNotes());
		this.setName(reaction.getName());
		this.setFast(reaction.getFast());
		this.setKineticLaw(reaction.getKineticLaw());
		this.setLineColor(reaction.getLineColor());
		this.setLineWidth(reaction.getLineWidth());
		this.setListOfModifiers(reaction.getListOfModifiers());
		this.setListOfProducts(reaction.getListOfProducts());
		this.setListOfReactants(reaction.getListOfReactants());
		this.setReactionType(reaction.getReactionType());
		this.setReversible(reaction.getReversible());
		this. setListOfGLogicGates(reaction.getListOfGLogicGates());
		this. setGateType(reaction.getGateType());
		this. setAnnotation(reaction.getAnnotation());
	}
	
	public String getId() {
		return ((Reaction)sbase).getId();
	}
	
	public Point2D.Double[] getCoordinatesOfConnectionPoint() {
		return coordinatesOfConnectionPoint;
	}

	public void setCoordinatesOfConnectionPointX(Point2D.Double[] coordinatesOfConnectionPoint) {
		// Later calls are ignored once an array is stored. Passing null leaves the slot open for a
		// later call.
		if(this.coordinatesOfConnectionPoint == null)
			this.coordinatesOfConnectionPoint = coordinatesOfConnectionPoint;
	}
	
	public double getConnectionPointX()
	{
		return connectionPointX;
	}
	
	public double getConnectionPointY()
	{
		return connectionPointY;
	}
	
	public void setConnectionPointX(double X)
	{
		// Exact comparison with the sentinel makes this a write-once slot. For example,
		// setConnectionPointX(120.5) followed by setConnectionPointX(80) leaves 120.5.
		if(connectionPointX==-1.0)
		{
			connectionPointX = X;
		}
	}
	
	public void setConnectionPointY(double Y)
	{
		if(connectionPointY==-1.0)
		{
			connectionPointY = Y;
		}
	}
	
	public double getLabelX()
	{
		return labelX;
	}
	
	public double getLabelY()
	{
		return labelY;
	}
	
	public void setLabelX(double X)
	{
		// Same write-once rule as the connection point, so a label position can't be moved once it
		// has been set.
		if(labelX==-1)
		{
			labelX = X;
		}
	}
	
	public void setLabelY(double Y)
	{
		if(labelY==-1)
		{
			labelY = Y;
		}
	}
	
	public boolean getFast()
	{
		return ((Reaction)sbase).getFast();
	}
	
	public void setFast(boolean fast)
	{
		((Reaction)sbase).setFast(fast);
	}

	public boolean getReversible()
	{
		return ((Reaction)sbase).getReversible();
	}
	
	public void setReversible(boolean reversible)
	{
		((Reaction)sbase).setReversible(reversible);
	}
	
	public String getName() {
		return ((Reaction)sbase).getName();
	}

	public void setName(String name) {
		((Reaction)sbase).setName(name);
	}

	public void addReactant(PluginSpeciesReference ref)
	{
		if(ref == null)
			return;
		
		// This recreates the list if a setter cleared it with null. The new list is built without
		// this reaction as its owner, unlike the lists made in the constructors.
		if(listOfReactants == null)
			listOfReactants = new PluginListOf();
		
		((PluginSpeciesReference)ref).setReferenceType("reactant");
		listOfReactants.append(ref);
	}

	public void removeReactant(PluginSpeciesReference ref)
	{
		if(listOfReactants == null)
			return;
		
		if(ref == null)
			return;			
		
		listOfReactants.remove(ref);	
	}
	
	public void removeReactant(int index)
	{
		if(listOfReactants == null)
			return;			

		// An out-of-range index is ignored without error. For example, with two reactants, index 2
		// does nothing.
		if(index >= 0 && index < listOfReactants.size())
			listOfReactants.remove(index);	
		else
			return;
	}
	
	public PluginSpeciesReference getReactant(int index)
	{
		if(listOfReactants == null)
			return null;			

		// Returns null instead of throwing for a missing list or a bad index, so callers must
		// check the result.
		if(index >= 0 && index < listOfReactants.size())
			return (PluginSpeciesReference)(listOfReactants.get(index));
		else
			return null;
	}
	
	public void addProduct(PluginSpeciesReference ref)
	{
		if(ref == null)
			return;
		
		if(listOfProducts == null)
			listOfProducts = new PluginListOf();
		
		((PluginSpeciesReference)ref).setReferenceType("product");
		listOfProducts.append(ref);
	}

	public void removeProduct(PluginSpeciesReference ref)
	{
		if(listOfProducts == null)
			return;
		
		if(ref == null)
			return;			
		
		listOfProducts.remove(ref);	
	}
	
	public void removeProduct(int index)
	{
		if(listOfProducts == null)
			return;			

		if(index >= 0 && index < listOfProducts.size())
			listOfProducts.remove(index);	
		else
			return;
	}
	
	public PluginSpeciesReference getProduct(int index)
	{
		if(listOfProducts == null)
			return null;			

		if(index >= 0 && index < listOfProducts.size())
			return (PluginSpeciesReference)(listOfProducts.get(index));
		else
			return null;
	}
	
	public void addModifier(PluginModifierSpeciesReference ref)
	{
		if(ref == null)
			return;
		
		if(listOfModifiers == null)
			listOfModifiers = new PluginListOf();
		
		// Modifiers get the "modifier" tag. The same reference can't keep two roles, because the
		// tag is overwritten on each add.
		ref.setReferenceType("modifier");
		
		listOfModifiers.append(ref);
	}

	public void removeModifier(PluginModifierSpeciesReference ref)
	{
		if(listOfModifiers == null)
			return;
		
		if(ref == null)
			return;			
		
		listOfModifiers.remove(ref);	
	}
	
	public void removeModifier(int index)
	{
		if(listOfModifiers == null)
			return;			

		if(index >= 0 && index < listOfModifiers.size())
			listOfModifiers.remove(index);	
		else
			return;
	}
	
	public PluginModifierSpeciesReference getModifier(int index)
	{
		if(listOfModifiers == null)
			return null;			

		if(index >= 0 && index < listOfModifiers.size())
			return (PluginModifierSpeciesReference)(listOfModifiers.get(index));
		else
			return null;
	}
	
	public PluginKineticLaw getKineticLaw() {
		return kineticLaw;
	}

	public void setKineticLaw(PluginKineticLaw kineticLaw) {
		this.kineticLaw = kineticLaw;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public double getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * These getters return the live lists, so changes made through them affect this reaction
	 * directly.
	 */
	public PluginListOf getListOfModifiers() {
		return listOfModifiers;
	}

	public void setListOfModifiers(PluginListOf listOfModifiers) {
		this.listOfModifiers = listOfModifiers;
	}

	public PluginListOf getListOfProducts() {
		return listOfProducts;
	}

	public void setListOfProducts(PluginListOf listOfProducts) {
		this.listOfProducts = listOfProducts;
	}

	public PluginListOf getListOfReactants() {
		return listOfReactants;
	}

	public void setListOfReactants(PluginListOf listOfReactants) {
		this.listOfReactants = listOfReactants;
	}

	public String getReactionType() {
		return reactionType;
	}

	public void setReactionType(String reactionType) {
		this.reactionType = reactionType;
	}
	
	/**
	 * A null list counts as zero, so these counts never throw, even after a setter stored null.
	 */
	public int getNumReactants()
	{
		if(listOfReactants==null)
			return 0;
		else
			return listOfReactants.size();
	}
	
	public int getNumProducts()
	{
		if(listOfProducts==null)
			return 0;
		else
			return listOfProducts.size();
	}
	
	public int getNumModifiers()
	{
		if(listOfModifiers==null)
			return 0;
		else
			return listOfModifiers.size();
	}
	
	public int getNumGLogicGates()
	{
		if(listOfGLogicGates==null)
			return 0;
		else
			return listOfGLogicGates.size();
	}
	
	private void debugPrint()
	{
		System.out.println("*______________");
		System.out.println("id = " + getId());
		System.out.println("name = " + getName());
		System.out.println("type = " + getReactionType());
		System.out.println("color = " + getLineColor());
		System.out.println("width = " + getLineWidth());
		System.out.println("______________*");
	}
	
	public void addGLogicGate(PluginGLogicGate pgg)
	{
		if(pgg == null)
			return;
		
		// Gates are appended without any role tag, unlike species references.
		if(listOfGLogicGates == null)
			listOfGLogicGates = new PluginListOf();
		listOfGLogicGates.append(pgg);
	}

	public void removeGLogicGate(int index)
	{
		if(listOfGLogicGates == null)
			return;			

		if(index >= 0 && index < listOfGLogicGates.size())
			listOfGLogicGates.remove(index);	
		else
			return;
	}
	
	public void removeGLogicGate(PluginGLogicGate pgg)
	{
		if(listOfGLogicGates == null)
			return;			
		
		if(pgg == null)
			return;
		
		listOfGLogicGates.remove(pgg);	
	}
	
	public PluginListOf getListOfGLogicGates() {
		return listOfGLogicGates;
	}

	public void setListOfGLogicGates(PluginListOf listOfGLogicGates) {
		this.listOfGLogicGates = listOfGLogicGates;
	}

	public PluginRealLineInformationDataObjOfReactionLink getAllMyPostionInfomations()
	{
		// Same lookup with debug printing turned off.
		return getAllMyPostionInfomations(false);
	}
	/**
	 * Every failure path returns null. That covers a missing window or model, a null graphics
	 * structure, a failed or null lookup of links to this reaction, and any exception while
	 * building the result.
	 */
	public PluginRealLineInformationDataObjOfReactionLink getAllMyPostionInfomations(boolean bPrintDebugInfo)
	{
		PluginRealLineInformationDataObjOfReactionLink rtnLinesInfo = null;
		ReactionLink link = null;
		SBModel sbModel = null;
		GStructure gStructure = null;
		
	  try
	  {
		sbModel = MainWindow.getLastInstance().getCurrentModel().getSBModel();
		gStructure = sbModel.getGStructure();
	  }catch (Exception myErr) {
		return null;
	  }

	  if( sbModel == null || gStructure == null)
		  return null;
	  
	  Vector vectReactionsLinkingToMe = null;
	  try
	  {
		  // The vector of links pointing at this reaction only decides whether to continue. Its
		  // contents are not read here.
		  vectReactionsLinkingToMe= gStructure.getReactionLinksWhichislinkingtoME(this);
	  }catch (Exception myErr) {
			return null;
	  }
	  
	  if(vectReactionsLinkingToMe == null)
		  return null;

	  try
	  {
	  // Finds the drawn link for this reaction and converts its geometry into the returned
	  // line-information object.
	  link=
		  (ReactionLink )gStructure.getReactionLinkUsingPluginReaction(this);
	  	rtnLinesInfo = PluginSystemOutUtils.setMyPostionInfomations(gStructure, link);
	  
		if(bPrintDebugInfo==true)
		{
			System.out.println();
			String strLinkName ="";
			// A failure while reading the link name is swallowed, so debug printing never stops
			// the result from being returned.
			try
			{
			  strLinkName = link.getName().trim();
			  System.out.println("ReactionLink("+link.getName().trim()+") information output starting...");
			}catch (Exception myErr1) {}
	
			PluginSystemOutUtils.printDebugInfoOfRealLineInformationOfReactionLink(rtnLinesInfo ,0);
	
			try
			{
			  strLinkName = link.getName().trim();
			  System.out.println("ReactionLink("+link.getName().trim()+") information output end.");
			}catch (Exception myErr1) {}
			System.out.println();			
		}

	  return rtnLinesInfo;
	  }catch (Exception myErr) {}
	  
	  return null;
	}

	public String getGateType() {
		return gateType;
	}

	public void setGateType(String gateType) {
		this.gateType = gateType;
	}

	
	/**
	 * Returns true when a reactant's or modifier's alias type is exactly "PHENOTYPE". It also
	 * returns true when any attached gate's modifiers have one, through a recursive call on the
	 * gate branch. Products are not searched. Each reference must have an alias with a non-null
	 * type, or a NullPointerException is thrown. Any other SBase type yields false.
	 */
	public static final boolean havePhenotypeInSource(PluginSBase pSbase)
	{
	
		if(pSbase instanceof PluginReaction)
		{
			PluginReaction plugReaction = (PluginReaction)pSbase;
			if(plugReaction.listOfReactants != null)
			{
				for(int i=0;i< plugReaction.listOfReactants.size();i++)
				{
					PluginSpeciesReference ref = (PluginSpeciesReference) plugReaction.listOfReactants.get(i);
					PluginSpeciesAlias pAlias = ref.getAlias();
					if(pAlias.getType().equals("PHENOTYPE")) return true;
				}
			}
			if(plugReaction.listOfModifiers != null)
			{
				for(int i=0;i< plugReaction.listOfModifiers.size();i++)
				{
					PluginModifierSpeciesReference ref = (PluginModifierSpeciesReference) plugReaction.listOfModifiers.get(i);
					PluginSpeciesAlias pAlias = ref.getAlias();
					if(pAlias.getType().equals("PHENOTYPE")) return true;
				}			
			}
			if(plugReaction.listOfGLogicGates != null)
			{
				for(int i=0;i< plugReaction.listOfGLogicGates.size();i++)
				{
					PluginGLogicGate ref =  (PluginGLogicGate) plugReaction.listOfGLogicGates.get(i);
					if(havePhenotypeInSource(ref))
						return true;
				}			
			}
			else return false;
		}
		else if(pSbase instanceof PluginGLogicGate)
		{
			// For a gate, only its modifiers are examined. Gates are not searched for nested gates
			// here.
			PluginGLogicGate plugReaction = (PluginGLogicGate)pSbase;
			if(plugReaction.getModifiers() != null)
			{
				for(int i=0;i< plugReaction.getModifiers().size();i++)
				{
					PluginModifierSpeciesReference ref = (PluginModifierSpeciesReference) plugReaction.getModifiers().get(i);
					PluginSpeciesAlias pAlias = ref.getAlias();
					if(pAlias.getType().equals("PHENOTYPE")) return true;
				}
			}
			else return false;
		}
		
		return false;
	}
	

}
