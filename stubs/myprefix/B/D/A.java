// Stand-in: the obfuscated graph-layout library, with only the names the layout modules call; a layout leaves the positions as they are.
package myprefix.B.D;

import java.util.ArrayList;

public class A extends ArrayList<Object> {
}
