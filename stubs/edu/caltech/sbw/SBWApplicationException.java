// Stand-in: the Systems Biology Workbench library.
package edu.caltech.sbw;

public class SBWApplicationException extends Exception {
}
