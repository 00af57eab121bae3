// Stand-in: the editor's graphics engine (an atom that a container can hold), reduced to what the plugins call.
package jp.caldatra.graphics.draw;

public interface GContainableAtom {
}
