// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.symbol.species;

import jp.garsaza.celldesigner.SpeciesSymbol;

public class SpeciesSymbolImpl extends SpeciesSymbol {
}
