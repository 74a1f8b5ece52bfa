#!/usr/bin/env bash
# Builds the plug-in, assembles an Eclipse runtime from Maven Central and starts the IDE workbench with it.
# Usage: ./workbench.sh [WORKSPACE]   (default workspace: target/workspace; needs a display, e.g. Xvfb)
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME="${JAVA_HOME_25:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -1)}"
workspace="$(realpath -m "${1:-target/workspace}")"
runtime="$PWD/target/runtime"
jars="$runtime/jars"

rm -rf "$jars"
mvn -B -q -DskipTests package dependency:copy-dependencies@workbench-platform dependency:copy@workbench-extras
cp target/com.zalsania.netic.ui-*.jar "$jars/"

# Maven Central's batik and SAC jars are no OSGi bundles: wrap them as the bundles e4's CSS engine requires.
wrap() { # wrap NAME VERSION "IMPORTS" JAR...
	local name=$1 version=$2 imports=$3 dir="$runtime/wrap/$1"
	shift 3
	rm -rf "$dir" && mkdir -p "$dir/classes"
	for jar in "$@"; do (cd "$dir/classes" && unzip -qo "$jar" -x 'META-INF/*' || [ $? = 11 ]); rm "$jar"; done
	{
		echo "Manifest-Version: 1.0"
		echo "Bundle-ManifestVersion: 2"
		echo "Bundle-SymbolicName: $name"
		echo "Bundle-Version: $version"
		[ -n "$imports" ] && printf 'Import-Package: %s\n' "$imports"
		[ "$name" = org.apache.batik.css ] && echo "DynamicImport-Package: *"
		echo "Export-Package: "
		(cd "$dir/classes" && find . -name '*.class' -printf '%h\n' | sort -u | sed 's|^\./||; s|/|.|g') |
			sed "s/.*/ &;version=\"$version\",/" | sed '$ s/,$//'
	} > "$dir/MANIFEST.MF"
	"$JAVA_HOME/bin/jar" cfm "$jars/${name}_$version.jar" "$dir/MANIFEST.MF" -C "$dir/classes" .
}
wrap org.apache.batik.css 1.19.0 'org.w3c.css.sac;version="1.3.0",org.w3c.css.sac.helpers;version="1.3.0"' \
	"$jars"/batik-*.jar "$jars"/xmlgraphics-commons-*.jar
wrap org.w3c.css.sac 1.3.0 '' "$jars"/xml-apis-ext-*.jar

# config.ini: every bundle of the runtime, the framework and its launcher aside.
framework=$(ls "$jars"/org.eclipse.osgi-[0-9]*.jar)
launcher=$(ls "$jars"/org.eclipse.equinox.launcher-[0-9]*.jar)
bundles=()
for jar in "$jars"/*.jar; do
	[ "$jar" = "$framework" ] || [ "$jar" = "$launcher" ] && continue
	unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | grep '^Bundle-SymbolicName' >/dev/null || { rm "$jar"; continue; }
	case "$(basename "$jar")" in
		org.apache.felix.scr-*|org.apache.aries.spifly.dynamic.bundle-*) start=@1:start ;;
		org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start=@2:start ;;
		org.eclipse.core.runtime-*) start=@start ;;
		*) start= ;;
	esac
	bundles+=("reference:file:$jar$start")
done
mkdir -p "$runtime/configuration"
{
	echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$runtime/configuration/config.ini"

# The launcher, unlike the framework's own main, ends the JVM when the workbench exits.
exec "$JAVA_HOME/bin/java" -Dosgi.framework="file:$framework" -jar "$launcher" \
	-configuration "$runtime/configuration" -clean -consoleLog -data "$workspace"
