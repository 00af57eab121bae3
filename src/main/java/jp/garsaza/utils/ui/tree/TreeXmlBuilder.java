/*
 * Reads an XML document through SimpleXmlReader and turns its element tree into a DefaultTreeModel
 * under a synthetic "root" folder node. For each child element, append tries the filters in
 * ascending priority and lets the first match create a node, recurse, or both. maxDepth and a cap
 * on created nodes bound the build, and -1 disables either bound. The reader is opened on the
 * first build, reused by later builds and released by close.
 */
package jp.garsaza.utils.ui.tree;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;

import jp.garsaza.utils.exception.UtilException;
import jp.garsaza.utils.io.IOUtils;
import jp.garsaza.utils.ui.AbstractTreeNode;
import jp.garsaza.utils.ui.FolderTreeNode;
import jp.garsaza.utils.xml.SimpleXmlReader;
import jp.garsaza.utils.xml.XmlElement;

/**
 * XMLからツリーモデルを構築するビルダ。
 * 各要素をフィルターで判定し、マッチしたフィルターでノードを作成する。
 */
public class TreeXmlBuilder implements TreeBuilderInterface {

	private URI uri;

	private URL url;

	private int maxDepth;

	private SimpleXmlReader reader;

	// プライオリティの小さい順に並べる
	private Map<TreeFilter, Integer> filterMap = new TreeMap<TreeFilter, Integer>(new Comparator<TreeFilter>() {
		public int compare(TreeFilter o1, TreeFilter o2) {
			return o1.getPriority() - o2.getPriority();
		}
	});

	/**
	 * Nodes created in the current build; reset by buildTreeModel and checked against loadMaxNum
	 * throughout the recursion.
	 */
	int loadNum;

	int loadMaxNum;

	public TreeXmlBuilder(String uriString) throws UtilException {
		this(uriString, -1);
	}

	public TreeXmlBuilder(URI uriString) throws UtilException {
		this(uriString, -1);
	}

	public TreeXmlBuilder(String uriString, int maxDepth) throws UtilException {
		this(uriString, maxDepth, new TreeFilter[0]);
	}

	public TreeXmlBuilder(URI uri, int maxDepth) throws UtilException {
		this(uri, maxDepth, new TreeFilter[0]);
	}

	/**
	 * @param filters
	 * @throws UtilException
	 */
	public TreeXmlBuilder(String uriString, TreeFilter ... filters) throws UtilException {
		this(uriString, -1, filters);
	}

	public TreeXmlBuilder(URI uri, TreeFilter ... filters) throws UtilException {
		this(uri, -1, filters);
	}

	public TreeXmlBuilder(String uriString, int maxDepth, TreeFilter ... filters) throws UtilException {
		URL url = IOUtils.getResouce(uriString.getClass(), uriString);
		if (url == null) {
			throw new UtilException("Could not find a resource with a given name. Name:" + uriString);
		}
		try {
			this.uri = url.toURI();
		} catch (URISyntaxException e) {
			throw new UtilException(e);
		}
		this.maxDepth = maxDepth;
		if(filters != null) {
			for (TreeFilter f : filters) {
				filterMap.put(f, f.getPriority());
			}
		}
	}

	public TreeXmlBuilder(URL url, int maxDepth, TreeFilter ... filters) throws UtilException {
		this.url = url;
		this.maxDepth = maxDepth;
		if(filters != null) {
			for (TreeFilter f : filters) {
				filterMap.put(f, f.getPriority());
			}
		}
	}

	public TreeXmlBuilder(URI uri, int maxDepth, TreeFilter ... filters) throws UtilException {
		this.uri = uri;
		this.maxDepth = maxDepth;
		if(filters != null) {
			for (TreeFilter f : filters) {
				filterMap.put(f, f.getPriority());
			}
		}
	}

	public DefaultTreeModel buildTreeModel() throws UtilException {
		return buildTreeModel(-1);
	}

	public DefaultTreeModel buildTreeModel(int maxLoadNum) throws UtilException {
		createXmlReader();
		// The XML root element itself gets no node; only its descendants pass through the filters.
		XmlElement root = reader.getRoot();
		FolderTreeNode rootNode = new FolderTreeNode("root");
		rootNode.setShowCountOnNode(true);
		loadNum = 0;
		loadMaxNum = maxLoadNum;
		append(root, rootNode, 0);
		return new DefaultTreeModel(rootNode);
	}

	private void createXmlReader() throws UtilException {
		if(reader != null) {
			return;
		}

		try {
			URL source = this.url;
			// A URL given to the constructor wins; otherwise the URI is converted.
			if(source == null) {
				source = uri.toURL();
			}
			reader = new SimpleXmlReader(source.openStream());
		} catch (MalformedURLException e) {
			throw new UtilException(e);
		} catch (IOException e) {
			throw new UtilException(e);
		}
	}

	/**
	 * 子の深さが最大深さ以内かどうか。
	 * @param childDepth
	 */
	final boolean isValidDepth(int childDepth) {
		if (maxDepth == -1) {
			// -1の場合はどこまでも深く
		} else if (childDepth > maxDepth) {
			// 読み込み対象外
			return false;
		}
		return true;
	}

	final boolean isValidLoadNum(int loadNum, int loadMaxNum) {
		// -1の場合はすべて読み込む
		if (loadMaxNum != -1 && loadNum > loadMaxNum) {
			// 読み込み対象外
			return false;
		}
		return true;
	}

	void append(XmlElement ele, AbstractTreeNode treeNode, int depth) throws UtilException {
		int childDepth = depth + 1;
		// With maxDepth 2, children of the XML root are read at depth 1 and their children at
		// depth 2. The next call stops because 3 > 2. Pass-through filters still use up a level
		// even though they add no node.
		if(!isValidDepth(childDepth)) {
			return;
		}
		// 最大になるかどうか。ちなみにここまで来る間に一個以上増えている場合がある。
		if(!isValidLoadNum(loadNum + 1, loadMaxNum)) {
			return;
		}
		for (XmlElement e : ele.getChildren()) {
			// Elements that no filter matches are skipped together with their whole subtree.
			for (TreeFilter f : filterMap.keySet()) {
				if(!f.isMatch(e)) {
					continue;
				}
				AbstractTreeNode nextNode;
				if(f.isCreatable()) {
					nextNode = f.create(e);
					treeNode.add(nextNode);
					loadNum++;
				} else {
					nextNode = treeNode;
				}
				if(f.canHaveChildren()) {
					append(e, nextNode, childDepth);
				}
				break;
			}
			// 最大になるかどうか。ちなみにここまで来る間に一個以上増えている場合がある。
			if(!isValidLoadNum(loadNum + 1, loadMaxNum)) {
				return;
			}
		}
	}

	/**
	 * フィルターを追加する。プライオリティはフィルタ本体から得る。
	 * @param filter
	 */
	public void addFilter(TreeFilter filter) {
		filterMap.put(filter, filter.getPriority());
	}

	public void removeAllFilters() {
		filterMap.clear();
	}

	public void removeFilter(TreeFilter filter) {
		filterMap.remove(filter);
	}

	public Set<TreeFilter> getFilters() {
		// This is the map's live key view, so removing a filter through it removes the filter from
		// the builder.
		return filterMap.keySet();
	}

	public int getMaxDepth() {
		return maxDepth;
	}

	public void setMaxDepth(int maxDepth) {
		this.maxDepth = maxDepth;
	}

	/**
	 * このクラス使用後にクローズすること。
	 */
	public void close() {
		if(reader != null) {
			reader.close();
		}
	}
}
