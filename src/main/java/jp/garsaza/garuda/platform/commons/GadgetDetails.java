package jp.garsaza.garuda.platform.commons;

/**
 * An installed gadget's config path and running flag, under the Core's package name.
 */
public class GadgetDetails extends jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetails {
}
