// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.projects;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.netproxy.core.application.library.DataType;
import com.zalsania.netproxy.core.application.library.IObjectDefinition;
import com.zalsania.netproxy.core.application.library.IObjectElement;
import com.zalsania.netproxy.core.application.library.Library;
import com.zalsania.netproxy.core.application.objects.IInstance;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The netProxy application of a workspace project: the object definitions of its library and the
 * instances of them, read from the plain text file {@link #FILE_NAME}. Each line is one of
 * <pre>
 * object &lt;id&gt; &lt;name&gt; [&lt;label&gt; ...]
 * element &lt;name&gt; &lt;data type&gt; &lt;count&gt; [in|out]
 * instance &lt;name&gt; &lt;object name&gt;
 * </pre>
 * An element belongs to the object above it, an instance names an object defined above it. The id
 * is decimal or 0x-hexadecimal, the data type one of {@link DataType}'s names; an element is an
 * input unless it says out. Words are separated by blanks; '#' starts a comment, and blank lines
 * are ignored.
 */
public class NetProxyProject {

	public static final String FILE_NAME = "netproxy.app"; //$NON-NLS-1$

	private final Library library;

	private final IInstance[] instances;

	private NetProxyProject(Library library, IInstance[] instances) {
		this.library = library;
		this.instances = instances;
	}

	public Library getLibrary() {
		return library;
	}

	/**
	 * @return the instances, in the order of the file
	 */
	public IInstance[] getInstances() {
		return instances;
	}

	/**
	 * Reads an application file.
	 * @throws IOException if it cannot be read, or a line is wrong (the message names the line)
	 */
	public static NetProxyProject parse(Reader reader) throws IOException {
		Map<String, ObjectDefinition> objects = new LinkedHashMap<>();
		List<Instance> instances = new ArrayList<>();
		ObjectDefinition object = null;
		BufferedReader lines = new BufferedReader(reader);
		String line;
		for (int number = 1; (line = lines.readLine()) != null; number++) {
			String[] words = line.replaceFirst("#.*", "").trim().split("\\s+"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			try {
				if (words[0].isEmpty()) {
					continue;
				} else if (words[0].equals("object") && words.length >= 3) { //$NON-NLS-1$
					object = new ObjectDefinition(Integer.decode(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
					if (objects.putIfAbsent(object.name, object) != null) {
						throw new IllegalArgumentException("object " + object.name + " is defined twice"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} else if (words[0].equals("element") && (words.length == 4 || words.length == 5 && words[4].matches("in|out"))) { //$NON-NLS-1$ //$NON-NLS-2$
					DataType<?> type = DataType.valueOf(words[2]);
					if (object == null || type == null) {
						throw new IllegalArgumentException(object == null ? "element before any object" : "unknown data type " + words[2]); //$NON-NLS-1$ //$NON-NLS-2$
					}
					object.elements.add(new ObjectElement(object, words[1], type, Integer.parseInt(words[3]), words.length == 4 || words[4].equals("in"))); //$NON-NLS-1$
				} else if (words[0].equals("instance") && words.length == 3) { //$NON-NLS-1$
					if (!objects.containsKey(words[2])) {
						throw new IllegalArgumentException("unknown object " + words[2]); //$NON-NLS-1$
					}
					instances.add(new Instance(words[1], objects.get(words[2])));
				} else {
					throw new IllegalArgumentException("expected object <id> <name> [<label> ...], element <name> <data type> <count> [in|out] or instance <name> <object name>"); //$NON-NLS-1$
				}
			} catch (IllegalArgumentException e) {
				throw new IOException("line " + number + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// Elements are made last, as an object may get more elements after an instance of it.
		for (Instance instance : instances) {
			for (IObjectElement element : instance.object.elements) {
				instance.elements.add(new InstanceElement(instance, element));
			}
		}
		return new NetProxyProject(new Library(objects.values().toArray(new IObjectDefinition[0])), instances.toArray(new IInstance[0]));
	}

	// ====================================================================
	// Application objects
	// ====================================================================

	private static final class ObjectDefinition extends AbstractBean implements IObjectDefinition {
		private final int id;
		private final String name;
		private final String[] labels;
		private final List<IObjectElement> elements = new ArrayList<>();

		private ObjectDefinition(int id, String name, String[] labels) {
			this.id = id;
			this.name = name;
			this.labels = labels;
		}

		@Override
		public String getIdAsHex() {
			return String.format("0x%X", id); //$NON-NLS-1$
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String[] getLabels() {
			return labels;
		}
	}

	private static final class ObjectElement extends AbstractBean implements IObjectElement {
		private final IObjectDefinition objectDefinition;
		private final String name;
		private final DataType<?> type;
		private final int count;
		private final boolean input;

		private ObjectElement(IObjectDefinition objectDefinition, String name, DataType<?> type, int count, boolean input) {
			this.objectDefinition = objectDefinition;
			this.name = name;
			this.type = type;
			this.count = count;
			this.input = input;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public DataType<?> getType() {
			return type;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public IObjectDefinition getObjectDefinition() {
			return objectDefinition;
		}

		@Override
		public boolean isInput() {
			return input;
		}
	}

	private static final class Instance extends AbstractBean implements IInstance {
		private final String name;
		private final ObjectDefinition object;
		private final List<IInstanceElement> elements = new ArrayList<>();

		private Instance(String name, ObjectDefinition object) {
			this.name = name;
			this.object = object;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public IObjectDefinition getObject() {
			return object;
		}

		@Override
		public IInstanceElement[] getElements() {
			return elements.toArray(new IInstanceElement[0]);
		}
	}

	private static final class InstanceElement implements IInstanceElement {
		private final IInstance instance;
		private final IObjectElement objectElement;

		private InstanceElement(IInstance instance, IObjectElement objectElement) {
			this.instance = instance;
			this.objectElement = objectElement;
		}

		@Override
		public IInstance getInstance() {
			return instance;
		}

		@Override
		public IObjectElement getObjectElement() {
			return objectElement;
		}
	}
}
