package com.zalsania.netic.core.projects;

import com.zalsania.netic.ui.navigator.projectExplorer.tree.internal.ProjectRootTreeElement;
import com.zalsania.netic.ui.wizards.NetIcHtmlProvider;
import com.zalsania.netproxy.core.projects.NetProxyProject;

import java.io.OutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

/**
 * Does the host's part of the HTML project description, as the README shows: writes the netIC
 * description of a workspace project folder (its model file and, if it has one, its netProxy
 * application file) for all the elements of the project's tree.
 * Arguments: the project folder, the HTML file.
 */
public class HtmlDescriptionExample {

	public static void main(String[] args) throws Exception {
		// args[0] is the project folder and args[1] the HTML file. Fewer arguments throw
		// ArrayIndexOutOfBoundsException.
		Path applicationFile = Path.of(args[0], NetProxyProject.FILE_NAME);
		NetProxyProject application = null;
		// Without an application file, the project is built with a null application.
		if (Files.exists(applicationFile)) {
			try (Reader reader = Files.newBufferedReader(applicationFile)) {
				application = NetProxyProject.parse(reader);
			}
		}
		NetIcProject project = new NetIcProject(null, Path.of(args[0], NetIcProject.MODEL_FILE), new Applications(application));
		// This takes each top-level node followed by its direct children only; deeper levels are
		// not written.
		Object[] selected = Arrays.stream(new ProjectRootTreeElement(project, null).getChildren())
			.flatMap(element -> Stream.concat(Stream.of(element), Arrays.stream(element.getChildren()))).toArray();
		try (OutputStream out = Files.newOutputStream(Path.of(args[1]))) {
			new NetIcHtmlProvider().writeHtml(selected, out);
		}
	}
}
