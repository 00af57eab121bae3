package jp.garsaza.garuda.platform.gadget.command;

import jp.garsaza.garuda.platform.commons.net.CommandService;

/**
 * Base of the commands a gadget sends to the Core.
 */
public abstract class GadgetCommand extends CommandService {
}
