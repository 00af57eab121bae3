// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

public class SpeciesTypeDialog extends SBaseDialog {
}
