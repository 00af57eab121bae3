// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.symbol.compartment;

public class CompartmentOval extends jp.garsaza.celldesigner.CompartmentSymbol {
}
