package jp.garsaza.algobuilder2.main;

import java.io.IOException;

import jp.garsaza.algobuilder2.process.exceptions.ProcessNotLaunchedException;
import jp.garsaza.algobuilder2.ui.AlgoBuilder2UI;
import jp.garsaza.algobuilder2.ui.fileHandler.opentox.configForm.OpenToxConfigForm;
import jp.garsaza.algobuilder2.ui.visualComponentManager.VisualComponentMapper;

/**
 * The AlgoBuilder main class.
 */
public class AlgoBuilderOpenTox {
	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws ProcessNotLaunchedException
	 * @throws IllegalStateException 
	 */
	public static void main(String[] args) throws IllegalStateException,
			IOException, InterruptedException, ProcessNotLaunchedException {
		// The "openTox" form has to be registered before the UI is built so the mapper can resolve
		// it.
		VisualComponentMapper.getInstance().addViewingElementToMapper("openTox",
				OpenToxConfigForm.class);
		new AlgoBuilder2UI();
	}
}
