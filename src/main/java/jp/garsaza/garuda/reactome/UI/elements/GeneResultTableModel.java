/*
 * Table model over a list of ReactomeResultPojo rows in five fixed columns, overriding
 * DefaultTableModel's count, value and name methods so they read that list; every mutator fires a
 * data change so attached tables repaint.
 */
package jp.garsaza.garuda.reactome.UI.elements;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import jp.garsaza.garuda.reactome2.POJOS.ReactomeResultPojo;

public class GeneResultTableModel extends DefaultTableModel {

	private String[] collumns ={"Name","Species","Disease Association","Inferred Association","Pathways"};
	private List<ReactomeResultPojo> results 		= new ArrayList<ReactomeResultPojo>();
			
	public GeneResultTableModel(){
		
	}
	
	@Override
	public int getColumnCount(){
		return collumns.length;
	}
	
	@Override
	public int getRowCount(){
		// results is null after addResults(null).
		if(results==null){
			return 0;
		}
		else{
			return results.size();
		}
	}
	
	@Override
	public Object getValueAt(int row,int collumn){
		if(collumn==0){
			return results.get(row).getDisplayName();
		}
		if(collumn==1){
			return String.valueOf(results.get(row).getSpeciesName());
		}
		if(collumn==2){
			return String.valueOf(results.get(row).isInDisease());
		}
		if(collumn==3){
			return String.valueOf(results.get(row).isInferred());
		}
		if(collumn==4){
			// Column 4 shows Available when the result has a diagram and N/A otherwise; any other
			// column index gives null.
			if(results.get(row).isHasDiagram()){
				return "Available";
			}
			else return "N/A";
		}
		return null;
	}
	
	@Override
	public String getColumnName(int colName){
		return collumns[colName];
	}
	
	public void addResults(List<ReactomeResultPojo> results){
		// Keeps the caller's list itself, so addResult and clear later change that same list.
		this.results=results;
		fireTableDataChanged();
	}
	
	public void addResult(ReactomeResultPojo result){
		results.add(result);
		fireTableDataChanged();
	}

	public void clear() {
		results.clear();
		fireTableDataChanged();	
	}

	public ReactomeResultPojo getRowObject(int row) {
		return results.get(row);
	}
	
}
