/*
 * Empty class with no members or test methods, so nothing here runs.
 */
package jp.garsaza.garuda.backend.plugin.extended.protocol.g2c.request;

public class GetGadgetDetailsRequestTest {
}
