// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.sbml.autoLayout.y;

public abstract class OrganicEdgeRouterModule extends LayoutModule {
}
