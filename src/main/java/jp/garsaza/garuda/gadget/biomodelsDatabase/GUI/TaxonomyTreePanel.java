package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.TaxonomyGrouping;
import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader.TaxonomyFileReader;

/**
 * Scrollable tree of curated models grouped by taxonomy; selecting a model fills the parent's
 * details panel and a double click opens it.
 */
public class TaxonomyTreePanel
  extends JScrollPane
{
  /* parent which hosts this panel */
  private BiomodelsDatabaseGUI                parent;

  /* root node of the tree; its children are the taxonomies,
   * each holding the names of its models */
  private DefaultMutableTreeNode              topTreeNode;

  private JTree                               taxonomyTree;

  /* Array containing tree branch lists for search results */
  private List<TreeNode[]>                    treenodesList;

  /* Model details indexed by model id */
  private Map<String, VerySimpleModel>        curatedModels;

  /* Currently selected node in the Tree to scroll to*/
  private int                                 selectedTreeNode = 0;

  /* Models grouped by taxonomy, with the taxonomy name as key */
  private Map<String, TaxonomyGrouping>       taxonomyGrouping;

  private static final String                 TAXONOMY_FILE_LOCATION =
                                                                     "/Data/Taxonomy.dat";


  /**
   * Designs the taxonomy tree structure
   *
   */
  public TaxonomyTreePanel(
    Map<String, VerySimpleModel> curatedModelsMap,
    BiomodelsDatabaseGUI in)
  {
    parent = in;

    this.curatedModels = curatedModelsMap;

    /* Setup File Reader to read taxonomy info */
    TaxonomyFileReader taxonomyFileReader =
      new TaxonomyFileReader(
        BiomodelsDatabaseGUI.class.getResourceAsStream(
          TAXONOMY_FILE_LOCATION));
    // The taxonomy data is read once from the bundled resource; every model id it lists must be
    // present in curatedModels, or the tree build fails with a NullPointerException.
    this.taxonomyGrouping = taxonomyFileReader.getModelsByTaxonomy();

    initElements();
  }


  private void initElements()
  {

    /* populate the taxonomy data, species and associated models */
    populateTaxonomyTreeNodes();

    this.taxonomyTree =
      new JTree(topTreeNode);

    this.taxonomyTree.setExpandsSelectedPaths(true);

    this.taxonomyTree.getSelectionModel().setSelectionMode(
      TreeSelectionModel.SINGLE_TREE_SELECTION);

    this.taxonomyTree.addMouseListener(
      new MouseListener()
      {

        public void mouseReleased(
          MouseEvent arg0)
        {

        }


        public void mousePressed(
          MouseEvent arg0)
        {

        }


        public void mouseExited(
          MouseEvent arg0)
        {

        }


        public void mouseEntered(
          MouseEvent arg0)
        {

        }


        public void mouseClicked(
          MouseEvent e)
        {
          /* when user double clicks a model, display the model details */
          if (e.getClickCount() == 2)
          {
            openTaxonomyTreeModel();
          }
        }
      });

    this.taxonomyTree.addTreeSelectionListener(
      new TreeSelectionListener()
      {

        public void valueChanged(
          TreeSelectionEvent e)
        {
          if (e.getNewLeadSelectionPath() != null)
          {
            taxonomyTreePopulateModelDetails();
          }
        }
      });

    this.setViewportView(this.taxonomyTree);

  }
  /**
   * Populate the details about taxonomy data, species and associated models
   *
   */
  private void populateTaxonomyTreeNodes()
  {
    DefaultMutableTreeNode modelNode, taxonomyNode;
    
    int totalModelsCount = 0;

    this.topTreeNode = new DefaultMutableTreeNode();
    // Taxonomy names are sorted so the tree order does not depend on the map's iteration order.
    String [] taxonomyArray = taxonomyGrouping.keySet().toArray(new String[0]);

    Arrays.sort(taxonomyArray);
    for (String taxonomy : taxonomyArray)
    {
      // Each label carries its model count, e.g. "Homo sapiens(12)"; leaf names hold only the
      // model name.
      taxonomyNode = new DefaultMutableTreeNode(
        taxonomy + "(" + taxonomyGrouping.get(taxonomy).getModelIds().size() +")");
      this.topTreeNode.add(taxonomyNode);
      
      String [] modelsArray = new String[taxonomyGrouping.get(taxonomy).getModelIds().size()];
      int count = 0;
      /* Sort all the models available for a particular species */
      for (String models : taxonomyGrouping.get(taxonomy).getModelIds())
        modelsArray[count++] = curatedModels.get(models).getModelName();
      
      Arrays.sort(modelsArray);
      for (String modelName : modelsArray)
      {
        modelNode = new DefaultMutableTreeNode(modelName);
        taxonomyNode.add(modelNode);
      }
      totalModelsCount += taxonomyGrouping.get(taxonomy).getModelIds().size();
    }
    
    // The root shows the sum of all group sizes; a model listed under two taxonomies is counted
    // twice.
    this.topTreeNode.setUserObject("Taxonomy (" + totalModelsCount + ")");
  }



  /**
   * Select or discard nodes in the taxonomy tree that
   * match entered filter term
   * Nodes are populated from entry string and
   * array of TreeNode paths
   * 
   * @param textFilter
   *              Filter text to search for at the start of model names
   */
  public void selectMatchingTaxonomyTreeNodes(
    String textFilter)
  {
    // Walks every node, but only leaves are matched, so taxonomy labels and the root never count
    // as hits.
    Enumeration<DefaultMutableTreeNode> treeElemEnum = (Enumeration)
      ((DefaultMutableTreeNode) this.taxonomyTree.getModel().getRoot())
        .breadthFirstEnumeration();


    
    this.treenodesList = new ArrayList<TreeNode[]>();

    // The cursor is reset so the next selectNextNode() starts from the first match.
    this.selectedTreeNode = 0;
    
    /* check entered term against all possible models */
    while (treeElemEnum.hasMoreElements())
    {
      DefaultMutableTreeNode e = treeElemEnum.nextElement();

      if (e.isLeaf())
      {
        /* store path of Leaf elements for selection on tree */
        if (e.toString().toLowerCase().startsWith(textFilter.toLowerCase()))
        {
          System.out.println(e.toString());
          this.treenodesList.add(e.getPath());
        }
      }
    }
    System.out.println("==============================");
  }


  /**
   * Find the next node that matches the user entered filter 
   * Select tree to this node.
   * Cycle through all matching nodes
   */
  public void selectNextNode()
  {
    /* if no matching nodes found, exit*/
    if (this.treenodesList.isEmpty())
    {
      return;
    }
    
    /* get path of next node in array of matching nodes and scroll to it */
    TreePath p =
      new TreePath(this.treenodesList.get(this.selectedTreeNode));
    this.taxonomyTree.scrollPathToVisible(p);

    /* select next node on the tree */
    this.taxonomyTree.setSelectionPath(p);

    /* check for end of array, if yes, return to beginning 
     * else increment index
     */ 
    if (this.selectedTreeNode + 1 == this.treenodesList.size())
      this.selectedTreeNode = 0;
    else
      this.selectedTreeNode++;
  }

  /**
   * Open the selected taxonomy tree model on a double click
   */
  private void openTaxonomyTreeModel()
  {

    DefaultMutableTreeNode curSelectedModel =
      ((DefaultMutableTreeNode) this.taxonomyTree.getLastSelectedPathComponent());

    if (curSelectedModel != null && curSelectedModel.isLeaf())
    {

      // Models are found by display name, not id, so when two models share a name the first one in
      // map order is opened.
      for (String curModelId : this.curatedModels.keySet())
      {
        if (this.curatedModels.get(curModelId).getModelName().equals(
          curSelectedModel.getUserObject().toString()))
        {
          parent.openModel(curModelId);
          break;
        }
      }
    }
    else
    {
      return;
    }
  }


  /**
   * When the a taxonomy model in the taxonomy tree is selected, this method looks up the model meta information
   * and passes it on the background panel
   *
   */
  public void taxonomyTreePopulateModelDetails()
  {
    DefaultMutableTreeNode curSelectedNode = null;

    // Called only for a non-null lead path; a null path here would throw.
    curSelectedNode =
      ((DefaultMutableTreeNode) this.taxonomyTree.getSelectionModel()
        .getLeadSelectionPath().getLastPathComponent());

    if (curSelectedNode != null && curSelectedNode.isLeaf())
    {

      for (String curModelId : this.curatedModels.keySet())
      {
        if (this.curatedModels.get(curModelId).getModelName().equals(
          curSelectedNode.getUserObject().toString()))
        {
          parent.populateDetailsForModed(curModelId);
          break;
        }
      }
    }
    else
    {
      // Non-leaf selections pass null so the parent can clear its details panel.
      parent.populateDetailsForModed(null);

    }
  }
}
