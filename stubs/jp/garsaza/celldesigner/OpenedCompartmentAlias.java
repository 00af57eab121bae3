// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

public class OpenedCompartmentAlias extends CompartmentAlias {
    // update() comes from the atom.
}
