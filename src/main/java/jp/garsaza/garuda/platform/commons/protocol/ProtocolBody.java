package jp.garsaza.garuda.platform.commons.protocol;

/**
 * Base of every message body; the bodies carry their values as public fields.
 */
public class ProtocolBody {
}
