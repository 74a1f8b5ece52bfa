/*
 * Finds every NLS subclass compiled alongside LocalizationUtil by walking its class folder. It
 * then reads each public static String field and fails on null, on blank text, or on NLS's
 * missing-message text.
 */
package com.zalsania.netic.ui.localization;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;

/**
 * Every Messages class in the build fills each of its fields from its properties file.
 */
class MessagesTest {

	@Test
	void everyMessagesClassLoadsEachField() throws Exception {
		// The code source location must be a directory, which Files.walk then searches for class
		// files.
		Path classes = Path.of(LocalizationUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<Class<?>> messageClasses = new ArrayList<>();
		try (Stream<Path> files = Files.walk(classes)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
				// Classes are loaded without initializing them; reading a static field below
				// initializes the class, which is when its messages get filled.
				Class<?> clazz = Class.forName(name, false, getClass().getClassLoader());
				if (NLS.class.isAssignableFrom(clazz) && clazz != NLS.class) {
					messageClasses.add(clazz);
				}
			}
		}
		// Requiring at least six classes stops a walk that finds nothing from passing without
		// checking anything.
		assertTrue(messageClasses.size() >= 6, "Messages classes found: " + messageClasses);
		for (Class<?> clazz : messageClasses) {
			for (Field field : clazz.getDeclaredFields()) {
				if (field.getType() == String.class && Modifier.isPublic(field.getModifiers())
						&& Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					String text = (String) field.get(null);
					String key = clazz.getName() + "." + field.getName();
					assertNotNull(text, key);
					// NLS puts text starting with NLS missing message into a field whose key the
					// properties file lacks.
					assertFalse(text.isBlank() || text.startsWith("NLS missing message"), key + " = " + text);
				}
			}
		}
	}
}
